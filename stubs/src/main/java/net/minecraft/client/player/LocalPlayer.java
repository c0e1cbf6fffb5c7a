// Stand-in for Minecraft's LocalPlayer: the held keys to sneaking, sprinting, jumping and travel.
package net.minecraft.client.player;

import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Player implements ClientAvatarEntity {
    public final ClientInput input = new ClientInput();
    private boolean crouching;

    public LocalPlayer(Level level) { super(level); }
    @Override public boolean isLocalPlayer() { return true; }
    @Override public boolean isShiftKeyDown() { return input.shift; }

    @Override public void aiStep() {
        crouching = isShiftKeyDown();
        input.tick();
        setSprinting(input.moveVector.y > 0 && (input.sprint || isSprinting()));
        if (input.jump && onGround()) {
            jumpFromGround();
        }
        Vec2 move = modifyInput(input.moveVector);
        travelInAir(new Vec3(move.x, 0, move.y));
    }

    /**
     * Fixed 0.3 here; Minecraft uses the sneaking speed attribute.
     */
    private Vec2 modifyInput(Vec2 move) { return crouching ? new Vec2(move.x * 0.3F, move.y * 0.3F) : move; }
    /**
     * Sprinting alone suffices here; Minecraft also refuses water, crouching and more.
     */
    public boolean canSpawnSprintParticle() { return isSprinting(); }
}
