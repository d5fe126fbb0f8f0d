// Stand-in for NeoForge's PlayerInteractEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;

public class PlayerInteractEvent {
    public static class RightClickItem extends PlayerEvent implements ICancellableEvent {
        private final InteractionHand hand;

        public RightClickItem(Player player, InteractionHand hand) {
            super(player);
            this.hand = hand;
        }

        public InteractionHand getHand() {
            return hand;
        }

        /**
         * The result is ignored here, while NeoForge returns it when the event is cancelled.
         */
        public void setCancellationResult(InteractionResult result) {}
    }
}
