// Stand-in for net.minecraft.world.level.block.TallGrassBlock (Minecraft 1.21.1): short grass and ferns (replaceable plants).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class TallGrassBlock extends BushBlock {
    public TallGrassBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
