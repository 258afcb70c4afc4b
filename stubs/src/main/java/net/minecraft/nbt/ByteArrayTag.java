// Stand-in for net.minecraft.nbt.ByteArrayTag (Minecraft 1.21.1): an NBT byte array.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.IOException;

public class ByteArrayTag extends CollectionTag<ByteTag> {
    private final byte[] data;

    public ByteArrayTag(byte[] data) {
        this.data = data;
    }

    static ByteArrayTag read(DataInput input, NbtAccounter accounter) throws IOException {
        int length = input.readInt();
        // This charges eight bytes per element, where the game charges one per byte.
        accounter.accountBytes((long) length * Long.BYTES);
        byte[] values = new byte[length];
        for (int i = 0; i < length; i++) {
            values[i] = input.readByte();
        }
        return new ByteArrayTag(values);
    }

    @Override
    public int size() {
        return data.length;
    }

    @Override
    public ByteTag get(int index) {
        return ByteTag.valueOf(data[index]);
    }

    @Override
    public byte getId() {
        return TAG_BYTE_ARRAY;
    }

    @Override
    public ByteArrayTag copy() {
        return new ByteArrayTag(data.clone());
    }
}
