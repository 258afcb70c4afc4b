// Stand-in for net.minecraftforge.api.distmarker.Dist (Forge 52): the physical side.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER;
}
