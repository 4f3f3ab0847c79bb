/*
 * Drives the mod end to end by sending text commands to a game, which answers each with the simple
 * name of the open screen, or none. Assertions read single ARGB pixels from the PNGs the mod
 * writes under config/zalritec and from captured frames. Every game runs in the temporary folder,
 * so a game started there later sees the earlier files, which is how a restart is checked.
 */
package dev.zalritec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.UnaryOperator;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import standin.Game;

/** The jobs, played through the stand-in game at its default 640x360 GUI, where the editor's cells are 6 wide. */
class CrosshairJobsTest {
	static final int RED = 0xFFFF5555;
	static final int WHITE = 0xFFFFFFFF;
	static final String[] OPEN = {"join", "press H", "tick"};
	/**
	 * The editor's buttons share the row at y 340, 80 apart from x 200.
	 */
	static final String SAVE = "click 200 340 0";
	static final String APPLY = "click 280 340 0";
	static final String CLEAR = "click 360 340 0";
	static final String CLOSE = "click 440 340 0";
	/**
	 * Clicks a swatch that makes left-button painting red, as the assertions below show.
	 */
	static final String PICK_RED = "click 249 243 0";

	@TempDir
	Path dir;
	UnaryOperator<String> game;

	/**
	 * Gives a point in editor cell (x, y), with cells 6 wide from x 227 and y 31; cell (15, 13)
	 * becomes 317, 109.
	 */
	static String canvas(String action, int x, int y, int button) {
		return action + " " + (227 + 6 * x) + " " + (31 + 6 * y) + " " + button;
	}

	/**
	 * Slot n of the recent strip is clicked at x 240 + 40n, so slot 1 is at 280, 274.
	 */
	static String recent(int slot) {
		return "click " + (240 + 40 * slot) + " 274 0";
	}

	String run(String... commands) {
		String screen = null;
		for (String command : commands) screen = game.apply(command);
		return screen;
	}

	/** Starts the game through Fabric, joins the world and opens the editor. */
	void openEditor() throws Exception {
		game = Game.start("fabric", dir.toString());
		run(OPEN);
	}

	Path file(String name) {
		return dir.resolve("config/zalritec").resolve(name);
	}

	BufferedImage png(String name) throws IOException {
		return ImageIO.read(file(name).toFile());
	}

	BufferedImage frame() throws IOException {
		run("frame " + dir.resolve("frame.png"));
		return ImageIO.read(dir.resolve("frame.png").toFile());
	}

