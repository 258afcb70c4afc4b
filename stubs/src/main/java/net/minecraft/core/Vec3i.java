// Stand-in for net.minecraft.core.Vec3i (Minecraft 1.21.1): an integer vector; vanilla hashCode and y-z-x ordering.
package net.minecraft.core;

import com.mojang.serialization.DataResult;
import net.minecraft.util.Mth;

import java.util.List;

public class Vec3i implements Comparable<Vec3i> {
    public static final Vec3i ZERO = new Vec3i(0, 0, 0);

    private int x;
    private int y;
    private int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    static DataResult<List<Integer>> fixedSize(List<Integer> list) {
        return list.size() == 3 ? DataResult.success(list) : DataResult.error(() -> "Input is not a list of 3 elements: " + list);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Vec3i v && x == v.getX() && y == v.getY() && z == v.getZ();
    }

    @Override
    public int hashCode() {
        return (getY() + getZ() * 31) * 31 + getX();
    }

    /** Orders by y, then z, then x. */
    @Override
    public int compareTo(Vec3i other) {
        if (getY() != other.getY()) {
            return getY() - other.getY();
        }
        return getZ() == other.getZ() ? getX() - other.getX() : getZ() - other.getZ();
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    protected Vec3i setX(int x) {
        this.x = x;
        return this;
    }

    protected Vec3i setY(int y) {
        this.y = y;
        return this;
    }

    protected Vec3i setZ(int z) {
        this.z = z;
        return this;
    }

    public Vec3i offset(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new Vec3i(getX() + dx, getY() + dy, getZ() + dz);
    }

    /** Strictly closer than {@code distance} (between the low corners). */
    public boolean closerThan(Vec3i v, double distance) {
        return distSqr(v) < Mth.square(distance);
    }

    /** Strictly closer than {@code distance} between this block's centre and {@code position}. */
    public boolean closerToCenterThan(Position position, double distance) {
        return distToCenterSqr(position) < Mth.square(distance);
    }

    public double distSqr(Vec3i v) {
        return distToLowCornerSqr(v.getX(), v.getY(), v.getZ());
    }

    public double distToCenterSqr(Position position) {
        return distToCenterSqr(position.x(), position.y(), position.z());
    }

    public double distToCenterSqr(double px, double py, double pz) {
        double dx = getX() + 0.5 - px;
        double dy = getY() + 0.5 - py;
        double dz = getZ() + 0.5 - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distToLowCornerSqr(double px, double py, double pz) {
        double dx = getX() - px;
        double dy = getY() - py;
        double dz = getZ() - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public String toShortString() {
        return getX() + ", " + getY() + ", " + getZ();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "}";
    }
}
