// Stand-in for net.minecraft.client.model.HumanoidModel (Minecraft 1.21.1): head, body, two arms and two legs, posed from walking.
package net.minecraft.client.model;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    private static final float DEG_TO_RAD = (float) (Math.PI / 180.0);

    public final ModelPart head;
    public final ModelPart hat;
    public final ModelPart body;
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;
    public boolean crouching;
    public float swimAmount;

    public HumanoidModel(ModelPart root) {
        this(root, RenderType::entityCutoutNoCull);
    }

    public HumanoidModel(ModelPart root, Function<ResourceLocation, RenderType> renderType) {
        super(renderType);
        head = root.getChild("head");
        hat = root.getChild("hat");
        body = root.getChild("body");
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    /** The parts by their layer names, in draw order. */
    protected Map<String, ModelPart> parts() {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        parts.put("head", head);
        parts.put("hat", hat);
        parts.put("body", body);
        parts.put("right_arm", rightArm);
        parts.put("left_arm", leftArm);
        parts.put("right_leg", rightLeg);
        parts.put("left_leg", leftLeg);
        return parts;
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.yRot = netHeadYaw * DEG_TO_RAD;
        head.xRot = headPitch * DEG_TO_RAD;
        float swing = limbSwing * 0.6662F;
        rightArm.xRot = (float) Math.cos(swing + Math.PI) * limbSwingAmount;
        leftArm.xRot = (float) Math.cos(swing) * limbSwingAmount;
        rightLeg.xRot = (float) Math.cos(swing) * 1.4F * limbSwingAmount;
        leftLeg.xRot = (float) Math.cos(swing + Math.PI) * 1.4F * limbSwingAmount;
        if (riding) {
            rightArm.xRot -= (float) (Math.PI / 5);
            leftArm.xRot -= (float) (Math.PI / 5);
            rightLeg.xRot = -1.4137167F;
            leftLeg.xRot = -1.4137167F;
        }
        if (attackTime > 0) {
            rightArm.xRot -= (float) Math.sin(attackTime * Math.PI) * 1.2F;
        }
        body.xRot = crouching ? 0.5F : 0.0F;
        hat.copyFrom(head);
    }

    public void setAllVisible(boolean visible) {
        for (ModelPart part : parts().values()) part.visible = visible;
    }

    public void copyPropertiesTo(HumanoidModel<T> model) {
        super.copyPropertiesTo(model);
        model.crouching = crouching;
        model.swimAmount = swimAmount;
        model.head.copyFrom(head);
        model.hat.copyFrom(hat);
        model.body.copyFrom(body);
        model.rightArm.copyFrom(rightArm);
        model.leftArm.copyFrom(leftArm);
        model.rightLeg.copyFrom(rightLeg);
        model.leftLeg.copyFrom(leftLeg);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        buffer.drawModel(color);
    }
}
