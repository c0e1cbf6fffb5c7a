/*
 * Replaces the avatar body rotation setup whenever the render state has the sliding pose. The body
 * is turned to face along the interpolated slide direction, pitched by up to 60 degrees and
 * lowered by up to half a block. Both the pitch and the drop are scaled by a blend factor.
 * Cancelling the call skips the vanilla setup for that frame, so bodyRot is ignored.
 */
package dev.dorvadex.slide.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.dorvadex.slide.Slide;
import dev.dorvadex.slide.SlideClient;

import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AvatarRenderer.class)
public class AvatarRendererMixin
{
    @Inject(method = "setupRotations(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;FF)V", at = @At("HEAD"), cancellable = true)
    private void setupRotationsForSliding(AvatarRenderState avatarRenderState, PoseStack poseStack, float bodyRot, float entityScale, CallbackInfo ci)
    {
        if (avatarRenderState.hasPose(Slide.PLAYER_SLIDING))
        {
            float coef = slide_Coef(avatarRenderState);
            // Falls back to a zero vector when no slide direction was stored.
            Vec3 movementDir = avatarRenderState.getRenderDataOrDefault(SlideClient.SLIDE_VECTOR, Vec3.ZERO);
            Vec2 movementRot = movementDir.rotation();
            // The slide vector's yaw takes the place of bodyRot.
            poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - movementRot.y));
            poseStack.mulPose(Axis.XP.rotationDegrees(coef * 60.0F));
            poseStack.translate(0.0F, coef * -0.5F, 0.0F);
            ci.cancel();
        }
    }

    @Unique
    private static float slide_Coef(AvatarRenderState avatarRenderState)
    {
        Float ticksSliding = avatarRenderState.getRenderData(SlideClient.TICKS_SLIDING);
        Float ticksNoSliding = avatarRenderState.getRenderData(SlideClient.TICKS_NO_SLIDING);
        // The blend spans 9.375 ticks here. For example, 4.6875 ticks gives a factor of 0.5, which
        // means 30 degrees of pitch and a 0.25-block drop.
        float animTime = 9.375F;
        // Stays 1 when neither key is set, which gives the full pose. When only TICKS_NO_SLIDING
        // is present, the factor ramps with time since sliding stopped in the same way.
        float coef = 1;
        if (ticksSliding != null)
        {
            coef = Math.min(1f, ticksSliding / animTime);
        }
        else if (ticksNoSliding != null)
        {
            coef = Math.min(1f, ticksNoSliding / animTime);
        }
        return coef;
    }
}
