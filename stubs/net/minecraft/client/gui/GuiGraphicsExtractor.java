// Stand-in for Minecraft's GUI drawing: paints a frame into an ARGB image that can be written as PNG.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.NativeImage;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
	private final BufferedImage frame;
	private final Graphics2D graphics;

	public GuiGraphicsExtractor(int width, int height) {
		frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		graphics = frame.createGraphics();
		graphics.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9));
	}

	public int guiWidth() {
		return frame.getWidth();
	}

	public int guiHeight() {
		return frame.getHeight();
	}

	/** Blends the color over what is drawn, as the game does. */
	public void fill(int x0, int y0, int x1, int y1, int argb) {
		graphics.setColor(new Color(argb, true));
		graphics.fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
	}

	/**
	 * Ignores font and draws with a 9-point AWT sans-serif, not the game's font.
	 */
	public void text(Font font, String text, int x, int y, int argb) {
		graphics.setColor(new Color(argb, true));
		graphics.drawString(text, x, y + graphics.getFontMetrics().getAscent());
	}

	/** Draws the uploaded texture registered under the identifier, one texel a GUI pixel. */
	public void blit(RenderPipeline pipeline, Identifier id, int x, int y, float u, float v, int width, int height,
		int textureWidth, int textureHeight) {
		if (!(Minecraft.getInstance().getTextureManager().getTexture(id) instanceof DynamicTexture texture)) return;
		NativeImage pixels = texture.uploadedPixels();
		if (pixels == null) return;
		for (int dy = 0; dy < height; dy++) for (int dx = 0; dx < width; dx++) {
			fill(x + dx, y + dy, x + dx + 1, y + dy + 1, pixels.getPixel((int) u + dx, (int) v + dy));
		}
	}

	public void write(File file) throws IOException {
		ImageIO.write(frame, "png", file);
	}
}
