/*
 * Adds the per-entity friction override to living entities and hooks into air-travel movement.
 * While the flag is on, the stored block friction is multiplied by the block modifier and capped
 * at 1. The combined friction is then rebuilt as block friction times own friction, capped by the
 * configured maximum. Inside jumpFromGround, a sliding entity is reported as not sprinting, so the
 * sprint-only part of the jump is skipped.
 */
package dev.dorvadex.slide.mixin;

import dev.dorvadex.slide.CanSlide;
import dev.dorvadex.slide.Config;
import dev.dorvadex.slide.ControlsOwnFriction;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(LivingEntity.class)
public class LivingEntityMixin implements ControlsOwnFriction
{
    /**
     * Defaults to false, so both friction hooks pass vanilla values through until the flag is set.
     */
    @Unique private boolean slide_OverridesFriction;
    @Unique private float slide_OwnFriction;
    @Unique private float slide_BlockFrictionModifier;

    @Override
    public boolean slide_OverridesFriction()
    {
        return slide_OverridesFriction;
    }

    @Override
    public void slide_SetOverridesFriction(boolean overrides)
    {
        this.slide_OverridesFriction = overrides;
    }

    @Override
    public float slide_GetOwnFriction()
    {
        return slide_OwnFriction;
    }

    @Override
    public void slide_SetOwnFriction(float friction)
    {
        this.slide_OwnFriction = friction;
    }

    @Override
    public float slide_GetBlockFrictionModifier()
    {
        return slide_BlockFrictionModifier;
    }

    @Override
    public void slide_SetBlockFrictionModifier(float modifier)
    {
        this.slide_BlockFrictionModifier = modifier;
    }

    @ModifyVariable(method = "travelInAir(Lnet/minecraft/world/phys/Vec3;)V", at = @At("STORE"), name = "blockFriction")
    private float modifyBlockFriction(float original)
    {
        if (!slide_OverridesFriction())
        {
            return original;
        }
        else
        {
            // Worked example: 0.6 times 1.634 gives 0.98. Ice at 0.98 times 1.634 gives about 1.6,
            // which is capped to 1 so no speed is lost to the block.
            return Math.min(1, original * slide_GetBlockFrictionModifier());
        }
    }

    @Redirect(method = "jumpFromGround()V", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;isSprinting()Z"))
    private boolean denyAngledJumpOnSliding(LivingEntity instance)
    {
        // Only the isSprinting call inside jumpFromGround is redirected. Entities that are not
        // sliding, or do not implement CanSlide, see the real value.
        return instance.isSprinting() && (!(instance instanceof CanSlide canSlide) || !canSlide.slide_IsSliding());
    }

    @ModifyVariable(method = "travelInAir(Lnet/minecraft/world/phys/Vec3;)V", at = @At("STORE"), name = "friction")
    private float modifyTotalFriction(float original)
    {
        if (!slide_OverridesFriction())
        {
            return original;
        }
        else
        {
            // Strip the vanilla 0.91 air factor to get back the block friction
            float blockFriction = original / 0.91F;
            // Worked example: 0.98 stored as 0.8918 becomes 0.98 again, and times 0.99 that is
            // 0.9702, which is capped to 0.97.
            return (float) Math.min(Config.MAX_PLAYER_FRICTION.getAsDouble(), blockFriction * slide_GetOwnFriction());
        }
    }
}
