/*
 * Server-side event handlers for a mode where death lowers a player's maximum hearts, and eating
 * two randomly rolled target foods earns hearts back. Most handlers follow the same pattern: read
 * the per-player progress attachment, initialise it lazily through initPlayerData, change it, and
 * write it back with setData. They then apply the stored heart count to the max-health attribute
 * and sync the data to the client. When a food pair is replaced, the outgoing pair is first copied
 * into previousFoods and passed to FoodPoolManager.rollTwoFoods.
 */
package com.example.softhardcore.event;

import com.example.softhardcore.config.SoftHardcoreConfig;
import com.example.softhardcore.data.PlayerProgressData;
import com.example.softhardcore.data.SoftHardcoreAttachments;
import com.example.softhardcore.food.FoodPoolManager;
import com.example.softhardcore.network.SoftHardcoreNetworking;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber
public class SoftHardcoreEvents {

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.isCreative()) return;

        PlayerProgressData data = player.getData(SoftHardcoreAttachments.PLAYER_PROGRESS);
        int configMax = SoftHardcoreConfig.MAX_HEARTS.get();
        // A record that still needs initialisation gets the configured maximum and a first food
        // pair before loseHeart runs on it.
        initPlayerData(player, data, configMax);

        data.loseHeart();

        // With reset on death, the reroll streak and partial progress are discarded and a fresh
        // pair is rolled.
        if (SoftHardcoreConfig.RESET_ON_DEATH.get()) {
            data.rerollCounter = 0;
            data.resetSubProgress();
            data.previousFoods[0] = data.currentFoods[0];
            data.previousFoods[1] = data.currentFoods[1];
            Identifier[] newFoods = FoodPoolManager.rollTwoFoods(data.previousFoods, player.getRandom());
            data.currentFoods[0] = newFoods[0];
            data.currentFoods[1] = newFoods[1];
        }

        // Max health is not touched here; the lowered count reaches the attribute on respawn
        // through applyMaxHealth.
        player.setData(SoftHardcoreAttachments.PLAYER_PROGRESS, data);
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.isCreative()) return;

        PlayerProgressData data = player.getData(SoftHardcoreAttachments.PLAYER_PROGRESS);
        int configMax = SoftHardcoreConfig.MAX_HEARTS.get();
        initPlayerData(player, data, configMax);

        applyMaxHealth(player, data);

        // While the data reports spectator status, every respawn puts the player back into
        // spectator mode.
        if (data.isSpectator()) {
            player.setGameMode(GameType.SPECTATOR);
        }

        SoftHardcoreNetworking.syncToClient(player);
    }

    @SubscribeEvent
    public static void onFoodEaten(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.isCreative()) return;

        ItemStack stack = event.getItem();
        Identifier itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());

        int configMax = SoftHardcoreConfig.MAX_HEARTS.get();
        PlayerProgressData data = player.getData(SoftHardcoreAttachments.PLAYER_PROGRESS);
        initPlayerData(player, data, configMax);

        // An enchanted golden apple grants a heart directly and rolls a new pair, but leaves
        // rerollCounter as it is. At max hearts it changes no progress, and the return skips the
        // target-food logic either way.
        if (stack.getItem() == Items.ENCHANTED_GOLDEN_APPLE) {
            if (!data.isAtMaxHearts(configMax)) {
                data.gainHeart(configMax);
                data.resetSubProgress();
                data.previousFoods[0] = data.currentFoods[0];
                data.previousFoods[1] = data.currentFoods[1];
                Identifier[] newFoods = FoodPoolManager.rollTwoFoods(data.previousFoods, player.getRandom());
                data.currentFoods[0] = newFoods[0];
                data.currentFoods[1] = newFoods[1];

                player.setData(SoftHardcoreAttachments.PLAYER_PROGRESS, data);
                applyMaxHealth(player, data);
                SoftHardcoreNetworking.syncToClient(player);
            }
            return;
        }

        // At max hearts nothing is tracked, so eating a target food does nothing.
        if (data.isAtMaxHearts(configMax)) return;

        int matchedSlot = -1;
        // Slot 0 is checked first, so if both slots hold the same item, only slot 0 advances.
        if (itemId.equals(data.currentFoods[0])) matchedSlot = 0;
        else if (itemId.equals(data.currentFoods[1])) matchedSlot = 1;
        if (matchedSlot == -1) return;

        data.subProgress[matchedSlot]++;

        int required = FoodPoolManager.getRequiredAmount(data.currentFoods[matchedSlot]);

        // For example, if the slot-0 food needs 3 and this is the third one eaten, subProgress
        // reaches 3 and counts one reroll. If REROLLS_PER_HEART is 2, the second completed target
        // grants a heart and resets the counter to 0.
        if (data.subProgress[matchedSlot] >= required) {
            data.rerollCounter++;
            // resetSubProgress clears both slots, so partial progress on the other food is lost
            // when one target completes.
            data.resetSubProgress();
            data.previousFoods[0] = data.currentFoods[0];
            data.previousFoods[1] = data.currentFoods[1];
            Identifier[] newFoods = FoodPoolManager.rollTwoFoods(data.previousFoods, player.getRandom());
            data.currentFoods[0] = newFoods[0];
            data.currentFoods[1] = newFoods[1];

            int rerollsNeeded = SoftHardcoreConfig.REROLLS_PER_HEART.get();
            if (data.rerollCounter >= rerollsNeeded) {
                data.gainHeart(configMax);
                data.rerollCounter = 0;
            }
            // Applied after every completed target, whether or not a heart was gained.
            applyMaxHealth(player, data);
        }

        // Saved and synced on every matched food so the client sees each increment, not only
        // completions.
        player.setData(SoftHardcoreAttachments.PLAYER_PROGRESS, data);
        SoftHardcoreNetworking.syncToClient(player);
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.isCreative()) return;
        PlayerProgressData data = player.getData(SoftHardcoreAttachments.PLAYER_PROGRESS);
        int configMax = SoftHardcoreConfig.MAX_HEARTS.get();
        // At max hearts the normal hunger rule applies and nothing is forced.
        if (data.isAtMaxHearts(configMax)) return;

        ItemStack held = player.getItemInHand(event.getHand());
        Identifier itemId = BuiltInRegistries.ITEM.getKey(held.getItem());

        boolean isTracked = itemId.equals(data.currentFoods[0]) || itemId.equals(data.currentFoods[1]);
        boolean isEGA = held.getItem() == Items.ENCHANTED_GOLDEN_APPLE;

        // The FOOD component check keeps the forced use to items that can actually be eaten.
        if ((isTracked || isEGA) && held.has(DataComponents.FOOD)) {
            // When the player is not hungry, use is started directly and the event is cancelled
            // with CONSUME, so the normal refusal does not stop it. Finishing that use then
            // reaches onFoodEaten.
            if (!player.canEat(false)) {
                // Allow eating the current target foods even when full
                player.startUsingItem(event.getHand());

                event.setCancellationResult(InteractionResult.CONSUME);
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        PlayerProgressData data = player.getData(SoftHardcoreAttachments.PLAYER_PROGRESS);
        int configMax = SoftHardcoreConfig.MAX_HEARTS.get();
        initPlayerData(player, data, configMax);

        // Written back even when nothing changed, so a freshly initialised record is stored on
        // first login.
        player.setData(SoftHardcoreAttachments.PLAYER_PROGRESS, data);

        applyMaxHealth(player, data);

        // Unlike respawn, creative players are not skipped by this handler, but they keep their
        // game mode.
        if (data.isSpectator() && !player.isCreative()) {
            player.setGameMode(GameType.SPECTATOR);
        }

        SoftHardcoreNetworking.syncToClient(player);
    }

    @SubscribeEvent
    public static void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Reapplies the stored heart count and resyncs after travel; this handler does not call
        // initPlayerData.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        PlayerProgressData data = player.getData(SoftHardcoreAttachments.PLAYER_PROGRESS);
        applyMaxHealth(player, data);
        SoftHardcoreNetworking.syncToClient(player);
    }

    private static void initPlayerData(ServerPlayer player, PlayerProgressData data, int configMax) {
        if (data.needsInit()) {
            data.currentMaxHearts = configMax;
            // The first roll passes null as the previous pair because there is none yet.
            Identifier[] foods = FoodPoolManager.rollTwoFoods(null, player.getRandom());
            data.currentFoods[0] = foods[0];
            data.currentFoods[1] = foods[1];
        }
    }

    /**
     * Hearts are stored whole and health counts half-hearts, so 7 hearts gives a base of 14.0. If
     * the attribute is missing, nothing is changed.
     */
    private static void applyMaxHealth(ServerPlayer player, PlayerProgressData data) {
        AttributeInstance attr =
                player.getAttribute(Attributes.MAX_HEALTH);
        if (attr != null) {
            attr.setBaseValue(data.currentMaxHearts * 2.0);
            // Current health is clamped down so it never exceeds the new maximum; for example, 20
            // health against a new max of 14 becomes 14.
            if (player.getHealth() > player.getMaxHealth()) {
                player.setHealth(player.getMaxHealth());
            }
        }
    }
}
