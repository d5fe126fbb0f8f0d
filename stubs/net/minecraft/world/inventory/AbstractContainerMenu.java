// Stand-in for Minecraft's container menu; addSlot, lastSlots and remoteSlots are public as the mod's access transformer makes them.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final List<ItemStack> lastSlots = new ArrayList<>();
    public final List<ItemStack> remoteSlots = new ArrayList<>();

    public Slot addSlot(Slot slot) {
        slots.add(slot);
        lastSlots.add(ItemStack.EMPTY);
        remoteSlots.add(ItemStack.EMPTY);
        return slot;
    }
}
