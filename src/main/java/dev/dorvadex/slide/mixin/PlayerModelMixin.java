/*
 * Replaces the player model's animation while the render state has the sliding pose: the head,
 * arms and legs are set to fixed angles scaled by a blend factor, and the original setupAnim body
 * is cancelled. The blend factor is ticks from render data divided by the animation time, capped
 * at 1. A sine sway from the age in ticks is added to the arms, half of it on the right arm, and
 * its absolute value goes on the left leg.
 */
package dev.dorvadex.slide.mixin;

import dev.dorvadex.slide.Slide;
import dev.dorvadex.slide.SlideClient;

import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerModel.class)
public class PlayerModelMixin extends HumanoidModelMixin {

    /**
     * A backward lean of 30° in radians, subtracted from both legs in every case.
     */
    @Unique
    private static final float BODY_ROT = (float) Math.toRadians(30.0D);

    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;)V", at = @At("HEAD"), cancellable = true)
    private void animateSlide(AvatarRenderState state, CallbackInfo callbackInfo) {
        if (state.hasPose(Slide.PLAYER_SLIDING)) {
            float coef = slide_Coef(state);

            // Sway period of 5.025 ticks per full sine cycle.
            float swayTime = 10.05f / 2;
            float swayHand = slide_Sway(state.ageInTicks, swayTime, 5, coef);
            float swayLeg = slide_Sway(state.ageInTicks, swayTime, 2.5f, coef);

            this.head.setRotation(slide_Rot(60, coef), 0, 0);

            boolean onGround = state.getRenderDataOrDefault(SlideClient.ON_GROUND, true);

            // Angles stay in degrees until slide_Rot scales and converts them; in the air the
            // right arm rises to 105 instead of 15, and an item in the right hand overrides either
            // with -45.
            float rightArmXRot = onGround ? 15 : 105;
            float rightArmZRot = onGround ? slide_Rot(30, coef) : 0.0f;
            rightArmXRot = state.rightHandItemStack.isEmpty() ? rightArmXRot : -45;


            this.rightArm.setRotation(slide_Rot(rightArmXRot, coef) + swayHand * 0.5f, 0, rightArmZRot);
            this.leftArm.setRotation(slide_Rot(105, coef) - swayHand, 0, 0);

            float legRotRight = onGround ? (slide_Rot(-25, coef) - BODY_ROT) : -BODY_ROT;
            this.rightLeg.setRotation(legRotRight, 0, 0);

            // The absolute sway only ever lowers the left leg angle, so it bobs in one direction.
            float legRotLeft = onGround ? (slide_Rot(10, coef) - BODY_ROT - Math.abs(swayLeg)) : -BODY_ROT;
            this.leftLeg.setRotation(legRotLeft, 0, 0);

            // Cancelling stops the original body from overwriting these rotations.
            callbackInfo.cancel();
        }
    }

    @Unique
    private static float slide_Sway(float combinedTicks, float time, float deg, float coef){
        // At full blend, a 5° amplitude swings about ±0.087 rad.
        return Mth.sin(combinedTicks / time * Mth.PI * 2) *
                slide_Rot(deg, coef);
    }

    @Unique
    private static float slide_Coef(AvatarRenderState state){
        // Ticks sliding take priority; with neither present the pose shows fully. If ANIM_TIME is
        // 10, five ticks give 0.5, and any count at or past it gives 1.
        Float ticksSliding = state.getRenderData(SlideClient.TICKS_SLIDING);
        Float ticksNoSliding = state.getRenderData(SlideClient.TICKS_NO_SLIDING);

        float coef = 1.0f;

        if(ticksSliding != null){
            coef = Math.min(1, ticksSliding / SlideClient.ANIM_TIME);
        } else if(ticksNoSliding != null){
            coef = Math.min(1, ticksNoSliding / SlideClient.ANIM_TIME);
        }

        return coef;
    }

    @Unique
    private static float slide_Rot(float deg, float coef){
        return (float) Math.toRadians(deg * coef);
    }
}
