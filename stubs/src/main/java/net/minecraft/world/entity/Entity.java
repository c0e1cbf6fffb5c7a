// Stand-in for Minecraft's Entity: position, movement onto the blocks below, flags.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int lastId;
    public int id = ++lastId;
    private final Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    public Vec3 knownSpeed = Vec3.ZERO;
    public boolean hurtMarked;
    public boolean wasTouchingWater;
    public Entity vehicle;
    private boolean onGround;
    private boolean sprinting;
    private float yRot;
    private Pose pose = Pose.STANDING;

    public Entity(Level level) { this.level = level; }
    public int getId() { return id; }
    public Level level() { return level; }
    public Vec3 position() { return position; }
    public void setPos(Vec3 position) { this.position = position; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public void addDeltaMovement(Vec3 v) { setDeltaMovement(deltaMovement.add(v)); }
    public Vec3 getKnownSpeed() { return knownSpeed; }
    public boolean onGround() { return onGround; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public Pose getPose() { return pose; }
    public void setPose(Pose pose) { this.pose = pose; }
    /**
     * Fixed here; Minecraft's width follows the pose's dimensions.
     */
    public float getBbWidth() { return 0.6F; }
    public boolean isInWater() { return wasTouchingWater; }
    public boolean isPassenger() { return vehicle != null; }
    /**
     * Any non-air block at a fixed 1.62 counts; Minecraft checks suffocating blocks in an
     * eye-height box.
     */
    public boolean isInWall() { return !level.getBlockState(BlockPos.containing(position.x, position.y + 1.62, position.z)).isAir(); }

    /**
     * No wall collision here, unlike Minecraft, only landing: y 0.98 lands at floor(0.97) + 1 = 1.
     */
    public void move(MoverType type, Vec3 delta) {
        Vec3 to = position.add(maybeBackOffFromEdge(delta, type));
        onGround = delta.y <= 0 && !level.getBlockState(BlockPos.containing(to.x, to.y - 0.01, to.z)).isAir();
        if (onGround) {
            to = new Vec3(to.x, Math.floor(to.y - 0.01) + 1, to.z);
            deltaMovement = new Vec3(deltaMovement.x, 0, deltaMovement.z);
        }
        position = to;
    }

    protected Vec3 maybeBackOffFromEdge(Vec3 delta, MoverType type) { return delta; }
}
