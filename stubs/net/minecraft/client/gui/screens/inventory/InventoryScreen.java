// Stand-in for Minecraft's inventory screen, drawn at the top left.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class InventoryScreen extends Screen {
    private final AbstractContainerMenu menu;

    public InventoryScreen(AbstractContainerMenu menu) {
        this.menu = menu;
    }

    public AbstractContainerMenu getMenu() {
        return menu;
    }

    /**
     * This is always 0 here, whereas Minecraft centres the screen.
     */
    public int getGuiLeft() {
        return 0;
    }

    public int getGuiTop() {
        return 0;
    }
}
