/*
 * Injects at the head of class_1657's damage method. Every call scans each inventory slot and
 * resets "KillStreak" to 0 on every YellowMegaphoneItem stack. Because the hook runs before the
 * original method's body, the reset happens even if the damage is later not applied.
 */
package zalrarel.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import zalrarel.item.YellowMegaphoneItem;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {

    @Inject(method = "damage", at = @At("HEAD"))
    private void onDamage(class_3218 world, class_1282 source, float amount,
                          CallbackInfoReturnable<Boolean> cir) {
        class_1657 player = (class_1657) (Object) this;

        // Covers slots 0 through method_5439() - 1, so each megaphone stack is reset, including
        // when several stacks are present.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_7909() instanceof YellowMegaphoneItem) {
                resetKillStreak(stack);
            }
        }
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;

        if (!player.method_37908().field_9236) {
            class_1799 mainHand = player.method_6047();
            if (mainHand.method_7909() instanceof YellowMegaphoneItem) {
            }
        }
    }

    /**
     * Starts from the stack's current field_49628 value, or from field_49302 when there is none. A
     * stack with no data therefore still ends up with KillStreak written as 0.
     */
    private void resetKillStreak(class_1799 stack) {
        class_2487 nbt =
                stack.method_58695(class_9334.field_49628, class_9279.field_49302)
                        .method_57461();
        nbt.method_10569("KillStreak", 0);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }
}
