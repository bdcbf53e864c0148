// Stand-in for Minecraft 1.21.5's FlyingItemEntity (class_3856).
package net.minecraft;

public interface class_3856 {
    class_1799 method_7495();
}
