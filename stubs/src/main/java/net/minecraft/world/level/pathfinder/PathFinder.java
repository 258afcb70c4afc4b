// Stand-in for net.minecraft.world.level.pathfinder.PathFinder (Minecraft 1.21.1): A* search over a NodeEvaluator's nodes.
package net.minecraft.world.level.pathfinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class PathFinder {
    private static final float HEURISTIC_WEIGHT = 1.5F;
    private final Node[] neighbors = new Node[32];
    private final int maxVisitedNodes;
    private final NodeEvaluator nodeEvaluator;

    public PathFinder(NodeEvaluator nodeEvaluator, int maxVisitedNodes) {
        this.nodeEvaluator = nodeEvaluator;
        this.maxVisitedNodes = maxVisitedNodes;
    }

    /** Finds a path from the mob to the nearest of the targets; null when there is no start node. */
    @Nullable
    public Path findPath(Level level, Mob mob, Set<BlockPos> targetPositions, float maxRange, int accuracy, float searchDepthMultiplier) {
        nodeEvaluator.prepare(level, mob);
        try {
            Node start = nodeEvaluator.getStart();
            if (start == null) {
                return null;
            }
            Map<Target, BlockPos> targets = new HashMap<>();
            for (BlockPos pos : targetPositions) {
                targets.put(nodeEvaluator.getTarget(pos.getX(), pos.getY(), pos.getZ()), pos);
            }
            return search(start, targets, maxRange, accuracy, searchDepthMultiplier);
        } finally {
            nodeEvaluator.done();
        }
    }

    private Path search(Node start, Map<Target, BlockPos> targets, float maxRange, int accuracy, float depthMultiplier) {
        PriorityQueue<Node> open = new PriorityQueue<>(Comparator.comparingDouble(n -> n.f));
        start.g = 0.0F;
        start.h = bestHeuristic(start, targets.keySet());
        start.f = start.h;
        start.inOpenSet = true;
        open.add(start);
        int visited = 0;
        int maxVisits = (int) (maxVisitedNodes * depthMultiplier);
        List<Target> reached = new ArrayList<>();
        while (!open.isEmpty() && visited++ < maxVisits) {
            Node current = open.poll();
            current.inOpenSet = false;
            current.closed = true;
            for (Target target : targets.keySet()) {
                if (current.distanceManhattan(target) <= accuracy) {
                    reached.add(target);
                }
            }
            if (!reached.isEmpty()) {
                break;
            }
            if (current.distanceTo(start) >= maxRange) {
                continue;
            }
            int count = nodeEvaluator.getNeighbors(neighbors, current);
            for (int i = 0; i < count; i++) {
                Node next = neighbors[i];
                float step = current.distanceTo(next);
                // Minecraft stores walkedDistance on the neighbour before the check below, even
                // when the step is rejected; here it is set only when the step is accepted.
                float walked = current.walkedDistance + step;
                float g = current.g + step + next.costMalus;
                if (walked < maxRange && (!next.inOpenSet || g < next.g)) {
                    next.cameFrom = current;
                    next.g = g;
                    next.walkedDistance = walked;
                    next.h = bestHeuristic(next, targets.keySet()) * HEURISTIC_WEIGHT;
                    next.f = next.g + next.h;
                    if (next.inOpenSet) {
                        open.remove(next);
                    }
                    next.inOpenSet = true;
                    open.add(next);
                }
            }
        }
        if (!reached.isEmpty()) {
            Target best = reached.stream()
                    .min(Comparator.comparingInt(t -> reconstruct(t.getBestNode(), targets.get(t), true).getNodeCount()))
                    .orElseThrow();
            return reconstruct(best.getBestNode(), targets.get(best), true);
        }
        // Minecraft chooses the fallback path by Manhattan distance from the path's last node to
        // the target block, then by node count; this stub uses Euclidean distance from the best
        // node to the target node.
        Target closest = targets.keySet().stream()
                .filter(t -> t.getBestNode() != null)
                .min(Comparator.<Target>comparingDouble(t -> t.getBestNode().distanceTo(t))
                        .thenComparingInt(t -> reconstruct(t.getBestNode(), targets.get(t), false).getNodeCount()))
                .orElse(null);
        if (closest == null) {
            // Minecraft has no such fallback: when no path can be built it returns null rather
            // than a one-node path at the start.
            return new Path(new ArrayList<>(List.of(start)), targets.values().stream().findFirst().orElse(start.asBlockPos()), false);
        }
        return reconstruct(closest.getBestNode(), targets.get(closest), false);
    }

    private float bestHeuristic(Node node, Set<Target> targets) {
        float best = Float.MAX_VALUE;
        for (Target target : targets) {
            float d = node.distanceTo(target);
            target.updateBest(d, node);
            best = Math.min(best, d);
        }
        return best;
    }

    private Path reconstruct(Node end, BlockPos target, boolean reached) {
        List<Node> nodes = new ArrayList<>();
        for (Node n = end; n != null; n = n.cameFrom) {
            nodes.add(n);
        }
        Collections.reverse(nodes);
        return new Path(nodes, target, reached);
    }
}
