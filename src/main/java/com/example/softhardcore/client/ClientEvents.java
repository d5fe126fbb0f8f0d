/*
 * Client-only handlers that add two display-only slots to the player's inventory screen, showing
 * the two current food targets, and draw slot frames and a reroll progress bar behind them. The UI
 * appears only when it is enabled and the player is not in creative mode. Slots are added on
 * Init.Post, refreshed from ClientDataCache on every background render and removed on Closing. The
 * static slotsAdded flag links these steps, so the slots go in once per opening and the same last
 * two entries come out again. Each stack count shows how much of that food is still needed.
 */
package com.example.softhardcore.client;

import com.example.softhardcore.SoftHardcoreMod;
import com.example.softhardcore.network.ClientboundSyncPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(value = Dist.CLIENT, modid = SoftHardcoreMod.MODID)
public class ClientEvents {

    /**
     * Shared across screen openings; both of its items are overwritten from synced data before
     * drawing.
     */
    private static final SimpleContainer displayContainer = new SimpleContainer(2);
    private static DisplaySlot slot0;
    private static DisplaySlot slot1;
    /**
     * True from a successful insertion until close; it blocks double insertion when the screen
     * re-inits on resize and tells the close handler that the last two slots are ours.
     */
    private static boolean slotsAdded = false;

    private static final Identifier PROGBAR_EMPTY = Identifier.fromNamespaceAndPath(SoftHardcoreMod.MODID,
            "textures/gui/progbar_empty.png");
    private static final Identifier PROGBAR_FULL = Identifier.fromNamespaceAndPath(SoftHardcoreMod.MODID,
            "textures/gui/progbar_full.png");

    // Display slot positions
    private static final int SLOT0_X = 134;
    /**
     * The two slots sit one 18-pixel cell apart, in coordinates relative to the menu's top-left
     * corner.
     */
    private static final int SLOT1_X = 152;
    private static final int SLOT_Y = 62;

    // Progress bar position/size
    private static final int BAR_X = 135;
    /**
     * The 5-pixel bar spans y 55 to 60, just above the slot frames, which start at y 61.
     */
    private static final int BAR_Y = 55;
    private static final int BAR_WIDTH = 32;
    private static final int BAR_HEIGHT = 5;

