package net.lorreza.roamers.network;

import it.unimi.dsi.fastutil.ints.IntOpenHashBigSet;
import it.unimi.dsi.fastutil.longs.LongOpenHashBigSet;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.annotation.Nullable;

import net.lorreza.roamers.RoamersMod;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

/**
 * Set of block positions packed into longs by BlockPos.asLong(). It is saved as raw 8-byte longs
 * in one zip entry; the int keys older saves hold are kept in their own entry.
 */
public class PlacedBlocks {
    private final LongOpenHashBigSet PLACED_BLOCKS = new LongOpenHashBigSet();
    /**
     * Keys of older saves: BlockPos.hashCode(), which several positions share. Their positions
     * can't be recovered, so they are matched by hash until removed.
     */
    private final IntOpenHashBigSet LEGACY_BLOCKS = new IntOpenHashBigSet();
    private static final String ENTRY = "placed_positions.bin", LEGACY_ENTRY = "placed_blocks.bin";
    String filePath;
    int blockCount;

    public void setFilePath(File file) {
        // Example: "data/roamers_mapvars.dat" becomes "data/roamers_mapvars.zip".
        this.filePath = file.getPath().replace(".dat", ".zip");
    }

    /**
     * Duplicates are ignored. Loading passes false, so blockCount keeps its stored value.
     */
    public void addBlock(long pos, boolean count) {
        if (!containsBlock(pos)) {
            PLACED_BLOCKS.add(pos);
            if (count) {
                this.blockCount = PLACED_BLOCKS.size();
            }
        }
    }

    public void removeBlock(long pos, boolean count) {
        PLACED_BLOCKS.remove(pos);
        LEGACY_BLOCKS.remove(BlockPos.of(pos).hashCode());
        if (count) {
            this.blockCount = PLACED_BLOCKS.size();
        }
    }

    public boolean containsBlock(long pos) {
        return PLACED_BLOCKS.contains(pos) || LEGACY_BLOCKS.contains(BlockPos.of(pos).hashCode());
    }

    /**
     * Adds to the current set rather than replacing it. Each entry is read until its end, longs or
     * the legacy entry's ints, and a trailing partial value is dropped. A missing file is only
     * logged.
     */
    public void load() {
        try (ZipInputStream gis = new ZipInputStream(new FileInputStream(filePath));
             BufferedInputStream bis = new BufferedInputStream(gis);
             DataInputStream dis = new DataInputStream(bis)) {
            ZipEntry entry = gis.getNextEntry();
            if (entry == null) {
                RoamersMod.LOGGER.error("PlacedBlocks: ZIP entry file not found.");
                return;
            }

            // Read values until the end of each entry
            for (; entry != null; entry = gis.getNextEntry()) {
                boolean legacy = entry.getName().equals(LEGACY_ENTRY);
                try {
                    while (true) {
                        if (legacy) LEGACY_BLOCKS.add(dis.readInt());
                        else addBlock(dis.readLong(), false);
                    }
                } catch (EOFException ignored) {
                }
            }
        } catch (FileNotFoundException e) {
            RoamersMod.LOGGER.error("PlacedBlocks: Exception locating file: {}", e.getMessage());
        } catch (IOException e) {
            RoamersMod.LOGGER.error("PlacedBlocks: Exception handling file: {}", e.getMessage());
        }
    }

    /**
     * Older tags stored a "placed_blocks" compound keyed "0", "1", and so on. Newer ones store
     * only the zip path and count.
     */
    @Deprecated
    public void load(@Nullable CompoundTag tag) {
        if (tag == null) {
            load();
            return;
        }
        if (!tag.contains("placed_blocks")) {
            this.filePath = tag.getString("filePath");
            this.blockCount = tag.getInt("blockCount");
            load();
            return;
        }
        CompoundTag tag1 = tag.getCompound("placed_blocks");
        // Keys are read in order from "0" to size-1, so a gap in the numbering skips entries.
        for (int i = 0; i < tag1.size(); i++) {
            LEGACY_BLOCKS.add(tag1.getInt(Integer.toString(i)));
        }
    }

    /**
     * Does nothing without a path. Otherwise it overwrites the file with the whole set each time.
     */
    public void save() {
        if (filePath == null) return;
        // Resources close in reverse order, so buffered ints are flushed into the entry before the
        // zip is finished.
        try (FileOutputStream fos = new FileOutputStream(filePath);
             ZipOutputStream zos = new ZipOutputStream(fos);
             BufferedOutputStream bos = new BufferedOutputStream(zos);
             DataOutputStream dos = new DataOutputStream(bos)) {

            zos.putNextEntry(new ZipEntry(ENTRY));

            for (long block : PLACED_BLOCKS) {
                dos.writeLong(block);
            }
            if (!LEGACY_BLOCKS.isEmpty()) {
                // Flushed first, so the longs end up in their own entry.
                dos.flush();
                zos.putNextEntry(new ZipEntry(LEGACY_ENTRY));
                for (int block : LEGACY_BLOCKS) {
                    dos.writeInt(block);
                }
            }
        } catch (IOException e) {
            RoamersMod.LOGGER.error("PlacedBlocks: Exception writing file: {}", e.getMessage());
        }
    }
}
