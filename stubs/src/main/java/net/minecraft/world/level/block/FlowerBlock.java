// Stand-in for net.minecraft.world.level.block.FlowerBlock (Minecraft 1.21.1): a small flower on dirt.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class FlowerBlock extends BushBlock {
    public FlowerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
