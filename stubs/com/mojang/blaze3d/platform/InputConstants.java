// Stand-in for Minecraft's InputConstants: the key type alone.
package com.mojang.blaze3d.platform;

public class InputConstants {
	public enum Type { KEYSYM }
}
