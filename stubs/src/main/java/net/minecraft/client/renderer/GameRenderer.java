// Stand-in for net.minecraft.client.renderer.GameRenderer (Minecraft 1.21.1): here only the shared shader instances.
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");

    public static ShaderInstance getPositionTexShader() {
        return POSITION_TEX;
    }
}
