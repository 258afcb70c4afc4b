// Stand-in for net.minecraft.world.level.block.BellBlock (Minecraft 1.21.1): a village bell (the stand-in's village marker for ServerLevel.isVillage).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class BellBlock extends HorizontalDirectionalBlock {
    public BellBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
