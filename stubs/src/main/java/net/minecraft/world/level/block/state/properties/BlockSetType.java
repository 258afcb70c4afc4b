// Stand-in for net.minecraft.world.level.block.state.properties.BlockSetType (Minecraft 1.21.1): material set of doors/trapdoors (can a hand open it).
package net.minecraft.world.level.block.state.properties;

/**
 * Holds only a name and whether a hand can open it; Minecraft's record also carries sounds,
 * pressure plate sensitivity and further flags.
 */
public record BlockSetType(String name, boolean canOpenByHand) {
    public static final BlockSetType OAK = new BlockSetType("oak", true);
    public static final BlockSetType SPRUCE = new BlockSetType("spruce", true);
    public static final BlockSetType BIRCH = new BlockSetType("birch", true);
    public static final BlockSetType JUNGLE = new BlockSetType("jungle", true);
    public static final BlockSetType ACACIA = new BlockSetType("acacia", true);
    public static final BlockSetType DARK_OAK = new BlockSetType("dark_oak", true);
    public static final BlockSetType MANGROVE = new BlockSetType("mangrove", true);
    public static final BlockSetType CHERRY = new BlockSetType("cherry", true);
}
