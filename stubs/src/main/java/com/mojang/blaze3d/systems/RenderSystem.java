// Stand-in for com.mojang.blaze3d.systems.RenderSystem (Minecraft 1.21.1): global render state; here it only remembers what was set.
package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static Supplier<ShaderInstance> shader = () -> null;
    private static final float[] shaderColor = {1, 1, 1, 1};
    private static final Map<Integer, ResourceLocation> shaderTextures = new HashMap<>();

    public static void setShader(Supplier<ShaderInstance> shaderSupplier) {
        shader = shaderSupplier;
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTextures.put(unit, texture);
    }
}
