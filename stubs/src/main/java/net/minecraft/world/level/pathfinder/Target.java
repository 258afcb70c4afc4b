// Stand-in for net.minecraft.world.level.pathfinder.Target (Minecraft 1.21.1): a goal node of a search, remembering the closest node found.
package net.minecraft.world.level.pathfinder;

public class Target extends Node {
    private float bestHeuristic = Float.MAX_VALUE;
    private Node bestNode;

    public Target(Node node) {
        super(node.x, node.y, node.z);
    }

    public void updateBest(float heuristic, Node node) {
        if (heuristic < bestHeuristic) {
            bestHeuristic = heuristic;
            bestNode = node;
        }
    }

    public Node getBestNode() {
        return bestNode;
    }
}
