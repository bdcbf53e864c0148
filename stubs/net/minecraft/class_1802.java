// Stand-in for Minecraft 1.21.5's Items (class_1802): the items the mod names.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_38746 = of("echo_shard"), field_8477 = of("diamond"), field_8687 = of("emerald"),
            field_8463 = of("golden_apple"), field_8367 = of("enchanted_golden_apple"), field_22020 = of("netherite_ingot"),
            field_8802 = of("diamond_sword"), field_8377 = of("diamond_pickaxe"), field_8556 = of("diamond_axe"),
            field_8634 = of("ender_pearl"), field_8626 = of("tnt"), field_8287 = of("experience_bottle"),
            field_8288 = of("totem_of_undying");

    /**
     * All items get default settings: stacks of 64, no durability, no damage.
     */
    private static class_1792 of(String id) {
        return new class_1792(new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", id))));
    }
}
