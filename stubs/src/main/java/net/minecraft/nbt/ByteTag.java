// Stand-in for net.minecraft.nbt.ByteTag (Minecraft 1.21.1): an NBT byte.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    public static final ByteTag ZERO = new ByteTag((byte) 0);
    public static final ByteTag ONE = new ByteTag((byte) 1);

    public static ByteTag valueOf(boolean value) {
        return value ? ONE : ZERO;
    }

    private final byte data;

    ByteTag(byte data) {
        this.data = data;
    }

    public static ByteTag valueOf(byte data) {
        // This makes a new tag on each call, where the game returns one shared tag per byte value.
        return new ByteTag(data);
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeByte(data);
    }

    @Override
    public byte getId() {
        return TAG_BYTE;
    }

    @Override
    public Number getAsNumber() {
        return data;
    }

    @Override
    public String getAsString() {
        return data + "b";
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof ByteTag other && data == other.data;
    }
}
