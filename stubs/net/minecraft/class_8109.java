// Stand-in for Minecraft 1.21.5's DamageSources (class_8109).
package net.minecraft;

public class class_8109 {
    public class_1282 method_48800(class_1297 source, class_1309 attacker) { return new class_1282("mobProjectile", source, attacker); }

    public class_1282 method_48802(class_1657 attacker) { return new class_1282("player", attacker, attacker); }

    public class_1282 method_48830() { return new class_1282("generic", null, null); }
}
