/*
 * Hostile player-like mob that wanders, steals, picks up food and treasure, and attacks players,
 * roamers, descendants and villagers. The constructor sets up an anonymous PlayerLikeAI whose
 * postInit replaces the targeting, idle, core and chest-use goal lists. The overrides switch off
 * building, farming, fishing, crafting, sleeping, breeding, homes and relation points. On spawn,
 * finalizeSpawn creates the person, may name it, sets a nonzero age and may add one treasure item.
 * Each aiStep then checks whether the bandit can despawn.
 */
package net.lorreza.roamers.entity;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import javax.annotation.Nullable;

import net.lorreza.roamers.NameGenerator;
import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.ai.PlayerLikeAI;
import net.lorreza.roamers.entity.ai.goals.CookFoodGoal;
import net.lorreza.roamers.entity.ai.goals.PickUpItemGoal;
import net.lorreza.roamers.entity.ai.goals.PlayerLikeMeleeGoal;
import net.lorreza.roamers.entity.ai.goals.StealGoal;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class BanditEntity extends PlayerLikeCharacter implements Enemy {
    private final PlayerLikeAI AI;
    private final NameGenerator nameGen = new NameGenerator();
    public BanditEntity(EntityType<BanditEntity> type, Level world){
        super(type, world);
        // The anonymous AI reaches the bandit through the captured outer instance held in its
        // bandit field.
        AI = new PlayerLikeAI(this) {

            final BanditEntity bandit = BanditEntity.this;

            @Override
            public void initGoals() {
                super.initGoals();
                // Replacing useChestGoal after the base setup means the idle list built in
                // postInit uses StealGoal for chest interaction.
                useChestGoal = new StealGoal(bandit);
            }

            @Override
            public void postInit() {
                currentBrain = super.BRAIN;
                // HurtByTargetGoal with setAlertOthers draws nearby mobs of the same kind in when
                // this bandit is hit. It is followed by targets of each hostile kind and then the
                // base hunting goal.
                overrideBrainState(currentBrain, State.TARGETING, new ObjectArrayList<>(List.of(
                        new HurtByTargetGoal(bandit).setAlertOthers(),
                        new NearestAttackableTargetGoal<>(bandit, Player.class, false, false),
                        new NearestAttackableTargetGoal<>(bandit, RoamerEntity.class, false, false),
                        new NearestAttackableTargetGoal<>(bandit, PlayerDescendant.class, false, false),
                        new NearestAttackableTargetGoal<>(bandit, AbstractVillager.class, false, false),
                        super.huntingGoal
                )));
                overrideBrainState(currentBrain, State.IDLE, new ObjectArrayList<>(List.of(
                        new PickUpItemGoal(bandit, 0.9D),
                        new CookFoodGoal(bandit, 0.9D, 10),
                        useChestGoal,
                        super.randomStrollGoal,
                        super.lookAroundGoal
                )));
                coreGoals = new ObjectArrayList<>(List.of(
                        new PlayerLikeMeleeGoal(bandit, 1.0D, true),
                        super.doorGoal,
                        new FloatGoal(bandit)
                ));
                overrideBrainState(currentBrain, State.CORE, coreGoals);
                // An empty list leaves the USING_CHEST state with no goals of its own.
                overrideBrainState(currentBrain, State.USING_CHEST, List.of());
                // The base postInit runs only after all four states have been overridden.
                super.postInit();
            }

            @Override
            public void checkTasks() {
                // Left empty so the base task checks do not run for bandits.
                return;
            }
        };
        // Experience given when this bandit is killed.
        xpReward = 10;
    }

    @Override
    public boolean canHaveAnimalFarm() {
        return false;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Runs after the normal step, so the bandit can be discarded at the end of its own update.
        despawnIfPossible();
    }

    @Override
    public PlayerLikeAI getAI() {
        return AI;
    }

    @Override
    public boolean canBuild() {
        return false;
    }

    @Override
    public boolean canFarm() {
        return false;
    }

    @Override
    public boolean shouldSleep() {
        return false;
    }

    @Override
    public boolean canFish() {
        return false;
    }

    @Override
    public boolean canCraft() {
        return false;
    }

    @Override
    public BlockPos getHomePos() {
        return null;
    }

    /**
     * Discards the bandit only when its age is 0, it is not aggressive, and no player is inside
     * its bounding box grown by 16 blocks on each axis. The age of 48000 set at spawn stops this
     * from firing until the age reaches 0.
     */
    protected void despawnIfPossible() {
        if (this.getAge() == 0 && !this.isAggressive() && this.plkLevel().getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(16.0D, 16.0D, 16.0D)).isEmpty()) {
            this.discard();
        }
    }

    @Override
    public void checkDepression() {

    }

    @Override
    public void addRelationPoints(Player player, int value) {

    }

    @Override
    public boolean shouldHunt() {
        return super.shouldHunt() && isHungry();
    }

    @Override
    public boolean wantsToPickUp(ServerLevel level, ItemStack stack) {
        // Picks up only items that fit in the inventory and are either edible or tagged as
        // treasure.
        return this.getInventory().canAddItem(stack) && (isEdibleItem(stack) || stack.is(TREASURES));
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel slevel, AgeableMob ageable) {
        return null;
    }

    @Override
    public boolean isBaby() {
        return false;
    }

    @Override
    public void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
        // The event is sent only on the server and only for damage caused by a player, before the
        // damage itself is applied.
        if(source.getEntity() instanceof Player && !plkLevel().isClientSide()){
            level.broadcastEntityEvent(this, (byte) 13);
        }
        super.actuallyHurt(level, source, amount);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor slevel, DifficultyInstance instance, EntitySpawnReason type, @Nullable SpawnGroupData data) {
        // createPerson runs before the name is generated and before the parent spawn logic.
        createPerson(blockPosition());
        if(RoamersMod.CONFIG.allowNames){
            String name = nameGen.createCharacterName(this);
            // A null name leaves the bandit without a custom name. A found name is given a
            // formatting-code prefix.
            if(name != null)
                setCustomName(Component.literal("§c" + name));
        }
        setAge(48000);
        SpawnGroupData retval = super.finalizeSpawn(slevel, instance, type, data);
        // About one spawn in four gets a single treasure chosen uniformly from seven options. All
        // seven stacks, including a book enchanted at level 30 from treasure enchantments, are
        // built each time even though only one is kept.
        if(slevel.getRandom().nextInt(4) == 0){
            List<ItemStack> treasures = List.of(
                    Items.GOLDEN_APPLE.getDefaultInstance(),
                    Items.DIAMOND.getDefaultInstance(),
                    Items.GOLD_INGOT.getDefaultInstance(),
                    Items.GOLD_BLOCK.getDefaultInstance(),
                    Items.GOLDEN_CARROT.getDefaultInstance(),
                    Items.EMERALD.getDefaultInstance(),
                    EnchantmentHelper.enchantItem(slevel.getRandom(), Items.BOOK.getDefaultInstance(), 30, level().registryAccess(),
                            level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(EnchantmentTags.TREASURE))
            );
            this.getInventory().addItem(treasures.get(slevel.getRandom().nextInt(treasures.size())));
        }
        return retval;
    }

    public static void init(){}

    /**
     * Base mob attributes with speed 0.3, 20 health, no armour, 1 attack damage and a follow range
     * of 20.
     */
    public static AttributeSupplier.Builder createAttributes(){
        AttributeSupplier.Builder builder = Mob.createMobAttributes();
        builder = builder.add(Attributes.MOVEMENT_SPEED, 0.3);
        builder = builder.add(Attributes.MAX_HEALTH, 20.0);
        builder = builder.add(Attributes.ARMOR, 0.0);
        builder = builder.add(Attributes.ATTACK_DAMAGE, 1.0);
        builder = builder.add(Attributes.FOLLOW_RANGE, 20.0);
        return builder;
    }

}
