/*
 * Turns configured food strings of the form id,weight,amount into a cached list, then answers
 * lookups and draws pairs of foods by weight. getPool builds the cache from
 * SoftHardcoreConfig.FOOD_POOL on first use, and invalidateCache clears it so the next call reads
 * the config again. rollTwoFoods drops excluded ids, then calls weightedPick twice, removing the
 * first pick before the second draw.
 */
package com.example.softhardcore.food;

import com.example.softhardcore.config.SoftHardcoreConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

public class FoodPoolManager {

    public record FoodEntry(Identifier id, int weight, int amount) {}

    private static List<FoodEntry> cachedPool = null;

    public static List<FoodEntry> getPool() {
        if (cachedPool == null) reloadPool();
        return cachedPool;
    }

    public static void reloadPool() {
        cachedPool = new ArrayList<>();
        List<? extends String> raw = SoftHardcoreConfig.FOOD_POOL.get();
        for (String entry : raw) {
            String[] parts = entry.split(",");
            if (parts.length < 1) continue;
            Identifier id = Identifier.parse(parts[0].trim());
            // Missing fields default to 1, so "minecraft:apple,5" gives weight 5 and amount 1.
            int weight = parts.length >= 2 ? Integer.parseInt(parts[1].trim()) : 1;
            int amount = parts.length >= 3 ? Integer.parseInt(parts[2].trim()) : 1;
            cachedPool.add(new FoodEntry(id, weight, amount));
        }
    }

    public static void invalidateCache() { cachedPool = null; }

    /**
     * The first entry with a matching id wins, and an id not in the pool needs 1.
     */
    public static int getRequiredAmount(Identifier foodId) {
        for (FoodEntry entry : getPool()) {
            if (entry.id().equals(foodId)) return entry.amount();
        }
        return 1;
    }

    public static boolean isInPool(Identifier foodId) {
        for (FoodEntry entry : getPool()) {
            if (entry.id().equals(foodId)) return true;
        }
        return false;
    }

    public static Identifier[] rollTwoFoods(Identifier[] exclude, RandomSource random) {
        List<FoodEntry> pool = getPool();

        if (pool.size() < 2) {
            if (pool.isEmpty()) return new Identifier[]{
                    Identifier.withDefaultNamespace("apple"),
                    Identifier.withDefaultNamespace("bread")};
            return new Identifier[]{
                    pool.get(0).id(),
                    pool.get(pool.size() > 1 ? 1 : 0).id()};
        }

        List<FoodEntry> filtered = new ArrayList<>(pool);
        if (exclude != null && filtered.size() > 4) {
            filtered.removeIf(e -> {
                for (Identifier ex : exclude) {
                    if (ex != null && e.id().equals(ex)) return true;
                }
                return false;
            });
        }
        if (filtered.size() < 2) filtered = new ArrayList<>(pool);

        Identifier first = weightedPick(filtered, random);

        List<FoodEntry> secondPool = new ArrayList<>(filtered);
        secondPool.removeIf(e -> e.id().equals(first));
        // If every filtered entry shares the first id, the second pick comes from the whole pool
        // minus that id.
        if (secondPool.isEmpty()) {
            secondPool = new ArrayList<>(pool);
            secondPool.removeIf(e -> e.id().equals(first));
        }
        if (secondPool.isEmpty()) {
            return new Identifier[]{first, first};
        }
        Identifier second = weightedPick(secondPool, random);
        return new Identifier[]{first, second};
    }

    private static Identifier weightedPick(List<FoodEntry> pool, RandomSource random) {
        int totalWeight = 0;
        for (FoodEntry e : pool) totalWeight += e.weight();
        if (totalWeight <= 0) {
            return pool.get(random.nextInt(pool.size())).id();
        }
        // With weights 3 and 1 the total is 4, so a roll of 0 to 2 picks the first entry and a
        // roll of 3 picks the second.
        int roll = random.nextInt(totalWeight);
        int cumulative = 0;
        for (FoodEntry e : pool) {
            cumulative += e.weight();
            if (roll < cumulative) return e.id();
        }
        // Reached only when negative weights keep the running sum at or below the roll.
        return pool.get(pool.size() - 1).id();
    }
}
