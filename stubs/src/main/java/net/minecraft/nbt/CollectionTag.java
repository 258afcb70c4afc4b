// Stand-in for net.minecraft.nbt.CollectionTag (Minecraft 1.21.1): base of the number array tags (ListTag stands alone here).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public abstract class CollectionTag<T extends NumericTag> implements Tag {
    public abstract int size();

    public abstract T get(int index);

    /** The length, then each number. */
    @Override
    public void write(DataOutput output) throws IOException {
        output.writeInt(size());
        for (int i = 0; i < size(); i++) {
            get(i).write(output);
        }
    }

    /** e.g. {@code [I;1,2,3]}. */
    @Override
    public String getAsString() {
        char type = getId() == TAG_BYTE_ARRAY ? 'B' : getId() == TAG_INT_ARRAY ? 'I' : 'L';
        StringBuilder sb = new StringBuilder("[").append(type).append(';');
        for (int i = 0; i < size(); i++) {
            // Numbers carry no suffix here, so a byte array prints as [B;1,2], where the game
            // prints [B;1B,2B] and puts L after each long.
            sb.append(i == 0 ? "" : ",").append(get(i).getAsNumber());
        }
        return sb.append(']').toString();
    }

    @Override
    public String toString() {
        return getAsString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || o.getClass() != getClass() || ((CollectionTag<?>) o).size() != size()) return false;
        for (int i = 0; i < size(); i++) {
            if (!get(i).equals(((CollectionTag<?>) o).get(i))) return false;
        }
        return true;
    }

    /** As Arrays.hashCode of the numbers. */
    @Override
    public int hashCode() {
        int hash = 1;
        for (int i = 0; i < size(); i++) {
            hash = 31 * hash + get(i).hashCode();
        }
        return hash;
    }
}
