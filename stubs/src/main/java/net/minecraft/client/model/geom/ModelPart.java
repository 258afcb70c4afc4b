// Stand-in for net.minecraft.client.model.geom.ModelPart (Minecraft 1.21.1): a model's part tree; the stand-in draws no geometry, so it holds nothing.
package net.minecraft.client.model.geom;

public final class ModelPart {
}
