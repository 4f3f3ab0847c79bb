/*
 * Hooks the end of the HUD's crosshair step, so CrosshairRenderer.draw paints with that step's
 * graphics object; the unused timing and callback parameters are there because Mixin handlers take
 * the target's parameters plus a CallbackInfo.
 */
package dev.zalritec.mixin;

import dev.zalritec.CrosshairRenderer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Draws the pixel crosshair after the HUD's own crosshair step. */
@Mixin(Gui.class)
public class GuiMixin {
    @Inject(method = "extractCrosshair", at = @At("TAIL"))
    private void zalritec$drawCrosshair(final GuiGraphicsExtractor graphics, final DeltaTracker deltaTracker, final CallbackInfo ci) {
        CrosshairRenderer.draw(graphics);
    }
}
