// Stand-in for Minecraft 1.21.5's SpawnGroup (class_1311): MONSTER, CREATURE and MISC.
package net.minecraft;

public enum class_1311 {
    field_6302(false), field_6294(true), field_17715(true);

    private final boolean peaceful;

    class_1311(boolean peaceful) { this.peaceful = peaceful; }

    public boolean method_6136() { return peaceful; }
}
