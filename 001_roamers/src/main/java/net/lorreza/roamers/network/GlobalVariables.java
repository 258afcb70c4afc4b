/*
 * Keeps the mod's world-wide data as SavedData stored on the overworld under "roamers_mapvars".
 * The NBT holds only a zip file path and a block count, while the placed-block positions go into
 * that zip through PlacedBlocks. When saving, save(File) first turns the .dat path into the .zip
 * path, then the base save calls save(CompoundTag), which writes the zip and records the path.
 * Loading reads the path back from the tag and then reads the zip.
 */
package net.lorreza.roamers.network;

import java.io.File;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class GlobalVariables {

    public static class MapVariables extends SavedData {

        public static final String DATA_NAME = "roamers_mapvars";
        public PlacedBlocks placedBlocks = new PlacedBlocks();

        public static SavedData.Factory<MapVariables> factory() {
            return new SavedData.Factory<>(MapVariables::new, MapVariables::load, null);
        }

        public static MapVariables load(CompoundTag tag, HolderLookup.Provider lookupProvider) {
            MapVariables data = new MapVariables();
            data.read(tag);
            return data;
        }

        /**
         * An empty tag, or a tag that fails to parse, falls back to reading the zip. On a freshly
         * built instance filePath is still null, so these fallbacks return with nothing loaded.
         */
        public void read(CompoundTag nbt) {
            if (nbt.isEmpty()) {
                if (placedBlocks.filePath == null)
                    return;
                placedBlocks.load();
                return;
            }
            try {
                placedBlocks.load(nbt);
            } catch (Exception e) {
                if (placedBlocks.filePath == null)
                    return;
                placedBlocks.load();
            }
        }

        /**
         * The zip is written before the tag, so the path and count stored here match the file just
         * written. The fields are left out when no path is set.
         */
        public CompoundTag save(CompoundTag nbt, HolderLookup.Provider lookupProvider) {
            placedBlocks.save();
            if (placedBlocks.filePath != null) {
                nbt.putString("filePath", placedBlocks.filePath);
                nbt.putInt("blockCount", placedBlocks.blockCount);
            }
            return nbt;
        }

        @Override
        public void save(File file, HolderLookup.Provider provider) {
            // Has to run before super.save, which calls save(CompoundTag). Example:
            // "data/roamers_mapvars.dat" becomes "data/roamers_mapvars.zip".
            placedBlocks.setFilePath(file);
            super.save(file, provider);
        }

        /**
         * Always reports dirty, so the data and zip are rewritten on every save of the data
         * storage.
         */
        public boolean isDirty() {
            return true;
        }

        /**
         * Every server level resolves to the overworld's single instance; on the client side this
         * returns null, so callers must check for null.
         */
        public static MapVariables get(LevelAccessor world) {
            if (world instanceof ServerLevelAccessor serverLevelAcc) {
                return serverLevelAcc
                        .getLevel()
                        .getServer()
                        .getLevel(Level.OVERWORLD)
                        .getDataStorage()
                        .computeIfAbsent(factory(), DATA_NAME);
            } else {
                return null;
            }
        }
    }
}
