// Stand-in for Minecraft's Font: the drawing class uses an AWT font instead.
package net.minecraft.client.gui;

public class Font {}
