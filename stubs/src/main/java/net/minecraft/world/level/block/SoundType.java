// Stand-in for Minecraft's SoundType.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public record SoundType(SoundEvent breakSound) {
    public static final SoundType WOOD = new SoundType(new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "block.wood.break")));
    public static final SoundType METAL = new SoundType(new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "block.metal.break")));

    public SoundEvent getBreakSound() { return breakSound; }
}
