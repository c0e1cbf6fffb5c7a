/*
 * Overrides cape animation whenever the render state has the sliding pose. The cape's X angle is
 * the flap-adjusted -145 degrees, scaled by a blend factor that ramps over ANIM_TIME ticks. That
 * angle is combined with the lean value into one quaternion, which is then converted back to XYZ
 * Euler angles for the cape part. Cancelling the call skips the vanilla cape setup for that frame.
 */
package dev.dorvadex.slide.mixin;

import dev.dorvadex.slide.Slide;
import dev.dorvadex.slide.SlideClient;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerCapeModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.joml.Quaternionf;
import org.joml.Quaternionfc;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerCapeModel.class)
public class PlayerCapeModelMixin extends PlayerModelMixin
{
    @Shadow @Final private ModelPart cape;

    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;)V", at = @At("HEAD"),
            cancellable = true)
    private void animateSlide(AvatarRenderState avatarRenderState, CallbackInfo ci)
    {
        if (avatarRenderState.hasPose(Slide.PLAYER_SLIDING))
        {
            float coef = slide_Coef(avatarRenderState);
            // Worked example: with capeFlap 0 and a factor of 0.5, -145 times 0.5 gives -72.5
            // degrees, about -1.265 radians.
            float bodyXRot = slide_Rot(-145.0F + avatarRenderState.capeFlap, coef);
            Quaternionfc rot = new Quaternionf()
                    .rotateY(-(float) Math.PI)
                    .rotateX(bodyXRot)
                    .rotateZ(avatarRenderState.capeLean2 / 2.0F * (float) (Math.PI / 180.0))
                    .rotateY((180.0F - avatarRenderState.capeLean2 / 2.0F) * (float) (Math.PI / 180.0));

            // The four rotations are composed in order. Reading them back as XYZ Euler angles lets
            // the three-angle setRotation reproduce the combined rotation.
            Vector3f euler = rot.getEulerAnglesXYZ(new Vector3f());
            cape.setRotation(euler.x, euler.y, euler.z);
            ci.cancel();
        }
    }

    @Unique
    private static float slide_Coef(AvatarRenderState avatarRenderState)
    {
        Float ticksSliding = avatarRenderState.getRenderData(SlideClient.TICKS_SLIDING);
        Float ticksNoSliding = avatarRenderState.getRenderData(SlideClient.TICKS_NO_SLIDING);
        float coef = 1;
        if (ticksSliding != null)
        {
            // ANIM_TIME is 7.5, so 3 ticks gives 0.4, and 7.5 ticks or more gives 1.
            coef = Math.min(1f, ticksSliding / SlideClient.ANIM_TIME);
        }
        else if (ticksNoSliding != null)
        {
            coef = Math.min(1f, ticksNoSliding / SlideClient.ANIM_TIME);
        }
        return coef;
    }

    @Unique
    private static float slide_Rot(float original, float coef)
    {
        // Scales in degrees before converting, so a factor of 0 gives an angle of 0 and the cape
        // hangs flat.
        return (float) Math.toRadians(original * coef);
    }
}
