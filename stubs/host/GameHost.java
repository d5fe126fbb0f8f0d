// Stand-in for the game and its mod loader: loads the mod from the classpath, then plays one player's commands.
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import com.example.softhardcore.client.ClientDataCache;
import com.example.softhardcore.network.ClientboundSyncPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class GameHost {
    private final Path world;
    private final PrintStream out;
    private final IEventBus modBus = BusBuilder.builder().build();
    private final IEventBus gameBus = BusBuilder.builder().build();
    private final List<ModContainer> containers = new ArrayList<>();
    private ServerPlayer player;
    private String name;

    public GameHost(Path world, PrintStream out) throws Exception {
        this.world = world;
        this.out = out;
        Files.createDirectories(world);
        URL modsToml = GameHost.class.getResource("/META-INF/neoforge.mods.toml");
        List<String> modIds = new ArrayList<>();
        try (Reader reader = new InputStreamReader(modsToml.openStream())) {
            for (Config mod : new TomlParser().parse(reader).<List<Config>>get("mods")) modIds.add(mod.get("modId"));
        }
        List<Class<?>> subscribers = new ArrayList<>();
        Path classes = Path.of(modsToml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String className = classes.relativize(file).toString().replace(".class", "").replace('/', '.');
                Class<?> type = Class.forName(className, false, GameHost.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && modIds.contains(mod.value())) {
                    ModContainer container = new ModContainer(mod.value(), world.resolve("serverconfig"));
                    type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                    containers.add(container);
                    out.println("Loaded mod " + mod.value() + " from " + type.getSimpleName());
                }
                if (type.isAnnotationPresent(EventBusSubscriber.class)) subscribers.add(type);
            }
        }
        for (Class<?> type : subscribers) {
            gameBus.register(type);
            out.println("Registered subscriber " + type.getSimpleName());
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new ModConfigEvent.Loading());
    }

    public void run(String line) {
        String[] args = line.trim().split("\\s+");
        try {
            switch (args[0]) {
                case "login" -> login(args[1]);
                case "food" -> player.foodLevel = Integer.parseInt(args[1]);
                case "eat" -> eat(Identifier.parse(args[1]));
                case "die" -> die();
                case "dimension" -> gameBus.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
                case "gamemode" -> player.setGameMode(GameType.valueOf(args[1].toUpperCase(Locale.ROOT)));
                case "inventory" -> inventory(args.length > 1);
                case "reload" -> reload();
                case "quit" -> quit();
                default -> out.println("Unknown command: " + args[0]);
            }
        } catch (IOException | RuntimeException e) {
            out.println("Error: " + e);
        }
        printState();
    }

    /**
     * Attachments are read back from the properties file that quit writes, as id/field keys
     * decoded by each type's MapCodec, not from the game's NBT player data.
     */
    private void login(String playerName) throws IOException {
        name = playerName;
        player = new ServerPlayer();
        Path file = playerFile();
        if (Files.exists(file)) {
            Properties saved = new Properties();
            try (Reader reader = Files.newBufferedReader(file)) {
                saved.load(reader);
            }
            NeoForgeRegistries.ATTACHMENT_TYPES.forEach((id, type) -> {
                Map<String, String> fields = new HashMap<>();
                saved.stringPropertyNames().stream().filter(key -> key.startsWith(id + "/"))
                        .forEach(key -> fields.put(key.substring(id.toString().length() + 1), saved.getProperty(key)));
                if (type.serializer() != null && !fields.isEmpty()) player.attachments.put(type, type.serializer().decode(fields));
            });
        }
        Minecraft.getInstance().player = new LocalPlayer();
        gameBus.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /**
     * Once a use has started, Finish fires at once, with no eating time and no change to the food
     * level, whereas the game eats over several ticks and restores hunger.
     */
    private void eat(Identifier id) {
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(id), 1);
        player.mainHand = stack;
        player.useItem = ItemStack.EMPTY;
        PlayerInteractEvent.RightClickItem click = gameBus.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
        if (!click.isCanceled() && stack.has(DataComponents.FOOD) && player.canEat(false)) {
            player.startUsingItem(InteractionHand.MAIN_HAND);
        }
        boolean eaten = player.useItem == stack;
        if (eaten) gameBus.post(new LivingEntityUseItemEvent.Finish(player, stack));
        player.useItem = ItemStack.EMPTY;
        out.println((eaten ? "Ate " : "Could not eat ") + id);
    }

    /**
     * Only the game mode and copy-on-death attachments carry over, and no PlayerEvent.Clone is
     * posted, which NeoForge fires when the game copies a dead player.
     */
    private void die() {
        gameBus.post(new LivingDeathEvent(player));
        ServerPlayer respawned = new ServerPlayer();
        respawned.gameMode = player.gameMode;
        player.attachments.forEach((type, data) -> {
            if (type.copyOnDeath()) respawned.attachments.put(type, data);
        });
        player = respawned;
        gameBus.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    /**
     * Every call builds a new menu of 46 empty slots and a new 176 by 166 canvas, rather than
     * showing the player's items.
     */
    private void inventory(boolean resized) throws IOException {
        SimpleContainer inventory = new SimpleContainer(46);
        AbstractContainerMenu menu = new AbstractContainerMenu() {};
        for (int i = 0; i < 46; i++) menu.addSlot(new Slot(inventory, i, 0, 0));
        InventoryScreen screen = new InventoryScreen(menu);
        gameBus.post(new ScreenEvent.Init.Post(screen));
        if (resized) gameBus.post(new ScreenEvent.Init.Post(screen));
        GuiGraphics graphics = new GuiGraphics(176, 166);
        gameBus.post(new ScreenEvent.Render.Background(screen, graphics));
        ImageIO.write(graphics.image, "png", world.resolve("inventory.png").toFile());
        for (Slot slot : menu.slots.subList(46, menu.slots.size())) {
            ItemStack stack = slot.getItem();
            out.println("Slot " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " x" + stack.getCount()
                    + (slot.mayPickup(Minecraft.getInstance().player) ? " takeable" : " locked")
                    + (slot.mayPlace(stack) ? " fillable" : " unfillable"));
        }
        gameBus.post(new ScreenEvent.Closing(screen));
        out.println("Menu slots: " + menu.slots.size());
    }

    /**
     * Configs are reread only on this command, whereas NeoForge reloads a server config when its
     * file changes.
     */
    private void reload() {
        containers.forEach(ModContainer::loadConfigs);
        modBus.post(new ModConfigEvent.Reloading());
        out.println("Config reloaded");
    }

    private void quit() throws IOException {
        Properties saved = new Properties();
        NeoForgeRegistries.ATTACHMENT_TYPES.forEach((id, type) -> {
            if (type.serializer() != null && player.attachments.containsKey(type)) {
                encode(type, player.attachments.get(type)).forEach((key, value) -> saved.setProperty(id + "/" + key, value));
            }
        });
        Files.createDirectories(playerFile().getParent());
        try (Writer writer = Files.newBufferedWriter(playerFile())) {
            saved.store(writer, name);
        }
        player = null;
        Minecraft.getInstance().player = null;
        out.println("Saved " + name);
    }

    @SuppressWarnings("unchecked")
    private static <T> Map<String, String> encode(AttachmentType<T> type, Object data) {
        Map<String, String> fields = new HashMap<>();
        type.serializer().encode((T) data, fields);
        return fields;
    }

    private Path playerFile() {
        return world.resolve("playerdata").resolve(name + ".properties");
    }

    private void printState() {
        if (player == null) return;
        Minecraft.getInstance().player.gameMode = player.gameMode;
        out.println("Max health " + player.getMaxHealth() + ", health " + player.getHealth() + ", " + player.gameMode);
        ClientboundSyncPayload data = ClientDataCache.getData();
        if (data == null) return;
        out.println("Client: hearts " + data.currentMaxHearts() + "/" + data.configMaxHearts()
                + ", rerolls " + data.rerollCounter() + "/" + data.rerollsPerHeart()
                + ", " + data.food0() + " " + data.subProgress0() + "/" + data.requiredAmount0()
                + ", " + data.food1() + " " + data.subProgress1() + "/" + data.requiredAmount1());
    }

    public static void main(String[] args) throws Exception {
        GameHost host = new GameHost(Path.of(args.length > 0 ? args[0] : "world"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) host.run(line);
        }
    }
}
