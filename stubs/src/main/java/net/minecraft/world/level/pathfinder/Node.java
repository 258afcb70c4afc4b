// Stand-in for net.minecraft.world.level.pathfinder.Node (Minecraft 1.21.1): one block position in a path search with its costs.
package net.minecraft.world.level.pathfinder;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;

public class Node {
    public final int x;
    public final int y;
    public final int z;
    /** Cost from the start. */
    public float g;
    /** Heuristic distance to the target. */
    public float h;
    /** g + h. */
    public float f;
    @Nullable public Node cameFrom;
    public boolean closed;
    public float walkedDistance;
    public float costMalus;
    public PathType type = PathType.BLOCKED;
    boolean inOpenSet;

    public Node(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Packs x, y and z the way BlockPos.asLong does; Minecraft's Node.createHash returns an int
     * keeping only 8 bits of y and 15 bits of x and z, plus their signs.
     */
    public static long createHash(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    public float distanceTo(Node other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public float distanceToSqr(Node other) {
        float dx = other.x - x, dy = other.y - y, dz = other.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float distanceManhattan(Node other) {
        return Math.abs(other.x - x) + Math.abs(other.y - y) + Math.abs(other.z - z);
    }

    public BlockPos asBlockPos() {
        return new BlockPos(x, y, z);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Node node && node.x == x && node.y == y && node.z == z;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(createHash(x, y, z));
    }

    @Override
    public String toString() {
        return "Node{x=" + x + ", y=" + y + ", z=" + z + ", type=" + type + "}";
    }
}
