/*
 * Exercises the megaphone's combat side: left-click swings that fire sonic blasts on a cooldown,
 * how a blast flies, hits and ends, melee kills and the counters they write into the stack, the
 * unlock and ready messages those counters trigger, and streak resets when the player is hurt.
 * JUnit makes a new instance for each test, so every test gets its own non-hardcore world and a
 * player holding a fresh megaphone from Host. Time moves only through Host.tick. Stored counters
 * are read and written through Host.number and Host.set, so a test can start from any kill count
 * without playing those kills.
 */
package zalrarel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zalrarel.Host.number;
import static zalrarel.Host.set;
import static zalrarel.Host.spawn;
import static zalrarel.Host.strings;
import static zalrarel.Host.tick;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import zalrarel.entity.SonicBlastEntity;
import zalrarel.item.YellowMegaphoneItem;

class CombatTest {
    private final class_3218 world = new class_3218(false);
    private final class_3222 player = Host.playerWithMegaphone(world);
    private final class_1799 megaphone = player.method_6047();

    /**
     * Filters the world's entity list again on every call, so the result reflects blasts that
     * earlier ticks have already removed.
     */
    private List<SonicBlastEntity> blasts() {
        return world.entities.stream().filter(SonicBlastEntity.class::isInstance).map(SonicBlastEntity.class::cast).toList();
    }

    /**
     * Every check after a swing comes after these two ticks; by then the blast from the swing is
     * in the world and its shot time is stored.
     */
    private void swing() {
        player.method_6104(class_1268.MAIN_HAND);
        tick(world, 2);
    }

    @Test
    void aSwingFiresOneBlastFromTheEyesThenWaitsForTheCooldown() {
        // World time starts at 0, and a shot is refused until 80 ticks have passed, so the clock
        // is moved past 80 before the first swing.
        tick(world, 100);
        swing();
        assertEquals(1, blasts().size());
        assertEquals(player.method_23320(), blasts().get(0).method_23318());
        assertEquals(1, megaphone.method_7919());
        // LastSonicBlast holds the shot's time, and the cooldown for the next two swings is
        // measured from it.
        assertEquals(world.method_8510(), Host.data(megaphone).method_10537("LastSonicBlast").orElseThrow());

        // With the swing's two ticks this is 10 ticks after the shot, inside the 80-tick cooldown,
        // so durability use stays at 1.
        tick(world, 8);
        swing();
        assertEquals(1, megaphone.method_7919());

        // Now 10 + 80 = 90 ticks have passed since the first shot, so this swing fires and uses a
        // second point.
        tick(world, 80);
        swing();
        assertEquals(2, megaphone.method_7919());

        // With another item in the main hand nothing fires even though the cooldown has passed.
        // The earlier blasts are gone by then, since none lasts past 61 ticks.
        player.method_6122(class_1268.MAIN_HAND, new class_1799(class_1802.field_8477, 1));
        tick(world, 100);
        swing();
        assertEquals(0, blasts().size());
    }

    @Test
    void theCooldownAllowsABlastAtExactly80Ticks() {
        // Calls the left-click handler directly instead of swing(), so no ticks pass between the
        // time check and the shot.
        YellowMegaphoneItem item = (YellowMegaphoneItem) megaphone.method_7909();
        // With no shot stored, a try at time 79 is refused and one at 80 fires, as if a shot had
        // been made at time 0.
        tick(world, 79);
        item.onLeftClickAir(player, megaphone);
        assertEquals(0, megaphone.method_7919());
        tick(world, 1);
        item.onLeftClickAir(player, megaphone);
        assertEquals(1, megaphone.method_7919());
        // At time 159, 79 ticks after the shot at 80, the try is refused and the stored time stays
        // 80. At 160 it fires.
        tick(world, 79);
        item.onLeftClickAir(player, megaphone);
        assertEquals(1, megaphone.method_7919());
        assertEquals(80L, Host.data(megaphone).method_10537("LastSonicBlast").orElseThrow());
        tick(world, 1);
        item.onLeftClickAir(player, megaphone);
        assertEquals(2, megaphone.method_7919());
    }

