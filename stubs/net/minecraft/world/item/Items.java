// Stand-in for Minecraft's item list: air and the vanilla foods.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Only air and the listed foods are registered here, so any other vanilla item is absent.
 */
public class Items {
    public static final Item AIR = register("air", new Item());
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", new Item(DataComponents.FOOD));

    static {
        for (String food : ("cooked_beef cooked_porkchop cooked_chicken cooked_mutton cooked_rabbit cooked_cod"
                + " cooked_salmon apple bread carrot baked_potato beetroot melon_slice sweet_berries glow_berries"
                + " dried_kelp chorus_fruit mushroom_stew rabbit_stew beetroot_soup cookie pumpkin_pie rotten_flesh"
                + " spider_eye poisonous_potato pufferfish tropical_fish honey_bottle golden_carrot").split(" ")) {
            register(food, new Item(DataComponents.FOOD));
        }
    }

    private static Item register(String name, Item item) {
        BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(name), item);
        return item;
    }
}
