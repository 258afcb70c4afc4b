// Stand-in for net.minecraft.world.level.pathfinder.NodeEvaluator (Minecraft 1.21.1): produces the start, target and neighbour nodes of a search.
package net.minecraft.world.level.pathfinder;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class NodeEvaluator {
    protected PathfindingContext currentContext;
    protected Mob mob;
    protected final Map<Long, Node> nodes = new HashMap<>();
    protected int entityWidth;
    protected int entityHeight;
    protected int entityDepth;
    protected boolean canPassDoors = true;
    protected boolean canOpenDoors;
    protected boolean canFloat;

    /** Binds the evaluator to a level and mob for one search. */
    public void prepare(Level level, Mob mob) {
        // Minecraft's prepare takes a PathNavigationRegion, a cached view of nearby chunks, rather
        // than a Level.
        this.currentContext = new PathfindingContext(level, mob);
        this.mob = mob;
        this.nodes.clear();
        this.entityWidth = (int) Math.floor(mob.getBbWidth() + 1.0F);
        this.entityHeight = (int) Math.floor(mob.getBbHeight() + 1.0F);
        this.entityDepth = (int) Math.floor(mob.getBbWidth() + 1.0F);
    }

    public void done() {
        this.currentContext = null;
        this.mob = null;
    }

    protected Node getNode(BlockPos pos) {
        return getNode(pos.getX(), pos.getY(), pos.getZ());
    }

    /** The node at a position; the same object for the same position during one search. */
    protected Node getNode(int x, int y, int z) {
        return nodes.computeIfAbsent(Node.createHash(x, y, z), k -> new Node(x, y, z));
    }

    public abstract Node getStart();

    public abstract Target getTarget(double x, double y, double z);

    protected Target getTargetNodeAt(double x, double y, double z) {
        return new Target(getNode((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)));
    }

    /** Fills {@code out} with the reachable neighbours of {@code node}; returns how many. */
    public abstract int getNeighbors(Node[] out, Node node);

    public abstract PathType getPathTypeOfMob(PathfindingContext context, int x, int y, int z, Mob mob);

    public abstract PathType getPathType(PathfindingContext context, int x, int y, int z);

    public void setCanPassDoors(boolean canPassDoors) {
        this.canPassDoors = canPassDoors;
    }

    public void setCanOpenDoors(boolean canOpenDoors) {
        this.canOpenDoors = canOpenDoors;
    }

    public void setCanFloat(boolean canFloat) {
        this.canFloat = canFloat;
    }

    public boolean canPassDoors() {
        return canPassDoors;
    }

    public boolean canOpenDoors() {
        return canOpenDoors;
    }

    public boolean canFloat() {
        return canFloat;
    }

    /**
     * Any campfire counts here, lit or not; Minecraft counts only lit campfires, plus fire, lava,
     * magma blocks and lava cauldrons.
     */
    public static boolean isBurningBlock(BlockState state) {
        return state.getBlock() instanceof net.minecraft.world.level.block.CampfireBlock;
    }
}
