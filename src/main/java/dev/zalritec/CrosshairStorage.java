/*
 * Keeps the active crosshair and up to four recent saves in memory and mirrors them as PNG files
 * in the mod's config folder. load reads the files once. Each change updates memory, then persist
 * rewrites every file from that state; apply and clearActive also refresh CrosshairRenderer. Grids
 * are 32 by 32 ARGB ints indexed [row][column], and grids passed in are copied before being kept.
 */
package dev.zalritec;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/** Persists up to five crosshair textures: one active design and four recent saves. */
public final class CrosshairStorage {
	public static final int SIZE = 32;
	public static final int RECENT = 4;

	/**
	 * Newest first and trimmed to RECENT on each save; the editor reads this live list directly.
	 */
	private static final List<int[][]> RECENTS = new ArrayList<>();
	private static int[][] active;
	private static boolean loaded;

	private CrosshairStorage() {}

	public static int[][] active() {
		return active;
	}

	public static boolean hasActive() {
		return active != null && !isEmpty(active);
	}

	public static List<int[][]> recents() {
		return RECENTS;
	}

	public static void load() {
		if (loaded) return;
		// Set before reading, so a failed load is not retried.
		loaded = true;
		try {
			Path dir = dir();
			Files.createDirectories(dir);
			Path activeFile = dir.resolve("active.png");
			if (Files.exists(activeFile)) active = read(activeFile);
			for (int i = 0; i < RECENT; i++) {
				Path file = dir.resolve("recent-" + i + ".png");
				if (Files.exists(file)) RECENTS.add(read(file));
			}
		} catch (IOException exception) {
			ZalriTec.LOGGER.warn("Could not load saved crosshairs", exception);
		}
	}

	public static void saveRecent(int[][] pixels) {
		// Loading first keeps saves already on disk from being overwritten by an empty list.
		load();
		int[][] copy = copy(pixels);
		// Drops any pixel-identical save before inserting at the front. With four saves, saving a
		// copy of index 2 moves it to index 0 and keeps four, while a new design pushes index 3
		// out.
		RECENTS.removeIf(existing -> same(existing, copy));
		RECENTS.add(0, copy);
		while (RECENTS.size() > RECENT) RECENTS.remove(RECENTS.size() - 1);
		persist();
	}

	public static void apply(int[][] pixels) {
		load();
		active = copy(pixels);
		persist();
		CrosshairRenderer.upload(active);
	}

	public static void clearActive() {
		active = null;
		persist();
		CrosshairRenderer.clear();
	}

	private static void persist() {
		try {
			Path dir = dir();
			Files.createDirectories(dir);
			Path activeFile = dir.resolve("active.png");
			// An all-transparent design counts as none, so its file is removed.
			if (active == null || isEmpty(active)) Files.deleteIfExists(activeFile);
			else write(activeFile, active);
			for (int i = 0; i < RECENT; i++) {
				Path file = dir.resolve("recent-" + i + ".png");
				// Files for slots past the list size are deleted so a shorter list leaves no stale
				// images.
				if (i < RECENTS.size()) write(file, RECENTS.get(i));
				else Files.deleteIfExists(file);
			}
		} catch (IOException exception) {
			ZalriTec.LOGGER.warn("Could not save crosshairs", exception);
		}
	}

	private static Path dir() {
		return Minecraft.getInstance().gameDirectory.toPath().resolve("config").resolve(ZalriTec.MOD_ID);
	}

	public static int[][] blank() {
		return new int[SIZE][SIZE];
	}

	public static int[][] plus() {
		int[][] pixels = blank();
		int color = 0xFFFFFFFF;
		// Draws arms two pixels thick across rows and columns 13 to 18, then clears the central 2
		// by 2, leaving a hollow plus.
		for (int i = 13; i <= 18; i++) {
			pixels[i][15] = color;
			pixels[i][16] = color;
			pixels[15][i] = color;
			pixels[16][i] = color;
		}
		pixels[15][15] = 0; pixels[15][16] = 0; pixels[16][15] = 0; pixels[16][16] = 0;
		return pixels;
	}

	public static int[][] copy(int[][] source) {
		int[][] copy = blank();
		for (int y = 0; y < SIZE; y++) System.arraycopy(source[y], 0, copy[y], 0, SIZE);
		return copy;
	}

	public static boolean isEmpty(int[][] pixels) {
		for (int y = 0; y < SIZE; y++) for (int x = 0; x < SIZE; x++) {
			// Only the alpha byte is checked, so colored but fully transparent pixels still count
			// as empty.
			if ((pixels[y][x] >>> 24) != 0) return false;
		}
		return true;
	}

	private static boolean same(int[][] left, int[][] right) {
		for (int y = 0; y < SIZE; y++) for (int x = 0; x < SIZE; x++) {
			if (left[y][x] != right[y][x]) return false;
		}
		return true;
	}

	private static void write(Path path, int[][] pixels) throws IOException {
		NativeImage image = new NativeImage(SIZE, SIZE, true);
		try {
			for (int y = 0; y < SIZE; y++) for (int x = 0; x < SIZE; x++) {
				image.setPixelABGR(x, y, argbToAbgr(pixels[y][x]));
			}
			image.writeToFile(path);
		} finally {
			image.close();
		}
	}

	private static int[][] read(Path path) throws IOException {
		try (InputStream input = Files.newInputStream(path)) {
			NativeImage image = NativeImage.read(input);
			try {
				int[][] pixels = blank();
				// Larger images are cropped to 32 by 32; smaller ones leave the remaining cells
				// transparent.
				int width = Math.min(SIZE, image.getWidth());
				int height = Math.min(SIZE, image.getHeight());
				for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) {
					pixels[y][x] = image.getPixel(x, y);
				}
				return pixels;
			} finally {
				image.close();
			}
		}
	}

	public static int argbToAbgr(int argb) {
		int a = argb >>> 24 & 0xFF;
		int r = argb >>> 16 & 0xFF;
		int g = argb >>> 8 & 0xFF;
		int b = argb & 0xFF;
		// Swaps the red and blue bytes: 0xFF112233 becomes 0xFF332211.
		return (a << 24) | (b << 16) | (g << 8) | r;
	}

	public static int abgrToArgb(int abgr) {
		int a = abgr >>> 24 & 0xFF;
		int b = abgr >>> 16 & 0xFF;
		int g = abgr >>> 8 & 0xFF;
		int r = abgr & 0xFF;
		return (a << 24) | (r << 16) | (g << 8) | b;
	}
}
