/*
 * Drives sliding on the local client. Just before the input tick in aiStep, it keeps crouching off
 * during a slide. It starts a slide when the player holds sneak while sprinting and ends it once
 * sneak is released, syncing each change. While sliding, movement input is replaced by zero and
 * sprint particles are forced on.
 */
package dev.dorvadex.slide.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LocalPlayer.class)
public class LocalPlayerMixin extends PlayerMixin
{
    /**
     * The target's own crouching flag, cleared here so a slide never also counts as crouching.
     */
    @Shadow private boolean crouching;

    @Inject(method = "aiStep()V", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/ClientInput;tick()V"))
    private void tickSlidingBeforeInput(CallbackInfo ci)
    {
        slide_SlideTick();
        slide_ToggleSlidingConditionally();
    }

    @Unique
    private void slide_SlideTick()
    {
        if (slide_IsSliding())
        {
            crouching = false;
        }
    }

    @Unique
    private void slide_ToggleSlidingConditionally()
    {
        LocalPlayer player = slide_Self();
        // Starting a slide needs both sneak and sprint. Ending one needs only sneak released, so
        // losing sprint does not stop a slide.
        if (!slide_IsSliding() && player.isShiftKeyDown() && player.isSprinting())
        {
            // Crouching is cleared only when the setter returns true.
            if (slide_SetSlidingAndSync(true))
            {
                crouching = false;
            }
        }
        else if(slide_IsSliding() && !player.isShiftKeyDown())
        {
            slide_SetSlidingAndSync(false);
        }
    }

    @Inject(method = "modifyInput(Lnet/minecraft/world/phys/Vec2;)Lnet/minecraft/world/phys/Vec2;", at = @At("HEAD"),
            cancellable = true)
    private void denyMovementOnSliding(
            Vec2 v2, CallbackInfoReturnable<Vec2> cir)
    {
        if (slide_IsSliding())
        {
            // Zero input means the player cannot steer with the movement keys during a slide.
            cir.setReturnValue(Vec2.ZERO);
        }
    }

    @ModifyReturnValue(method = "canSpawnSprintParticle()Z", at = @At("RETURN"))
    private boolean sprintingParticles(boolean original)
    {
        return slide_IsSliding() || original;
    }

    @Unique
    private LocalPlayer slide_Self()
    {
        // Casting through Object lets the mixin class refer to the target instance as a
        // LocalPlayer.
        return (LocalPlayer) (Object) this;
    }
}
