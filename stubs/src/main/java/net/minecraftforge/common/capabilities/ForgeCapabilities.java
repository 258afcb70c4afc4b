// Stand-in for net.minecraftforge.common.capabilities.ForgeCapabilities (Forge 52): Forge's built-in capabilities.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.items.IItemHandler;

public class ForgeCapabilities {
    /** Item slots of a container block entity (chest, furnace …). */
    public static final Capability<IItemHandler> ITEM_HANDLER = new Capability<>("IItemHandler");
}
