// Stand-in for Minecraft's Level: blocks (air elsewhere), game time, the client's entities by id, a log of sounds and level events.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<String> log = new ArrayList<>();
    public final Map<Integer, Entity> entities = new HashMap<>();
    public long gameTime;

    public long getGameTime() { return gameTime; }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Block.AIR.defaultBlockState()); }
    public Entity getEntity(int id) { return entities.get(id); }
    public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos, state); }

    // The first block along the ray that is not air, and the face the ray enters it by.
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.from(), ray = context.to().add(from.scale(-1));
        BlockPos last = BlockPos.containing(from.x, from.y, from.z);
        // Samples the ray at fixed steps, so it can miss a corner that Minecraft's exact block
        // walk would hit.
        for (double part = 0; part <= 1; part += 0.01) {
            Vec3 at = from.add(ray.scale(part));
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            if (!getBlockState(pos).isAir()) {
                return new BlockHitResult(pos.x() != last.x() ? (pos.x() > last.x() ? Direction.WEST : Direction.EAST)
                        : pos.z() != last.z() ? (pos.z() > last.z() ? Direction.NORTH : Direction.SOUTH)
                        : pos.y() > last.y() ? Direction.DOWN : Direction.UP, pos);
            }
            last = pos;
        }
        // A miss gives the last block and UP; Minecraft returns a miss result at the ray's end.
        return new BlockHitResult(Direction.UP, last);
    }

    public void playLocalSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        log.add("sound " + sound.location() + " " + pos);
    }

    public void levelEvent(Entity entity, int type, BlockPos pos, int data) {
        log.add("event " + type + " " + pos + " " + data);
    }
}
