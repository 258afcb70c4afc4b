// Stand-in for net.minecraft.client.renderer.ShaderInstance (Minecraft 1.21.1): a named shader program (no GL here).
package net.minecraft.client.renderer;

public class ShaderInstance {
    private final String name;

    public ShaderInstance(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ShaderInstance[" + name + "]";
    }
}
