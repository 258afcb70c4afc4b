// Stand-in for net.minecraft.world.level.block.Rotation (Minecraft 1.21.1): quarter turns around the vertical axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

public enum Rotation implements StringRepresentable {
    NONE("none"),
    CLOCKWISE_90("clockwise_90"),
    CLOCKWISE_180("180"),
    COUNTERCLOCKWISE_90("counterclockwise_90");

    private static final Direction[] CLOCKWISE_ORDER = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};
    private final String id;

    Rotation(String id) {
        this.id = id;
    }

    /** Turns clockwise by ordinal quarter turns (NONE 0, CW90 1, 180 2, CCW90 3). */
    public Rotation getRotated(Rotation other) {
        return values()[(ordinal() + other.ordinal()) % 4];
    }

    /** Rotates a horizontal direction; up and down stay. */
    public Direction rotate(Direction direction) {
        for (int i = 0; i < 4; i++) {
            if (CLOCKWISE_ORDER[i] == direction) {
                return CLOCKWISE_ORDER[(i + ordinal()) % 4];
            }
        }
        return direction;
    }

    /** Rotates a value counted in 1/size turns (e.g. the 16 sign rotations). */
    public int rotate(int value, int size) {
        return Math.floorMod(value + ordinal() * size / 4, size);
    }

    public static Rotation getRandom(RandomSource random) {
        return values()[random.nextInt(values().length)];
    }

    @Override
    public String getSerializedName() {
        return id;
    }
}
