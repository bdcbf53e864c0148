// Stand-in for Minecraft 1.21.5's PlayerEntity (class_1657): inventory, hunger, messages and melee attack.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    /** Messages the player received, in chat and on the action bar. */
    public final List<class_2561> chat = new ArrayList<>(), actionBar = new ArrayList<>();
    private final class_1661 inventory = new class_1661();
    private final class_1702 hungerManager = new class_1702();

    protected class_1657(class_1937 world) {
        super(class_1299.field_6097, world);
    }

    public abstract boolean method_68878();

    public void method_7353(class_2561 message, boolean overlay) { (overlay ? actionBar : chat).add(message); }

    public class_1661 method_31548() { return inventory; }

    public class_1702 method_7344() { return hungerManager; }

    /**
     * Puts the whole stack in the first empty slot; Minecraft first merges it into matching
     * stacks.
     */
    public boolean method_7270(class_1799 stack) {
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (inventory.method_5438(slot).method_7960()) {
                inventory.method_5447(slot, stack);
                return true;
            }
        }
        return false;
    }

    /** The main hand is the selected hotbar slot, slot 0. */
    @Override
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.MAIN_HAND ? inventory.method_5438(0) : super.method_5998(hand);
    }

    @Override
    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.MAIN_HAND) inventory.method_5447(0, stack);
        else super.method_6122(hand, stack);
    }

    /** Melee: the base damage of 1 plus the held item's, then the item's postHit. */
    public void method_7324(class_1297 target) {
        class_1799 stack = method_6047();
        float damage = 1 + (stack.method_7960() ? 0 : stack.method_7909().attackDamage);
        boolean hit = target.method_64397((class_3218) method_37908(), method_37908().method_48963().method_48802(this), damage);
        if (hit && target instanceof class_1309 living && !stack.method_7960()) {
            stack.method_7909().method_7873(stack, living, this);
        }
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return super.method_64397(world, source, amount);
    }
}
