// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(0);
    private final int count;

    public ItemStack(int count) { this.count = count; }
    /**
     * Count only here; Minecraft also treats an air item as empty.
     */
    public boolean isEmpty() { return count <= 0; }
}
