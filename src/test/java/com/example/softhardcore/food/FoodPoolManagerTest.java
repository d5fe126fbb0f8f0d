/*
 * Checks FoodPoolManager against a server config written to a temporary TOML file and registered
 * through ModContainer. The single test covers entry parsing with default amounts and required
 * amounts for listed and unlisted foods. It also checks fifty rolls in a row that each give two
 * different foods sharing none with the pair before, and a pool holding one food.
 */
package com.example.softhardcore.food;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.example.softhardcore.config.SoftHardcoreConfig;

import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FoodPoolManagerTest {
    private static final Identifier APPLE = Identifier.withDefaultNamespace("apple");

    @TempDir
    Path dir;

    /**
     * invalidateCache runs after each registration so that the second load, near the end of the
     * test, is what rollTwoFoods sees.
     */
    private void loadPool(String entries) throws Exception {
        Files.writeString(dir.resolve("softhardcore-server.toml"), "[food_pool]\nentries = [" + entries + "]\n");
        new ModContainer("softhardcore", dir).registerConfig(ModConfig.Type.SERVER, SoftHardcoreConfig.SPEC);
        FoodPoolManager.invalidateCache();
    }

    @Test
    void poolRules() throws Exception {
        loadPool("\"minecraft:apple\", \"minecraft:bread,3,2\", \"minecraft:cookie\", \"minecraft:carrot\", \"minecraft:beetroot\"");
        assertEquals(new FoodPoolManager.FoodEntry(APPLE, 1, 1), FoodPoolManager.getPool().get(0));
        // bread,3,2 answers 2, its last number; golden_carrot is not in the pool and answers 1.
        assertEquals(2, FoodPoolManager.getRequiredAmount(Identifier.withDefaultNamespace("bread")));
        assertEquals(1, FoodPoolManager.getRequiredAmount(Identifier.withDefaultNamespace("golden_carrot")));
        RandomSource random = RandomSource.create();
        // No previous pair is passed for the first roll.
        Identifier[] previous = FoodPoolManager.rollTwoFoods(null, random);
        for (int i = 0; i < 50; i++) {
            Identifier[] rolled = FoodPoolManager.rollTwoFoods(previous, random);
            assertNotEquals(rolled[0], rolled[1]);
            assertFalse(List.of(previous).contains(rolled[0]) || List.of(previous).contains(rolled[1]));
            previous = rolled;
        }
        loadPool("\"minecraft:apple,5,3\"");
        // A single food can satisfy neither rule, so the roll gives apple twice.
        assertArrayEquals(new Identifier[]{APPLE, APPLE}, FoodPoolManager.rollTwoFoods(null, RandomSource.create()));
    }
}
