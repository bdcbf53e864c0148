// Stand-in for Minecraft 1.21.5's StatusEffects (class_1294).
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5910 = new class_6880<>() {}, field_5917 = new class_6880<>() {},
            field_5911 = new class_6880<>() {}, field_5901 = new class_6880<>() {};
}