	@ParameterizedTest
	@ValueSource(strings = {"fabric", "forge", "neoforge"})
	void eachLoaderStartsTheMod(String loader) throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// System.err is redirected only around the start so the mod's start-up line is captured;
		// finally restores it even if the start throws.
		System.setErr(new PrintStream(log, true));
		try {
			game = Game.start(loader, dir.toString());
		} finally {
			System.setErr(err);
		}
		assertTrue(log.toString().contains("Pixel Crosshair ready. Press H to design a crosshair."), log::toString);
		assertEquals("CrosshairEditorScreen", run(OPEN));
	}

	@Test
	void hOpensTheEditorOnlyWithAPlayerAndNoScreen() throws Exception {
		game = Game.start("fabric", dir.toString());
		assertEquals("none", run("press H", "tick"));
		// The press made while no player existed is dropped, not replayed.
		assertEquals("none", run("join", "tick"));
		assertEquals("CrosshairEditorScreen", run("press H", "tick"));
		// A press while the editor is open keeps that editor and its canvas.
		run(canvas("click", 0, 0, 0), "press H", "tick", SAVE);
		// White at (0, 0) shows that the cell painted before the second press survived into the
		// save.
		assertEquals(WHITE, png("recent-0.png").getRGB(0, 0));
	}

	@Test
	void editorPaintsErasesSavesLoadsAppliesClearsAndCloses() throws Exception {
		openEditor();
		run(PICK_RED, canvas("click", 0, 0, 0), canvas("drag", 1, 0, 0), canvas("release", 1, 0, 0));
		run(canvas("click", 15, 13, 1), canvas("drag", 16, 13, 1), canvas("release", 16, 13, 1), SAVE);
		BufferedImage saved = png("recent-0.png");
		assertEquals(RED, saved.getRGB(0, 0));
		assertEquals(RED, saved.getRGB(1, 0));
		assertEquals(0, saved.getRGB(15, 13) >>> 24);
		assertEquals(0, saved.getRGB(16, 13) >>> 24);
		// The untouched cell (15, 14) keeps the white of the design the editor starts with.
		assertEquals(WHITE, saved.getRGB(15, 14));

		// Saving the cleared canvas puts it in slot 0 and moves the red design to slot 1.
		run(CLEAR, SAVE);
		assertEquals(0, png("recent-0.png").getRGB(15, 14) >>> 24);
		run(recent(1));
		assertEquals(0xFF55FF55, frame().getRGB(263, 257), "the loaded save is highlighted");
		assertEquals("none", run(APPLY));
		assertEquals(RED, png("active.png").getRGB(0, 0));
		assertEquals("none", run("press H", "tick", CLOSE));
	}

	@Test
	void appliedDesignIsDrawnAtTheCenterWhileAPlayerIsInTheWorld() throws Exception {
		openEditor();
		run(PICK_RED, canvas("click", 0, 0, 0), APPLY);
		// The design's top left pixel lands at ((640 - 32) / 2, (360 - 32) / 2).
		assertEquals(RED, frame().getRGB(304, 164));
		// (319, 177) is design pixel (15, 13), since 304 + 15 = 319 and 164 + 13 = 177.
		assertEquals(WHITE, frame().getRGB(319, 177));
		run("leave");
		assertEquals(0, frame().getRGB(304, 164));
		run(OPEN);
		// Applying an empty canvas deletes active.png instead of writing a blank one.
		run(CLEAR, APPLY);
		assertFalse(Files.exists(file("active.png")));
		assertEquals(0, frame().getRGB(304, 164));
	}

	@Test
	void clearActiveRemovesTheCrosshair() throws Exception {
		openEditor();
		run(APPLY);
		assertEquals(WHITE, frame().getRGB(319, 177));
		// CrosshairStorage is looked up through the game's class loader, because each started game
		// has its own copy of the mod's classes and state.
		game.getClass().getClassLoader().loadClass("dev.zalritec.CrosshairStorage").getMethod("clearActive").invoke(null);
		assertFalse(Files.exists(file("active.png")));
		assertEquals(0, frame().getRGB(319, 177));
	}

	@Test
	void restartLoadsSavedAndAppliedDesignsWithTheirColors() throws Exception {
		openEditor();
		run(PICK_RED, canvas("click", 0, 0, 0), SAVE, APPLY);
		// A second game in the same folder starts with fresh mod state, so the red can only come
		// from the files.
		game = Game.start("fabric", dir.toString());
		run("join");
		assertEquals(RED, frame().getRGB(304, 164));
		run("press H", "tick");
		assertEquals(RED, frame().getRGB(224, 258), "the thumbnail of recent save 0");
	}

	@Test
	void recentSavesKeepFourAndMoveAnIdenticalSaveToTheFront() throws Exception {
		openEditor();
		run(SAVE);
		for (int x = 0; x < 4; x++) run(canvas("click", x, 0, 0), SAVE);
		assertFalse(Files.exists(file("recent-4.png")));
		// The plain plus, saved first, was dropped: the oldest left has one painted pixel.
		assertEquals(WHITE, png("recent-3.png").getRGB(0, 0));
		assertEquals(0, png("recent-3.png").getRGB(1, 0) >>> 24);

		// Slot 2 holds the design with cells 0-1; saving it again moves it to slot 0, so the order
		// becomes 0-1, 0-3, 0-2, 0.
		run(recent(2), SAVE);
		assertEquals(WHITE, png("recent-0.png").getRGB(1, 0));
		assertEquals(0, png("recent-0.png").getRGB(2, 0) >>> 24);
		assertEquals(WHITE, png("recent-1.png").getRGB(3, 0));
		assertEquals(0, png("recent-3.png").getRGB(1, 0) >>> 24);
		run(CLEAR);
		assertEquals(0xFF666666, frame().getRGB(223, 257), "Clear drops the highlight");
	}

	@Test
	void shortScreenMovesTheStripsAboveTheButtons() throws Exception {
		// At 640x180 the cells are 2 wide and the color strip moves up to y 92.
		game = Game.start("fabric", dir.toString(), "640", "180");
		run(OPEN);
		run("click 313 99 0", "click 289 29 0", "click 200 160 0");
		assertEquals(RED, png("recent-0.png").getRGB(0, 0));
	}
}
