// Stand-in for Minecraft's LivingEntity: air travel and the jump.
package net.minecraft.world.entity;

import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    public boolean fallFlying;

    public LivingEntity(Level level) { super(level); }
    public float getSpeed() { return isSprinting() ? 0.13F : 0.1F; }
    public boolean isFallFlying() { return fallFlying; }
    /**
     * Zero input; Minecraft passes the entity's movement inputs.
     */
    public void aiStep() { travelInAir(Vec3.ZERO); }

    protected void travelInAir(Vec3 input) {
        // Friction 0.6 on any ground; Minecraft uses the friction of the block below.
        float blockFriction = onGround() ? 0.6F : 1.0F;
        float friction = blockFriction * 0.91F;
        float speed = onGround() ? getSpeed() * 0.21600002F / (blockFriction * blockFriction * blockFriction) : 0.02F;
        addDeltaMovement(input.scale(speed).yRot(-getYRot() * Mth.DEG_TO_RAD));
        move(MoverType.SELF, getDeltaMovement());
        Vec3 delta = getDeltaMovement();
        setDeltaMovement(delta.x * friction, (delta.y - 0.08) * 0.98F, delta.z * friction);
    }

    protected void jumpFromGround() {
        Vec3 delta = getDeltaMovement();
        setDeltaMovement(delta.x, 0.42F, delta.z);
        if (this.isSprinting()) {
            addDeltaMovement(Vec3.Z_AXIS.yRot(-getYRot() * Mth.DEG_TO_RAD).scale(0.2));
        }
    }
}
