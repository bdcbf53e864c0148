// Stand-in for Minecraft 1.21.5's Entity (class_1297): type, world, position, look, age and removal.
package net.minecraft;

/**
 * Keeps position, look and flags in plain fields, and its tick only counts age, while Minecraft's
 * entity tick also runs the full base update.
 */
public abstract class class_1297 {
    private final class_1299<?> type;
    private final class_1937 world;
    private double x, y, z;
    private float yaw, pitch;
    private boolean sneaking, removed;
    public int field_6012;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public void method_5773() {
        field_6012++;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final double method_23317() { return x; }

    public final double method_23318() { return y; }

    public final double method_23321() { return z; }

    public double method_23320() { return y + type.dimensions.height() * 0.85; }

    public class_1937 method_37908() { return world; }

    public class_1299<?> method_5864() { return type; }

    public final void method_31472() { removed = true; }

    public boolean method_31481() { return removed; }

    public boolean method_5805() { return !removed; }

    public boolean method_5715() { return sneaking; }

    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }

    public void method_36456(float yaw) { this.yaw = yaw; }

    public void method_36457(float pitch) { this.pitch = pitch; }

    public class_243 method_5720() {
        double p = Math.toRadians(pitch), w = Math.toRadians(yaw);
        return new class_243(-Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public class_238 method_5829() {
        double half = type.dimensions.width() / 2;
        return new class_238(x - half, y, z - half, x + half, y + type.dimensions.height(), z + half);
    }

    public void method_5768(class_3218 world) { method_31472(); }

    public boolean method_64397(class_3218 world, class_1282 source, float amount) { return false; }
}
