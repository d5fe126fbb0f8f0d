// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.resources.Identifier;

public class Item {
    final Set<Identifier> components;

    public Item(Identifier... components) {
        this.components = Set.of(components);
    }
}
