/*
 * Helpers the tests share: a registered player holding a new megaphone, placing entities,
 * advancing a world by ticks, and reading and writing the int data kept on a stack. data, number
 * and set work as one. data reads the stack's compound, or the given default when none is stored.
 * number reads one int from it, with 0 for a missing key. set puts an int into that compound and
 * writes it back as the stack's component.
 */
package zalrarel;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/** The host's part for the tests: worlds, players, time, and the megaphone's stored data. */
final class Host {
    private Host() {
    }

    static class_3222 playerWithMegaphone(class_3218 world) {
        class_3222 player = new class_3222(world);
        player.method_6122(class_1268.MAIN_HAND, new class_1799(YellowMegaphone.YELLOW_MEGAPHONE_ITEM, 1));
        world.method_8649(player);
        return player;
    }

    static <T extends class_1297> T spawn(T entity, double x, double z) {
        // Every spawned entity gets y 0, so tests place entities only by x and z.
        entity.method_5814(x, 0, z);
        entity.method_37908().method_8649(entity);
        return entity;
    }

    static void tick(class_3218 world, int ticks) {
        for (int i = 0; i < ticks; i++) world.method_18765(() -> true);
    }

    static class_2487 data(class_1799 stack) {
        return stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
    }

    static int number(class_1799 stack, String key) {
        // A key never written reads as 0, so tests can assert on counters that the megaphone has
        // not yet created.
        return data(stack).method_10550(key).orElse(0);
    }

    static void set(class_1799 stack, String key, int value) {
        class_2487 nbt = data(stack);
        nbt.method_10569(key, value);
        // Stores the edited compound back on the stack, replacing the whole component.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    static List<String> strings(List<class_2561> texts) {
        return texts.stream().map(class_2561::getString).toList();
    }
}
