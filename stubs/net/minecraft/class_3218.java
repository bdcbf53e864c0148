// Stand-in for Minecraft 1.21.5's ServerWorld (class_3218): the server tick and the particles sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class class_3218 extends class_1937 {
    public final List<class_2394> particles = new ArrayList<>();

    public class_3218(boolean hardcore) {
        super(false, hardcore);
    }

    /**
     * Only records the particle; Minecraft sends it to nearby players.
     */
    public int method_65096(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(particle);
        return 1;
    }

    /** One tick: the time goes up by 1, then every entity still in the world ticks; removed ones leave. */
    public void method_18765(BooleanSupplier shouldKeepTicking) {
        time++;
        for (class_1297 entity : List.copyOf(entities)) {
            if (!entity.method_31481()) entity.method_5773();
        }
        entities.removeIf(class_1297::method_31481);
    }
}
