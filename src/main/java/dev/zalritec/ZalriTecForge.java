package dev.zalritec;

import net.minecraftforge.fml.common.Mod;

/** Minecraft Forge entry point. */
@Mod(ZalriTec.MOD_ID)
public class ZalriTecForge {
	/**
	 * Runs shared setup when Forge constructs the mod.
	 */
	public ZalriTecForge() {
		ZalriTec.init();
	}
}
