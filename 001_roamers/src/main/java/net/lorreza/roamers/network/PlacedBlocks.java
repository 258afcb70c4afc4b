package net.lorreza.roamers.network;

import it.unimi.dsi.fastutil.ints.IntOpenHashBigSet;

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
import net.minecraft.nbt.CompoundTag;

/**
 * Set of block positions packed into ints. It is saved as raw 4-byte ints in a single zip entry.
 */
public class PlacedBlocks {
    private final IntOpenHashBigSet PLACED_BLOCKS = new IntOpenHashBigSet();
    String filePath;
    int blockCount;

    public void setFilePath(File file) {
        // Example: "data/roamers_mapvars.dat" becomes "data/roamers_mapvars.zip".
        this.filePath = file.getPath().replace(".dat", ".zip");
    }

    /**
     * Duplicates are ignored. Loading passes false, so blockCount keeps its stored value.
     */
    public void addBlock(int pos, boolean count) {
        if (!containsBlock(pos)) {
            PLACED_BLOCKS.add(pos);
            if (count) {
                this.blockCount = PLACED_BLOCKS.size();
            }
        }
    }

    public void removeBlock(int pos, boolean count) {
        PLACED_BLOCKS.remove(pos);
        if (count) {
            this.blockCount = PLACED_BLOCKS.size();
        }
    }

    public boolean containsBlock(int pos) {
        return PLACED_BLOCKS.contains(pos);
    }

    /**
     * Adds to the current set rather than replacing it. Ints are read from the first entry until
     * end of entry, and a trailing partial int is dropped. A missing file is only logged.
     */
    public void load() {
        try (ZipInputStream gis = new ZipInputStream(new FileInputStream(filePath));
             BufferedInputStream bis = new BufferedInputStream(gis);
             DataInputStream dis = new DataInputStream(bis)) {
            if (gis.getNextEntry() == null) {
                RoamersMod.LOGGER.error("PlacedBlocks: ZIP entry file not found.");
                return;
            }

            // Read ints until the end of the entry
            try {
                while (true) {
                    int value = dis.readInt();
                    addBlock(value, false);
                }
            } catch (EOFException ignored) {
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
            addBlock(tag1.getInt(Integer.toString(i)), false);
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

            zos.putNextEntry(new ZipEntry("placed_blocks.bin"));

            for (int block : PLACED_BLOCKS) {
                dos.writeInt(block);
            }
        } catch (IOException e) {
            RoamersMod.LOGGER.error("PlacedBlocks: Exception writing file: {}", e.getMessage());
        }
    }
}
