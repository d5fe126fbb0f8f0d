// Stand-in for Minecraft's GuiGraphics, drawing into an image.
package net.minecraft.client.gui;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import net.minecraft.resources.Identifier;

public class GuiGraphics {
    public final BufferedImage image;
    private Rectangle scissor;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        // With x1 > x2 or y1 > y2 this draws nothing, whereas Minecraft swaps the corners first.
        for (int y = y1; y < y2; y++) {
            for (int x = x1; x < x2; x++) set(x, y, color);
        }
    }

    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v,
                     int width, int height, int textureWidth, int textureHeight) {
        String path = "/assets/" + texture.namespace() + "/" + texture.path();
        BufferedImage tex;
        try (InputStream in = GuiGraphics.class.getResourceAsStream(path)) {
            tex = ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (int dy = 0; dy < height; dy++) {
            for (int dx = 0; dx < width; dx++) {
                set(x + dx, y + dy, tex.getRGB(((int) u + dx) * tex.getWidth() / textureWidth,
                        ((int) v + dy) * tex.getHeight() / textureHeight));
            }
        }
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        // This replaces any earlier scissor instead of nesting it, unlike Minecraft, which keeps a
        // stack and intersects each region with the one above.
        scissor = new Rectangle(x1, y1, x2 - x1, y2 - y1);
    }

    public void disableScissor() {
        scissor = null;
    }

    private void set(int x, int y, int color) {
        boolean inside = x >= 0 && y >= 0 && x < image.getWidth() && y < image.getHeight();
        if (inside && (scissor == null || scissor.contains(x, y))) image.setRGB(x, y, color);
    }
}