    @Test
    void theBlastHurtsTheFirstLivingEntityFor4CreditedToItsShooter() {
        // Both zombies stand on the line of fire, one 3 blocks ahead and one 5 blocks ahead behind
        // it. Only the nearer one may be hit.
        class_1642 zombie = spawn(class_1299.field_6051.create(world), 0, 3);
        class_1642 behind = spawn(class_1299.field_6051.create(world), 0, 5);
        tick(world, 100);
        swing();
        tick(world, 3);
        // 20 − 16 = 4 damage from one blast. The blast is gone after the hit, so the zombie behind
        // keeps 20 and the hit is credited to the swinging player.
        assertEquals(16, zombie.method_6032());
        assertEquals(20, behind.method_6032());
        assertSame(player, zombie.lastDamageSource.attacker());
        assertTrue(blasts().isEmpty());
        assertTrue(world.particles.contains(class_2398.field_38908));

        // A blast built from a position and given no owner still hits, taking the zombie from 16
        // to 12, but with the "generic" damage source instead of an attacker.
        SonicBlastEntity ownerless = new SonicBlastEntity(world, 0, 1, 1);
        ownerless.method_7485(0, 0, 1, 1.5f, 0);
        world.method_8649(ownerless);
        tick(world, 3);
        assertEquals(12, zombie.method_6032());
        assertEquals("generic", zombie.lastDamageSource.name());
    }

    @Test
    void theBlastEndsAtASolidBlockOrWhenOlderThan60Ticks() {
        // With nothing in its way the blast still counts as present after 60 ticks and is gone
        // after 61.
        SonicBlastEntity free = new SonicBlastEntity(world, player);
        free.method_7485(1, 0, 0, 1.5f, 0);
        world.method_8649(free);
        tick(world, 60);
        assertFalse(free.method_31481());
        tick(world, 1);
        assertTrue(free.method_31481());

        // The solid block listed at 0, 1, 4 stands between the blast and a zombie 6 blocks out, so
        // the blast ends at it and the zombie keeps 20.
        world.solidBlocks.add(List.of(0, 1, 4));
        class_1642 zombie = spawn(class_1299.field_6051.create(world), 0, 6);
        SonicBlastEntity walled = new SonicBlastEntity(world, player);
        walled.method_7485(0, 0, 1, 1.5f, 0);
        world.method_8649(walled);
        tick(world, 3);
        assertTrue(walled.method_31481());
        assertEquals(20, zombie.method_6032());
    }

    @Test
    void aMeleeKillCountsOnceAndEveryHitWearsTheMegaphone() {
        // The first hit does 4 damage (20 to 16) and kills nothing, so TotalKills stays 0. After
        // method_6033(1) the next hit is a kill.
        class_1642 zombie = spawn(class_1299.field_6051.create(world), 0, 1);
        player.method_7324(zombie);
        assertEquals(16, zombie.method_6032());
        assertEquals(0, number(megaphone, "TotalKills"));
        zombie.method_6033(1);
        player.method_7324(zombie);
        // One kill adds one to each of the three counters. Each of the two hits used one
        // durability point, giving 2.
        for (String key : List.of("KillCounter", "TotalKills", "KillStreak")) assertEquals(1, number(megaphone, key));
        assertEquals(2, megaphone.method_7919());
    }

    /** Sets the data, then kills one zombie with the megaphone; returns the chat and action bar lines it caused. */
    private List<String> killWith(String key, int value) {
        set(megaphone, "KillCounter", 0);
        set(megaphone, key, value);
        // The stack is shared across calls in a test, so unlocks and counters carry over. Each
        // call resets only KillCounter and its own key, and clears both message lists so that only
        // this kill's lines come back.
        player.chat.clear();
        player.actionBar.clear();
        class_1642 zombie = spawn(class_1299.field_6051.create(world), 0, 1);
        // After method_6033(1) the single hit below is a kill, as
        // aMeleeKillCountsOnceAndEveryHitWearsTheMegaphone shows.
        zombie.method_6033(1);
        player.method_7324(zombie);
        return java.util.stream.Stream.concat(strings(player.chat).stream(), strings(player.actionBar).stream()).toList();
    }

