// Stand-in for net.minecraft.world.level.pathfinder.FlyNodeEvaluator (Minecraft 1.21.1): nodes for flying mobs (any direction through open space).
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;

public class FlyNodeEvaluator extends NodeEvaluator {
    private static final int[][] DIRECTIONS = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};

    @Override
    public Node getStart() {
        return getNode(mob.blockPosition());
    }

    @Override
    public Target getTarget(double x, double y, double z) {
        return getTargetNodeAt(x, y, z);
    }

    @Override
    public int getNeighbors(Node[] out, Node node) {
        int count = 0;
        for (int[] d : DIRECTIONS) {
            int x = node.x + d[0], y = node.y + d[1], z = node.z + d[2];
            PathType type = getPathTypeOfMob(currentContext, x, y, z, mob);
            float malus = mob.getPathfindingMalus(type);
            if (malus >= 0.0F) {
                Node n = getNode(x, y, z);
                n.type = type;
                n.costMalus = malus;
                if (!n.closed) out[count++] = n;
            }
        }
        return count;
    }

    @Override
    public PathType getPathTypeOfMob(PathfindingContext context, int x, int y, int z, Mob mob) {
        for (int j = 0; j < entityHeight; j++) {
            PathType type = getPathType(context, x, y + j, z);
            if (mob.getPathfindingMalus(type) < 0.0F) return type;
        }
        return getPathType(context, x, y, z);
    }

    @Override
    public PathType getPathType(PathfindingContext context, int x, int y, int z) {
        PathType type = context.getPathTypeFromState(x, y, z);
        return type == PathType.OPEN ? PathType.OPEN : type;
    }
}
