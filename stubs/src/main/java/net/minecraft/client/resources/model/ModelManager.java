// Stand-in for net.minecraft.client.resources.model.ModelManager (Minecraft 1.21.1): the baked model store; nothing is baked here.
package net.minecraft.client.resources.model;

public class ModelManager {
}
