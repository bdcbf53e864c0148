// Stand-in for Minecraft 1.21.5's ItemConvertible (class_1935).
package net.minecraft;

public interface class_1935 {
}
