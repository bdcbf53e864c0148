// Stand-in for Minecraft 1.21.5's TooltipType (class_1836): the basic and the advanced view.
package net.minecraft;

public interface class_1836 {
    class_1836 field_41070 = () -> false, field_41071 = () -> true;

    boolean method_8035();
}
