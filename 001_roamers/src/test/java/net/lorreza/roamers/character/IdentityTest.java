/*
 * Checks character names and genes. Names must come from the names.json list for the character's
 * race and sex, and a player descendant is named after its player parent. Genes from breeding take
 * from both parents and round-trip through the entity-data stream codec, and descendant genes keep
 * both of an odd-eyed parent's eye colours. The name lists come from SpawnTest.names.
 */
package net.lorreza.roamers.character;

import static net.lorreza.roamers.character.SpawnTest.names;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.lorreza.roamers.NameGenerator;
import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.TestWorld;
import net.lorreza.roamers.entity.AbstractCharacter.Race;
import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.PlayerLikeCharacter.Genetics;
import net.lorreza.roamers.entity.RoamerEntity;
import net.lorreza.roamers.entity.genes.EyeColors;
import net.lorreza.roamers.init.RoamersModEntities;
import net.lorreza.roamers.init.RoamersModEntityDataSerializers;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;

/** Names and genes. */
class IdentityTest {
    @Test
    void namesFollowRaceAndSexAndDescendantsCarryTheParentsName() {
        TestWorld world = new TestWorld(2);
        RoamerEntity roamer = RoamersModEntities.ROAMER.get().create(world.level);
        roamer.setRace(Race.JUNGLE);
        for (boolean male : new boolean[] {true, false}) {
            roamer.setMale(male);
            // The generated name must be in the jungle list for the sex just set, once as male and
            // once as female.
            assertTrue(names(roamer).contains(new NameGenerator().createCharacterName(roamer)));
        }

        ServerPlayer parent = world.player("Alex", new BlockPos(0, 64, 0));
        PlayerDescendant child = RoamersModEntities.PLAYER_DESCENDANT.get().create(world.level);
        child.setRace(Race.TAIGA);
        child.chooseName(parent);
        Matcher m = Pattern.compile("Alex (\\S+)( (Jr\\.|I|II|III|IV))?").matcher(child.getCustomName().getString());
        assertTrue(m.matches() && names(child).contains(m.group(1)), m.toString());
        RoamersMod.CONFIG.doFunkyDescendantNames = false;
        try {
            // With funky names off, the whole custom name is a plain entry from the race's list.
            child.chooseName(parent);
            assertTrue(names(child).contains(child.getCustomName().getString()));
        } finally {
            RoamersMod.CONFIG.doFunkyDescendantNames = true;
        }
    }

    static Set<Integer> eyes(Race... races) {
        // Returns the union of the decimal eye colours of each given race's default variation.
        Set<Integer> out = new HashSet<>();
        for (Race r : races) for (EyeColors c : Genetics.DefaultVariations.findRace(r).getEyeColors()) out.add(c.getDecimalColor());
        return out;
    }

    @Test
    void babyGenesMixBothParentsAndSyncAsOneCompound() {
        TestWorld world = new TestWorld(2);
        Genetics mom = Genetics.DefaultVariations.shuffle(Genetics.DefaultVariations.findRace(Race.ARTIC));
        Genetics dad = Genetics.DefaultVariations.shuffle(Genetics.DefaultVariations.findRace(Race.DESERT));
        assertTrue(eyes(Race.ARTIC).contains(mom.getEyeColors()[0]));
        StreamCodec<? super RegistryFriendlyByteBuf, Genetics> codec = RoamersModEntityDataSerializers.GENETICS.get().codec();

        RoamerEntity baby = RoamersModEntities.ROAMER.get().create(world.level);
        for (boolean male : new boolean[] {true, false}) {
            baby.setMale(male);
            Genetics genes = Genetics.createFromBreeding(mom, dad, baby);
            // Hair style follows the baby's sex, 3 for male and 0 for female, whatever the
            // parents' styles.
            assertEquals(male ? 3 : 0, genes.getHairStyle());
            // Cave eye colours are accepted alongside the parents' races for both eyes.
            Set<Integer> eyes = eyes(Race.ARTIC, Race.DESERT, Race.CAVE);
            assertTrue(eyes.contains(genes.getEyeColors()[0]) && eyes.contains(genes.getEyeColors()[1]));
            for (int shift = 0; shift < 24; shift += 8) {
                // Takes each 8-bit colour channel in turn at shifts 0, 8 and 16. If the mother's
                // channel is 200 and the father's is 100, the baby's must lie from 100 to 200.
                int a = mom.getSkinColor() >> shift & 255, b = dad.getSkinColor() >> shift & 255, c = genes.getSkinColor() >> shift & 255;
                assertTrue(c >= Math.min(a, b) && c <= Math.max(a, b), "skin between the parents'");
            }
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(world.level.registryAccess());
            codec.encode(buf, genes);
            // The codec round trip is judged by comparing saved compounds before and after.
            assertEquals(genes.save(), codec.decode(buf).save());
        }

        // A descendant of a parent with odd eyes keeps both colours (unless born albino).
        int green = EyeColors.DARK_GREEN.getDecimalColor(), blue = EyeColors.DARK_BLUE.getDecimalColor();
        // The last constructor argument is the parent's hair style, 2, which the descendant is
        // expected to keep.
        Genetics parent = new Genetics(Race.PLAINS, false, new int[] {green, blue}, 0, 0xFFFFFF, 2);
        Genetics genes = Genetics.createPlayerDescendantGenes(parent, Race.PLAINS, RoamersModEntities.PLAYER_DESCENDANT.get().create(world.level));
        // The Albino flag is read from the saved compound, because an albino's eye colours are not
        // the parent's.
        assertTrue(genes.save().getBoolean("Albino") || Set.of(green, blue).equals(Set.of(genes.getEyeColors()[0], genes.getEyeColors()[1])));
        assertEquals(2, genes.getHairStyle());
    }
}
