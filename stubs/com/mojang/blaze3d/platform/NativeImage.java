// Stand-in for Minecraft's NativeImage: an image read from and written to PNG; set as ABGR, read as ARGB.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
	private final BufferedImage image;

	/**
	 * Ignores the flag; the image always starts transparent.
	 */
	public NativeImage(int width, int height, boolean zero) {
		this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
	}

	private NativeImage(BufferedImage image) {
		this.image = image;
	}

	public static NativeImage read(InputStream input) throws IOException {
		BufferedImage image = ImageIO.read(input);
		if (image == null) throw new IOException("Not an image");
		return new NativeImage(image);
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	public int getPixel(int x, int y) {
		return image.getRGB(x, y);
	}

	public void setPixelABGR(int x, int y, int abgr) {
		image.setRGB(x, y, abgr & 0xFF00FF00 | abgr >> 16 & 0xFF | (abgr & 0xFF) << 16);
	}

	public void writeToFile(Path path) throws IOException {
		ImageIO.write(image, "png", path.toFile());
	}

	/**
	 * Frees nothing, unlike Minecraft's, which releases native pixel memory.
	 */
	@Override
	public void close() {}
}
