// Stand-in for net.minecraft.world.level.block.CarrotBlock (Minecraft 1.21.1): the carrots crop, planted with a carrot.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class CarrotBlock extends CropBlock {
    public CarrotBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
