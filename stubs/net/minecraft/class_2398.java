// Stand-in for Minecraft 1.21.5's ParticleTypes (class_2398).
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_38908 = new class_2400();
}
