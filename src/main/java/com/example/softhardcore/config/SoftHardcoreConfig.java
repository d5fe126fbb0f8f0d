/*
 * Builds the server config spec in a static initializer. It has a "general" section (heart cap,
 * food completions per regained heart, reset-on-death switch) and a "food_pool" section holding a
 * list of entry strings. The mod constructor registers SPEC as a SERVER config. The public value
 * handles are read elsewhere whenever a setting is needed.
 */
package com.example.softhardcore.config;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class SoftHardcoreConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.IntValue MAX_HEARTS;
    public static final ModConfigSpec.IntValue REROLLS_PER_HEART;
    public static final ModConfigSpec.BooleanValue RESET_ON_DEATH;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> FOOD_POOL;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.comment("Soft Hardcore configuration");

        builder.push("general");
        MAX_HEARTS = builder
                .comment("Maximum number of hearts a player can have")
                .defineInRange("max_hearts", 10, 1, 100);
        REROLLS_PER_HEART = builder
                .comment("Number of food completions required to regain one heart")
                .defineInRange("rerolls_per_heart", 5, 1, 1000);
        RESET_ON_DEATH = builder
                .comment("If true, sub-progress resets and food options reroll on death")
                .define("reset_on_death", true);
        // pop closes "general", so "food_pool" is pushed as a sibling section at top level.
        builder.pop();

        builder.comment("Food pool entries in format: item_id,weight,amount");
        builder.push("food_pool");
        // An empty list is accepted. Each element must be a non-blank String, and the supplier
        // gives the template used for a newly added element.
        FOOD_POOL = builder
                .comment("Each entry is \"modid:item_id,weight,amount\" (weight and amount default to 1 if omitted)")
                .defineListAllowEmpty("entries", SoftHardcoreConfig::defaultFoodPool,
                        () -> "minecraft:apple,1,1",
                        obj -> obj instanceof String s && !s.isBlank());
        builder.pop();

        SPEC = builder.build();
    }

    /**
     * Builds a new mutable list on each call, with 29 entries that all use weight 1 and amount 1,
     * so every default food has equal weight.
     */
    private static List<String> defaultFoodPool() {
        List<String> pool = new ArrayList<>();
        pool.add("minecraft:cooked_beef,1,1");
        pool.add("minecraft:cooked_porkchop,1,1");
        pool.add("minecraft:cooked_chicken,1,1");
        pool.add("minecraft:cooked_mutton,1,1");
        pool.add("minecraft:cooked_rabbit,1,1");
        pool.add("minecraft:cooked_cod,1,1");
        pool.add("minecraft:cooked_salmon,1,1");
        pool.add("minecraft:apple,1,1");
        pool.add("minecraft:bread,1,1");
        pool.add("minecraft:carrot,1,1");
        pool.add("minecraft:baked_potato,1,1");
        pool.add("minecraft:beetroot,1,1");
        pool.add("minecraft:melon_slice,1,1");
        pool.add("minecraft:sweet_berries,1,1");
        pool.add("minecraft:glow_berries,1,1");
        pool.add("minecraft:dried_kelp,1,1");
        pool.add("minecraft:chorus_fruit,1,1");
        pool.add("minecraft:mushroom_stew,1,1");
        pool.add("minecraft:rabbit_stew,1,1");
        pool.add("minecraft:beetroot_soup,1,1");
        pool.add("minecraft:cookie,1,1");
        pool.add("minecraft:pumpkin_pie,1,1");
        pool.add("minecraft:rotten_flesh,1,1");
        pool.add("minecraft:spider_eye,1,1");
        pool.add("minecraft:poisonous_potato,1,1");
        pool.add("minecraft:pufferfish,1,1");
        pool.add("minecraft:tropical_fish,1,1");
        pool.add("minecraft:honey_bottle,1,1");
        pool.add("minecraft:golden_carrot,1,1");
        return pool;
    }
}
