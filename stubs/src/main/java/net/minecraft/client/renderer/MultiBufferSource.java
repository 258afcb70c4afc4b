// Stand-in for net.minecraft.client.renderer.MultiBufferSource (Minecraft 1.21.1): buffers by render type; BufferSource records each draw.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.resources.ResourceLocation;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /** Records every model drawn into any of its buffers that leaves pixels, in draw order. */
    class BufferSource implements MultiBufferSource {
        /** One model draw: its render type (and so texture) and ARGB colour. */
        public record Draw(RenderType renderType, int color) {
            public ResourceLocation texture() {
                return renderType.texture();
            }
        }

        private final List<Draw> draws = new ArrayList<>();

        public BufferSource() {
        }

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return color -> {
                if (renderType.drawsPixels(color)) draws.add(new Draw(renderType, color));
            };
        }

        public List<Draw> getDraws() {
            return Collections.unmodifiableList(draws);
        }
    }
}
