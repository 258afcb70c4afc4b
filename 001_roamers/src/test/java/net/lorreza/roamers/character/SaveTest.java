/*
 * Round-trips characters through saveWithoutId and load. It checks that a roamer's relationship,
 * mood and bed position come back unchanged, that adoption holds on both the baby and the mother,
 * and that old flat home, craft, bed and structure keys become a legacy Land. The reload helper
 * loads a fresh roamer from a tag without adding it to the level.
 */
package net.lorreza.roamers.character;

import static net.lorreza.roamers.character.SpawnTest.AT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import net.lorreza.roamers.TestWorld;
import net.lorreza.roamers.entity.AbstractCharacter.Mood;
import net.lorreza.roamers.entity.RoamerEntity;
import net.lorreza.roamers.init.RoamersModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

/** A character's state through the entity's save and load. */
class SaveTest {
    static RoamerEntity reload(TestWorld world, CompoundTag tag) {
        RoamerEntity copy = RoamersModEntities.ROAMER.get().create(world.level);
        copy.load(tag);
        return copy;
    }

    @Test
    void characterStateSurvivesSaveAndLoad() {
        TestWorld world = new TestWorld(6);
        ServerPlayer player = world.player("Alex", AT.east(3));
        RoamerEntity roamer = world.spawn(RoamersModEntities.ROAMER.get(), AT);
        roamer.setRelationship(player, 40);
        roamer.setMood(Mood.SAD, 300);
        roamer.bedPos = AT.north(2);
        world.tick(20);

        CompoundTag tag = roamer.saveWithoutId(new CompoundTag());
        RoamerEntity copy = reload(world, tag);
        // Saving the reloaded copy must give back the exact same tag, so every saved field is read
        // back in full.
        assertEquals(tag, copy.saveWithoutId(new CompoundTag()));
        assertEquals(40, copy.getRelationship(player));
    }

    @Test
    void anAdoptedBabyAndItsParentStayEachOthersThroughSaveAndLoad() {
        TestWorld world = new TestWorld(6);
        RoamerEntity mother = world.spawn(RoamersModEntities.ROAMER.get(), AT);
        RoamerEntity baby = world.spawn(RoamersModEntities.ROAMER.get(), AT.east(3));
        baby.setBaby(true);
        // One tick is enough for the nearby adult to adopt the baby.
        world.tick(1);
        assertTrue(baby.isAdopted);
        // Otherwise the loaded baby is up for adoption again, by any adult near.
        assertTrue(reload(world, baby.saveWithoutId(new CompoundTag())).isAdopted);
        // The mother's saved tag lists the baby's UUID as its only child.
        assertEquals(List.of(baby.getUUID()), reload(world, mother.saveWithoutId(new CompoundTag())).childrenUUIDs);
    }

    @Test
    void oldSaveWithStructurePositionBecomesALegacyLand() {
        TestWorld world = new TestWorld(6);
        CompoundTag tag = world.spawn(RoamersModEntities.ROAMER.get(), AT).saveWithoutId(new CompoundTag());
        tag.remove("Land");
        for (String[] key : new String[][] {{"Home", "2", "64", "2"}, {"Craft", "3", "64", "2"}, {"Bed", "2", "64", "4"}, {"Structure", "5", "63", "5"}}) {
            // Appends the axis letter to each key prefix, so {"Bed", "2", "64", "4"} writes BedX
            // 2, BedY 64 and BedZ 4.
            for (int i = 0; i < 3; i++) tag.putInt(key[0] + "XYZ".charAt(i), Integer.parseInt(key[i + 1]));
        }
        tag.putString("StructureRot", "NONE");
        CompoundTag builder = new CompoundTag();
        builder.putString("BuildingResource", "data/roamers_test/structure/hut");
        builder.putString("Rotation", "NONE");
        tag.put("BuilderData", builder);

        RoamerEntity old = reload(world, tag);
        assertTrue(old.oldVersion);
        assertTrue(old.saveWithoutId(new CompoundTag()).getCompound("Land").getBoolean("legacy"));
        assertEquals(new BlockPos(2, 64, 2), old.getLand().center);
        TreeSet<String> builds = new TreeSet<>();
        // The TreeSet sorts the "TYPE x, y, z" strings, so the expected text below does not depend
        // on map order.
        old.getLand().getBuildings().keySet().forEach(b -> builds.add(b.buildType + " " + b.startPos.toShortString()));
        // The hut's start comes out one block above the saved Structure position: y 63 becomes y
        // 64. The home supplies both the land centre and the campfire.
        assertEquals("[BED 2, 64, 4, CAMPFIRE 2, 64, 2, CRAFTING_TABLE 3, 64, 2, HUT 5, 64, 5]", builds.toString());
        // A still older save has no rotation key: its hut is taken as unrotated.
        tag.remove("StructureRot");
        assertTrue(reload(world, tag).oldVersion);
    }
}
