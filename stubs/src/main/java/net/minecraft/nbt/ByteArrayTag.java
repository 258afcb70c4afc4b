// Stand-in for net.minecraft.nbt.ByteArrayTag (Minecraft 1.21.1): an NBT byte array.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class ByteArrayTag implements Tag {
    private final byte[] data;

    public ByteArrayTag(byte[] data) {
        this.data = data;
    }

    static ByteArrayTag read(DataInput input, NbtAccounter accounter) throws IOException {
        int length = input.readInt();
        accounter.accountBytes((long) length * Long.BYTES);
        byte[] values = new byte[length];
        for (int i = 0; i < length; i++) {
            values[i] = input.readByte();
        }
        return new ByteArrayTag(values);
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeInt(data.length);
        for (byte value : data) {
            output.writeByte(value);
        }
    }

    public byte[] getAsByteArray() {
        return data;
    }

    @Override
    public byte getId() {
        return TAG_BYTE_ARRAY;
    }

    @Override
    public ByteArrayTag copy() {
        return new ByteArrayTag(data.clone());
    }

    @Override
    public String getAsString() {
        StringBuilder sb = new StringBuilder("[B;");
        for (int i = 0; i < data.length; i++) {
            sb.append(i == 0 ? "" : ",").append(data[i]);
        }
        return sb.append(']').toString();
    }

    @Override
    public String toString() {
        return getAsString();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof ByteArrayTag other && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
