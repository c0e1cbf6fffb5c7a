// Stand-in for Minecraft's Player, the server's unless a LocalPlayer: pose, tick event, edges.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Player extends Avatar {
    private final Abilities abilities = new Abilities();
    private Pose forcedPose;

    public Player(Level level) { super(level); }
    public Abilities getAbilities() { return abilities; }
    public void setForcedPose(Pose pose) { forcedPose = pose; }
    public boolean isLocalPlayer() { return false; }
    public boolean isShiftKeyDown() { return false; }

    public void tick() {
        aiStep();
        setPose(forcedPose != null ? forcedPose : getDesiredPose());
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    private Pose getDesiredPose() { return isShiftKeyDown() ? Pose.CROUCHING : Pose.STANDING; }

    /**
     * Minecraft trims each horizontal axis in small steps, keeping safe movement; this stub zeroes
     * both when the spot ahead is air.
     */
    @Override protected Vec3 maybeBackOffFromEdge(Vec3 delta, MoverType type) {
        Vec3 at = position();
        boolean edge = level().getBlockState(BlockPos.containing(at.x + delta.x, at.y - 0.01, at.z + delta.z)).isAir();
        return isShiftKeyDown() && onGround() && edge ? new Vec3(0, delta.y, 0) : delta;
    }
}
