// Stand-in for net.minecraft.world.entity.player.Abilities (Minecraft 1.21.1): a player's game-mode abilities.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;

public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean mayfly;
    /** Creative mode: blocks break instantly and items are not used up. */
    public boolean instabuild;
    public boolean mayBuild = true;
    /**
     * The game has getters and setters for both speeds; this stub has none.
     */
    private float flyingSpeed = 0.05F;
    private float walkingSpeed = 0.1F;

    public void addSaveData(CompoundTag tag) {
        CompoundTag abilities = new CompoundTag();
        abilities.putBoolean("invulnerable", invulnerable);
        abilities.putBoolean("flying", flying);
        abilities.putBoolean("mayfly", mayfly);
        abilities.putBoolean("instabuild", instabuild);
        abilities.putBoolean("mayBuild", mayBuild);
        abilities.putFloat("flySpeed", flyingSpeed);
        abilities.putFloat("walkSpeed", walkingSpeed);
        tag.put("abilities", abilities);
    }

    public void loadSaveData(CompoundTag tag) {
        if (tag.contains("abilities")) {
            CompoundTag abilities = tag.getCompound("abilities");
            invulnerable = abilities.getBoolean("invulnerable");
            flying = abilities.getBoolean("flying");
            mayfly = abilities.getBoolean("mayfly");
            instabuild = abilities.getBoolean("instabuild");
            // Without a mayBuild key this sets true; the game keeps the current value.
            mayBuild = !abilities.contains("mayBuild") || abilities.getBoolean("mayBuild");
            if (abilities.contains("flySpeed")) flyingSpeed = abilities.getFloat("flySpeed");
            if (abilities.contains("walkSpeed")) walkingSpeed = abilities.getFloat("walkSpeed");
        }
    }
}
