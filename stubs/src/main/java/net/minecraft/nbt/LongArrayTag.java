// Stand-in for net.minecraft.nbt.LongArrayTag (Minecraft 1.21.1): an NBT long array.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.IOException;

public class LongArrayTag extends CollectionTag<LongTag> {
    private final long[] data;

    public LongArrayTag(long[] data) {
        this.data = data;
    }

    static LongArrayTag read(DataInput input, NbtAccounter accounter) throws IOException {
        int length = input.readInt();
        // Charges only 8 bytes per element, while the game's long array reading also charges a
        // fixed overhead for each array.
        accounter.accountBytes((long) length * Long.BYTES);
        long[] values = new long[length];
        for (int i = 0; i < length; i++) {
            values[i] = input.readLong();
        }
        return new LongArrayTag(values);
    }

    @Override
    public int size() {
        return data.length;
    }

    @Override
    public LongTag get(int index) {
        return LongTag.valueOf(data[index]);
    }

    @Override
    public byte getId() {
        return TAG_LONG_ARRAY;
    }

    @Override
    public LongArrayTag copy() {
        return new LongArrayTag(data.clone());
    }
}
