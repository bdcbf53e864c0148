// Stand-in for Minecraft 1.21.5's EntityType (class_1299): factory, spawn group, size and tracking.
package net.minecraft;

/**
 * Holds factory, spawn group, size and tracking values set by one constructor, while Minecraft
 * builds types through its builder and registry.
 */
public class class_1299<T extends class_1297> {
    public static final class_1299<class_1667> field_6122 = new class_1299<>(class_1667::new, class_1311.field_17715, class_4048.method_18385(0.5f, 0.5f), 4, 20);
    public static final class_1299<class_1642> field_6051 = new class_1299<>(class_1642::new, class_1311.field_6302, class_4048.method_18385(0.6f, 1.95f), 8, 3);
    public static final class_1299<class_1430> field_6085 = new class_1299<>(class_1430::new, class_1311.field_6294, class_4048.method_18385(0.9f, 1.4f), 10, 3);
    public static final class_1299<class_3222> field_6097 = new class_1299<>(null, class_1311.field_17715, class_4048.method_18385(0.6f, 1.8f), 32, 2);

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    public final class_4048 dimensions;
    public final int trackRangeChunks, trackedUpdateRate;

    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, int trackRangeChunks, int trackedUpdateRate) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
        this.trackRangeChunks = trackRangeChunks;
        this.trackedUpdateRate = trackedUpdateRate;
    }

    public class_1311 method_5891() { return spawnGroup; }

    /**
     * Takes only a world, while Minecraft's create also takes a spawn reason.
     */
    public T create(class_1937 world) { return factory.create(this, world); }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
