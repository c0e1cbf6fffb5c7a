// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final Block AIR = new Block();

    public BlockState defaultBlockState() { return new BlockState(this, Map.of()); }
    /**
     * Hash code, not Minecraft's registry id.
     */
    public static int getId(BlockState state) { return state.hashCode(); }
}
