// Stand-in for Minecraft 1.21.5's PersistentProjectileEntity (class_1665): an arrow-like projectile with a damage.
package net.minecraft;

public abstract class class_1665 extends class_1676 {
    private double damage = 2;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
    }

    public void method_7438(double damage) { this.damage = damage; }

    /**
     * Deals the set damage unchanged, while Minecraft scales an arrow's damage by its speed.
     */
    @Override
    protected void method_7454(class_3966 hit) {
        class_1309 attacker = method_24921() instanceof class_1309 living ? living : null;
        hit.method_17782().method_64397((class_3218) method_37908(), method_37908().method_48963().method_48800(this, attacker), (float) damage);
        method_31472();
    }
}
