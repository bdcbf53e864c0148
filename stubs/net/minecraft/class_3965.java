// Stand-in for Minecraft 1.21.5's BlockHitResult (class_3965): a hit on a solid block.
package net.minecraft;

public class class_3965 extends class_239 {
    @Override
    public class_240 method_17783() { return class_240.field_1332; }
}
