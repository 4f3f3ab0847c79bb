/*
 * Lets the player paint a crosshair grid on a zoomed canvas, choose a swatch color, reload a
 * recent save, and pass the result to CrosshairStorage. init derives every layout coordinate from
 * the screen size. Drawing and hit testing both reuse those coordinates, so they must change
 * together. A press is offered to the canvas first, then the swatches, then the recent slots, and
 * only then to the screen. A stroke's painting or erasing mode is set on press, lasts through
 * drags and ends on release.
 */
package dev.zalritec;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** Small in-game pixel editor: left click paints, right click erases. */
public class CrosshairEditorScreen extends Screen {
	private static final int[] COLORS = {
		0xFFFFFFFF, 0xFFFF5555, 0xFF55FF55, 0xFF5555FF,
		0xFFFFFF55, 0xFFFF55FF, 0xFF55FFFF, 0xFF111111
	};

	/**
	 * Working grid of ARGB values indexed [row][column]; the editor always opens on the default
	 * plus rather than the active design.
	 */
	private final int[][] pixels = CrosshairStorage.plus();
	private int color = COLORS[0];
	/**
	 * Index of the highlighted recent slot, or -1 for none; any canvas edit resets it because the
	 * grid no longer matches that save.
	 */
	private int selectedRecent = -1;
	/**
	 * Set by the press that starts a stroke and cleared on release, so drags keep the mode of the
	 * original button.
	 */
	private boolean painting;
	private boolean erasing;

	private int cell = 6;
	private int canvasX;
	private int canvasY;
	private int colorY;
	private int recentY;

	public CrosshairEditorScreen() {
		super(Component.literal("Crosshair Editor"));
	}

	@Override
	protected void init() {
		int buttonH = 20;
		int bottom = height - 8;
		int buttonY = bottom - buttonH;

		// Leaves room for the title lines, swatches, recent slots and buttons. At height 240,
		// available is 94 and 94/32 gives cell 2, a 64-wide canvas; at height 480 the quotient 10
		// is clamped to 8.
		int reserved = 110 + buttonH + 16;
		int available = Math.max(64, height - reserved);
		cell = Math.max(2, Math.min(8, available / CrosshairStorage.SIZE));
		int canvas = CrosshairStorage.SIZE * cell;
		canvasX = Math.max(8, (width - canvas) / 2);
		canvasY = 28;
		colorY = canvasY + canvas + 16;
		recentY = colorY + 22;
		// On short screens the recent row would overlap the buttons, so it is pinned 38 above them
		// and the swatch row moves up with it.
		if (recentY + 34 > buttonY - 4) {
			recentY = buttonY - 38;
			colorY = recentY - 22;
		}

		int buttonW = 72;
		int gap = 6;
		// Four 72-wide buttons and three 6-pixel gaps make 306, centered but never closer than 4
		// to the left edge.
		int total = buttonW * 4 + gap * 3;
		int start = Math.max(4, (width - total) / 2);

		addRenderableWidget(Button.builder(Component.literal("Save"), b -> save())
			.bounds(start, buttonY, buttonW, buttonH).build());
		addRenderableWidget(Button.builder(Component.literal("Apply"), b -> apply())
			.bounds(start + (buttonW + gap), buttonY, buttonW, buttonH).build());
		addRenderableWidget(Button.builder(Component.literal("Clear"), b -> clear())
			.bounds(start + (buttonW + gap) * 2, buttonY, buttonW, buttonH).build());
		addRenderableWidget(Button.builder(Component.literal("Close"), b -> onClose())
			.bounds(start + (buttonW + gap) * 3, buttonY, buttonW, buttonH).build());
	}

	private void save() {
		CrosshairStorage.saveRecent(pixels);
		// saveRecent inserts the new save at index 0, so that slot is highlighted.
		selectedRecent = 0;
	}

	private void apply() {
		CrosshairStorage.apply(pixels);
		onClose();
	}

