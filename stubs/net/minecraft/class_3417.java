// Stand-in for Minecraft 1.21.5's SoundEvents (class_3417): the sounds the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_38830 = new class_3414("entity.warden.sonic_boom"),
            field_14671 = new class_3414("entity.ender_dragon.growl"), field_14709 = new class_3414("entity.player.levelup"),
            field_14732 = new class_3414("entity.generic.death"), field_15136 = new class_3414("entity.wither.death"),
            field_15195 = new class_3414("ui.toast.challenge_complete");
}
