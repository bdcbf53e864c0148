// Stand-in for Minecraft 1.21.5's EntityRenderer (class_897); nothing is drawn.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
}
