/*
 * Checks what sliding into a two-block door does: each case builds a door state, places both
 * halves at z = -8, has the player slide or only sprint for 14 more ticks, then compares the block
 * state and the level's log.
 */
package dev.dorvadex.slide;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import org.junit.jupiter.api.Test;

class DoorKickTest {
    private static final BlockPos DOOR = new BlockPos(0, 1, -8);

    private static BlockState door(BlockSetType type, Direction facing, boolean open) {
        return new DoorBlock(type).defaultBlockState().setValue(DoorBlock.FACING, facing).setValue(DoorBlock.OPEN, open)
                .setValue(DoorBlock.HALF, DoubleBlockHalf.LOWER);
    }

    /**
     * The upper half is the same state with HALF set to UPPER; slide picks sprintAndSneak over a
     * plain sprint.
     */
    private static TestWorld runAt(BlockState door, boolean slide) {
        TestWorld world = new TestWorld();
        world.level.setBlock(DOOR, door);
        world.level.setBlock(DOOR.above(), door.setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER));
        if (slide) {
            world.sprintAndSneak();
        } else {
            world.sprint();
        }
        world.tick(14);
        return world;
    }

    @Test
    void aSlideKicksAClosedOakDoorOpenFromTheFront() {
        BlockState closed = door(BlockSetType.OAK, Direction.NORTH, false);
        TestWorld world = runAt(closed, true);
        // Only OPEN changes; the log gets a wood break sound at the lower half, then event 2001
        // with the closed state's id for the lower and then the upper half.
        assertEquals(closed.setValue(DoorBlock.OPEN, true), world.level.getBlockState(DOOR));
        assertEquals(List.of("sound minecraft:block.wood.break " + DOOR, "event 2001 " + DOOR + " " + Block.getId(closed),
                "event 2001 " + DOOR.above() + " " + Block.getId(closed)), world.level.log);
    }

    @Test
    void sideBackIronAndOpenDoorsAndPlayersNotSlidingAreLeftAlone() {
        Map<String, BlockState> doors = Map.of("side", door(BlockSetType.OAK, Direction.EAST, false),
                "back", door(BlockSetType.OAK, Direction.SOUTH, false),
                "iron", door(BlockSetType.IRON, Direction.NORTH, false),
                "open", door(BlockSetType.OAK, Direction.NORTH, true),
                "not sliding", door(BlockSetType.OAK, Direction.NORTH, false));
        for (Map.Entry<String, BlockState> door : doors.entrySet()) {
            // Every case but "not sliding" slides; the key labels any failed assertion.
            TestWorld world = runAt(door.getValue(), !door.getKey().equals("not sliding"));
            assertEquals(door.getValue(), world.level.getBlockState(DOOR), door.getKey());
            // An empty log means no sound and no event at all.
            assertEquals(List.of(), world.level.log, door.getKey());
        }
    }
}
