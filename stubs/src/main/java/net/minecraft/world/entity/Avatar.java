// Stand-in for Minecraft's Avatar.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Avatar extends LivingEntity {
    public ItemStack mainHandItem = ItemStack.EMPTY;

    public Avatar(Level level) { super(level); }
}
