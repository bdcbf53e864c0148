// Stand-in for Minecraft 1.21.5's StatusEffectInstance (class_1293).
package net.minecraft;

/**
 * Keeps duration and amplifier fixed, while Minecraft's instance counts its duration down each
 * update.
 */
public class class_1293 {
    final class_6880<class_1291> effect;
    private final int duration, amplifier;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public int method_5578() { return amplifier; }

    public int method_5584() { return duration; }
}
