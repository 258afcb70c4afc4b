// Stand-in for net.minecraft.world.level.block.PotatoBlock (Minecraft 1.21.1): the potatoes crop, planted with a potato.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class PotatoBlock extends CropBlock {
    public PotatoBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
