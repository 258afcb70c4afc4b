/*
 * Mixes the TreeFeatureGetter interface into AbstractTreeGrower, so outside code can cast a grower
 * to it and get the tree feature holder chosen by the grower's protected method.
 */
package net.lorreza.roamers.mixins;

import net.lorreza.roamers.util.TreeFeatureGetter;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(AbstractTreeGrower.class)
public abstract class AbstractTreeGrowerMixin implements TreeFeatureGetter {
    /**
     * Shadow binds this to the target class's own method of the same name; the name and signature
     * must match exactly or the mixin fails to apply.
     */
    @Shadow protected abstract Holder<? extends ConfiguredFeature<?, ?>> m_213888_(RandomSource randomSource, boolean hasBees);

    @Override
    public Holder<? extends ConfiguredFeature<?, ?>> treeFeatureGetter(RandomSource randomSource, boolean hasBees){
        return m_213888_(randomSource, hasBees);
    }
}
