// Stand-in for Minecraft 1.21.5's LivingEntity (class_1309): health, damage, hands, arm swing, effects.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    public float field_6251;
    public class_1282 lastDamageSource;
    private float health = 20;
    private int swingTicks = -1;
    private final class_1799[] hands = {class_1799.field_8037, class_1799.field_8037};
    private final Map<class_6880<class_1291>, class_1293> effects = new HashMap<>();

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public static class_1304 method_56079(class_1268 hand) {
        return hand == class_1268.MAIN_HAND ? class_1304.MAINHAND : class_1304.OFFHAND;
    }

    public class_1268 method_6058() { return class_1268.MAIN_HAND; }

    public class_1799 method_5998(class_1268 hand) { return hands[hand.ordinal()]; }

    public void method_6122(class_1268 hand, class_1799 stack) { hands[hand.ordinal()] = stack; }

    public class_1799 method_6047() { return method_5998(class_1268.MAIN_HAND); }

    public float method_6032() { return health; }

    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }

    /**
     * Fixed at 20, while Minecraft reads the max health attribute.
     */
    public final float method_6063() { return 20; }

    public boolean method_29504() { return health <= 0; }

    @Override
    public boolean method_5805() { return super.method_5805() && !method_29504(); }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (method_29504()) return false;
        lastDamageSource = source;
        method_6033(health - amount);
        return true;
    }

    @Override
    public void method_5768(class_3218 world) { method_6033(0); }

    /**
     * Replaces any effect of the same kind, while Minecraft may merge or refuse the new one.
     */
    public final boolean method_6092(class_1293 effect) {
        effects.put(effect.effect, effect);
        return true;
    }

    public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect); }

    public class_1293 method_6112(class_6880<class_1291> effect) { return effects.get(effect); }

    public void method_6104(class_1268 hand) { swingTicks = 0; }

    /** A swing lasts 6 ticks; progress is 0 on the tick it starts and back to 0 when it ends. */
    public void method_6119() {
        if (swingTicks >= 0 && ++swingTicks >= 6) swingTicks = -1;
        field_6251 = Math.max(swingTicks, 0) / 6f;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        method_6119();
    }
}