    @Test
    void unlocksComeAtTheirThresholds() {
        // Each value is stored before the kill, which then adds one. A TotalKills of 39 makes this
        // the 40th kill, and 78 or 79 works the same way against 80, so each threshold is checked
        // one short and exactly on.
        assertEquals(List.of(), killWith("TotalKills", 38));
        assertEquals(List.of("*** NEW LIMIT BREAK UNLOCKED: MOG DANCE / FUMBLE ***"), killWith("TotalKills", 39));
        assertEquals(List.of(), killWith("TotalKills", 78));
        assertEquals(List.of("*** NEW LIMIT BREAK UNLOCKED: MULTI DICE ***"), killWith("TotalKills", 79));
        // The uses counters are not changed by a kill. LB0Uses of 5 is enough for the unlock, and
        // 4 is not.
        assertEquals(List.of(), killWith("LB0Uses", 4));
        assertEquals(List.of("*** NEW LIMIT BREAK UNLOCKED: TOY SOLDIER / MUTINY ***"), killWith("LB0Uses", 5));
        assertEquals(List.of("*** NEW LIMIT BREAK UNLOCKED: LUCKY GIRL / UNLUCKY GUY ***"), killWith("LB2Uses", 6));
        assertEquals(List.of("*** NEW LIMIT BREAK UNLOCKED: TOY BOX / MOTHER'S WRATH ***"), killWith("LB4Uses", 7));
        // A KillStreak of 15 becomes 16 with this kill, which reveals the hidden break. A streak
        // becoming 31 brings no message.
        assertEquals(List.of(), killWith("KillStreak", 15));
        assertEquals(List.of("*** HIDDEN LIMIT BREAK UNLOCKED: GAME OVER / JOKER'S DEATH ***"), killWith("KillStreak", 16));
        assertEquals(List.of(), killWith("KillStreak", 30));
    }

    @Test
    void theReadyNoticeComesOnlyOnTheKillThatReachesTheRequirement() {
        // DICE, the break in use by default, needs 10 kills (LimitBreakTest's REQUIRED). Only the
        // kill that takes the counter from 9 to 10 announces it, not the one from 10 to 11.
        assertEquals(List.of(), killWith("KillCounter", 8));
        assertEquals(List.of("LIMIT BREAK READY: DICE"), killWith("KillCounter", 9));
        assertEquals(List.of(), killWith("KillCounter", 10));
        // In creative mode the same 9-to-10 kill announces nothing.
        player.method_7336(class_1934.CREATIVE);
        assertEquals(List.of(), killWith("KillCounter", 9));
    }

    @Test
    void damageToThePlayerResetsTheStreakOfEveryMegaphoneCarried() {
        class_1799 spare = new class_1799(YellowMegaphone.YELLOW_MEGAPHONE_ITEM, 1);
        // A second megaphone is added to the inventory, so the streak reset must reach stacks
        // outside the hand as well.
        player.method_7270(spare);
        for (class_1799 stack : List.of(megaphone, spare)) {
            set(stack, "KillStreak", 5);
            set(stack, "KillCounter", 3);
            set(stack, "TotalKills", 9);
        }
        // One point of damage to the player zeroes KillStreak on both stacks, while KillCounter
        // and TotalKills keep their values.
        player.method_64397(world, world.method_48963().method_48830(), 1);
        for (class_1799 stack : List.of(megaphone, spare)) {
            assertEquals(0, number(stack, "KillStreak"));
            assertEquals(3, number(stack, "KillCounter"));
            assertEquals(9, number(stack, "TotalKills"));
        }
    }
}
