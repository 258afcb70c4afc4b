/*
 * Defines data-driven starting kits for player-like characters and loads them from JSON. The
 * reload listener decodes each file under the start_gear data path with CODEC and replaces the
 * contents of BUILT_IN_STARTING_GEARS. Callers pick a kit whose appliesTo matches a character, and
 * applyItems then clears that character's inventory and fills it with the kit's armour and items.
 */
package net.lorreza.roamers.data;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.lorreza.roamers.entity.AbstractCharacter;
import net.lorreza.roamers.entity.BanditEntity;
import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.RoamerEntity;
import net.minecraft.core.Registry;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.StringRepresentable;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * A kit is matched by character type, race and child flag. Armour is optional, while the inventory
 * list is required.
 */
public record StartingGear(Type type, AbstractCharacter.Race race, boolean isChild, List<ItemStack> items, Optional<List<Pair<EquipmentSlot, ItemStack>>> armors){

    public static final ResourceLocation KEY = ResourceLocation.fromNamespaceAndPath("roamers", "start_gear");
    public static final ResourceKey<Registry<StartingGear>> REGISTRY = ResourceKey.createRegistryKey(KEY);
    public static final List<StartingGear> BUILT_IN_STARTING_GEARS = new ArrayList<>();

    public enum Type implements StringRepresentable {
        /**
         * The second argument is maxSlots, which applyItems uses to limit how many listed
         * inventory entries it goes through for this type.
         */
        ROAMER(RoamerEntity.class, 27),
        BANDIT(BanditEntity.class, 27),
        PLAYER_DESCENDANT(PlayerDescendant.class, 33);

        public final Class<? extends PlayerLikeCharacter> characterClass;
        public final int maxSlots;

        Type(Class<? extends PlayerLikeCharacter> characterClass, int maxSlots){
            this.characterClass = characterClass;
            this.maxSlots = maxSlots;
        }

        @Override
        public String getSerializedName() {
            return name();
        }
    }

    /**
     * Type is read by its constant name, for example "BANDIT", and item stacks go through the
     * strict item stack codec.
     */
    public static final Codec<StartingGear> CODEC = RecordCodecBuilder.mapCodec(
            b -> b.group(
                    StringRepresentable.fromEnum(Type::values).fieldOf("type").forGetter(StartingGear::type),
                    StringRepresentable.fromEnum(AbstractCharacter.Race::values).fieldOf("race").forGetter(StartingGear::race),
                    Codec.BOOL.fieldOf("is_child").forGetter(StartingGear::isChild),
                    Codec.list(ItemStack.STRICT_CODEC).fieldOf("inventory").forGetter(StartingGear::items),

                    //armors are stored as a list of slot/item pairs
                    Codec.list(Codec.pair(EquipmentSlot.CODEC.fieldOf("slot").codec(), ItemStack.STRICT_CODEC.fieldOf("item").codec())).optionalFieldOf("armors").forGetter(StartingGear::armors)

            ).apply(b, StartingGear::new)
    ).codec();

    /**
     * A null gear leaves the character untouched. Otherwise the inventory is cleared first, so the
     * kit replaces what the character held instead of adding to it.
     */
    public static void applyItems(PlayerLikeCharacter character, StartingGear gear){
        if(gear == null) return;
        character.getInventory().clearContent();
        gear.armors.ifPresent(l -> {
            for(var p : l){
                // Descendants store armour in their own inventory through addArmor, while other
                // types equip it directly in the given slot.
                if (character instanceof PlayerDescendant pd) pd.getInventory().addArmor(p.getFirst(), p.getSecond());
                else character.setItemSlot(p.getFirst(), p.getSecond());
            }
        });
        int i = -1;
        for(var is : gear.items){
            i++;
            if(i > gear.type.maxSlots) break;
            character.getInventory().addItem(is);
        }
    }

    /**
     * The class comparison is exact, so a subclass of the listed character class does not match.
     * The child flag and race must also agree.
     */
    public boolean appliesTo(PlayerLikeCharacter character){
        return character.getClass() == this.type.characterClass &&
                this.isChild == character.isBaby() &&
                this.race == character.getRace();
    }

   static class StartingGearReload extends SimpleJsonResourceReloadListener<StartingGear>{

       public StartingGearReload(){
           // Files are found under the start_gear directory of data packs and decoded with CODEC.
           super(CODEC, FileToIdConverter.json(KEY.getPath()));
       }

       @Override
       protected void apply(Map<ResourceLocation, StartingGear> map, ResourceManager manager, ProfilerFiller profiler) {
           // Clearing first makes each reload replace the list instead of appending to it. The
           // resource ids in the map are dropped and only the values are kept.
           BUILT_IN_STARTING_GEARS.clear();
           for(var entry : map.entrySet()){
               BUILT_IN_STARTING_GEARS.add(entry.getValue());
           }
       }

   }
}
