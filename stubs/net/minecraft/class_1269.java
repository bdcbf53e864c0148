// Stand-in for Minecraft 1.21.5's ActionResult (class_1269).
package net.minecraft;

public sealed interface class_1269 {
    class_9860 field_5812 = new class_9860();
    class_9859 field_5811 = new class_9859();

    record class_9860() implements class_1269 {
    }

    record class_9859() implements class_1269 {
    }
}
