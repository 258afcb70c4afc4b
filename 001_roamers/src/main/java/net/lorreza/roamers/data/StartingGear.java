/*
 * Datapack-defined starting equipment for player-like characters, read from "start_gear" JSON. On
 * each resource reload StartingGearReload decodes every file with CODEC and rebuilds the shared
 * static list. Callers find a matching entry with appliesTo, which keys on exact entity class,
 * race and child flag. They then pass it to applyItems, which wipes the inventory and fills in
 * armor and items.
 */
package net.lorreza.roamers.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.AbstractCharacter;
import net.lorreza.roamers.entity.BanditEntity;
import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.RoamerEntity;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.StringRepresentable;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * One gear entry: armors is optional and holds slot/item pairs, while items fill the general
 * inventory in order.
 */
public record StartingGear(Type type, AbstractCharacter.Race race, boolean isChild, List<ItemStack> items, Optional<List<Pair<EquipmentSlot, ItemStack>>> armors)
{
    public static final ResourceLocation KEY = ResourceLocation.fromNamespaceAndPath("roamers", "start_gear");
    public static final ResourceKey<Registry<StartingGear>> REGISTRY = ResourceKey.createRegistryKey(KEY);
    /**
     * Mutable list shared by every caller; it is emptied and refilled on each reload rather than
     * replaced.
     */
    public static final List<StartingGear> BUILT_IN_STARTING_GEARS = new ArrayList<>();

        public enum Type implements StringRepresentable
    {
        /**
         * maxSlots caps how many inventory entries applyItems will hand out, 27 for roamers and
         * bandits, 33 for descendants.
         */
        ROAMER(RoamerEntity.class, 27), BANDIT(BanditEntity.class, 27), PLAYER_DESCENDANT(PlayerDescendant.class, 33);

        public final Class<? extends PlayerLikeCharacter> characterClass;
        public final int maxSlots;

        Type(Class<? extends PlayerLikeCharacter> classType, int maxSlots)
        {
            this.characterClass = classType;
            this.maxSlots = maxSlots;
        }

        @Override
        public String getSerializedName() { return this.name(); }
    }



    /**
     * JSON fields are type, race, is_child, inventory and an optional armors list of {slot, item}
     * objects. A missing armors field decodes to an empty Optional.
     */
    public static final Codec<StartingGear> CODEC = RecordCodecBuilder.<StartingGear>mapCodec(instance ->
            instance.group(
                    StringRepresentable.fromEnum(Type::values).fieldOf("type").forGetter(StartingGear::type),
                    StringRepresentable.fromEnum(AbstractCharacter.Race::values).fieldOf("race").forGetter(StartingGear::race),
                    Codec.BOOL.fieldOf("is_child").forGetter(StartingGear::isChild),

                    Codec.list(ItemStack.STRICT_CODEC).fieldOf("inventory").forGetter(StartingGear::items),
                    Codec.list(Codec.pair(EquipmentSlot.CODEC.fieldOf("slot").codec(), ItemStack.STRICT_CODEC.fieldOf("item").codec())).optionalFieldOf("armors").forGetter(StartingGear::armors)
            ).apply(instance, StartingGear::new)
    ).codec();

    /**
     * A null gear leaves the character untouched, so callers may pass the result of a failed
     * lookup directly.
     */
    public static void applyItems(PlayerLikeCharacter character, StartingGear gear)
    {
        if(gear == null)
        {
            return;
        }

        // Clearing first makes the gear replace whatever the character carried instead of adding
        // to it.
        character.getInventory().clearContent();
        gear.armors.ifPresent((armors -> {
            for(Pair<EquipmentSlot, ItemStack> pair : armors)
            {
                // Descendants receive armor through their inventory's own armor method; other
                // characters get it equipped directly in the slot. Each stack is copied so the
                // shared template is not modified by the character.
                if(character instanceof PlayerDescendant)
                {
                    ((PlayerDescendant)character).getInventory().addArmor(pair.getFirst(), pair.getSecond().copy());
                }
                else
                {
                    character.setItemSlot(pair.getFirst(), pair.getSecond().copy());
                }
            }
        }));

        // i starts at -1 so the first pre-increment yields index 0. With maxSlots 27, the 28th
        // entry gives i = 27 and stops, so at most 27 entries are added.
        int i = -1;
        for(ItemStack stack : gear.items)
        {
            ++i;

            if(i >= gear.type.maxSlots)
            {
                // we filled up
                return;
            }
            character.getInventory().addItem(stack);
        }
    }

    public boolean appliesTo(PlayerLikeCharacter character)
    {
        // Uses exact class equality, so a subclass of the type's class does not match; child flag
        // and race must also agree.
        return character.getClass() == this.type.characterClass && this.isChild == character.isBaby() && this.race == character.getRace();
    }

    static class StartingGearReload extends SimpleJsonResourceReloadListener
    {
        private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

        public StartingGearReload()
        {
            super(GSON, "start_gear");
        }

        @Override
        protected void apply(Map<ResourceLocation, JsonElement> map, ResourceManager manager, ProfilerFiller profiler)
        {
            // Emptying first means entries removed from datapacks disappear after reload.
            BUILT_IN_STARTING_GEARS.clear();
            for (Map.Entry<ResourceLocation, JsonElement> entry : map.entrySet())
            {
                ResourceLocation resourcelocation = entry.getKey();
                // Files whose path begins with an underscore are skipped and never parsed.
                if (resourcelocation.getPath().startsWith("_")) continue;

                try
                {
                    // A decode failure becomes a JsonParseException, caught below so one bad file
                    // is logged and the rest still load.
                    StartingGear startingGear = StartingGear.CODEC.parse(JsonOps.INSTANCE, entry.getValue()).getOrThrow(JsonParseException::new);
                    BUILT_IN_STARTING_GEARS.add(startingGear);
                }
                catch (IllegalArgumentException | JsonParseException exception)
                {
                    RoamersMod.LOGGER.error("StartingGear: parsing error loading starter gear {}: {}", entry.getKey(), exception);
                }
            }
        }
    }

}
