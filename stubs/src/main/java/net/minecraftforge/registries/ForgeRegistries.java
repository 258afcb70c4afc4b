// Stand-in for net.minecraftforge.registries.ForgeRegistries (Forge 52): Forge handles on the game registries, and Forge's own registry keys.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.syncher.EntityDataSerializer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

public class ForgeRegistries {
    /**
     * Each handle here is built directly from its vanilla registry key and holds no entries of its
     * own, whereas Forge gets these handles from its registry manager.
     */
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(Registries.ITEM);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(Registries.ENTITY_TYPE);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new ForgeRegistry<>(Registries.MENU);
    public static final IForgeRegistry<RecipeType<?>> RECIPE_TYPES = new ForgeRegistry<>(Registries.RECIPE_TYPE);
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = new ForgeRegistry<>(Registries.RECIPE_SERIALIZER);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(Registries.SOUND_EVENT);

    public static final class Keys {
        public static final ResourceKey<Registry<EntityDataSerializer<?>>> ENTITY_DATA_SERIALIZERS =
                ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("forge", "entity_data_serializers"));
    }
}
