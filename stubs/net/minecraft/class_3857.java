// Stand-in for Minecraft 1.21.5's ThrownItemEntity (class_3857): a thrown projectile drawn as an item.
package net.minecraft;

public abstract class class_3857 extends class_1682 implements class_3856 {
    public class_3857(class_1299<? extends class_3857> type, class_1937 world) {
        super(type, world);
    }

    protected abstract class_1792 method_16942();

    /**
     * Always the default item; Minecraft returns its stored stack.
     */
    @Override
    public class_1799 method_7495() { return new class_1799(method_16942(), 1); }
}
