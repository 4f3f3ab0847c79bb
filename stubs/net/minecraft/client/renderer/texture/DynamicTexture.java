// Stand-in for Minecraft's DynamicTexture: its pixels can be drawn once uploaded and until closed.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.function.Supplier;

public class DynamicTexture extends AbstractTexture {
	private final NativeImage pixels;
	private boolean uploaded;

	public DynamicTexture(Supplier<String> label, NativeImage pixels) {
		this.pixels = pixels;
	}

	public void upload() {
		uploaded = true;
	}

	/** The pixels the GUI may draw, or null while none are uploaded. */
	public NativeImage uploadedPixels() {
		return uploaded ? pixels : null;
	}

	@Override
	public void close() {
		uploaded = false;
		pixels.close();
	}
}
