// Stand-in for Minecraft 1.21.5's World (class_1937): entities, solid blocks, time, sounds, random.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

public abstract class class_1937 {
    public final boolean field_9236;
    public final class_5819 field_9229 = new Random()::nextInt;
    public final List<class_1297> entities = new ArrayList<>();
    /** Solid block positions as x, y, z lists. */
    public final Set<List<Integer>> solidBlocks = new HashSet<>();
    public final List<class_3414> sounds = new ArrayList<>();
    protected long time;
    private final boolean hardcore;
    private final class_8109 damageSources = new class_8109();

    protected class_1937(boolean isClient, boolean hardcore) {
        field_9236 = isClient;
        this.hardcore = hardcore;
    }

    /**
     * Only records the sound, while Minecraft plays it to nearby players.
     */
    public void method_43128(class_1297 source, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(sound);
    }

    public long method_8510() { return time; }

    public class_8109 method_48963() { return damageSources; }

    public class_5217 method_8401() { return () -> hardcore; }

    public boolean method_8649(class_1297 entity) { return entities.add(entity); }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> !e.method_31481() && e.method_5829().intersects(box) && predicate.test(e)).toList();
    }
}