    private static boolean shouldShow() {
        if (!ClientDataCache.shouldShowUI()) return false;
        LocalPlayer player = Minecraft.getInstance().player;
        return player != null && !player.isCreative();
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof InventoryScreen screen)) return;
        if (!shouldShow()) return;
        if (slotsAdded) return; // re-init on resize: the slots are already in the menu

        try {
            AbstractContainerMenu menu = screen.getMenu();
            slot0 = new DisplaySlot(displayContainer, 0, SLOT0_X, SLOT_Y);
            slot1 = new DisplaySlot(displayContainer, 1, SLOT1_X, SLOT_Y);
            // addSlot appends, so the display slots are the last two in the menu's lists;
            // onScreenClose depends on that ordering to remove them.
            menu.addSlot(slot0);
            menu.addSlot(slot1);
            slotsAdded = true;

            // Fill the slots at once if data has already arrived; otherwise the render handler
            // fills them once data exists.
            ClientboundSyncPayload data = ClientDataCache.getData();
            if (data != null) {
                updateDisplayItems(data);
            }
        } catch (Exception e) {
            SoftHardcoreMod.LOGGER.warn("Failed to add display slots to inventory", e);
            // Cleared so the close handler will not strip two real slots after a failed insertion.
            slotsAdded = false;
        }
    }

    @SubscribeEvent
    public static void onScreenClose(ScreenEvent.Closing event) {
        if (!(event.getScreen() instanceof InventoryScreen screen)) return;
        // There is no shouldShow check here, so slots added earlier are removed even if the UI was
        // disabled while the screen was open.
        if (!slotsAdded) return;

        try {
            AbstractContainerMenu menu = screen.getMenu();
            int size = menu.slots.size();
            if (size >= 2) {
                // Remove the higher index first; removing size - 2 first would shift the last slot
                // down and leave the second index out of range.
                menu.slots.remove(size - 1);
                menu.slots.remove(size - 2);
                int lastSize = menu.lastSlots.size();
                if (lastSize >= 2) {
                    // lastSlots and remoteSlots are trimmed the same way, so they stay parallel
                    // with the slots list.
                    menu.lastSlots.remove(lastSize - 1);
                    menu.lastSlots.remove(lastSize - 2);
                }
                int remoteSize = menu.remoteSlots.size();
                if (remoteSize >= 2) {
                    menu.remoteSlots.remove(remoteSize - 1);
                    menu.remoteSlots.remove(remoteSize - 2);
                }
            }
        } catch (Exception e) {
            SoftHardcoreMod.LOGGER.warn("Failed to remove display slots from inventory", e);
        }
        // Reset even if removal threw, so the next opening adds the slots again.
        slotsAdded = false;
    }

    @SubscribeEvent
    public static void onRenderBackground(ScreenEvent.Render.Background event) {
        if (!(event.getScreen() instanceof InventoryScreen screen)) return;
        if (!shouldShow()) return;

        ClientboundSyncPayload data = ClientDataCache.getData();
        if (data == null) return;

        // Refreshed every frame so the counts follow the latest synced progress.
        updateDisplayItems(data);

        GuiGraphics graphics = event.getGuiGraphics();
        int guiLeft = screen.getGuiLeft();
        int guiTop = screen.getGuiTop();

        // Draw slot backgrounds
        drawSlotBackground(graphics, guiLeft + SLOT0_X - 1, guiTop + SLOT_Y - 1);
        drawSlotBackground(graphics, guiLeft + SLOT1_X - 1, guiTop + SLOT_Y - 1);

        // Progress bar
        int barX = guiLeft + BAR_X;
        int barY = guiTop + BAR_Y;

        // Draw empty bar background
        graphics.blit(RenderPipelines.GUI_TEXTURED, PROGBAR_EMPTY,
                barX, barY, 0, 0, BAR_WIDTH, BAR_HEIGHT, BAR_WIDTH, BAR_HEIGHT);

        // Draw filled portion by reroll progress
        int rerolls = data.rerollCounter();
        int rerollsNeeded = data.rerollsPerHeart();
        // The check on rerollsNeeded avoids dividing by zero; with no rerolls, only the empty bar
        // is drawn.
        if (rerollsNeeded > 0 && rerolls > 0) {
            // Example: 2 rerolls of 5 gives 2 / 5 * 32 = 12.8, which rounds to 13 pixels.
            int fillWidth = Math.round((float) rerolls / rerollsNeeded * BAR_WIDTH);
            if (fillWidth > 0) {
                // The full texture is drawn at full width, and the scissor clips it to the filled
                // part.
                graphics.enableScissor(barX, barY, barX + fillWidth, barY + BAR_HEIGHT);
                graphics.blit(RenderPipelines.GUI_TEXTURED, PROGBAR_FULL,
                        barX, barY, 0, 0, BAR_WIDTH, BAR_HEIGHT, BAR_WIDTH, BAR_HEIGHT);
                graphics.disableScissor();
            }
        }
    }

    private static void updateDisplayItems(ClientboundSyncPayload data) {
        displayContainer.setItem(0, createDisplayStack(data.food0(), data.subProgress0(), data.requiredAmount0()));
        displayContainer.setItem(1, createDisplayStack(data.food1(), data.subProgress1(), data.requiredAmount1()));
    }

    private static ItemStack createDisplayStack(Identifier foodId, int progress, int required) {
        Item item = BuiltInRegistries.ITEM.getValue(foodId);
        // An unresolved item gives an empty slot instead of a stack.
        if (item == null) return ItemStack.EMPTY;
        // Example: required 3 and progress 1 show a count of 2. Once progress reaches the required
        // amount, the count clamps to 1 so the item stays visible.
        int remaining = required - progress;
        if (remaining <= 0) remaining = 1;
        return new ItemStack(item, remaining);
    }

    /**
     * An 18x18 dark square with a lighter 16x16 inside it, which gives a one-pixel border.
     */
    private static void drawSlotBackground(GuiGraphics graphics, int x, int y) {
        graphics.fill(x, y, x + 18, y + 18, 0xFF8B8B8B);
        graphics.fill(x + 1, y + 1, x + 17, y + 17, 0xFFC6C6C6);
    }
}
