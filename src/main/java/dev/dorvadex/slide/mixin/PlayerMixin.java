/*
 * Adds a sliding state to each player: a flag, the game time of its last change, the last two
 * motion samples and a heading used for steering. Every change goes through slide_SetSlidingRaw,
 * which can refuse to start a slide when it is blocked, then sets or clears the forced pose and
 * the friction overrides. slide_SetSlidingAndSync does the same and then sends the new state: to
 * the server from the local player, otherwise to all players. Each tick, a player that is not the
 * local player ends a blocked slide or steers its momentum toward where it faces, and motion
 * samples are recorded.
 */
package dev.dorvadex.slide.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.dorvadex.slide.CanSlide;
import dev.dorvadex.slide.Config;
import dev.dorvadex.slide.ControlsOwnFriction;
import dev.dorvadex.slide.Slide;
import dev.dorvadex.slide.network.PlayerSlideData;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public class PlayerMixin implements CanSlide {
    @Unique
    private boolean slide_IsSliding;
    /**
     * Game time of the last flip of the flag; setting the same state again keeps the older time.
     */
    @Unique
    private long slide_LastSlideStateChange;
    /**
     * Delta movement recorded at the end of the latest sliding tick; reset to zero when not
     * sliding.
     */
    @Unique
    private Vec3 slide_Vector = Vec3.ZERO;
    /**
     * The previous tick's slide_Vector, so two consecutive samples are kept.
     */
    @Unique
    private Vec3 slide_VectorOld = Vec3.ZERO;
    /**
     * Heading in radians that momentum follows; seeded from the yaw when a slide starts off the
     * local player, then eased toward the yaw each tick.
     */
    @Unique
    private float slide_YRotForMovement;

    @Override
    public boolean slide_IsSliding() {
        return slide_IsSliding;
    }

    @Override
    public Vec3 slide_Vector() {
        return slide_Vector;
    }

    @Override
    public Vec3 slide_VectorOld() {
        return slide_VectorOld;
    }

    @Override
    public long slide_LastSlideStateChange() {
        return slide_LastSlideStateChange;
    }

    @Override
    public boolean slide_SetSlidingAndSync(boolean sliding){
        // Nothing is sent when the raw setter refuses, so a blocked start is never broadcast.
        if(!slide_SetSlidingRaw(sliding))
            return false;

        Player player = (Player)(Object)this;

        PlayerSlideData data = new PlayerSlideData(player.getId(), sliding);

        if(player.isLocalPlayer()){
            ClientPacketDistributor.sendToServer(data);
        } else {
            PacketDistributor.sendToAllPlayers(data);
        }

        return true;
    }

    @Override
    public boolean slide_SetSlidingRaw(boolean sliding) {
        Player player = (Player) (Object) this;

        // Only starting a slide can be refused; stopping always succeeds.
        if (sliding && slide_SlidingBlocked(player.isLocalPlayer()))
            return false;

        if (this.slide_IsSliding != sliding) {
            this.slide_LastSlideStateChange = player.level().getGameTime();
        }

        this.slide_IsSliding = sliding;

        // Runs on every accepted call, even when the state is unchanged, so setting true again
        // reapplies the pose, friction and, off the local player, the start impulse.
        slide_HandleSliding();

        return true;
    }

    @Unique
    private void slide_HandleSliding(){
        Player self = (Player)(Object)this;
        ControlsOwnFriction frictionController = (ControlsOwnFriction)self;

        if (slide_IsSliding()) {
            self.setForcedPose(Slide.PLAYER_SLIDING);
            frictionController.slide_SetOverridesFriction(true);

            // Friction values are read from config each time, so config changes take effect on the
            // next slide.
            frictionController.slide_SetBlockFrictionModifier((float)Config.BLOCK_FRICTION_MULTIPLIER.getAsDouble());
            frictionController.slide_SetOwnFriction((float)Config.OWN_FRICTION.getAsDouble());

            if(!self.isLocalPlayer()){
                // The impulse follows the current horizontal direction of travel with length
                // getSpeed times the multiplier; for example, speed 0.1 with multiplier 2 adds a
                // push of 0.2.
                float speed = (float) (self.getSpeed() * Config.IMPULSE_MULTIPLIER.getAsDouble());
                Vec3 momentum = self.getKnownSpeed().horizontal().normalize().scale(speed);

                self.addDeltaMovement(momentum);
                slide_YRotForMovement = slide_getCurrentYRot();
                // Marks the velocity so the server sends it to the client.
                self.hurtMarked = true;
            }
        } else {
            frictionController.slide_SetOverridesFriction(false);
            self.setForcedPose(null);

            self.setSprinting(false);
        }
    }

    @Unique
    private boolean slide_SlidingBlocked(boolean local){
        Player self = (Player) (Object) this;

        // The local player is tested on its delta movement and others on known speed, both needing
        // a horizontal distance of at least 0.05; walls, water, fall flying, riding or ability
        // flying also block.
        return (local
                ? self.getDeltaMovement().horizontalDistance() < 0.05f
                : self.getKnownSpeed().horizontalDistance() < 0.05f) ||
                self.isInWall() ||
                self.isInWater() ||
                self.isFallFlying() ||
                self.isPassenger() ||
                self.getAbilities().flying;
    }

    @Inject(method = "tick()V", at = @At("TAIL"))
    private void tickSliding(CallbackInfo ci) {
        Player self = (Player)(Object)this;

        if (!(self instanceof CanSlide slider)) {
            return;
        }

        // Samples are zeroed while not sliding, so a new slide starts from zero vectors.
        if (!slider.slide_IsSliding()) {
            this.slide_Vector = Vec3.ZERO;
            this.slide_VectorOld = Vec3.ZERO;

            return;
        } else if(!self.isLocalPlayer()){
            // A slide that becomes blocked partway, for example when known speed drops under 0.05,
            // is ended and broadcast.
            if(slide_SlidingBlocked(false)){
                slider.slide_SetSlidingAndSync(false);
                return;
            }

            float curY = slide_getCurrentYRot();

            double horMovement = self.getDeltaMovement().horizontalDistance();

            // Moves the stored heading 7.5% of the way to the facing each tick, so a 40° gap
            // shrinks by 3° and turning bends the slide gradually.
            this.slide_YRotForMovement = Mth.rotLerpRad(0.075f, slide_YRotForMovement, curY);

            // Keeps the current horizontal speed but points it along the eased heading; vertical
            // motion is left as is.
            Vec3 momentum = Vec3.Z_AXIS.yRot(slide_YRotForMovement)
                    .normalize()
                    .scale(horMovement);

            self.setDeltaMovement(momentum.x, self.getDeltaMovement().y, momentum.z);
            self.hurtMarked = true;
        }

        // Sampled after steering, on every side including the local player.
        this.slide_VectorOld = this.slide_Vector;
        this.slide_Vector = self.getDeltaMovement();
    }

    @Unique
    private float slide_getCurrentYRot(){
        Player self = (Player) (Object) this;
        // Yaw is negated before conversion so that rotating the +Z axis by it gives the facing: x
        // = -sin(yaw), z = cos(yaw).
        return (float) Math.toRadians(-self.getYRot());
    }

    @Inject(method = "maybeBackOffFromEdge(Lnet/minecraft/world/phys/Vec3;Lnet/minecraft/world/entity/MoverType;)Lnet/minecraft/world/phys/Vec3;", at = @At("HEAD"), cancellable = true)
    private void denyBackingOffEdge(Vec3 delta, MoverType moverType, CallbackInfoReturnable<Vec3> cir) {
        // Returning the requested movement unchanged skips the edge back-off, so a slide can carry
        // the player off a ledge.
        if (slide_IsSliding()) {
            cir.setReturnValue(delta);
        }
    }

    @WrapMethod(method = "getDesiredPose()Lnet/minecraft/world/entity/Pose;")
    protected Pose wrapGetDesiredPose(Operation<Pose> original) {
        return original.call();
    }
}
