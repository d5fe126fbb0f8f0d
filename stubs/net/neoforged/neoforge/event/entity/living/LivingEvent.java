// Stand-in for NeoForge's LivingEvent.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public abstract class LivingEvent extends Event {
    private final Player entity;

    protected LivingEvent(Player entity) {
        this.entity = entity;
    }

    /**
     * This returns a Player here, where NeoForge gives a LivingEntity.
     */
    public Player getEntity() {
        return entity;
    }
}
