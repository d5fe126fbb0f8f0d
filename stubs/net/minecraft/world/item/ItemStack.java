// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private final int count;

    /**
     * Count cannot change here, unlike Minecraft's mutable stacks.
     */
    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public boolean has(Identifier component) {
        return item.components.contains(component);
    }
}
