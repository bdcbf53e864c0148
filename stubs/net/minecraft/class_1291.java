// Stand-in for Minecraft 1.21.5's StatusEffect (class_1291).
package net.minecraft;

public class class_1291 {
}
