// Stand-in for NeoForge's LivingDeathEvent.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.player.Player;

public class LivingDeathEvent extends LivingEvent {
    /**
     * There is no damage source here, unlike in NeoForge.
     */
    public LivingDeathEvent(Player entity) {
        super(entity);
    }
}
