// Stand-in for NeoForge's registries.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.attachment.AttachmentType;

public class NeoForgeRegistries {
    /**
     * This is a plain map here, not a NeoForge registry.
     */
    public static final Map<Identifier, AttachmentType<?>> ATTACHMENT_TYPES = new LinkedHashMap<>();
}
