// Stand-in for Minecraft 1.21.5's RegistryEntry (class_6880).
package net.minecraft;

public interface class_6880<T> {
}
