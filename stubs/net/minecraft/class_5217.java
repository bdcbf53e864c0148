// Stand-in for Minecraft 1.21.5's WorldProperties (class_5217).
package net.minecraft;

public interface class_5217 {
    boolean method_152();
}
