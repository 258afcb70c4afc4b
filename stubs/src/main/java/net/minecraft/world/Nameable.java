// Stand-in for net.minecraft.world.Nameable (Minecraft 1.21.1): something with a display name.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface Nameable {
    Component getName();
}
