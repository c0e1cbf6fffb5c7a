// Stand-in for Minecraft's BlockSetType.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.world.level.block.SoundType;

public record BlockSetType(boolean canOpenByHand, SoundType soundType) {
    public static final BlockSetType OAK = new BlockSetType(true, SoundType.WOOD);
    public static final BlockSetType IRON = new BlockSetType(false, SoundType.METAL);
}
