// Stand-in for Minecraft 1.21.5's ProjectileEntity (class_1676): owner, velocity, flight and hits.
package net.minecraft;

import java.util.List;

public abstract class class_1676 extends class_1297 {
    private class_1297 owner;
    private boolean leftOwner;
    private double vx, vy, vz;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void method_7432(class_1297 owner) { this.owner = owner; }

    public class_1297 method_24921() { return owner; }

    /**
     * Ignores uncertainty, which in Minecraft adds random spread to the direction.
     */
    public void method_7485(double x, double y, double z, float power, float uncertainty) {
        double scale = power / Math.sqrt(x * x + y * y + z * z);
        vx = x * scale;
        vy = y * scale;
        vz = z * scale;
    }

    /** Moves by the velocity; the first solid block or living entity on the way is a hit instead. */
    @Override
    public void method_5773() {
        // No gravity or drag acts on the flight, while Minecraft's arrows fall and slow every
        // tick.
        super.method_5773();
        double x = method_23317(), y = method_23318(), z = method_23321();
        if (owner != null && !owner.method_5829().contains(x, y, z)) leftOwner = true;
        class_239 hit = null;
        for (int step = 1; step <= 10 && hit == null; step++) {
            double px = x + vx * step / 10, py = y + vy * step / 10, pz = z + vz * step / 10;
            List<class_1309> entities = method_37908().method_8390(class_1309.class, new class_238(px, py, pz, px, py, pz),
                    e -> e.method_5805() && (e != owner || leftOwner));
            if (method_37908().solidBlocks.contains(List.of((int) Math.floor(px), (int) Math.floor(py), (int) Math.floor(pz)))) {
                hit = new class_3965();
            } else if (!entities.isEmpty()) {
                hit = new class_3966(entities.get(0));
            }
        }
        if (hit != null) method_7488(hit);
        else method_5814(x + vx, y + vy, z + vz);
    }

    protected void method_7488(class_239 hit) {
        if (hit instanceof class_3966 entityHit) method_7454(entityHit);
    }

    protected void method_7454(class_3966 hit) {
    }
}
