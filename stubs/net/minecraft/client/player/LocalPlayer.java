// Stand-in for Minecraft's LocalPlayer: only whether one exists matters.
package net.minecraft.client.player;

public class LocalPlayer {}
