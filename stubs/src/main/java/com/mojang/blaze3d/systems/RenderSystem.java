// Stand-in for com.mojang.blaze3d.systems.RenderSystem (Minecraft 1.21.1): global render state; the stand-in draws nothing, so it keeps nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    public static void setShader(Supplier<ShaderInstance> shaderSupplier) {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
    }
}
