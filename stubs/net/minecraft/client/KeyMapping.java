// Stand-in for Minecraft's KeyMapping: counts the presses of its key until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class KeyMapping {
	private static final List<KeyMapping> ALL = new ArrayList<>();
	private final int keyCode;
	private int clicks;

	/**
	 * Ignores name and category; unlike Minecraft's, the key cannot be rebound.
	 */
	public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
		this.keyCode = keyCode;
		ALL.add(this);
	}

	public static void click(int keyCode) {
		for (KeyMapping mapping : ALL) if (mapping.keyCode == keyCode) mapping.clicks++;
	}

	public boolean consumeClick() {
		if (clicks == 0) return false;
		clicks--;
		return true;
	}

	public record Category(Identifier id) {
		public static Category register(Identifier id) {
			return new Category(id);
		}
	}
}
