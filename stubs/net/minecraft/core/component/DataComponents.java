// Stand-in for Minecraft's data component types.
package net.minecraft.core.component;

import net.minecraft.resources.Identifier;

public class DataComponents {
    public static final Identifier FOOD = Identifier.withDefaultNamespace("food");
}