	private void clear() {
		for (int y = 0; y < CrosshairStorage.SIZE; y++) {
			for (int x = 0; x < CrosshairStorage.SIZE; x++) pixels[y][x] = 0;
		}
		selectedRecent = -1;
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
		int canvas = CrosshairStorage.SIZE * cell;
		graphics.fill(canvasX - 6, 6, canvasX + canvas + 6, height - 4, 0xC0101018);
		graphics.text(font, "Design your crosshair", canvasX, 8, 0xFFFFFFFF);
		graphics.text(font, "Left click paints. Right click erases. Save is at the bottom.", canvasX, 18, 0xFFCCCCCC);

		graphics.fill(canvasX - 1, canvasY - 1, canvasX + canvas + 1, canvasY + canvas + 1, 0xFF3A3A44);
		for (int y = 0; y < CrosshairStorage.SIZE; y++) {
			for (int x = 0; x < CrosshairStorage.SIZE; x++) {
				int px = canvasX + x * cell;
				int py = canvasY + y * cell;
				int checker = ((x / 4 + y / 4) % 2 == 0) ? 0xFF2A2A2E : 0xFF222226;
				graphics.fill(px, py, px + cell, py + cell, checker);
				int pixel = pixels[y][x];
				if ((pixel >>> 24) != 0) graphics.fill(px, py, px + cell, py + cell, pixel);
			}
		}

		graphics.text(font, "Color", canvasX, colorY - 10, 0xFFFFFFFF);
		for (int i = 0; i < COLORS.length; i++) {
			int sx = canvasX + i * 18;
			graphics.fill(sx - 1, colorY - 1, sx + 15, colorY + 15,
				color == COLORS[i] ? 0xFFFFFFFF : 0xFF666666);
			graphics.fill(sx, colorY, sx + 14, colorY + 14, COLORS[i]);
		}

		graphics.text(font, "Recent saves", canvasX, recentY - 10, 0xFFFFFFFF);
		for (int i = 0; i < CrosshairStorage.RECENT; i++) {
			int sx = canvasX + i * 40;
			graphics.fill(sx - 1, recentY - 1, sx + 33, recentY + 33,
				selectedRecent == i ? 0xFF55FF55 : 0xFF666666);
			graphics.fill(sx, recentY, sx + 32, recentY + 32, 0xFF1A1A1E);
			if (i < CrosshairStorage.recents().size()) drawThumb(graphics, CrosshairStorage.recents().get(i), sx, recentY);
		}
	}

	/**
	 * Draws one screen pixel per crosshair pixel, so a 32-square design exactly fills its
	 * 32-square slot; fully transparent pixels are skipped.
	 */
	private void drawThumb(GuiGraphicsExtractor graphics, int[][] source, int originX, int originY) {
		for (int y = 0; y < CrosshairStorage.SIZE; y++) {
			for (int x = 0; x < CrosshairStorage.SIZE; x++) {
				int pixel = source[y][x];
				if ((pixel >>> 24) != 0) graphics.fill(originX + x, originY + y, originX + x + 1, originY + y + 1, pixel);
			}
		}
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
		// A press outside the canvas, swatches and saves falls through to the screen so the
		// buttons receive it.
		if (paintAt(event.x(), event.y(), event.button())) return true;
		if (pickColor(event.x(), event.y()) || pickRecent(event.x(), event.y())) return true;
		return super.mouseClicked(event, doubled);
	}

	@Override
	public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		if (painting || erasing) {
			// Uses the mode from the initial press, not the drag's button; leaving the canvas
			// paints nothing but keeps the stroke alive.
			paintAt(event.x(), event.y(), erasing ? 1 : 0);
			return true;
		}
		return super.mouseDragged(event, dragX, dragY);
	}

	@Override
	public boolean mouseReleased(MouseButtonEvent event) {
		painting = false;
		erasing = false;
		return super.mouseReleased(event);
	}

	private boolean paintAt(double mouseX, double mouseY, int button) {
		int canvas = CrosshairStorage.SIZE * cell;
		if (mouseX < canvasX || mouseY < canvasY || mouseX >= canvasX + canvas || mouseY >= canvasY + canvas) {
			return false;
		}
		// With cell 2 and canvasX 100, a click at x 131.5 gives 31.5/2 = 15.75, truncated to
		// column 15.
		int x = (int) ((mouseX - canvasX) / cell);
		int y = (int) ((mouseY - canvasY) / cell);
		if (x < 0 || y < 0 || x >= CrosshairStorage.SIZE || y >= CrosshairStorage.SIZE) return false;
		// Button 1 is the right mouse button in GLFW numbering; every other button paints.
		if (button == 1) {
			pixels[y][x] = 0;
			erasing = true;
		} else {
			pixels[y][x] = color;
			painting = true;
		}
		selectedRecent = -1;
		return true;
	}

	private boolean pickColor(double mouseX, double mouseY) {
		for (int i = 0; i < COLORS.length; i++) {
			int sx = canvasX + i * 18;
			// Only the 14-pixel square counts, so the 4-pixel gaps between swatches select
			// nothing.
			if (mouseX >= sx && mouseX < sx + 14 && mouseY >= colorY && mouseY < colorY + 14) {
				color = COLORS[i];
				return true;
			}
		}
		return false;
	}

	private boolean pickRecent(double mouseX, double mouseY) {
		for (int i = 0; i < CrosshairStorage.recents().size() && i < CrosshairStorage.RECENT; i++) {
			int sx = canvasX + i * 40;
			if (mouseX >= sx && mouseX < sx + 32 && mouseY >= recentY && mouseY < recentY + 32) {
				selectedRecent = i;
				int[][] loaded = CrosshairStorage.recents().get(i);
				// Copies row by row into the working grid so later edits never change the stored
				// save.
				for (int y = 0; y < CrosshairStorage.SIZE; y++) System.arraycopy(loaded[y], 0, pixels[y], 0, CrosshairStorage.SIZE);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}
}
