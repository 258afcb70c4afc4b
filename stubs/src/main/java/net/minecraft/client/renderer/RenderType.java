// Stand-in for net.minecraft.client.renderer.RenderType (Minecraft 1.21.1): how something is drawn; here a name plus the texture.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();

    private final String name;
    @Nullable
    private final ResourceLocation texture;
    private final boolean cutout;

    private RenderType(String name, @Nullable ResourceLocation texture, boolean cutout) {
        this.name = name;
        this.texture = texture;
        this.cutout = cutout;
    }

    private static RenderType of(String name, ResourceLocation texture, boolean cutout) {
        return TYPES.computeIfAbsent(name + "[" + texture + "]", k -> new RenderType(name, texture, cutout));
    }

    public static RenderType entityCutoutNoCull(ResourceLocation location) {
        return of("entity_cutout_no_cull", location, true);
    }

    public static RenderType entityTranslucent(ResourceLocation location) {
        return of("entity_translucent", location, false);
    }

    public static RenderType armorCutoutNoCull(ResourceLocation location) {
        return of("armor_cutout_no_cull", location, true);
    }

    /**
     * Stand-in: whether a draw tinted with the ARGB colour leaves any pixel. A cutout type discards
     * fragments whose alpha (texture alpha times the colour's) is under 0.1.
     */
    public boolean drawsPixels(int color) {
        return !cutout || (color >>> 24) >= 0.1F * 255;
    }

    /** Stand-in: the texture this type draws with. */
    @Nullable
    public ResourceLocation texture() {
        return texture;
    }

    @Override
    public String toString() {
        return "RenderType[" + name + ":" + texture + "]";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RenderType r && r.name.equals(name) && Objects.equals(r.texture, texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, texture);
    }
}
