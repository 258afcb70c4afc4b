// Stand-in for net.minecraft.nbt.IntArrayTag (Minecraft 1.21.1): an NBT int array.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.IOException;

public class IntArrayTag extends CollectionTag<IntTag> {
    private final int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    static IntArrayTag read(DataInput input, NbtAccounter accounter) throws IOException {
        int length = input.readInt();
        // This charges eight bytes per element, where the game charges four per int.
        accounter.accountBytes((long) length * Long.BYTES);
        int[] values = new int[length];
        for (int i = 0; i < length; i++) {
            values[i] = input.readInt();
        }
        return new IntArrayTag(values);
    }

    public int[] getAsIntArray() {
        return data;
    }

    @Override
    public int size() {
        return data.length;
    }

    @Override
    public IntTag get(int index) {
        return IntTag.valueOf(data[index]);
    }

    @Override
    public byte getId() {
        return TAG_INT_ARRAY;
    }

    @Override
    public IntArrayTag copy() {
        return new IntArrayTag(data.clone());
    }
}
