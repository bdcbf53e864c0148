// Stand-in for Minecraft 1.21.5's ItemStack (class_1799): item, count, durability used and data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count, damage;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item, int count) {
        this.item = (class_1792) item;
        this.count = count;
    }

    /**
     * An empty stack gives null here, while Minecraft gives the air item.
     */
    public class_1792 method_7909() { return method_7960() ? null : item; }

    public boolean method_7960() { return item == null || count <= 0; }

    public int method_7947() { return count; }

    public int method_7919() { return damage; }

    public int method_7936() { return item == null ? 0 : item.maxDamage; }

    /** Wears the stack; it breaks (empties) when the damage reaches its durability. */
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        // Skips unbreaking and creative checks and sets the count to 0, while Minecraft removes
        // one item.
        if (method_7936() > 0 && (damage += amount) >= method_7936()) count = 0;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58695(class_9331<? extends T> type, T fallback) { return (T) components.getOrDefault(type, fallback); }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) { return (T) components.put(type, value); }

    public class_1269 method_7913(class_1937 world, class_1657 user, class_1268 hand) { return item.method_7836(world, user, hand); }
}
