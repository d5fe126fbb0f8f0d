// Stand-in for NeoForge's LivingEntityUseItemEvent.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class LivingEntityUseItemEvent {
    public static class Finish extends LivingEvent {
        private final ItemStack item;

        /**
         * There is no result stack or duration here, unlike in NeoForge.
         */
        public Finish(Player entity, ItemStack item) {
            super(entity);
            this.item = item;
        }

        public ItemStack getItem() {
            return item;
        }
    }
}
