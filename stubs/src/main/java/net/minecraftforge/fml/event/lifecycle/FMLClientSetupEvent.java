// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent (Forge 52): client setup on the mod bus.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
