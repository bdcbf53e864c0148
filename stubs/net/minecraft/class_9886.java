// Stand-in for Minecraft 1.21.5's ToolMaterial (class_9886).
package net.minecraft;

public record class_9886(int durability, float attackDamageBonus) {
    public static final class_9886 field_52585 = new class_9886(59, 0);
}
