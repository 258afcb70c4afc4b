// Stand-in for net.minecraft.nbt.NbtIo (Minecraft 1.21.1): binary NBT reading/writing, plain or gzip-compressed.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NbtIo {
    public static CompoundTag readCompressed(Path file, NbtAccounter accounter) throws IOException {
        try (InputStream in = Files.newInputStream(file)) {
            return readCompressed(in, accounter);
        }
    }

    /** Reads a gzip-compressed named root compound. */
    public static CompoundTag readCompressed(InputStream in, NbtAccounter accounter) throws IOException {
        // The wrapping stream is never closed, so the caller's stream stays open, while the game's
        // method closes it after reading.
        DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)));
        return read(data, accounter);
    }

    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        try (OutputStream out = Files.newOutputStream(file)) {
            writeCompressed(tag, out);
        }
    }

    public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)));
        write(tag, data);
        data.flush();
        data.close();
    }

    /** Reads a named root tag (type byte, name, payload), which must be a compound. */
    public static CompoundTag read(DataInput input, NbtAccounter accounter) throws IOException {
        byte type = input.readByte();
        if (type == Tag.TAG_END) {
            throw new IOException("Root tag must be a named compound tag");
        }
        input.readUTF();
        Tag tag = readTagPayload(type, input, accounter);
        if (tag instanceof CompoundTag compound) {
            return compound;
        }
        throw new IOException("Root tag must be a named compound tag");
    }

    /** Writes {@code tag} as the named (empty name) root tag. */
    public static void write(CompoundTag tag, DataOutput output) throws IOException {
        output.writeByte(tag.getId());
        output.writeUTF("");
        tag.write(output);
    }

    /** Writes a tag without name: its type byte, then its payload (the network format). */
    public static void writeAnyTag(Tag tag, DataOutput output) throws IOException {
        output.writeByte(tag.getId());
        if (tag.getId() != Tag.TAG_END) {
            tag.write(output);
        }
    }

    public static Tag readAnyTag(DataInput input, NbtAccounter accounter) throws IOException {
        byte type = input.readByte();
        return type == Tag.TAG_END ? EndTag.INSTANCE : readTagPayload(type, input, accounter);
    }

    static Tag readTagPayload(byte type, DataInput input, NbtAccounter accounter) throws IOException {
        // Charges a flat 8 bytes for every tag, plus whatever the array and string readers add,
        // while the game's tag types each charge their own fixed size instead.
        accounter.accountBytes(8L);
        return switch (type) {
            case Tag.TAG_END -> EndTag.INSTANCE;
            case Tag.TAG_BYTE -> ByteTag.valueOf(input.readByte());
            case Tag.TAG_SHORT -> ShortTag.valueOf(input.readShort());
            case Tag.TAG_INT -> IntTag.valueOf(input.readInt());
            case Tag.TAG_LONG -> LongTag.valueOf(input.readLong());
            case Tag.TAG_FLOAT -> FloatTag.valueOf(input.readFloat());
            case Tag.TAG_DOUBLE -> DoubleTag.valueOf(input.readDouble());
            case Tag.TAG_BYTE_ARRAY -> ByteArrayTag.read(input, accounter);
            case Tag.TAG_STRING -> StringTag.read(input, accounter);
            case Tag.TAG_LIST -> ListTag.read(input, accounter);
            case Tag.TAG_COMPOUND -> CompoundTag.read(input, accounter);
            case Tag.TAG_INT_ARRAY -> IntArrayTag.read(input, accounter);
            case Tag.TAG_LONG_ARRAY -> LongArrayTag.read(input, accounter);
            default -> throw new IOException("Invalid tag id: " + type);
        };
    }
}
