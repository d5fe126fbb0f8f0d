/*
 * Registers, under the mod id, one attachment type holding PlayerProgressData; new holders start
 * from the ten-heart default, the data is saved through PlayerProgressData.CODEC, and copyOnDeath
 * carries it onto the respawned player so lost hearts persist.
 */
package com.example.softhardcore.data;

import java.util.function.Supplier;

import com.example.softhardcore.SoftHardcoreMod;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class SoftHardcoreAttachments {
    public static final DeferredRegister<AttachmentType<?>> REGISTRY =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, SoftHardcoreMod.MODID);

    public static final Supplier<AttachmentType<PlayerProgressData>> PLAYER_PROGRESS =
            REGISTRY.register("player_progress", () ->
                    AttachmentType.builder(() -> PlayerProgressData.createDefault())
                            .serialize(PlayerProgressData.CODEC)
                            .copyOnDeath()
                            .build()
            );
}
