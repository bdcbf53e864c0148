// Stand-in for Minecraft 1.21.5's Registry (class_2378): entries kept by id.
package net.minecraft;

import java.util.Map;

public interface class_2378<T> {
    Map<class_2960, T> entries();

    default T method_63535(class_2960 id) { return entries().get(id); }

    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        // A duplicate id overwrites here; Minecraft throws.
        registry.entries().put(key.value(), entry);
        return entry;
    }
}
