// Stand-in for Minecraft's inventory slot.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final SimpleContainer container;
    private final int index;

    /**
     * x and y are dropped; Minecraft's Slot keeps them.
     */
    public Slot(SimpleContainer container, int index, int x, int y) {
        this.container = container;
        this.index = index;
    }

    public ItemStack getItem() {
        return container.getItem(index);
    }

    public boolean mayPickup(Player player) {
        return true;
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }
}
