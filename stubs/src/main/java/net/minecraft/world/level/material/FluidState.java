// Stand-in for net.minecraft.world.level.material.FluidState (Minecraft 1.21.1): a fluid with an amount (1-8) and a falling flag; canonical per value.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    public static final int AMOUNT_FULL = 8;
    private final Fluid fluid;
    /**
     * Plain fields here; in Minecraft the amount and falling flag are state properties read
     * through the fluid.
     */
    private final int amount;
    private final boolean falling;

    FluidState(Fluid fluid, int amount, boolean falling) {
        this.fluid = fluid;
        this.amount = amount;
        this.falling = falling;
    }

    public Fluid getType() {
        return fluid;
    }

    public boolean is(Fluid other) {
        return fluid == other;
    }

    public boolean isEmpty() {
        return fluid == Fluids.EMPTY;
    }

    public boolean isSource() {
        return fluid.isSource(this);
    }

    public int getAmount() {
        return amount;
    }

    public boolean isFalling() {
        return falling;
    }

    public BlockState createLegacyBlock() {
        return fluid.createLegacyBlock(this);
    }

    @Override
    public String toString() {
        return fluid + "[amount=" + amount + (falling ? ",falling" : "") + "]";
    }
}
