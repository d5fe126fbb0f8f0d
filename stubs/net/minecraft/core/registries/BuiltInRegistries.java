// Stand-in for Minecraft's item registry; unknown ids answer air.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class BuiltInRegistries {
    public static final ItemRegistry ITEM = new ItemRegistry();

    public static class ItemRegistry {
        private final Map<Identifier, Item> items = new HashMap<>();

        public void register(Identifier id, Item item) {
            items.put(id, item);
        }

        public Identifier getKey(Item item) {
            return items.entrySet().stream().filter(e -> e.getValue() == item).map(Map.Entry::getKey)
                    .findFirst().orElse(Identifier.withDefaultNamespace("air"));
        }

        public Item getValue(Identifier id) {
            return items.getOrDefault(id, Items.AIR);
        }
    }
}
