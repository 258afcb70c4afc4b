// Stand-in for net.minecraft.world.level.block.SoundType (Minecraft 1.21.1): the break/step/place/hit/fall sounds of a block material.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Only the place sound exists here, with no volume or pitch, whereas Minecraft's SoundType holds
 * fixed break, step, place, hit and fall sounds plus volume and pitch.
 */
public class SoundType {
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType GRAVEL = new SoundType("gravel");
    public static final SoundType GRASS = new SoundType("grass");
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType METAL = new SoundType("metal");
    public static final SoundType GLASS = new SoundType("glass");
    public static final SoundType WOOL = new SoundType("wool");
    public static final SoundType SAND = new SoundType("sand");
    public static final SoundType SNOW = new SoundType("snow");
    public static final SoundType CROP = new SoundType("crop");
    public static final SoundType CHERRY_WOOD = new SoundType("cherry_wood");
    public static final SoundType LANTERN = new SoundType("lantern");

    private final String material;
    private SoundEvent placeSound;

    private SoundType(String material) {
        this.material = material;
    }

    /** The registered "block.<material>.<action>" sound, or a fresh unregistered one if none is registered. */
    private SoundEvent sound(String action) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace("block." + material + "." + action);
        SoundEvent registered = BuiltInRegistries.SOUND_EVENT.get(id);
        return registered != null ? registered : SoundEvent.createVariableRangeEvent(id);
    }

    public SoundEvent getPlaceSound() {
        return placeSound != null ? placeSound : (placeSound = sound("place"));
    }
}
