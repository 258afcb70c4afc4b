// Stand-in for net.minecraft.client.model.geom.EntityModelSet (Minecraft 1.21.1): bakes model layers into part trees.
package net.minecraft.client.model.geom;

public class EntityModelSet {
    /** A fresh part tree for the layer (there is no geometry in the stand-in). */
    public ModelPart bakeLayer(ModelLayerLocation location) {
        return new ModelPart();
    }
}
