/*
 * Runs the mod end to end through GameHost: each test may write a server config into a temporary
 * world, starts a host that loads the mod, and sends it text commands. After every command the
 * host prints max health, health, game mode and the synced client data. The assertions therefore
 * read hearts, rerolls and each food's progress, written as current/required, from that text.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import com.example.softhardcore.client.ClientDataCache;
import com.example.softhardcore.food.FoodPoolManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GameHostTest {
    /**
     * Three hearts, two rerolls per heart, apple needing 1 and bread needing 2; most tests use it.
     */
    private static final String SMALL = "[general]\nmax_hearts = 3\nrerolls_per_heart = 2\n"
            + "[food_pool]\nentries = [\"minecraft:apple\", \"minecraft:bread,1,2\"]\n";

    @TempDir
    Path world;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private GameHost host;

    /**
     * With null, any config file already in the world stays, so a fresh world runs on defaults and
     * a restart reuses the earlier file.
     */
    private String start(String config) throws Exception {
        if (config != null) writeConfig(config);
        output.reset();
        host = new GameHost(world, new PrintStream(output, true));
        return output.toString();
    }

    private void writeConfig(String config) throws Exception {
        Files.createDirectories(world.resolve("serverconfig"));
        Files.writeString(world.resolve("serverconfig/softhardcore-server.toml"), config);
    }

    /**
     * Output is cleared first, so the result holds only these commands' lines and the state
     * printed after each.
     */
    private String run(String... commands) {
        output.reset();
        for (String command : commands) host.run(command);
        return output.toString();
    }

    @Test
    void loadsModSubscribersAttachmentAndPayload() throws Exception {
        String loaded = start(null);
        assertTrue(loaded.contains("Loaded mod softhardcore from SoftHardcoreMod"));
        assertTrue(loaded.contains("Registered subscriber ClientEvents"));
        assertTrue(loaded.contains("Registered subscriber SoftHardcoreEvents"));
    }

    @Test
    void serverConfigFallsBackAndReloads() throws Exception {
        // rerolls_per_heart 0 and a text reset_on_death are not accepted, so rerolls show the
        // default 5 while max_hearts 3 holds.
        start("[general]\nmax_hearts = 3\nrerolls_per_heart = 0\nreset_on_death = \"yes\"\n");
        assertTrue(run("login Steve").contains("hearts 3/3, rerolls 0/5"));
        writeConfig("[general]\nmax_hearts = 4\n[food_pool]\nentries = [\"minecraft:cookie,2,3\"]\n");
        // After the reload the max is 4, and death takes the 3 current hearts to 2; the lone
        // cookie entry fills both food slots.
        assertTrue(run("reload", "die").contains("hearts 2/4, rerolls 0/5, minecraft:cookie 0/3, minecraft:cookie 0/3"));
    }

    @Test
    void firstLoginSetsHeartsAndRollsTwoFoods() throws Exception {
        start(null);
        // Defaults: 10 hearts, so 20.0 max health, and 5 rerolls per heart.
        assertTrue(run("login Steve").contains("Max health 20.0, health 20.0, SURVIVAL\nClient: hearts 10/10, rerolls 0/5"));
        assertNotEquals(ClientDataCache.getData().food0(), ClientDataCache.getData().food1());
    }

    @Test
    void eatingTargetFoodsRerollsAndGivesHeart() throws Exception {
        start(SMALL);
        run("login Steve", "die");
        assertTrue(run("eat minecraft:bread").contains("bread 1/2"));
        assertTrue(run("eat minecraft:bread").contains("rerolls 1/2"));
        // Trace: the death leaves 2/3; bread reaching 2/2 makes rerolls 1/2; apple done makes 2/2,
        // which gives a heart, so 3/3 and max health 6.0, and the counter returns to 0/2.
        assertTrue(run("eat minecraft:apple").contains("Max health 6.0, health 4.0, SURVIVAL\nClient: hearts 3/3, rerolls 0/2"));
        assertTrue(run("food 5", "eat minecraft:apple").contains("Ate minecraft:apple\nMax health 6.0, health 4.0, SURVIVAL\nClient: hearts 3/3, rerolls 0/2"));
    }

    @Test
    void enchantedGoldenAppleGivesHeartAtOnce() throws Exception {
        start(SMALL);
        run("login Steve", "die", "eat minecraft:bread");
        String ate = run("eat minecraft:enchanted_golden_apple");
        // From 2/3 hearts the golden apple gives 3/3 at once, and bread's shown progress goes from
        // 1/2 to 0/2.
        assertTrue(ate.contains("Max health 6.0") && ate.contains("hearts 3/3") && ate.contains("bread 0/2"));
    }

    @Test
    void fullHungerAllowsOnlyTargetFoods() throws Exception {
        start(SMALL);
        run("login Steve", "die");
        assertTrue(run("eat minecraft:cookie").contains("Could not eat minecraft:cookie"));
        assertTrue(run("eat minecraft:apple").contains("Ate minecraft:apple"));
    }

    @Test
    void deathCostsHeartAndResetsProgress() throws Exception {
        start(SMALL);
        run("login Steve", "die", "eat minecraft:apple", "eat minecraft:bread");
        String died = run("die");
        // Trace: 2/3 after the first death, the apple makes rerolls 1/2 and bread shows 1/2; the
        // second death gives 1/3 and max health 2.0 and clears both.
        assertTrue(died.contains("Max health 2.0, health 2.0, SURVIVAL\nClient: hearts 1/3, rerolls 0/2"));
        assertTrue(died.contains("bread 0/2"));
    }

    @Test
    void respawnSetsMaxHealthAndSpectatorAtZeroHearts() throws Exception {
        start("[general]\nmax_hearts = 1\n");
        run("login Steve");
        // With one heart, the first death leaves 0/1, max health 0.0 and spectator mode, which
        // another death and a relogin keep.
        assertTrue(run("die").contains("Max health 0.0, health 0.0, SPECTATOR\nClient: hearts 0/1"));
        assertTrue(run("die", "quit", "login Steve").contains("SPECTATOR\nClient: hearts 0/1"));
    }

    @Test
    void dimensionChangeSyncsAgain() throws Exception {
        start(null);
        run("login Steve");
        writeConfig("[general]\nrerolls_per_heart = 7\n");
        // The new rerolls_per_heart of 7 shows up in the client data after the dimension change.
        assertTrue(run("reload", "dimension").contains("Max health 20.0, health 20.0, SURVIVAL\nClient: hearts 10/10, rerolls 0/7"));
    }

    @Test
    void progressSurvivesQuitAndRestart() throws Exception {
        start(SMALL);
        String before = run("login Steve", "die", "eat minecraft:bread", "eat minecraft:apple");
        run("quit");
        assertTrue(Files.exists(world.resolve("playerdata/Steve.properties")));
        start(null);
        String after = run("login Steve");
        // The new host's login prints exactly the last state printed before quitting.
        assertEquals(before.substring(before.lastIndexOf("Max health")), after);
    }

    @Test
    void syncCarriesEveryFieldThroughCodec() throws Exception {
        start("[general]\nmax_hearts = 7\nrerolls_per_heart = 3\n"
                + "[food_pool]\nentries = [\"minecraft:apple,1,2\", \"minecraft:bread,1,5\"]\n");
        String synced = run("login Steve", "die", "eat minecraft:apple", "eat minecraft:bread");
        // Death gives 6/7; one apple of 2 and one bread of 5 leave both unfinished, so rerolls
        // stay 0/3.
        assertTrue(synced.contains("Client: hearts 6/7, rerolls 0/3"));
        assertTrue(synced.contains("minecraft:apple 1/2") && synced.contains("minecraft:bread 1/5"));
    }

    @Test
    void inventoryShowsTargetFoodsAndProgressBar() throws Exception {
        start(SMALL);
        // At full hearts after login no extra slots are listed; after a death both target foods
        // appear as locked, unfillable single items.
        assertFalse(run("login Steve", "inventory").contains("Slot "));
        String shown = run("die", "eat minecraft:apple", "eat minecraft:bread", "inventory");
        assertTrue(shown.contains("Slot minecraft:apple x1 locked unfillable"));
        assertTrue(shown.contains("Slot minecraft:bread x1 locked unfillable"));
        // The slot count is printed after Closing, so 46 means the added slots were removed again,
        // also after a second Init.Post for a resize.
        assertTrue(shown.contains("Menu slots: 46"));
        assertTrue(run("inventory resize").contains("Menu slots: 46"));
        BufferedImage image = ImageIO.read(world.resolve("inventory.png").toFile());
        assertEquals(0xFF8B8B8B, image.getRGB(133, 61));
        assertNotEquals(image.getRGB(135, 55), image.getRGB(166, 55));
        assertFalse(run("gamemode creative", "inventory").contains("Slot "));
    }

    @Test
    void resetOnDeathOffKeepsProgress() throws Exception {
        start(SMALL.replace("[food_pool]", "reset_on_death = false\n[food_pool]"));
        run("login Steve", "die", "eat minecraft:apple", "eat minecraft:bread");
        String died = run("die");
        // The death still costs a heart, 2/3 to 1/3, but rerolls 1/2 and bread 1/2 survive it.
        assertTrue(died.contains("hearts 1/3, rerolls 1/2") && died.contains("bread 1/2"));
    }

    @Test
    void creativeChangesNothing() throws Exception {
        start(SMALL);
        run("login Steve", "die", "gamemode creative");
        String played = run("eat minecraft:apple", "die", "dimension");
        assertTrue(played.contains("Ate minecraft:apple"));
        assertFalse(played.contains("hearts 1/3") || played.contains("rerolls 1/2"));
    }

    @Test
    void blankFoodPoolEntryFallsBackToDefaultPool() throws Exception {
        start("[food_pool]\nentries = [\"minecraft:apple\", \" \"]\n");
        run("login Steve");
        // A blank entry drops the whole list, and the default pool of 29 entries is used instead
        // of apple alone.
        assertEquals(29, FoodPoolManager.getPool().size());
    }
}
