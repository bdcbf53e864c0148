// Stand-in for Minecraft 1.21.5's NbtCompound (class_2487).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2487 {
    private final Map<String, Object> values = new HashMap<>();

    class_2487 copy() {
        class_2487 copy = new class_2487();
        copy.values.putAll(values);
        return copy;
    }

    /**
     * A value stored as another type gives empty here, unlike Minecraft, which converts between
     * number tags such as long and int.
     */
    private <T> Optional<T> get(String key, Class<T> type) {
        return Optional.ofNullable(values.get(key)).filter(type::isInstance).map(type::cast);
    }

    public Optional<Integer> method_10550(String key) { return get(key, Integer.class); }

    public Optional<Boolean> method_10577(String key) { return get(key, Boolean.class); }

    public Optional<Long> method_10537(String key) { return get(key, Long.class); }

    public void method_10569(String key, int value) { values.put(key, value); }

    public void method_10556(String key, boolean value) { values.put(key, value); }

    public void method_10544(String key, long value) { values.put(key, value); }
}
