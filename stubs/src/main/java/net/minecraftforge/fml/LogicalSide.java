// Stand-in for net.minecraftforge.fml.LogicalSide (Forge 52): logical client or server.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT,
    SERVER;
}
