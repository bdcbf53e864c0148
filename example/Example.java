// The example host: after the stand-in loader has started the mod, it plays the game's part for one sonic blast.
// Run it through the loader: mvn -q compile exec:exec

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import zalrarel.YellowMegaphone;

public class Example {
    public static void main(String[] args) {
        // The same flag that LimitBreakTest passes as hardcore, so this world is not hardcore.
        class_3218 world = new class_3218(false);
        class_3222 player = new class_3222(world);
        player.method_6122(class_1268.MAIN_HAND, new class_1799(YellowMegaphone.YELLOW_MEGAPHONE_ITEM, 1));
        class_1642 zombie = class_1299.field_6051.create(world);
        zombie.method_5814(0, 0, 4);
        world.method_8649(player);
        world.method_8649(zombie);
        while (world.method_8510() < 100) world.method_18765(() -> true);

        // A shot is refused until world time 80 (CombatTest checks 79 against 80), so the loop
        // above first runs the world to 100.
        player.method_6104(class_1268.MAIN_HAND);
        System.out.println("The player swings the megaphone at a zombie 4 blocks ahead (health " + zombie.method_6032() + ").");
        // Ticking stops on the first tick the zombie's health leaves 20, which is when the blast
        // hits, or after 60 ticks, as a blast lasts no longer. The world time printed below then
        // shows when the hit landed.
        for (int tick = 0; tick < 60 && zombie.method_6032() == 20; tick++) world.method_18765(() -> true);

        System.out.println("Sounds: " + world.sounds);
        System.out.println("Messages: " + player.chat + " " + player.actionBar);
        // lastDamageSource stays null until something hurts the zombie, hence the check before its
        // attacker is read.
        System.out.println("Zombie health: " + zombie.method_6032() + ", hurt at world time " + world.method_8510()
                + (zombie.lastDamageSource != null && zombie.lastDamageSource.attacker() == player ? ", credited to the player" : ""));
        // Each shot uses one point, so a single swing should print 1.
        System.out.println("Megaphone durability used: " + player.method_6047().method_7919());
    }
}
