// Stand-in for net.minecraft.world.level.pathfinder.Path (Minecraft 1.21.1): a found list of nodes and the progress along it.
package net.minecraft.world.level.pathfinder;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Minecraft's Path also keeps the distance from its last node to the target and can truncate or
 * replace nodes; this stub cannot.
 */
public class Path {
    private final List<Node> nodes;
    private int nextNodeIndex;
    private final BlockPos target;
    private final boolean reached;

    public Path(List<Node> nodes, BlockPos target, boolean reached) {
        this.nodes = nodes;
        this.target = target;
        this.reached = reached;
    }

    public void advance() {
        nextNodeIndex++;
    }

    public boolean isDone() {
        return nextNodeIndex >= nodes.size();
    }

    @Nullable
    public Node getEndNode() {
        return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1);
    }

    public Node getNode(int index) {
        return nodes.get(index);
    }

    public int getNodeCount() {
        return nodes.size();
    }

    public int getNextNodeIndex() {
        return nextNodeIndex;
    }

    /** Where the entity stands when centred on node {@code index}. */
    public Vec3 getEntityPosAtNode(Entity entity, int index) {
        Node node = nodes.get(index);
        double offset = (int) (entity.getBbWidth() + 1.0F) * 0.5;
        return new Vec3(node.x + offset, node.y, node.z + offset);
    }

    public Vec3 getNextEntityPos(Entity entity) {
        return getEntityPosAtNode(entity, nextNodeIndex);
    }

    public BlockPos getNextNodePos() {
        return nodes.get(nextNodeIndex).asBlockPos();
    }

    public boolean sameAs(@Nullable Path other) {
        if (other == null || other.nodes.size() != nodes.size()) return false;
        for (int i = 0; i < nodes.size(); i++) {
            if (!nodes.get(i).equals(other.nodes.get(i))) return false;
        }
        return true;
    }

    /** Whether the search reached the target (within the requested accuracy). */
    public boolean canReach() {
        return reached;
    }

    public BlockPos getTarget() {
        return target;
    }

    @Override
    public String toString() {
        return "Path(length=" + nodes.size() + ", target=" + target + ", reached=" + reached + ")";
    }
}
