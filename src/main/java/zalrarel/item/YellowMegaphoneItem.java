/*
 * Implements a weapon item whose progress is kept in a compound stored on the item stack, so all
 * counters and unlocks travel with that stack. Hits that leave the target's method_6032 at or
 * below zero feed a kill counter, a running total and a streak. Those values, together with
 * per-break use counts, unlock more limit breaks in checkUnlockConditions. Right-click either
 * cycles the selected break or, once the counter reaches getRequiredKills, runs one of seven
 * randomised effects and clears the counter. onLeftClickAir fires a SonicBlastEntity, throttled by
 * a timestamp in the same compound.
 */
package zalrarel.item;

import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1667;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.class_9886;

import zalrarel.entity.SonicBlastEntity;

/**
 * Yellow Megaphone - A catty puppet's sonic weapon
 * Features: Sonic blasts, limit breaks, kill counter, and mom's wrath
 */
public class YellowMegaphoneItem extends class_1792 {
    
    /**
     * ATTACK_DAMAGE and ATTACK_SPEED are passed together into method_66333 in the constructor, so
     * every stack gets the same values regardless of its stored progress.
     */
    private static final float ATTACK_DAMAGE = 3.0f;
    private static final float ATTACK_SPEED = -2.4f;
    /**
     * This is the minimum gap between two blasts, in the units returned by method_8510. For
     * example, a blast stored at 1000 blocks further blasts until the time reaches 1080.
     */
    private static final int SONIC_BLAST_COOLDOWN = 80; // 4 seconds
    
    /**
     * Chains the modifier setup and method_7895(200) onto the given settings before passing them
     * to the superclass, so callers only supply base settings.
     */
    public YellowMegaphoneItem(class_1792.class_1793 settings) {
        // Apply attack damage and speed modifiers
        super(settings.method_66333(class_9886.field_52585, ATTACK_DAMAGE, ATTACK_SPEED).method_7895(200));
    }
    
    @Override
    public boolean method_7886(class_1799 stack) {
        // Returns true for every stack, whatever its stored counters hold.
        return true;
    }
    
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        // The stack in the used hand is the one whose compound is read and written below, so a
        // megaphone held elsewhere keeps its own progress.
        class_1799 stack = player.method_5998(hand);
        
        // Creative mode - unlock all limit breaks on right-click
        if (player.method_68878()) {
            // This call is not behind the field_9236 check, so it runs on both sides. It only
            // writes unlock flags, and afterwards the guarded unlock messages in
            // checkUnlockConditions are skipped for this stack.
            unlockAllLimitBreaks(stack);
        }
        
        // Check if player wants to switch limit break (sneaking + right click)
        if (player.method_5715()) {
            // Cycling writes state, so it runs only where field_9236 is false. Both sides still
            // return field_5812, so the sneak path never reaches the limit-break check.
            if (!world.field_9236) {
                cycleLimitBreak(stack, player);
            }
            return class_1269.field_5812;
        }
        
        // Check if ready for limit break
        if (!world.field_9236) {
            // These values are read fresh from the compound each time, so they reflect any switch
            // that reset the counter.
            int killCounter = getKillCounter(stack);
            int requiredKills = getRequiredKills(stack);
            
            // A true method_68878 skips the kill requirement entirely. Otherwise the counter may
            // be above the requirement, because method_7873 keeps counting after the ready notice.
            if (killCounter >= requiredKills || player.method_68878()) {
                executeLimitBreak(world, player, stack);
                
                // Reset kill counter (but not in creative mode)
                if (!player.method_68878()) {
                    // Clearing to 0 rather than subtracting the requirement discards surplus
                    // kills: 12 kills against a requirement of 10 leaves 0, not 2.
                    setKillCounter(stack, 0);
                }
                
                return class_1269.field_5812;
            } else {
                // For example, a counter of 4 on break 0 (requirement 10) produces "Need 6 more
                // kills for DICE". Nothing else changes on this path.
                player.method_7353(
                    class_2561.method_43470("Need " + (requiredKills - killCounter) + " more kills for " + getCurrentLimitBreakName(stack))
                        .method_27692(class_124.field_1061),
                    true
                );
            }
        }
        
