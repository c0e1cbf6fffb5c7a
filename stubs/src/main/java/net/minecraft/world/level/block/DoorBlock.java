// Stand-in for Minecraft's DoorBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.*;

public class DoorBlock extends Block {
    public static final Property<Direction> FACING = new Property<>("facing");
    public static final Property<DoubleBlockHalf> HALF = new Property<>("half");
    public static final Property<Boolean> OPEN = new Property<>("open");
    private final BlockSetType type;

    public DoorBlock(BlockSetType type) { this.type = type; }
    public BlockSetType type() { return type; }
    public boolean isOpen(BlockState state) { return state.getValue(OPEN); }

    /**
     * Sets the state only; Minecraft also plays a sound and skips an unchanged door.
     */
    public void setOpen(Entity entity, Level level, BlockState state, BlockPos pos, boolean open) {
        level.setBlock(pos, state.setValue(OPEN, open));
    }
}
