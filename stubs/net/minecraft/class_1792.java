// Stand-in for Minecraft 1.21.5's Item (class_1792) and its Settings: stack size, durability, attack damage.
package net.minecraft;

import java.util.function.Consumer;

public class class_1792 implements class_1935 {
    private final int maxCount;
    final int maxDamage;
    final float attackDamage;

    public class_1792(class_1793 settings) {
        if (settings.key == null) throw new NullPointerException("Item id not set");
        maxCount = settings.maxCount;
        maxDamage = settings.maxDamage;
        attackDamage = settings.attackDamage;
    }

    public int method_7882() { return maxCount; }

    /**
     * Always false, while Minecraft glints for enchanted stacks or a glint override.
     */
    public boolean method_7886(class_1799 stack) { return false; }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) { return class_1269.field_5811; }

    public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
    }

    public void method_67187(class_1799 stack, class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
    }

    public static class class_1793 {
        private int maxCount = 64, maxDamage;
        private float attackDamage;
        private class_5321<class_1792> key;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            return method_7889(1);
        }

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        /**
         * attackSpeed is ignored, while Minecraft turns it into an attack-speed modifier.
         */
        public class_1793 method_66333(class_9886 material, float attackDamage, float attackSpeed) {
            this.attackDamage = attackDamage + material.attackDamageBonus();
            return method_7895(material.durability());
        }
    }

    public interface class_9635 {
    }
}
