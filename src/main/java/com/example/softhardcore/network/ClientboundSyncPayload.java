/*
 * Moves ten values (a current and a configured heart count, reroll counters, and two food
 * identifiers with their progress and required amounts) into the client-side cache. The codec
 * writes the fields in a fixed order and reads them back in that same order, and handle passes the
 * decoded record to ClientDataCache.
 */
package com.example.softhardcore.network;

import com.example.softhardcore.SoftHardcoreMod;
import com.example.softhardcore.client.ClientDataCache;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ClientboundSyncPayload(
        int currentMaxHearts,
        int rerollCounter,
        int rerollsPerHeart,
        int configMaxHearts,
        int subProgress0,
        int subProgress1,
        Identifier food0,
        Identifier food1,
        int requiredAmount0,
        int requiredAmount1
) implements CustomPacketPayload {

    /**
     * The identifier is namespaced by the mod id with the path "sync"; type() returns it so this
     * payload can be matched with its codec and handler.
     */
    public static final Type<ClientboundSyncPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath(SoftHardcoreMod.MODID, "sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ClientboundSyncPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public ClientboundSyncPayload decode(RegistryFriendlyByteBuf buf) {
            // The reads must follow the encode order exactly: six ints, two identifiers, then two
            // ints. Moving one field on only one side shifts every later field.
            return new ClientboundSyncPayload(
                    buf.readInt(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readIdentifier(),
                    buf.readIdentifier(),
                    buf.readInt(),
                    buf.readInt()
            );
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, ClientboundSyncPayload payload) {
            buf.writeInt(payload.currentMaxHearts());
            buf.writeInt(payload.rerollCounter());
            buf.writeInt(payload.rerollsPerHeart());
            buf.writeInt(payload.configMaxHearts());
            buf.writeInt(payload.subProgress0());
            buf.writeInt(payload.subProgress1());
            buf.writeIdentifier(payload.food0());
            buf.writeIdentifier(payload.food1());
            buf.writeInt(payload.requiredAmount0());
            buf.writeInt(payload.requiredAmount1());
        }
    };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        // enqueueWork defers setData to the main game thread instead of running it on the network
        // thread.
        context.enqueueWork(() -> ClientDataCache.setData(this));
    }
}
