/*
 * Builds a snapshot of one player's stored heart, reroll and food progress, plus the matching
 * config limits, and sends it to that player's client as a server-to-client payload. The payload
 * type must be registered through register during the payload registration event before
 * syncToClient can send it.
 */
package com.example.softhardcore.network;

import com.example.softhardcore.config.SoftHardcoreConfig;
import com.example.softhardcore.data.PlayerProgressData;
import com.example.softhardcore.data.SoftHardcoreAttachments;
import com.example.softhardcore.food.FoodPoolManager;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class SoftHardcoreNetworking {

    public static void register(RegisterPayloadHandlersEvent event) {
        // The string "1" is the network version for every payload registered through this
        // registrar.
        final PayloadRegistrar registrar = event.registrar("1");
        // Registered as server-to-client only; on receipt the client passes the context to the
        // payload's own handle method.
        registrar.playToClient(
                ClientboundSyncPayload.TYPE,
                ClientboundSyncPayload.STREAM_CODEC,
                (payload, context) -> payload.handle(context)
        );
    }

    public static void syncToClient(ServerPlayer player) {
        PlayerProgressData progress = player.getData(SoftHardcoreAttachments.PLAYER_PROGRESS);
        int configMax = SoftHardcoreConfig.MAX_HEARTS.get();
        int rerollsPerHeart = SoftHardcoreConfig.REROLLS_PER_HEART.get();

        // Reads slots 0 and 1 of subProgress and currentFoods, so both arrays need at least two
        // entries. Each food is paired with its required amount, looked up fresh on every sync.
        ClientboundSyncPayload payload = new ClientboundSyncPayload(
                progress.currentMaxHearts,
                progress.rerollCounter,
                rerollsPerHeart,
                configMax,
                progress.subProgress[0],
                progress.subProgress[1],
                progress.currentFoods[0],
                progress.currentFoods[1],
                FoodPoolManager.getRequiredAmount(progress.currentFoods[0]),
                FoodPoolManager.getRequiredAmount(progress.currentFoods[1])
        );

        // Goes only to this player, so each player's client sees only its own progress.
        PacketDistributor.sendToPlayer(player, payload);
    }
}
