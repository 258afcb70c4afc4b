// Stand-in for net.minecraft.world.level.block.state.properties.WoodType (Minecraft 1.21.1): a wood kind with its door set type.
package net.minecraft.world.level.block.state.properties;

/**
 * Holds only a name and a set type; Minecraft's record also carries sound types and fence gate
 * sounds.
 */
public record WoodType(String name, BlockSetType setType) {
    public static final WoodType OAK = new WoodType("oak", BlockSetType.OAK);
    public static final WoodType SPRUCE = new WoodType("spruce", BlockSetType.SPRUCE);
    public static final WoodType BIRCH = new WoodType("birch", BlockSetType.BIRCH);
    public static final WoodType JUNGLE = new WoodType("jungle", BlockSetType.JUNGLE);
    public static final WoodType ACACIA = new WoodType("acacia", BlockSetType.ACACIA);
    public static final WoodType DARK_OAK = new WoodType("dark_oak", BlockSetType.DARK_OAK);
    public static final WoodType MANGROVE = new WoodType("mangrove", BlockSetType.MANGROVE);
    public static final WoodType CHERRY = new WoodType("cherry", BlockSetType.CHERRY);
}
