// Stand-in for net.minecraft.util.datafix.DataFixTypes (Minecraft 1.21.1): kinds of saved data for the data fixer (no fixing happens in the stand-in, and the mod names none).
package net.minecraft.util.datafix;

public enum DataFixTypes {
}
