/*
 * Turns the active crosshair grid into a texture and draws it centered on the GUI at 32 by 32
 * units. The texture is built lazily on the first draw once a visible design exists. upload
 * rebuilds it when a design is applied, and clear releases it. The uploaded flag records whether a
 * current texture is registered under the fixed identifier.
 */
package dev.zalritec;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

/** Draws the selected 32x32 GUI crosshair in the center of the screen. */
public final class CrosshairRenderer {
	private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(ZalriTec.MOD_ID, "dynamic/crosshair");
	private static DynamicTexture texture;
	private static boolean uploaded;

	private CrosshairRenderer() {}

	public static void draw(GuiGraphicsExtractor graphics) {
		if (!CrosshairStorage.hasActive()) return;
		ensureUploaded();
		if (!uploaded) return;

		int size = CrosshairStorage.SIZE;
		int x = (graphics.guiWidth() - size) / 2;
		int y = (graphics.guiHeight() - size) / 2;
		graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x, y, 0.0F, 0.0F, size, size, size, size);
	}

	public static void upload(int[][] pixels) {
		Minecraft minecraft = Minecraft.getInstance();
		NativeImage image = new NativeImage(CrosshairStorage.SIZE, CrosshairStorage.SIZE, true);
		for (int y = 0; y < CrosshairStorage.SIZE; y++) {
			for (int x = 0; x < CrosshairStorage.SIZE; x++) {
				// NativeImage takes ABGR, while the grid holds ARGB.
				image.setPixelABGR(x, y, CrosshairStorage.argbToAbgr(pixels[y][x]));
			}
		}
		// Frees the previous texture before a new one is registered under the same identifier.
		if (texture != null) texture.close();
		texture = new DynamicTexture(() -> ZalriTec.MOD_ID, image);
		minecraft.getTextureManager().register(TEXTURE, texture);
		texture.upload();
		uploaded = true;
	}

	public static void clear() {
		if (texture != null) {
			texture.close();
			texture = null;
		}
		uploaded = false;
	}

	private static void ensureUploaded() {
		if (!uploaded && CrosshairStorage.hasActive()) upload(CrosshairStorage.active());
	}
}
