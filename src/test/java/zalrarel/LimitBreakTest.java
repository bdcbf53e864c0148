/*
 * Exercises the megaphone's right-click limit breaks: the kills each of the seven breaks needs,
 * use in creative mode, switching breaks while crouching, and what each break does. Breaks with
 * two random outcomes are checked in both branches, and the chat line naming the outcome decides
 * which assertions apply. Every test starts with a non-hardcore world, a player holding a
 * megaphone, a zombie 5 blocks out and a cow 3 blocks out. run sets a break with exactly its
 * required kills, uses the item, and checks that the use succeeded and spent the kills. The
 * game-over test replaces the world, player and megaphone, which is why those fields are not
 * final.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1430;
import net.minecraft.class_1642;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import org.junit.jupiter.api.Test;

class LimitBreakTest {
    /**
     * Indexed by the CurrentLimitBreak number 0 to 6, the same n that appears in the LB<n>Uses and
     * LB<n>Unlocked keys.
     */
    private static final String[] NAMES = {"DICE", "TOY SOLDIER / MUTINY", "MOG DANCE / FUMBLE", "LUCKY GIRL / UNLUCKY GUY",
            "MULTI DICE", "TOY BOX / MOTHER'S WRATH", "GAME OVER / JOKER'S DEATH"};
    /**
     * Kills each break needs, in the same order. For example, DICE needs 10, MOG DANCE / FUMBLE 7
     * and GAME OVER 20.
     */
    private static final int[] REQUIRED = {10, 7, 7, 7, 10, 7, 20};

    private class_3218 world = new class_3218(false);
    private class_3222 player = Host.playerWithMegaphone(world);
    private class_1799 megaphone = player.method_6047();
    /**
     * The zombie stands in for hostiles and the cow for everything else. Tests check that the cow
     * keeps 20 health.
     */
    private final class_1642 zombie = spawn(class_1299.field_6051.create(world), 0, 5);
    private final class_1430 cow = spawn(class_1299.field_6085.create(world), 0, 3);

    /**
     * Returns field_5812 when a break runs or a switch happens, and field_5811 when the kills fall
     * short.
     */
    private class_1269 use() {
        return megaphone.method_7913(world, player, class_1268.MAIN_HAND);
    }

    /** Runs break lb with just enough kills, and returns the chat lines it sent. */
    private List<String> run(int lb) {
        set(megaphone, "CurrentLimitBreak", lb);
        set(megaphone, "KillCounter", REQUIRED[lb]);
        // Exactly REQUIRED kills are enough, and using the break spends all of them, leaving 0.
        assertSame(class_1269.field_5812, use());
        assertEquals(0, number(megaphone, "KillCounter"));
        return strings(player.chat);
    }

    @Test
    void aBreakNeedsTheKillsOfTheCurrentBreakAndResetsTheCounterWhenUsed() {
        // One kill short, every break is refused and the counter is unchanged. Each try adds one
        // action-bar line, so try lb's line sits at index lb, and nothing goes to chat.
        for (int lb = 0; lb < 7; lb++) {
            set(megaphone, "CurrentLimitBreak", lb);
            set(megaphone, "KillCounter", REQUIRED[lb] - 1);
            assertSame(class_1269.field_5811, use());
            assertEquals("Need 1 more kills for " + NAMES[lb], strings(player.actionBar).get(lb));
            assertEquals(REQUIRED[lb] - 1, number(megaphone, "KillCounter"));
        }
        assertTrue(player.chat.isEmpty());
        // Only after the refusals does one DICE run happen, and it plays the sound checked below.
        run(0);
        assertTrue(world.sounds.contains(class_3417.field_14671));
    }

    @Test
    void inCreativeEveryRightClickUnlocksAllAndABreakRunsWithoutKills() {
        // In creative mode a use succeeds with only 3 kills and does not spend them. It still
        // counts as a DICE use and marks breaks 1 to 6 unlocked.
        player.method_7336(class_1934.CREATIVE);
        set(megaphone, "KillCounter", 3);
        assertSame(class_1269.field_5812, use());
        assertEquals(3, number(megaphone, "KillCounter"));
        assertEquals(1, number(megaphone, "LB0Uses"));
        for (int lb = 1; lb < 7; lb++) assertTrue(Host.data(megaphone).method_10577("LB" + lb + "Unlocked").orElse(false));
    }

    @Test
    void crouchingSwitchesToTheNextUnlockedBreakAndWraps() {
        // With only DICE unlocked, crouching and using succeeds but stays on break 0. It keeps the
        // 5 kills and prints nothing.
        player.method_5660(true);
        set(megaphone, "KillCounter", 5);
        assertSame(class_1269.field_5812, use());
        assertEquals(0, number(megaphone, "CurrentLimitBreak"));
        assertEquals(5, number(megaphone, "KillCounter"));
        assertTrue(player.actionBar.isEmpty());

        set(megaphone, "TotalKills", 39);
        zombie.method_6033(1);
        player.method_7324(zombie); // the 40th kill unlocks break 2
        // The kill took the counter from 5 to 6. The next switch skips locked break 1, goes to 2
        // and zeroes the counter. The one after skips the locked 3 to 6 and wraps to 0. A switch
        // that stays on the same break keeps the kills, and only a real change prints a line.
        assertEquals(6, number(megaphone, "KillCounter"));
        use();
        assertEquals(2, number(megaphone, "CurrentLimitBreak"));
        assertEquals(0, number(megaphone, "KillCounter"));
        use();
        assertEquals(0, number(megaphone, "CurrentLimitBreak"));
        assertEquals(List.of("Switched to: MOG DANCE / FUMBLE", "Switched to: DICE"), strings(player.actionBar));
    }

    @Test
    void diceHitsEveryHostileWithin16BlocksForWhatTheRollSays() {
        class_1642 far = spawn(class_1299.field_6051.create(world), 0, 18);
        // The first chat line names both dice and the damage. The pattern accepts both the doubles
        // wording and the plain one.
        Matcher roll = Pattern.compile("(?:DICE DOUBLES! |Rolled )(\\d) & (\\d) = (\\d+) damage!?").matcher(run(0).get(0));
        assertTrue(roll.matches());
        int a = Integer.parseInt(roll.group(1)), b = Integer.parseInt(roll.group(2)), damage = Integer.parseInt(roll.group(3));
        // Damage is twice the dice sum, doubled again on doubles. For example, 3 & 3 gives 2 × 6 ×
        // 2 = 24 and 2 & 5 gives 14.
        assertEquals(2 * (a + b) * (a == b ? 2 : 1), damage);
        // The zombie 5 blocks out takes the full damage, with health not going below 0. The zombie
        // 18 blocks out, the cow and the player take none.
        assertEquals(Math.max(0, 20 - damage), zombie.method_6032());
        assertEquals(20, far.method_6032());
        assertEquals(20, cow.method_6032());
        assertEquals(20, player.method_6032());
        assertEquals(1, number(megaphone, "LB0Uses"));
    }

    @Test
    void toySoldierArrowsFallOnHostilesAndMutinyArrowsOnThePlayer() {
        // The outcome is random. The 10 ticks give the arrows time to land before the checks.
        List<String> chat = run(1);
        tick(world, 10);
        if (chat.equals(List.of("TOY SOLDIER!"))) {
            assertTrue(zombie.method_29504());
            assertEquals(20, player.method_6032());
        } else {
            assertEquals(List.of("MUTINY!"), chat);
            // Under MUTINY the player ends at 20 − 16 = 4 and the zombie is untouched.
            assertEquals(20 - 8 * 2, player.method_6032());
            assertEquals(20, zombie.method_6032());
        }
        assertEquals(20, cow.method_6032());
        assertEquals(1, number(megaphone, "LB1Uses"));
    }

    @Test
    void mogDanceRestoresAndFumbleHalves() {
        // The three starting values 10, 7 and 1 make both outcomes visible. MOG DANCE sets all
        // three to 20. FUMBLE takes 10 to 5 and 7 to 3, while 1 stays 1.
        player.method_6033(10);
        player.method_7344().method_7580(7);
        player.method_7344().method_7581(1);
        List<String> chat = run(2);
        boolean mog = chat.equals(List.of("MOG DANCE!"));
        assertEquals(mog ? List.of("MOG DANCE!") : List.of("FUMBLE!"), chat);
        assertEquals(mog ? 20 : 5, player.method_6032());
        assertEquals(mog ? 20 : 3, player.method_7344().method_7586());
        assertEquals(mog ? 20 : 1, player.method_7344().method_7589());
        assertEquals(1, number(megaphone, "LB2Uses"));
    }

    @Test
    void luckyGirlOrUnluckyGuyGivesTwoLevelFourEffects() {
        boolean lucky = run(3).equals(List.of("LUCKY GIRL!"));
        assertEquals(lucky ? List.of("LUCKY GIRL!") : List.of("UNLUCKY GUY!"), strings(player.chat));
        // LUCKY GIRL gives two effects for 2400 ticks and UNLUCKY GUY two others for 1200. Each
        // has the value 3 that the test name calls level four. The check after the loop confirms
        // that an effect from the other set is absent.
        for (var effect : lucky ? List.of(class_1294.field_5910, class_1294.field_5917) : List.of(class_1294.field_5911, class_1294.field_5901)) {
            class_1293 instance = player.method_6112(effect);
            assertEquals(3, instance.method_5578());
            assertEquals(lucky ? 2400 : 1200, instance.method_5584());
        }
        assertFalse(player.method_6059(lucky ? class_1294.field_5911 : class_1294.field_5910));
    }

    @Test
    void multiDiceDoublesTheDamageForEveryPairOfEqualDice() {
        List<String> chat = run(4);
        // The first chat line is "Rolled N dice: a b c", optionally followed by a "DOUBLES xP"
        // line. The second chat entry holds the total.
        String[] lines = chat.get(0).split("\n");
        String[] head = lines[0].split(": ");
        int[] rolls = Arrays.stream(head[1].trim().split(" ")).mapToInt(Integer::parseInt).toArray();
        assertEquals("Rolled " + rolls.length + " dice", head[0]);
        assertTrue(rolls.length >= 2 && rolls.length <= 10);
        int pairs = 0;
        // Every equal pair counts, so 4 4 4 makes 3 pairs and deals 2 × 12 × 2³ = 192. 4 4 2 2
        // makes 2 pairs and deals 24 × 4 = 96.
        for (int i = 0; i < rolls.length; i++) for (int j = i + 1; j < rolls.length; j++) if (rolls[i] == rolls[j]) pairs++;
        assertEquals(pairs > 0 ? "DOUBLES x" + pairs + "!" : null, lines.length > 1 ? lines[1] : null);
        float damage = Arrays.stream(rolls).sum() * 2f;
        damage *= Math.pow(2, pairs);
        assertEquals("Total damage: " + (int) damage, chat.get(1));
        assertEquals(Math.max(0, 20 - damage), zombie.method_6032());
        assertEquals(20, cow.method_6032());
        assertEquals(1, number(megaphone, "LB4Uses"));
    }

    @Test
    void toyBoxGivesSevenRewardsAndMothersWrathTakesUpToThreeStacksButNoMegaphone() {
        class_1661 inventory = player.method_31548();
        class_1799 spare = new class_1799(YellowMegaphone.YELLOW_MEGAPHONE_ITEM, 1);
        List<class_1799> others = new ArrayList<>();
        // Slot 0 holds the megaphone, slots 1 to 4 hold four separate stacks of one item, and slot
        // 5 holds a spare megaphone, so the rewards begin at slot 6.
        for (int slot = 1; slot <= 4; slot++) {
            others.add(new class_1799(class_1802.field_8626, 1));
            inventory.method_5447(slot, others.get(slot - 1));
        }
        inventory.method_5447(5, spare);
        // The pool every TOY BOX reward must come from.
        List<Object> rewards = List.of(class_1802.field_8477, class_1802.field_8687, class_1802.field_8463, class_1802.field_8367,
                class_1802.field_22020, class_1802.field_8802, class_1802.field_8377, class_1802.field_8556, class_1802.field_8634,
                class_1802.field_8626, class_1802.field_8287, class_1802.field_8288);

        boolean toyBox = run(5).equals(List.of("TOY BOX!"));
        assertEquals(toyBox ? List.of("TOY BOX!") : List.of("MOTHER'S WRATH!"), strings(player.chat));
        // Both outcomes leave the two megaphones in their slots, checked by identity, so MOTHER'S
        // WRATH never takes a megaphone.
        assertSame(megaphone, inventory.method_5438(0));
        assertSame(spare, inventory.method_5438(5));
        // Counts the slots 1 to 4 that still hold the exact stack object they started with.
        long othersLeft = java.util.stream.IntStream.rangeClosed(1, 4).filter(slot -> inventory.method_5438(slot) == others.get(slot - 1)).count();
        if (toyBox) {
            assertEquals(4, othersLeft);
            // TOY BOX keeps all four stacks and fills slots 6 to 12 with seven rewards of 1 to 3
            // items each, leaving slot 13 empty.
            for (int slot = 6; slot < 13; slot++) {
                class_1799 reward = inventory.method_5438(slot);
                assertTrue(rewards.contains(reward.method_7909()) && reward.method_7947() >= 1 && reward.method_7947() <= 3);
            }
            assertTrue(inventory.method_5438(13).method_7960());
        } else {
            // MOTHER'S WRATH takes at most three of the four stacks, so at least one stays.
            assertTrue(othersLeft >= 1);
        }
    }

    @Test
    void gameOverKillsHostilesWithin32AndJokersDeathKillsThePlayerOrLeavesOneHealthInHardcore() {
        // Runs once normal and once hardcore. The world, player and megaphone are rebuilt each
        // time so the hardcore flag is in effect for the whole run.
        for (boolean hardcore : new boolean[] {false, true}) {
            world = new class_3218(hardcore);
            player = Host.playerWithMegaphone(world);
            megaphone = player.method_6047();
            // The hostile 30 blocks out is inside GAME OVER's 32-block reach. The cow 3 blocks out
            // must survive either outcome.
            class_1642 hostile = spawn(class_1299.field_6051.create(world), 0, 30);
            class_1430 peaceful = spawn(class_1299.field_6085.create(world), 0, 3);
            List<String> chat = run(6);
            if (chat.equals(List.of("*** GAME OVER ***"))) {
                assertTrue(hostile.method_29504());
                assertEquals(20, player.method_6032());
            } else {
                assertEquals(List.of("*** JOKER'S DEATH ***"), chat);
                // JOKER'S DEATH leaves the player at 0 health, or at 1 in a hardcore world, and
                // spares the hostile.
                assertEquals(hardcore ? 1 : 0, player.method_6032());
                assertFalse(hostile.method_29504());
            }
            assertFalse(peaceful.method_29504());
        }
    }

    @Test
    void theTooltipShowsTheCountsAndTheMegaphoneAlwaysGlints() {
        set(megaphone, "CurrentLimitBreak", 2);
        set(megaphone, "KillCounter", 4);
        set(megaphone, "TotalKills", 12);
        set(megaphone, "KillStreak", 3);
        // The lines every tooltip shows. "Kills 4/7" pairs the stored counter with the requirement
        // of the current break, MOG DANCE.
        List<String> basic = List.of("A catty puppet's megaphone", "Left click air: Sonic Blast", "Right click: Use Limit Break",
                "Crouch + Right click: Switch Limit Break", "", "Kills: 4/7", "Current: MOG DANCE / FUMBLE");
        for (class_1836 type : List.of(class_1836.field_41070, class_1836.field_41071)) {
            List<class_2561> lines = new ArrayList<>();
            megaphone.method_7909().method_67187(megaphone, null, null, lines::add, type);
            List<String> expected = new ArrayList<>(basic);
            // Only the type whose method_8035 is true adds the total-kills and streak lines.
            if (type.method_8035()) expected.addAll(List.of("Total Kills: 12", "Kill Streak: 3"));
            assertEquals(expected, strings(lines));
        }
        // The glint check is true for this plain megaphone stack.
        assertTrue(megaphone.method_7909().method_7886(megaphone));
    }
}
