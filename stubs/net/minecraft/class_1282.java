// Stand-in for Minecraft 1.21.5's DamageSource (class_1282): its kind, the direct source and who is credited.
package net.minecraft;

public record class_1282(String name, class_1297 source, class_1297 attacker) {
}
