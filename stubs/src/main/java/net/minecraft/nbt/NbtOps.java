// Stand-in for net.minecraft.nbt.NbtOps (Minecraft 1.21.1): DynamicOps over NBT tags.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapLike;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {
    }

    @Override
    public Tag empty() {
        return EndTag.INSTANCE;
    }

    @Override
    public Tag createNumeric(Number value) {
        return DoubleTag.valueOf(value.doubleValue());
    }

    @Override
    public Tag createByte(byte value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createShort(short value) {
        return ShortTag.valueOf(value);
    }

    @Override
    public Tag createInt(int value) {
        return IntTag.valueOf(value);
    }

    @Override
    public Tag createLong(long value) {
        return LongTag.valueOf(value);
    }

    @Override
    public Tag createFloat(float value) {
        return FloatTag.valueOf(value);
    }

    @Override
    public Tag createDouble(double value) {
        return DoubleTag.valueOf(value);
    }

    @Override
    public Tag createBoolean(boolean value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    /**
     * All ints/longs/bytes give the matching array tag; otherwise a ListTag, where elements of mixed
     * types are each wrapped in a compound under "".
     */
    @Override
    public Tag createList(Stream<Tag> input) {
        List<Tag> values = input.toList();
        if (!values.isEmpty() && values.stream().allMatch(t -> t instanceof IntTag)) {
            return new IntArrayTag(values.stream().mapToInt(t -> ((IntTag) t).getAsInt()).toArray());
        }
        if (!values.isEmpty() && values.stream().allMatch(t -> t instanceof LongTag)) {
            return new LongArrayTag(values.stream().mapToLong(t -> ((LongTag) t).getAsLong()).toArray());
        }
        if (!values.isEmpty() && values.stream().allMatch(t -> t instanceof ByteTag)) {
            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = ((ByteTag) values.get(i)).getAsByte();
            }
            return new ByteArrayTag(bytes);
        }
        ListTag list = new ListTag();
        boolean mixed = values.stream().map(Tag::getId).distinct().count() > 1;
        for (Tag value : values) {
            // When types are mixed, every element is wrapped here, while the game leaves a
            // compound unwrapped unless it is itself a single-entry wrapper under "".
            if (mixed) {
                CompoundTag wrapper = new CompoundTag();
                wrapper.put("", value);
                list.add(wrapper);
            } else {
                list.add(value);
            }
        }
        return list;
    }

    @Override
    public Tag createMap(Map<Tag, Tag> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach((k, v) -> tag.put(k.getAsString(), v));
        return tag;
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsByte() != 0) : DataResult.error(() -> "Not a boolean: " + input);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof ListTag list) {
            List<Tag> values = new ArrayList<>();
            for (Tag t : list) {
                values.add(t instanceof CompoundTag c && c.size() == 1 && c.contains("") ? c.get("") : t);
            }
            return DataResult.success(values.stream());
        }
        if (input instanceof CollectionTag<?> array) {
            return DataResult.success(IntStream.range(0, array.size()).mapToObj(array::get));
        }
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<MapLike<Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag compound)) {
            return DataResult.error(() -> "Not a map: " + input);
        }
        Map<Tag, Tag> map = new LinkedHashMap<>();
        compound.getAllKeys().forEach(k -> map.put(StringTag.valueOf(k), compound.get(k)));
        return DataResult.success(MapLike.forMap(map, this));
    }

    @Override
    public <U> U convertTo(DynamicOps<U> outOps, Tag input) {
        return switch (input.getId()) {
            case Tag.TAG_END -> outOps.empty();
            case Tag.TAG_BYTE -> outOps.createByte(((NumericTag) input).getAsByte());
            case Tag.TAG_SHORT -> outOps.createShort(((NumericTag) input).getAsShort());
            case Tag.TAG_INT -> outOps.createInt(((NumericTag) input).getAsInt());
            case Tag.TAG_LONG -> outOps.createLong(((NumericTag) input).getAsLong());
            case Tag.TAG_FLOAT -> outOps.createFloat(((NumericTag) input).getAsFloat());
            case Tag.TAG_DOUBLE -> outOps.createDouble(((NumericTag) input).getAsDouble());
            case Tag.TAG_STRING -> outOps.createString(input.getAsString());
            case Tag.TAG_COMPOUND -> convertMap(outOps, input);
            default -> convertList(outOps, input);
        };
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
