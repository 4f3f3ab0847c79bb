// Stand-in for Minecraft's RenderPipeline: a handle that selects how the GUI draws.
package com.mojang.blaze3d.pipeline;

public class RenderPipeline {}
