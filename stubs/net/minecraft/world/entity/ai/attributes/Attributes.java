// Stand-in for Minecraft's attribute list.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.Identifier;

public class Attributes {
    /**
     * An Identifier here, whereas in Minecraft this is a Holder<Attribute>.
     */
    public static final Identifier MAX_HEALTH = Identifier.withDefaultNamespace("max_health");
}
