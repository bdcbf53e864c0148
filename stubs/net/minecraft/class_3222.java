// Stand-in for Minecraft 1.21.5's ServerPlayerEntity (class_3222): a player in a server world, with a game mode.
package net.minecraft;

public class class_3222 extends class_1657 {
    private class_1934 gameMode = class_1934.SURVIVAL;

    public class_3222(class_3218 world) {
        super(world);
    }

    public boolean method_7336(class_1934 gameMode) {
        boolean changed = this.gameMode != gameMode;
        this.gameMode = gameMode;
        return changed;
    }

    @Override
    public boolean method_68878() { return gameMode == class_1934.CREATIVE; }

    @Override
    public void method_5773() {
        super.method_5773();
    }
}
