// Stand-in for NeoForge's ScreenEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    /**
     * Init is no ScreenEvent here, unlike NeoForge, where Init extends it.
     */
    public static class Init {
        public static class Post extends ScreenEvent {
            public Post(Screen screen) {
                super(screen);
            }
        }
    }

    public static class Closing extends ScreenEvent {
        public Closing(Screen screen) {
            super(screen);
        }
    }

    public static class Render {
        public static class Background extends ScreenEvent {
            private final GuiGraphics guiGraphics;

            public Background(Screen screen, GuiGraphics guiGraphics) {
                super(screen);
                this.guiGraphics = guiGraphics;
            }

            public GuiGraphics getGuiGraphics() {
                return guiGraphics;
            }
        }
    }
}
