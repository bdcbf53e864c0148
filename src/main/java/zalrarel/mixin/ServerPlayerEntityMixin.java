/*
 * Detects the start of a swing on a class_3222 by comparing field_6251 each tick with the value
 * saved on the previous tick. On that rising edge it calls onLeftClickAir on a YellowMegaphoneItem
 * held in the main hand.
 */
package zalrarel.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import zalrarel.item.YellowMegaphoneItem;

@Mixin(class_3222.class)
public abstract class ServerPlayerEntityMixin {

    /**
     * Each player instance keeps its own value, starting at 0, and the yellow_megaphone$ prefix
     * keeps the added field from clashing with the target's fields.
     */
    private float yellow_megaphone$lastSwingProgress = 0f;

    @Inject(method = "tick", at = @At("HEAD"))
    private void onPlayerTick(CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;

        float currentSwingProgress = player.field_6251;

        // A call fires only when the value rises from exactly 0 to above 0, so one swing triggers
        // once. For example, 0.0 followed by 0.25 fires, but 0.25 followed by 0.5 does not.
        boolean isSwinging = currentSwingProgress > 0.0f;
        boolean wasNotSwinging = yellow_megaphone$lastSwingProgress == 0.0f;

        if (isSwinging && wasNotSwinging) {
            class_1799 held = player.method_6047();

            if (held.method_7909() instanceof YellowMegaphoneItem megaphoneItem) {
                megaphoneItem.onLeftClickAir(player, held);
            }
        }

        // Saved after the check, so the next tick compares against this tick's value.
        yellow_megaphone$lastSwingProgress = currentSwingProgress;
    }
}
