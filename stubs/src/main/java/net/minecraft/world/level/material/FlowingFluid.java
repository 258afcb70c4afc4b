// Stand-in for net.minecraft.world.level.material.FlowingFluid (Minecraft 1.21.1): a fluid with a source form and flowing forms (amount 1-7, or 8 when falling).
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {
    private final FluidState[] states = new FluidState[18];

    protected FlowingFluid() {
        for (int amount = 0; amount <= 8; amount++) {
            states[amount] = new FluidState(this, amount, false);
            states[9 + amount] = new FluidState(this, amount, true);
        }
    }

    /** The canonical state of this fluid object with the given amount. */
    protected FluidState state(int amount, boolean falling) {
        return states[(falling ? 9 : 0) + amount];
    }

    public abstract Fluid getFlowing();

    public abstract Fluid getSource();

    public FluidState getSource(boolean falling) {
        return ((FlowingFluid) getSource()).state(FluidState.AMOUNT_FULL, falling);
    }

    public FluidState getFlowing(int amount, boolean falling) {
        return ((FlowingFluid) getFlowing()).state(amount, falling);
    }

    /** How much the amount drops per block of horizontal spread. */
    public abstract int getDropOff();

    public abstract int getTickDelay();
}
