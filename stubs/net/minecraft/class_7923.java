// Stand-in for Minecraft 1.21.5's Registries (class_7923).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_7923 {
    public static final class_7922<class_1299<?>> field_41177 = registry();
    public static final class_7922<class_1792> field_41178 = registry();

    private static <T> class_7922<T> registry() {
        Map<class_2960, T> entries = new LinkedHashMap<>();
        return () -> entries;
    }
}
