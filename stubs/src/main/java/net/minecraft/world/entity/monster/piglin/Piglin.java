// Stand-in for net.minecraft.world.entity.monster.piglin.Piglin (Minecraft 1.21.1): attacks players that wear no gold.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Piglin extends AbstractPiglin {
    public Piglin(EntityType<? extends AbstractPiglin> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 16.0).add(Attributes.MOVEMENT_SPEED, 0.35)
                .add(Attributes.ATTACK_DAMAGE, 5.0);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Vanilla piglins use a brain instead of goals, barter for gold and may carry crossbows,
        // while this stub only skips targets wearing gold.
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true, target -> !PiglinAi.isWearingGold(target)));
    }
}
