// Stand-in for net.minecraft.network.FriendlyByteBuf (Minecraft 1.21.1): a growable byte buffer (no netty) with game-type helpers.
package net.minecraft.network;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.EndTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;

import javax.annotation.Nullable;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    private static final int MAX_STRING_LENGTH = 32767;
    private static final long MAX_NBT_BYTES = 2097152L;

    /** Bytes plus read/write positions; shared by buffers that wrap one another. */
    private static final class Storage {
        byte[] data;
        int readerIndex;
        int writerIndex;

        Storage(byte[] data, int writerIndex) {
            this.data = data;
            this.writerIndex = writerIndex;
        }
    }

    private final Storage storage;

    /**
     * Starts an empty buffer of its own, while the game's class has only a constructor that wraps
     * a netty ByteBuf.
     */
    public FriendlyByteBuf() {
        this.storage = new Storage(new byte[64], 0);
    }

    // ---- raw access ----

    public int readableBytes() {
        return storage.writerIndex - storage.readerIndex;
    }

    private void ensureWritable(int bytes) {
        if (storage.writerIndex + bytes > storage.data.length) {
            storage.data = Arrays.copyOf(storage.data, Math.max(storage.data.length * 2, storage.writerIndex + bytes));
        }
    }

    private void checkReadable(int bytes) {
        if (readableBytes() < bytes) {
            throw new IndexOutOfBoundsException("readerIndex(" + storage.readerIndex + ") + length(" + bytes + ") exceeds writerIndex(" + storage.writerIndex + ")");
        }
    }

    public FriendlyByteBuf writeByte(int value) {
        ensureWritable(1);
        storage.data[storage.writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        checkReadable(1);
        return storage.data[storage.readerIndex++];
    }

    public FriendlyByteBuf writeBytes(byte[] bytes) {
        ensureWritable(bytes.length);
        System.arraycopy(bytes, 0, storage.data, storage.writerIndex, bytes.length);
        storage.writerIndex += bytes.length;
        return this;
    }

    /**
     * Returns a byte array, while netty's readBytes(int) returns a new ByteBuf.
     */
    public byte[] readBytes(int length) {
        checkReadable(length);
        byte[] out = Arrays.copyOfRange(storage.data, storage.readerIndex, storage.readerIndex + length);
        storage.readerIndex += length;
        return out;
    }

    // ---- fixed-size numbers (big endian) ----

    public FriendlyByteBuf writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public FriendlyByteBuf writeShort(int value) {
        writeByte(value >> 8);
        return writeByte(value);
    }

    public short readShort() {
        return (short) ((readByte() & 0xFF) << 8 | readByte() & 0xFF);
    }

    public FriendlyByteBuf writeInt(int value) {
        writeShort(value >> 16);
        return writeShort(value);
    }

    public int readInt() {
        return (readShort() & 0xFFFF) << 16 | readShort() & 0xFFFF;
    }

    public FriendlyByteBuf writeLong(long value) {
        writeInt((int) (value >> 32));
        return writeInt((int) value);
    }

    public long readLong() {
        return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL;
    }

    public FriendlyByteBuf writeFloat(float value) {
        return writeInt(Float.floatToIntBits(value));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    // ---- variable-length numbers (7 bits per byte, high bit = more) ----

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) {
                throw new RuntimeException("VarInt too big");
            }
        } while ((b & 0x80) != 0);
        return value;
    }

    // ---- game types ----

    public FriendlyByteBuf writeByteArray(byte[] bytes) {
        writeVarInt(bytes.length);
        return writeBytes(bytes);
    }

    public byte[] readByteArray() {
        // The length is not first checked against the readable bytes, so a length that is too
        // large fails with IndexOutOfBoundsException instead of the game's DecoderException.
        return readBytes(readVarInt());
    }

    public FriendlyByteBuf writeUtf(String value) {
        return writeUtf(value, MAX_STRING_LENGTH);
    }

    public FriendlyByteBuf writeUtf(String value, int maxLength) {
        if (value.length() > maxLength) {
            // Throws IllegalArgumentException, while the game throws netty's EncoderException and
            // also limits the encoded byte length.
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        return writeByteArray(value.getBytes(StandardCharsets.UTF_8));
    }

    public String readUtf() {
        return readUtf(MAX_STRING_LENGTH);
    }

    public String readUtf(int maxLength) {
        String value = new String(readByteArray(), StandardCharsets.UTF_8);
        if (value.length() > maxLength) {
            // Throws IllegalArgumentException, while the game throws netty's DecoderException and
            // rejects an oversized byte length before decoding.
            throw new IllegalArgumentException("The received string length is longer than maximum allowed (" + value.length() + " > " + maxLength + ")");
        }
        return value;
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        return writeLong(pos.asLong());
    }

    public BlockPos readBlockPos() {
        return BlockPos.of(readLong());
    }

    /** Writes an unnamed tag; null is written as the end tag. */
    public FriendlyByteBuf writeNbt(@Nullable Tag tag) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            NbtIo.writeAnyTag(tag == null ? EndTag.INSTANCE : tag, new DataOutputStream(bytes));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return writeBytes(bytes.toByteArray());
    }

    /** Reads a compound written by {@link #writeNbt}; null if the end tag was written. */
    @Nullable
    public CompoundTag readNbt() {
        Tag tag = readNbt(NbtAccounter.create(MAX_NBT_BYTES));
        if (tag == null || tag instanceof CompoundTag) {
            return (CompoundTag) tag;
        }
        // Throws IllegalStateException, while the game throws a DecoderException.
        throw new IllegalStateException("Expected root tag to be a CompoundTag, was " + tag);
    }

    @Nullable
    public Tag readNbt(NbtAccounter accounter) {
        ByteArrayInputStream in = new ByteArrayInputStream(storage.data, storage.readerIndex, readableBytes());
        try {
            Tag tag = NbtIo.readAnyTag(new DataInputStream(in), accounter);
            storage.readerIndex = storage.writerIndex - in.available();
            return tag == EndTag.INSTANCE ? null : tag;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