        // Reached on the side where field_9236 is true, and on the other side when the requirement
        // is not met.
        return class_1269.field_5811;
    }
    
    /**
     * A kill is counted only when the target's method_6032 is already at or below zero at the time
     * of this call, and only for a class_1657 attacker where field_9236 is false. The durability
     * loss at the end applies to every call, counted or not.
     */
    @Override
    public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // Handle kill detection
        if (!attacker.method_37908().field_9236 && attacker instanceof class_1657 player) {
            if (target.method_6032() <= 0.0F) {
                // The three counters are separate keys. KillCounter is cleared by a limit break or
                // a switch, TotalKills only ever grows here, and KillStreak drives the hidden
                // unlock.
                incrementKillCounter(stack);
                incrementTotalKills(stack);
                incrementKillStreak(stack);
                
                // Check for Hidden Limit Break unlock (17 kills in a row)
                if (getKillStreak(stack) >= 17 && !isLimitBreakUnlocked(stack, 6)) {
                    // The unlocked flag guard means this message and sound happen once per stack,
                    // on the first counted kill that brings the streak to 17 or more.
                    unlockLimitBreak(stack, 6);
                    player.method_7353(
                        class_2561.method_43470("*** HIDDEN LIMIT BREAK UNLOCKED: GAME OVER / JOKER'S DEATH ***")
                            .method_27695(class_124.field_1079, class_124.field_1067),
                        false
                    );
                    // Play ominous sound
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_15195, class_3419.field_15248, 1.0f, 0.5f);
                }
                
                // Check for unlocks
                checkUnlockConditions(stack, player);
                
                // Notify when ready for limit break
                int killCounter = getKillCounter(stack);
                // The requirement is read after checkUnlockConditions, which never changes the
                // selected break, so it matches the value method_7836 will compare against.
                int required = getRequiredKills(stack);
                // Equality rather than >= makes the notice fire only on the kill that reaches the
                // requirement. With 7 required, the 7th kill announces and the 8th stays silent.
                // It is suppressed when method_68878 is true, because that path ignores the
                // counter anyway.
                if (killCounter == required && !player.method_68878()) {
                    player.method_7353(
                        class_2561.method_43470("LIMIT BREAK READY: " + getCurrentLimitBreakName(stack))
                            .method_27695(class_124.field_1065, class_124.field_1067),
                        true
                    );
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_14709, class_3419.field_15248, 0.5f, 2.0f);
                }
            }
        }
        
        // Apply durability damage
        stack.method_7970(1, attacker, class_1309.method_56079(attacker.method_6058()));
    }
    
    /**
     * Handle left-click sonic blast
     */
    public void onLeftClickAir(class_1657 player, class_1799 stack) {
        // Where field_9236 is true, neither the timestamp nor the projectile is touched.
        if (!player.method_37908().field_9236) {
            // Check cooldown
            long lastUseTime = getLastSonicBlastTime(stack);
            // A stack that has never fired reads 0 from getLastSonicBlastTime, so its first blast
            // only needs the current time to be at least 80.
            long currentTime = player.method_37908().method_8510();
            
            // If the stored value is larger than the current time, the difference is negative and
            // blasts stay blocked until the time passes the stored value plus 80.
            if (currentTime - lastUseTime >= SONIC_BLAST_COOLDOWN) {
                fireSonicBlast(player, stack);
                // The timestamp is written only after a shot, so blocked attempts do not extend
                // the wait.
                setLastSonicBlastTime(stack, currentTime);
            }
        }
    }
    
    /**
     * Fire the sonic blast projectile
     */
    private void fireSonicBlast(class_1657 player, class_1799 stack) {
        class_1937 world = player.method_37908();
        // Returns before any entity is created when field_9236 is set.
        if (world.field_9236) return;
        
        SonicBlastEntity sonicBlast = new SonicBlastEntity(world, player);
        class_243 lookVec = player.method_5720();
        // The three lookVec components are passed unchanged, followed by the fixed factors 1.5f
        // and 0.0f.
        sonicBlast.method_7485(lookVec.field_1352, lookVec.field_1351, lookVec.field_1350, 1.5f, 0.0f);
        
        // Nothing appears in the world until this call adds the configured entity.
        world.method_8649(sonicBlast);
        
        // Play sound
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_38830, class_3419.field_15248, 0.8f, 1.2f);
        
        // Damage item
        stack.method_7970(1, player, class_1309.method_56079(player.method_6058()));
    }
    
    /**
     * Execute the current limit break
     */
    private void executeLimitBreak(class_1937 world, class_1657 player, class_1799 stack) {
        // An index outside 0 to 6 matches no case, so only the activation sound plays and nothing
        // is counted.
        int currentLB = getCurrentLimitBreak(stack);
        // A new java.util.Random per activation supplies every roll made by the chosen break.
        Random rand = new Random();
        
        // Play activation sound
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14671, class_3419.field_15248, 1.0f, 1.0f);
        
        // Use counts are recorded only for breaks 0, 1, 2 and 4. checkUnlockConditions reads the
        // counts of 0, 2 and 4 to unlock 1, 3 and 5.
        switch (currentLB) {
            case 0 -> {
                executeDice(world, player, stack, rand, 2);
                incrementLimitUseCount(stack, 0);
            }
            case 1 -> {
                executeToyMutiny(world, player, stack, rand);
                incrementLimitUseCount(stack, 1);
            }
            case 2 -> {
                executeMogDance(world, player, stack, rand);
                incrementLimitUseCount(stack, 2);
            }
            // Breaks 3, 5 and 6 record no use count.
            case 3 -> executeLuckyGirl(world, player, stack, rand);
            case 4 -> {
                executeMultiDice(world, player, stack, rand);
                incrementLimitUseCount(stack, 4);
            }
            case 5 -> executeToyBox(world, player, stack, rand);
            case 6 -> executeGameOver(world, player, stack, rand);
        }
    }
    
    // ========== LIMIT BREAK IMPLEMENTATIONS ==========
    
    /**
     * Limit Break 0: Dice
     */
    private void executeDice(class_1937 world, class_1657 player, class_1799 stack, Random rand, int diceCount) {
        // Each die is 1 to 6, so before doubling the damage ranges from 4 to 24.
        int die1 = rand.nextInt(6) + 1;
        int die2 = rand.nextInt(6) + 1;
        int total = die1 + die2;
        float damage = total * 2.0f;
        
        // For example, 3 and 5 give 8 × 2 = 16, while 4 and 4 give 8 × 2 × 2 = 32. The highest
        // result is 6 and 6 for 48.
        if (die1 == die2) {
            damage *= 2.0f; // Double the damage for matching dice
            player.method_7353(
                class_2561.method_43470("DICE DOUBLES! " + die1 + " & " + die2 + " = " + (int)damage + " damage!")
                    .method_27695(class_124.field_1054, class_124.field_1067),
                false
            );
        } else {
            player.method_7353(
                class_2561.method_43470("Rolled " + die1 + " & " + die2 + " = " + (int)damage + " damage")
                    .method_27692(class_124.field_1054),
                false
            );
        }
        
        // The same amount is applied to every matching entity within 16; see damageNearbyEnemies
        // for the filter.
        damageNearbyEnemies(world, player, 16.0, damage);
    }
    
    /**
     * Limit Break 1: Toy Soldier / Mutiny (75% good, 25% bad)
     */
    private void executeToyMutiny(class_1937 world, class_1657 player, class_1799 stack, Random rand) {
        // nextFloat is uniform in [0, 1), so values below 0.75 choose the favourable branch about
        // three times in four.
        boolean toySuccess = rand.nextFloat() < 0.75f;
        
        if (toySuccess) {
            player.method_7353(
                class_2561.method_43470("TOY SOLDIER!").method_27695(class_124.field_1060, class_124.field_1067),
                false
            );
            // Twelve single-arrow drops, each with damage 8, on targets picked at random within
            // 16.
            spawnArrowsAtEnemies(world, player, 12, 8.0f, false);
        } else {
            player.method_7353(
                class_2561.method_43470("MUTINY!").method_27695(class_124.field_1061, class_124.field_1067),
                false
            );
            // The player is passed as the target, so eight arrows with damage 2 drop onto the
            // player's own position.
            spawnArrowsAtTarget(world, player, player, 8, 2.0f);
        }
    }
    
    /**
     * Limit Break 2: Mog Dance / Fumble (75% good, 25% bad)
     */
    private void executeMogDance(class_1937 world, class_1657 player, class_1799 stack, Random rand) {
        boolean success = rand.nextFloat() < 0.75f;
        
        if (success) {
            player.method_7353(
                class_2561.method_43470("MOG DANCE!").method_27695(class_124.field_1060, class_124.field_1067),
                false
            );
            // Sets method_6033 to the method_6063 value, then both method_7344 values to 20.
            player.method_6033(player.method_6063());
            player.method_7344().method_7580(20);
            player.method_7344().method_7581(20.0f);
        } else {
            player.method_7353(
                class_2561.method_43470("FUMBLE!").method_27695(class_124.field_1061, class_124.field_1067),
                false
            );
            // Halves the current method_6032 value, so 14 becomes 7.
            player.method_6033(player.method_6032() / 2.0f);
            // Integer division rounds down: 15 becomes 7, and 1 becomes 0.
            player.method_7344().method_7580(player.method_7344().method_7586() / 2);
        }
    }
    
    /**
     * Limit Break 3: Lucky Girl / Unlucky Guy (75% good, 25% bad)
     */
    private void executeLuckyGirl(class_1937 world, class_1657 player, class_1799 stack, Random rand) {
        boolean success = rand.nextFloat() < 0.75f;
        
        if (success) {
            player.method_7353(
                class_2561.method_43470("LUCKY GIRL!").method_27695(class_124.field_1060, class_124.field_1067),
                false
            );
            player.method_6092(new class_1293(class_1294.field_5910, 2400, 3)); // 2 minutes, level IV
            player.method_6092(new class_1293(class_1294.field_5917, 2400, 3)); // 2 minutes, level IV
        } else {
            player.method_7353(
                class_2561.method_43470("UNLUCKY GUY!").method_27695(class_124.field_1061, class_124.field_1067),
                false
            );
            player.method_6092(new class_1293(class_1294.field_5911, 1200, 3)); // 1 minute, level IV
            player.method_6092(new class_1293(class_1294.field_5901, 1200, 3)); // 1 minute, level IV
        }
    }
    
    /**
     * Limit Break 4: Multi Dice (variable result)
     */
    private void executeMultiDice(class_1937 world, class_1657 player, class_1799 stack, Random rand) {
        // nextInt(9) yields 0 to 8, so between 2 and 10 dice are rolled.
        int numDice = rand.nextInt(9) + 2; // 2d6 to 10d6
        int[] rolls = new int[numDice];
        int total = 0;
        int doublesCount = 0;
        StringBuilder rollMsg = new StringBuilder("Rolled " + numDice + " dice: ");
        
        // Roll all dice
        for (int i = 0; i < numDice; i++) {
            // Every die is added to both the total and the message, so the printed values sum to
            // total.
            rolls[i] = rand.nextInt(6) + 1;
            total += rolls[i];
            rollMsg.append(rolls[i]).append(" ");
            
            // Count doubles: the pairs this die makes with the dice rolled before it
            for (int j = 0; j < i; j++) {
                // Comparing each die only with earlier dice counts every equal pair once. Three 3s
                // give 0 + 1 + 2 = 3 pairs, and 4, 4, 6, 6 gives 2.
                if (rolls[i] == rolls[j]) {
                    doublesCount++;
                }
            }
        }
        
        // The base is twice the sum, from 4 with two 1s up to 120 with ten 6s.
        float damage = total * 2.0f;
        
        // Apply doubles multiplier
        if (doublesCount > 0) {
            // Each pair doubles the damage, so the multiplier is 2 to the power of the pair count:
            // 3, 3, 3 gives 18 × 8 = 144. Math.pow returns a double, which the compound assignment
            // narrows back to float. Ten 6s give 45 pairs and 120 × 2^45.
            damage *= Math.pow(2, doublesCount);
            rollMsg.append("\nDOUBLES x").append(doublesCount).append("!");
        }
        
        player.method_7353(
            class_2561.method_43470(rollMsg.toString()).method_27692(class_124.field_1054),
            false
        );
        // The int cast truncates. A float above Integer.MAX_VALUE prints as 2147483647, while the
        // full float is still passed to damageNearbyEnemies.
        player.method_7353(
            class_2561.method_43470("Total damage: " + (int)damage).method_27695(class_124.field_1065, class_124.field_1067),
            false
        );
        
        damageNearbyEnemies(world, player, 16.0, damage);
    }
    
    /**
     * Limit Break 5: Toy Box / Mother's Wrath (75% good, 25% bad)
     */
    private void executeToyBox(class_1937 world, class_1657 player, class_1799 stack, Random rand) {
        boolean success = rand.nextFloat() < 0.75f;
        
        if (success) {
            player.method_7353(
                class_2561.method_43470("TOY BOX!").method_27695(class_124.field_1060, class_124.field_1067),
                false
            );
            // Seven draws from the table in giveRandomItems.
            giveRandomItems(player, 7);
        } else {
            player.method_7353(
                class_2561.method_43470("MOTHER'S WRATH!").method_27695(class_124.field_1061, class_124.field_1067),
                false
            );
            // Removes up to three stacks, never this megaphone. Fewer may go if the random slots
            // keep landing on empty or excluded stacks.
            removeRandomItems(player, stack, 3);
        }
    }
    
    /**
     * Limit Break 6: Game Over / Joker's Death (90% good, 10% bad)
     */
    private void executeGameOver(class_1937 world, class_1657 player, class_1799 stack, Random rand) {
        // The threshold is 0.90 here, rather than the 0.75 used by the other breaks.
        boolean success = rand.nextFloat() < 0.90f;
        
        if (success) {
            player.method_7353(
                class_2561.method_43470("*** GAME OVER ***").method_27695(class_124.field_1079, class_124.field_1067),
                false
            );
            
            // Play dramatic sound
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15136, class_3419.field_15248, 1.0f, 0.5f);
            
            // Covers radius 32, twice that of the damaging breaks, and calls method_5768 on each
            // match instead of dealing a set amount.
            killAllNearbyEnemies(world, player, 32.0);
        } else {
            player.method_7353(
                class_2561.method_43470("*** JOKER'S DEATH ***").method_27695(class_124.field_1074, class_124.field_1067),
                false
            );
            
            // Joker's dramatic death sound
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14732, class_3419.field_15248, 1.0f, 0.5f);
            
            // Kill the player dramatically (hardcore worlds only drop to 1 health)
            if (world.method_8401().method_152()) {
                // When method_152 on method_8401 is true, the player is left at 1 instead of going
                // through method_5768.
                player.method_6033(1.0f);
            } else {
                // The cast holds because limit breaks are only run where field_9236 is false.
                player.method_5768((class_3218) world);
            }
        }
    }
    
    // ========== HELPER METHODS ==========
    
    private void damageNearbyEnemies(class_1937 world, class_1657 player, double radius, float damage) {
        // The class_3218 cast below relies on this guard.
        if (world.field_9236) return;
        
        class_3218 serverWorld = (class_3218) world;
        
        // Skips the player and entities of the peaceful spawn group
        world.method_8390(
            class_1309.class,
            player.method_5829().method_1014(radius),
            entity -> entity != player && !entity.method_5864().method_5891().method_6136()
        ).forEach(entity -> {
            // Every matching entity takes the same damage through method_64397, using a source
            // built from player by method_48802.
            entity.method_64397(serverWorld, world.method_48963().method_48802(player), damage);
        });
    }
    
    /**
     * Uses the same query and filter as damageNearbyEnemies, but calls method_5768 on each match.
     */
    private void killAllNearbyEnemies(class_1937 world, class_1657 player, double radius) {
        if (world.field_9236) return;
        
        class_3218 serverWorld = (class_3218) world;
        
        world.method_8390(
            class_1309.class,
            player.method_5829().method_1014(radius),
            entity -> entity != player && !entity.method_5864().method_5891().method_6136()
        ).forEach(entity -> {
            entity.method_5768(serverWorld);
        });
    }
    
    /**
     * The target list is built once. Each of the arrowCount arrows then picks a target with
     * replacement, so one target can take several arrows, and an empty list spawns none. The picks
     * use world.field_9229, not the caller's java.util.Random.
     */
    private void spawnArrowsAtEnemies(class_1937 world, class_1657 player, int arrowCount, float damage, boolean weak) {
        if (world.field_9236) return;
        
        List<class_1309> enemies = world.method_8390(
            class_1309.class,
            player.method_5829().method_1014(16.0),
            entity -> entity != player && !entity.method_5864().method_5891().method_6136()
        );
        
        for (int i = 0; i < arrowCount && !enemies.isEmpty(); i++) {
            class_1309 target = enemies.get(world.field_9229.method_43048(enemies.size()));
            spawnArrowsAtTarget(world, player, target, 1, damage);
        }
    }
    
    /**
     * The position is sampled when the arrows spawn, 10 above the target, so a target that moves
     * afterwards may not be under them when they land.
     */
    private void spawnArrowsAtTarget(class_1937 world, class_1657 player, class_1309 target, int count, float damage) {
        if (world.field_9236) return;
        
        // Arrows drop straight down from 10 blocks above the target
        for (int i = 0; i < count; i++) {
            class_1667 arrow = new class_1667(class_1299.field_6122, world);
            // method_7432 receives the player for every arrow, including Mutiny arrows aimed at
            // that same player.
            arrow.method_7432(player);
            arrow.method_5814(
                target.method_23317(),
                target.method_23318() + 10.0,
                target.method_23321()
            );
            // Direction (0, -1, 0) with the factors 2.0f and 0.0f.
            arrow.method_7485(0, -1.0, 0, 2.0f, 0.0f);
            // Receives the damage value chosen by the caller: 8 for Toy Soldier and 2 for Mutiny.
            arrow.method_7438(damage);
            world.method_8649(arrow);
        }
    }
    
    private void giveRandomItems(class_1657 player, int count) {
        // Twelve entries, each drawn with equal odds.
        class_1792[] rewards = {
            class_1802.field_8477, class_1802.field_8687, class_1802.field_8463,
            class_1802.field_8367, class_1802.field_22020, class_1802.field_8802,
            class_1802.field_8377, class_1802.field_8556, class_1802.field_8634,
            class_1802.field_8626, class_1802.field_8287, class_1802.field_8288
        };
        
        Random rand = new Random();
        for (int i = 0; i < count; i++) {
            class_1792 reward = rewards[rand.nextInt(rewards.length)];
            // Each draw gives 1 to 3 of the item, and repeats are possible, so count = 7 hands out
            // between 7 and 21 items in total.
            player.method_7270(new class_1799(reward, rand.nextInt(3) + 1));
        }
    }
    
    private void removeRandomItems(class_1657 player, class_1799 megaphone, int count) {
        Random rand = new Random();
        
        int removed = 0;
        // The cap of 20 attempts ends the loop even when the inventory holds fewer than count
        // removable stacks.
        for (int attempt = 0; attempt < 20 && removed < count; attempt++) {
            // The slot is drawn with replacement from 0 to method_5439 minus one. A slot already
            // cleared is empty and gets skipped.
            int slot = rand.nextInt(player.method_31548().method_5439());
            class_1799 stackInSlot = player.method_31548().method_5438(slot);
            
            // Skips empty stacks, the stack being used, and any other stack of the same item, so
            // other megaphones are spared too.
            if (!stackInSlot.method_7960() && stackInSlot != megaphone && stackInSlot.method_7909() != megaphone.method_7909()) {
                // Replaces the slot with class_1799.field_8037, so the whole stack goes, not a
                // single item.
                player.method_31548().method_5447(slot, class_1799.field_8037);
                removed++;
            }
        }
    }
    
    /**
     * Steps forward through indices 0 to 6, starting after the current one, and selects the first
     * unlocked break.
     */
    private void cycleLimitBreak(class_1799 stack, class_1657 player) {
        int current = getCurrentLimitBreak(stack);
        int next = current;
        
        // Find next unlocked limit break
        for (int i = 1; i <= 7; i++) {
            // When i reaches 7 the index wraps back to current itself, so if nothing else is
            // unlocked, next equals current and nothing changes. For example, current 4 with 0, 2
            // and 4 unlocked tests 5, then 6, then picks 0.
            int testLB = (current + i) % 7;
            if (isLimitBreakUnlocked(stack, testLB)) {
                next = testLB;
                break;
            }
        }
        
        if (next != current) {
            setCurrentLimitBreak(stack, next);
            // Any progress toward the previous break is lost on every switch.
            setKillCounter(stack, 0); // Reset counter
            player.method_7353(
                class_2561.method_43470("Switched to: " + getCurrentLimitBreakName(stack))
                    .method_27692(class_124.field_1075),
                true
            );
        }
    }
    
    /**
     * Called only after a counted kill in method_7873, so a use count that reaches its threshold
     * during a limit break unlocks on the next kill. Each check has its own flag guard, so its
     * message appears once.
     */
    private void checkUnlockConditions(class_1799 stack, class_1657 player) {
        int totalKills = getTotalKills(stack);
        
        // Limit 2: 40 total kills
        if (totalKills >= 40 && !isLimitBreakUnlocked(stack, 2)) {
            unlockLimitBreak(stack, 2);
            player.method_7353(
                class_2561.method_43470("*** NEW LIMIT BREAK UNLOCKED: MOG DANCE / FUMBLE ***")
                    .method_27695(class_124.field_1065, class_124.field_1067),
                false
            );
        }
        
        // Limit 3: 6 uses of Limit 2
        if (getLimitUseCount(stack, 2) >= 6 && !isLimitBreakUnlocked(stack, 3)) {
            unlockLimitBreak(stack, 3);
            player.method_7353(
                class_2561.method_43470("*** NEW LIMIT BREAK UNLOCKED: LUCKY GIRL / UNLUCKY GUY ***")
                    .method_27695(class_124.field_1065, class_124.field_1067),
                false
            );
        }
        
        // Limit 4: 80 total kills
        if (totalKills >= 80 && !isLimitBreakUnlocked(stack, 4)) {
            unlockLimitBreak(stack, 4);
            player.method_7353(
                class_2561.method_43470("*** NEW LIMIT BREAK UNLOCKED: MULTI DICE ***")
                    .method_27695(class_124.field_1065, class_124.field_1067),
                false
            );
        }
        
        // Limit 5: 7 uses of Limit 4
        if (getLimitUseCount(stack, 4) >= 7 && !isLimitBreakUnlocked(stack, 5)) {
            unlockLimitBreak(stack, 5);
            player.method_7353(
                class_2561.method_43470("*** NEW LIMIT BREAK UNLOCKED: TOY BOX / MOTHER'S WRATH ***")
                    .method_27695(class_124.field_1065, class_124.field_1067),
                false
            );
        }
        
        // Limit 1: 5 uses of Limit 0
        if (getLimitUseCount(stack, 0) >= 5 && !isLimitBreakUnlocked(stack, 1)) {
            unlockLimitBreak(stack, 1);
            player.method_7353(
                class_2561.method_43470("*** NEW LIMIT BREAK UNLOCKED: TOY SOLDIER / MUTINY ***")
                    .method_27695(class_124.field_1065, class_124.field_1067),
                false
            );
        }
    }
    
    // ========== DATA ACCESS METHODS ==========
    
    private int getKillCounter(class_1799 stack) {
        // Reads the compound from the stack's field_49628 component, with field_49302 as the
        // fallback; a missing key reads as 0.
        class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        return nbt.method_10550("KillCounter").orElse(0);
    }
    
    /**
     * Every setter uses the same read, change one key, write back with method_57379 sequence, so
     * the other keys are stored again as they were read.
     */
    private void setKillCounter(class_1799 stack, int value) {
        class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        nbt.method_10569("KillCounter", value);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }
    
    private void incrementKillCounter(class_1799 stack) {
        // Builds on the getter and setter above, so it adds one to whatever value is stored,
        // starting from 0 when the key is missing.
        setKillCounter(stack, getKillCounter(stack) + 1);
    }
    
    private int getTotalKills(class_1799 stack) {
        class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        return nbt.method_10550("TotalKills").orElse(0);
    }
    
    private void incrementTotalKills(class_1799 stack) {
        // Increments in one read and write, the same pattern as setKillCounter.
        class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        int current = nbt.method_10550("TotalKills").orElse(0);
        nbt.method_10569("TotalKills", current + 1);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }
    
    private int getKillStreak(class_1799 stack) {
        class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        return nbt.method_10550("KillStreak").orElse(0);
    }
    
    private void incrementKillStreak(class_1799 stack) {
        class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        int current = nbt.method_10550("KillStreak").orElse(0);
        nbt.method_10569("KillStreak", current + 1);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }
    
    private void resetKillStreak(class_1799 stack) {
        class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        // Writes 0 while carrying the other keys over unchanged.
        nbt.method_10569("KillStreak", 0);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }
    
    private int getCurrentLimitBreak(class_1799 stack) {
        class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        return nbt.method_10550("CurrentLimitBreak").orElse(0);
    }
    
    private void setCurrentLimitBreak(class_1799 stack, int lb) {
        class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        nbt.method_10569("CurrentLimitBreak", lb);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }
    
    private boolean isLimitBreakUnlocked(class_1799 stack, int lb) {
        class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        // Index 0 returns true before any key is read, so a stored LB0Unlocked flag has no effect.
        if (lb == 0) return true; // Limit 0 is always unlocked
        // Keys are built as "LB" plus the index plus "Unlocked", for example LB3Unlocked; a
        // missing key reads as false.
        return nbt.method_10577("LB" + lb + "Unlocked").orElse(false);
    }
    
    private void unlockLimitBreak(class_1799 stack, int lb) {
        class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        nbt.method_10556("LB" + lb + "Unlocked", true);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }
    
    private void unlockAllLimitBreaks(class_1799 stack) {
        // Writes the compound seven times, once for each index from 0 to 6.
        for (int i = 0; i <= 6; i++) {
            unlockLimitBreak(stack, i);
        }
    }
    
    private int getLimitUseCount(class_1799 stack, int lb) {
        class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        // Keys follow "LB" plus the index plus "Uses", for example LB2Uses; a missing key reads as
        // 0.
        return nbt.method_10550("LB" + lb + "Uses").orElse(0);
    }
    
    private void incrementLimitUseCount(class_1799 stack, int lb) {
        class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        int current = nbt.method_10550("LB" + lb + "Uses").orElse(0);
        nbt.method_10569("LB" + lb + "Uses", current + 1);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }
    
    private long getLastSonicBlastTime(class_1799 stack) {
        class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        // Returns 0L for a stack that has never fired, which the cooldown check in onLeftClickAir
        // relies on.
        return nbt.method_10537("LastSonicBlast").orElse(0L);
    }
    
    private void setLastSonicBlastTime(class_1799 stack, long time) {
        class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        nbt.method_10544("LastSonicBlast", time);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }
    
    /**
     * Gives the requirement for the selected break; an index outside 0 to 6 falls back to 10.
     */
    private int getRequiredKills(class_1799 stack) {
        int lb = getCurrentLimitBreak(stack);
        return switch (lb) {
            case 0 -> 10; // Dice
            case 1 -> 7;  // Toy Soldier
            case 2 -> 7;  // Mog Dance
            case 3 -> 7;  // Lucky Girl
            case 4 -> 10; // Multi Dice
            case 5 -> 7;  // Toy Box
            case 6 -> 20; // Game Over
            default -> 10;
        };
    }
    
    /**
     * Returns UNKNOWN for the same out-of-range indices that getRequiredKills maps to 10.
     */
    private String getCurrentLimitBreakName(class_1799 stack) {
        int lb = getCurrentLimitBreak(stack);
        return switch (lb) {
            case 0 -> "DICE";
            case 1 -> "TOY SOLDIER / MUTINY";
            case 2 -> "MOG DANCE / FUMBLE";
            case 3 -> "LUCKY GIRL / UNLUCKY GUY";
            case 4 -> "MULTI DICE";
            case 5 -> "TOY BOX / MOTHER'S WRATH";
            case 6 -> "GAME OVER / JOKER'S DEATH";
            default -> "UNKNOWN";
        };
    }
    
    /**
     * Adds fixed usage lines, then lines computed from the stack's compound, so the stats match
     * whatever is stored at the moment the lines are produced.
     */
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43470("A catty puppet's megaphone").method_27692(class_124.field_1054));
        textConsumer.accept(class_2561.method_43470("Left click air: Sonic Blast").method_27692(class_124.field_1080));
        textConsumer.accept(class_2561.method_43470("Right click: Use Limit Break").method_27692(class_124.field_1080));
        textConsumer.accept(class_2561.method_43470("Crouch + Right click: Switch Limit Break").method_27692(class_124.field_1080));
        // The empty line separates the usage text from the stats.
        textConsumer.accept(class_2561.method_43470(""));
        // The counter can show more than the requirement, for example 12/10, until a limit break
        // or a switch clears it.
        textConsumer.accept(class_2561.method_43470("Kills: " + getKillCounter(stack) + "/" + getRequiredKills(stack)).method_27692(class_124.field_1075));
        textConsumer.accept(class_2561.method_43470("Current: " + getCurrentLimitBreakName(stack)).method_27692(class_124.field_1065));
        
        // The total and streak lines appear only when type.method_8035() is true.
        if (type.method_8035()) {
            textConsumer.accept(class_2561.method_43470("Total Kills: " + getTotalKills(stack)).method_27692(class_124.field_1063));
            textConsumer.accept(class_2561.method_43470("Kill Streak: " + getKillStreak(stack)).method_27692(class_124.field_1063));
        }
    }
}
