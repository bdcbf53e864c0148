// Stand-in for Minecraft 1.21.5's GameMode (class_1934).
package net.minecraft;

public enum class_1934 { SURVIVAL, CREATIVE }
