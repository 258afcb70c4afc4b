// Stand-in for net.minecraft.client.model.PlayerModel (Minecraft 1.21.1): the humanoid model with the player's overlay parts, drawn translucent.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public PlayerModel(ModelPart root, boolean slim) {
        super(root, RenderType::entityTranslucent);
    }
}
