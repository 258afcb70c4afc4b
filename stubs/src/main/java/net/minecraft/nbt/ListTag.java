// Stand-in for net.minecraft.nbt.ListTag (Minecraft 1.21.1): an NBT list whose elements all have one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list;
    private byte type;

    public ListTag() {
        this(new ArrayList<>(), TAG_END);
    }

    ListTag(List<Tag> list, byte type) {
        this.list = list;
        this.type = type;
    }

    static ListTag read(DataInput input, NbtAccounter accounter) throws IOException {
        accounter.pushDepth();
        try {
            byte elementType = input.readByte();
            int length = input.readInt();
            if (elementType == TAG_END && length > 0) {
                throw new IOException("Missing type on ListTag");
            }
            accounter.accountBytes(4L * length);
            List<Tag> values = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                values.add(NbtIo.readTagPayload(elementType, input, accounter));
            }
            return new ListTag(values, elementType);
        } finally {
            accounter.popDepth();
        }
    }

    @Override
    public void write(DataOutput output) throws IOException {
        type = list.isEmpty() ? TAG_END : list.get(0).getId();
        output.writeByte(type);
        output.writeInt(list.size());
        for (Tag tag : list) {
            tag.write(output);
        }
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    public int getElementType() {
        return type;
    }

    private boolean accepts(Tag tag) {
        if (tag.getId() == TAG_END) {
            return false;
        }
        if (type == TAG_END) {
            type = tag.getId();
            return true;
        }
        return type == tag.getId();
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public Tag set(int index, Tag tag) {
        Tag old = get(index);
        // A one-element list may change its type here, so setting a string over its only int gives
        // a string list; the game refuses any type other than the list's own.
        if (tag.getId() == TAG_END || list.size() > 1 && tag.getId() != type) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        }
        type = tag.getId();
        list.set(index, tag);
        return old;
    }

    @Override
    public void add(int index, Tag tag) {
        if (!accepts(tag)) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        }
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        Tag old = list.remove(index);
        if (list.isEmpty()) {
            type = TAG_END;
        }
        return old;
    }

    @Override
    public void clear() {
        list.clear();
        type = TAG_END;
    }

    @Override
    public int size() {
        return list.size();
    }

    public CompoundTag getCompound(int index) {
        return index >= 0 && index < size() && list.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public int getInt(int index) {
        return index >= 0 && index < size() && list.get(index) instanceof IntTag t ? t.getAsInt() : 0;
    }

    public int[] getIntArray(int index) {
        return index >= 0 && index < size() && list.get(index) instanceof IntArrayTag a ? a.getAsIntArray() : new int[0];
    }

    public double getDouble(int index) {
        return index >= 0 && index < size() && list.get(index) instanceof DoubleTag d ? d.getAsDouble() : 0.0;
    }

    public float getFloat(int index) {
        return index >= 0 && index < size() && list.get(index) instanceof FloatTag f ? f.getAsFloat() : 0.0F;
    }

    @Override
    public ListTag copy() {
        List<Tag> copy = new ArrayList<>(list.size());
        list.forEach(t -> copy.add(t.copy()));
        return new ListTag(copy, type);
    }

    @Override
    public String getAsString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(list.get(i));
        }
        return sb.append(']').toString();
    }

    @Override
    public String toString() {
        return getAsString();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof ListTag other && list.equals(other.list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }
}
