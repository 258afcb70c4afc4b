// Stand-in for net.minecraft.client.model.geom.EntityModelSet (Minecraft 1.21.1): bakes model layers into part trees.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EntityModelSet {
    private static final List<String> HUMANOID = List.of("head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg");
    private static final List<String> PLAYER_EXTRA = List.of("ear", "cloak", "left_sleeve", "right_sleeve", "left_pants", "right_pants", "jacket");

    /**
     * A fresh part tree for the layer: the humanoid parts, plus the player's overlay parts for the
     * player main layers (there is no geometry in the stand-in).
     */
    public ModelPart bakeLayer(ModelLayerLocation location) {
        Map<String, ModelPart> children = new LinkedHashMap<>();
        for (String name : HUMANOID) children.put(name, new ModelPart(Map.of()));
        if (location.layer().equals("main") && location.model().getPath().startsWith("player")) {
            for (String name : PLAYER_EXTRA) children.put(name, new ModelPart(Map.of()));
        }
        return new ModelPart(children);
    }
}
