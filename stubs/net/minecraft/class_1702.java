// Stand-in for Minecraft 1.21.5's HungerManager (class_1702).
package net.minecraft;

/**
 * Has no exhaustion or tick, while Minecraft's manager drains and regenerates.
 */
public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5;

    public void method_7580(int foodLevel) { this.foodLevel = foodLevel; }

    public void method_7581(float saturationLevel) { this.saturationLevel = saturationLevel; }

    public int method_7586() { return foodLevel; }

    public float method_7589() { return saturationLevel; }
}
