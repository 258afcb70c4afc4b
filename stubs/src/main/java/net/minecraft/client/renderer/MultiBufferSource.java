// Stand-in for net.minecraft.client.renderer.MultiBufferSource (Minecraft 1.21.1): buffers by render type; BufferSource records each draw.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.Model;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /** Records every model drawn into any of its buffers that leaves pixels, in draw order. */
    class BufferSource implements MultiBufferSource {
        /**
         * One model draw: render type (and so texture), the model, its parts visible at that moment,
         * light, overlay, ARGB colour, and the pose translation and scale.
         */
        public record Draw(RenderType renderType, Model model, List<String> visibleParts, int packedLight, int packedOverlay,
                           int color, double x, double y, double z, float scaleX, float scaleY, float scaleZ) {
            public ResourceLocation texture() {
                return renderType.texture();
            }
        }

        /** One held item drawn by ItemInHandRenderer. */
        public record ItemDraw(LivingEntity entity, ItemStack stack, boolean leftHand, int packedLight) {
        }

        private final List<Draw> draws = new ArrayList<>();
        private final List<ItemDraw> items = new ArrayList<>();

        public BufferSource() {
        }

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return (model, pose, light, overlay, color) -> {
                PoseStack.Pose p = pose.last();
                if (renderType.drawsPixels(color)) draws.add(new Draw(renderType, model, model.visibleParts(), light, overlay, color, p.x, p.y, p.z, p.scaleX, p.scaleY, p.scaleZ));
            };
        }

        public List<Draw> getDraws() {
            return Collections.unmodifiableList(draws);
        }

        public void recordItem(LivingEntity entity, ItemStack stack, boolean leftHand, int packedLight) {
            items.add(new ItemDraw(entity, stack.copy(), leftHand, packedLight));
        }
    }
}
