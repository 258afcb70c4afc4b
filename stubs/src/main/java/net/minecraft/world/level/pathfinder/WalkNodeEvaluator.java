// Stand-in for net.minecraft.world.level.pathfinder.WalkNodeEvaluator (Minecraft 1.21.1): nodes for walking mobs (steps up one block, drops up to three, swims, doors).
package net.minecraft.world.level.pathfinder;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public class WalkNodeEvaluator extends NodeEvaluator {
    private static final int[][] HORIZONTAL = {{0, -1}, {1, 0}, {0, 1}, {-1, 0}};
    /**
     * Fixed here; Minecraft limits drops with the mob's getMaxFallDistance() instead.
     */
    private static final int MAX_FALL = 3;
    private final Map<Long, PathType> pathTypesByPosCache = new HashMap<>();

    public WalkNodeEvaluator() {
    }

    @Override
    public void prepare(Level level, Mob mob) {
        super.prepare(level, mob);
        pathTypesByPosCache.clear();
    }

    @Override
    public void done() {
        pathTypesByPosCache.clear();
        super.done();
    }

    /** Start node: the floor under the mob, the water surface when floating, or the block it stands in. */
    @Override
    public Node getStart() {
        Level level = mob.level();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int y = mob.getBlockY();
        BlockState state = level.getBlockState(pos.set(mob.getX(), y, mob.getZ()));
        if (canFloat() && mob.isInWater()) {
            while (level.isWaterAt(pos.set(mob.getX(), y, mob.getZ()))) {
                y++;
            }
            y--;
        } else if (mob.onGround()) {
            y = (int) Math.floor(mob.getY() + 0.5);
        } else {
            BlockPos below = mob.blockPosition();
            while (below.getY() > level.getMinBuildHeight()
                    && (level.getBlockState(below).isAir() || level.getBlockState(below).isPathfindable(PathComputationType.LAND))) {
                below = below.below();
            }
            y = below.above().getY();
        }
        BlockPos feet = mob.blockPosition();
        if (!canStartAt(pos.set(feet.getX(), y, feet.getZ()))) {
            AABB box = mob.getBoundingBox();
            if (canStartAt(pos.set(box.minX, y, box.minZ)) || canStartAt(pos.set(box.minX, y, box.maxZ))
                    || canStartAt(pos.set(box.maxX, y, box.minZ)) || canStartAt(pos.set(box.maxX, y, box.maxZ))) {
                return getStartNode(pos);
            }
        }
        return getStartNode(new BlockPos(feet.getX(), y, feet.getZ()));
    }

    protected Node getStartNode(BlockPos pos) {
        Node node = getNode(pos);
        node.type = getCachedPathType(node.x, node.y, node.z);
        node.costMalus = mob.getPathfindingMalus(node.type);
        return node;
    }

    protected boolean canStartAt(BlockPos pos) {
        PathType type = getCachedPathType(pos.getX(), pos.getY(), pos.getZ());
        return type != PathType.OPEN && mob.getPathfindingMalus(type) >= 0.0F;
    }

    @Override
    public Target getTarget(double x, double y, double z) {
        return getTargetNodeAt(x, y, z);
    }

    @Override
    public int getNeighbors(Node[] out, Node node) {
        int count = 0;
        PathType aboveHead = getCachedPathType(node.x, node.y + 1, node.z);
        // Always 1 here; Minecraft uses the mob's step height, at least 1, so mobs with a higher
        // step climb more.
        int jump = mob.getPathfindingMalus(aboveHead) >= 0.0F && node.type != PathType.STICKY_HONEY ? 1 : 0;
        Node[] sides = new Node[4];
        for (int i = 0; i < 4; i++) {
            Node side = findAcceptedNode(node.x + HORIZONTAL[i][0], node.y, node.z + HORIZONTAL[i][1], jump);
            sides[i] = side;
            if (isNeighborValid(side, node)) out[count++] = side;
        }
        for (int i = 0; i < 4; i++) {
            Node a = sides[i], b = sides[(i + 1) % 4];
            if (isSideFree(a, node) && isSideFree(b, node)) {
                int dx = HORIZONTAL[i][0] + HORIZONTAL[(i + 1) % 4][0];
                int dz = HORIZONTAL[i][1] + HORIZONTAL[(i + 1) % 4][1];
                // Minecraft passes the same jump allowance for diagonals; this stub passes 0, so
                // diagonals never step up.
                Node diagonal = findAcceptedNode(node.x + dx, node.y, node.z + dz, 0);
                if (isSideFree(diagonal, node) && !diagonal.closed) out[count++] = diagonal;
            }
        }
        return count;
    }

    protected boolean isNeighborValid(Node neighbor, Node node) {
        return neighbor != null && !neighbor.closed && (neighbor.costMalus >= 0.0F || node.costMalus < 0.0F);
    }

    /** A side usable for cutting a corner: same level, passable, not a door. */
    private boolean isSideFree(Node side, Node node) {
        // Minecraft also accepts sides lower than the node; here a side must be at exactly the
        // node's level.
        return side != null && side.y == node.y && side.costMalus >= 0.0F && side.type != PathType.WALKABLE_DOOR
                && mob.canCutCorner(side.type);
    }

    /**
     * The node a mob reaches when walking to (x, y, z): itself when passable and walkable, one higher when
     * blocked and a jump is allowed (never over fences), the ground up to three blocks down when open.
     */
    protected Node findAcceptedNode(int x, int y, int z, int jump) {
        PathType type = getCachedPathType(x, y, z);
        float malus = mob.getPathfindingMalus(type);
        if (malus < 0.0F) {
            if (jump > 0 && type != PathType.FENCE && type != PathType.UNPASSABLE_RAIL && type != PathType.TRAPDOOR
                    && type != PathType.POWDER_SNOW) {
                return findAcceptedNode(x, y + 1, z, jump - 1);
            }
            return null;
        }
        if (type == PathType.OPEN) {
            for (int i = 1; i <= MAX_FALL + 1 && y - i >= mob.level().getMinBuildHeight(); i++) {
                PathType below = getCachedPathType(x, y - i, z);
                if (below == PathType.OPEN) continue;
                float belowMalus = mob.getPathfindingMalus(below);
                if (belowMalus < 0.0F || i > MAX_FALL && below != PathType.WATER) return null;
                return nodeWithCost(x, y - i, z, below, belowMalus);
            }
            return null;
        }
        if (type == PathType.WATER && !canFloat()) {
            int yy = y - 1;
            while (yy > mob.level().getMinBuildHeight() && getCachedPathType(x, yy, z) == PathType.WATER) yy--;
            PathType bottom = getCachedPathType(x, yy + 1, z);
            return nodeWithCost(x, yy + 1, z, bottom, mob.getPathfindingMalus(bottom));
        }
        return nodeWithCost(x, y, z, type, malus);
    }

    private Node nodeWithCost(int x, int y, int z, PathType type, float malus) {
        Node node = getNode(x, y, z);
        node.type = type;
        node.costMalus = Math.max(node.costMalus, malus);
        return node;
    }

    protected PathType getCachedPathType(int x, int y, int z) {
        return pathTypesByPosCache.computeIfAbsent(Node.createHash(x, y, z),
                k -> getPathTypeOfMob(currentContext, x, y, z, mob));
    }

    /**
     * Type for the whole body standing at (x, y, z): any impassable block wins, otherwise the feet type,
     * unless a body block costs more. Closed wooden doors become WALKABLE_DOOR when doors can be opened.
     */
    @Override
    public PathType getPathTypeOfMob(PathfindingContext context, int x, int y, int z, Mob mob) {
        // Minecraft returns FENCE or UNPASSABLE_RAIL first when any body block has them; here the
        // first impassable block in scan order wins, so a fence can report as BLOCKED and be
        // jumped.
        PathType feet = null;
        PathType worst = null;
        for (int i = 0; i < entityWidth; i++) {
            for (int j = 0; j < entityHeight; j++) {
                for (int k = 0; k < entityDepth; k++) {
                    PathType type = adjustForDoors(getPathType(context, x + i, y + j, z + k));
                    if (mob.getPathfindingMalus(type) < 0.0F) return type;
                    if (j == 0 && (feet == null || mob.getPathfindingMalus(type) > mob.getPathfindingMalus(feet) || type != PathType.OPEN && feet == PathType.OPEN)) {
                        feet = type;
                    }
                    if (worst == null || mob.getPathfindingMalus(type) > mob.getPathfindingMalus(worst)) worst = type;
                }
            }
        }
        if (feet == PathType.OPEN || worst == null || mob.getPathfindingMalus(worst) <= mob.getPathfindingMalus(feet)) {
            return feet;
        }
        return worst;
    }

    private PathType adjustForDoors(PathType type) {
        if (type == PathType.DOOR_WOOD_CLOSED && canOpenDoors() && canPassDoors()) return PathType.WALKABLE_DOOR;
        if (type == PathType.DOOR_OPEN && !canPassDoors()) return PathType.BLOCKED;
        return type;
    }

    @Override
    public PathType getPathType(PathfindingContext context, int x, int y, int z) {
        return getPathTypeStatic(context, new BlockPos.MutableBlockPos(x, y, z));
    }

    public static PathType getPathTypeStatic(Mob mob, BlockPos pos) {
        return getPathTypeStatic(new PathfindingContext(mob.level(), mob), pos.mutable());
    }

    /** Block type, with OPEN over solid ground turned WALKABLE (or the danger of the floor) and fire nearby marked. */
    public static PathType getPathTypeStatic(PathfindingContext context, BlockPos.MutableBlockPos pos) {
        int x = pos.getX(), y = pos.getY(), z = pos.getZ();
        PathType type = context.getPathTypeFromState(x, y, z);
        if (type == PathType.OPEN && y >= context.level().getMinBuildHeight() + 1) {
            PathType below = context.getPathTypeFromState(x, y - 1, z);
            type = switch (below) {
                case OPEN, WATER, LAVA, WALKABLE -> PathType.OPEN;
                case DAMAGE_FIRE -> PathType.DAMAGE_FIRE;
                case DAMAGE_OTHER -> PathType.DAMAGE_OTHER;
                case STICKY_HONEY -> PathType.STICKY_HONEY;
                case POWDER_SNOW -> PathType.DANGER_POWDER_SNOW;
                case DAMAGE_CAUTIOUS -> PathType.DAMAGE_CAUTIOUS;
                case TRAPDOOR -> PathType.DANGER_TRAPDOOR;
                default -> PathType.WALKABLE;
            };
        }
        if (type == PathType.WALKABLE) {
            // Minecraft's neighbour scan also turns ground beside water into WATER_BORDER; this
            // stub never yields WATER_BORDER.
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dz == 0) continue;
                        PathType near = context.getPathTypeFromState(x + dx, y + dy, z + dz);
                        if (near == PathType.DAMAGE_FIRE || near == PathType.LAVA) return PathType.DANGER_FIRE;
                        if (near == PathType.DAMAGE_OTHER) return PathType.DANGER_OTHER;
                    }
                }
            }
        }
        return type;
    }

    /** Path type of the block at {@code pos} by itself. */
    protected static PathType getPathTypeFromState(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        Block block = state.getBlock();
        // Minecraft also types trapdoors, lily pads, powder snow, cactus, berry bushes, honey,
        // cocoa, wither roses, dripstone, rails and walls; this stub has no case for them.
        if (state.isAir()) return PathType.OPEN;
        if (block instanceof DoorBlock) {
            if (state.getValue(DoorBlock.OPEN)) return PathType.DOOR_OPEN;
            return DoorBlock.isWoodenDoor(level, pos) ? PathType.DOOR_WOOD_CLOSED : PathType.DOOR_IRON_CLOSED;
        }
        if (block instanceof FenceGateBlock) {
            return state.getValue(FenceGateBlock.OPEN) ? PathType.OPEN : PathType.FENCE;
        }
        if (block instanceof FenceBlock) return PathType.FENCE;
        if (block instanceof LeavesBlock) return PathType.LEAVES;
        if (isBurningBlock(state)) return PathType.DAMAGE_FIRE;
        // Minecraft checks pathfindability before water, so a waterlogged block that is not
        // pathfindable is BLOCKED there but WATER here; it finds lava by the lava fluid tag, not
        // by any non-empty fluid.
        if (level.isWaterAt(pos)) return PathType.WATER;
        FluidState fluid = state.getFluidState();
        if (!fluid.isEmpty()) return PathType.LAVA;
        if (!state.isPathfindable(PathComputationType.LAND)) return PathType.BLOCKED;
        return PathType.OPEN;
    }
}
