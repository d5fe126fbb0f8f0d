// Stand-in for NeoForge's PacketDistributor: the payload crosses as bytes to the client's handler.
package net.neoforged.neoforge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // The target player is ignored and the handler is called before this method returns.
        send(PayloadRegistrar.TO_CLIENT.get(payload.type()), payload);
    }

    @SuppressWarnings("unchecked")
    private static <T> void send(PayloadRegistrar.Registration<T> registration, CustomPacketPayload payload) {
        RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf();
        registration.codec().encode(out, (T) payload);
        T received = registration.codec().decode(new RegistryFriendlyByteBuf(out.toByteArray()));
        registration.handler().accept(received, Runnable::run);
    }
}
