/*
 * Hostile player-like mob that steals, picks up food and treasure, and attacks players, roamers,
 * descendants and villagers. The constructor installs a custom PlayerLikeAI whose postInit
 * replaces the targeting, idle, core and chest-use goal sets before the base setup runs. Many base
 * abilities are switched off here, including building, farming, fishing, crafting, sleeping,
 * breeding and relations. On spawn, finalizeSpawn gives the bandit a person profile, an optional
 * red name, a despawn timer and sometimes a treasure. Each aiStep then checks whether the bandit
 * can be discarded.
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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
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

public class BanditEntity extends PlayerLikeCharacter implements Enemy
{
    /**
     * Built once per entity in the constructor and returned by getAI for the rest of the entity's
     * life.
     */
    private final PlayerLikeAI AI;
    private final NameGenerator nameGen = new NameGenerator();

    public BanditEntity(EntityType<BanditEntity> type, Level world)
    {
        super(type, world);

        this.AI = new PlayerLikeAI(this)
        {
            final BanditEntity bandit = BanditEntity.this;

            @Override
            public void initGoals()
            {
                super.initGoals();
                // Replaced after super.initGoals, so the idle list below picks up the stealing
                // goal instead of the default chest goal.
                this.useChestGoal = new StealGoal(this.bandit);
            }

            @Override
            public void postInit()
            {
                currentBrain = this.BRAIN;
                // Targets need neither be seen nor reachable, because both flags passed to the
                // targeting goals are false. Being hurt makes the bandit strike back and alert
                // others.
                this.overrideBrainState(currentBrain, State.TARGETING, new ObjectArrayList(List.of(
                        (new HurtByTargetGoal(bandit, new Class[0])).setAlertOthers(new Class[0]),
                        new NearestAttackableTargetGoal<>(bandit, Player.class, false, false),
                        new NearestAttackableTargetGoal<>(bandit, RoamerEntity.class, false, false),
                        new NearestAttackableTargetGoal<>(bandit, PlayerDescendant.class, false, false),
                        new NearestAttackableTargetGoal<>(bandit, AbstractVillager.class, false, false),
                        this.huntingGoal
                )));

                this.overrideBrainState(currentBrain, State.IDLE, new ObjectArrayList(List.of(
                        new PickUpItemGoal(bandit, 0.9),
                        new CookFoodGoal(bandit, 0.9, 10),
                        this.useChestGoal,
                        this.randomStrollGoal,
                        this.lookAroundGoal
                )));

                // Melee attacks, door handling and swimming sit in the core set, kept in coreGoals
                // and also installed as the CORE state.
                coreGoals = new ObjectArrayList<>(List.of(
                        new PlayerLikeMeleeGoal(bandit, 1.0, true),
                        this.doorGoal,
                        new FloatGoal(bandit)
                ));

                this.overrideBrainState(currentBrain, State.CORE, coreGoals);
                // An empty list leaves the chest-use state with no goals for bandits.
                this.overrideBrainState(currentBrain, State.USING_CHEST, List.of());

                // Runs after the overrides so the base setup sees the bandit-specific goal sets.
                super.postInit();
            }

            @Override
            public void checkTasks() {}
        };

        this.xpReward = 10;
    }

    @Override
    public boolean canHaveAnimalFarm()
    {
        return false;
    }

    @Override
    public void aiStep()
    {
        super.aiStep();
        // Runs after the normal tick so despawning is checked every AI step.
        this.despawnIfPossible();
    }

    @Override
    public PlayerLikeAI getAI()
    {
        return this.AI;
    }

    @Override
    public boolean canBuild()
    {
        return false;
    }

    @Override
    public boolean canFarm()
    {
        return false;
    }

    @Override
    public boolean shouldSleep()
    {
        return false;
    }

    @Override
    public boolean canFish()
    {
        return false;
    }

    @Override
    public boolean canCraft()
    {
        return false;
    }

    @Override
    public BlockPos getHomePos()
    {
        // Bandits have no home position; callers receive null.
        return null;
    }

    protected void despawnIfPossible()
    {
        // Requires age 0, not attacking, and no player inside a box reaching 16 blocks beyond the
        // bounding box on every axis. The 48000 age set at spawn postpones this until the age has
        // run down.
        if (this.getAge() == 0 && !this.isAggressive() && this.plkLevel().getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(16.0D, 16.0D, 16.0D)).isEmpty())
        {
            this.discard();
        }
    }

    @Override
    public void checkDepression()
    {
    }

    @Override
    public void addRelationPoints(Player player, int value)
    {
    }

    @Override
    public boolean shouldHunt()
    {
        // A bandit hunts only if the base rules allow it and it is also hungry.
        return super.shouldHunt() && this.isHungry();
    }

    @Override
    public boolean wantsToPickUp(ItemStack stack)
    {
        // Needs inventory room, and the stack must be edible or tagged as a treasure.
        return this.getInventory().canAddItem(stack) && (this.isEdibleItem(stack) || stack.is(TREASURES));
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel slevel, AgeableMob ageable)
    {
        return null;
    }

    @Override
    public boolean isBaby()
    {
        // Always reports adult, which matches the null breeding result above.
        return false;
    }

    @Override
    public boolean hurt(DamageSource source, float amount)
    {
        // The entity event goes out only from the server and only when a player caused the damage.
        if (source.getEntity() instanceof Player && !this.plkLevel().isClientSide())
        {
            this.plkLevel().broadcastEntityEvent(this, (byte) 13);
        }
        return super.hurt(source, amount);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor slevel, DifficultyInstance instance, MobSpawnType type, @Nullable SpawnGroupData data)
    {
        // Builds the person data from the spawn position before naming, so the name generator can
        // use it.
        this.createPerson(this.blockPosition());
        if (RoamersMod.CONFIG.allowNames)
        {
            String name = this.nameGen.createCharacterName(this);
            if (name != null)
            {
                // The "§c" prefix is Minecraft's red formatting code, marking bandit names in red.
                this.setCustomName(Component.literal("§c" + name));
            }
        }

        // Set before super.finalizeSpawn, so the base spawn logic sees this age.
        this.setAge(48000);
        SpawnGroupData retval = super.finalizeSpawn(slevel, instance, type, data);

        // nextInt(4) == 0 gives a one-in-four chance of carrying a treasure.
        if (slevel.getRandom().nextInt(4) == 0)
        {
            // we give Bandits a treasure from our list in our inventory
            List<ItemStack> treasures = List.of(Items.GOLDEN_APPLE.getDefaultInstance(),
                    Items.DIAMOND.getDefaultInstance(),
                    Items.GOLD_INGOT.getDefaultInstance(),
                    Items.GOLD_BLOCK.getDefaultInstance(),
                    Items.GOLDEN_CARROT.getDefaultInstance(),
                    Items.EMERALD.getDefaultInstance(),
                    EnchantmentHelper.enchantItem(slevel.getRandom(), Items.BOOK.getDefaultInstance(), 30, this.level().registryAccess(), this.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getTag(EnchantmentTags.TREASURE)));
            this.getInventory().addItem(treasures.get(slevel.getRandom().nextInt(treasures.size())));
        }

        return retval;
    }

    public static void init()
    {
    }

    /**
     * Starts from vanilla mob attributes and overrides speed, health, armor, attack damage and
     * follow range. Attack damage 1.0 is the base value before any weapon bonus.
     */
    public static AttributeSupplier.Builder createAttributes()
    {
        AttributeSupplier.Builder builder = Mob.createMobAttributes();
        builder = builder.add(Attributes.MOVEMENT_SPEED, 0.3);
        builder = builder.add(Attributes.MAX_HEALTH, 20.0);
        builder = builder.add(Attributes.ARMOR, 0.0);
        builder = builder.add(Attributes.ATTACK_DAMAGE, 1.0);
        builder = builder.add(Attributes.FOLLOW_RANGE, 20.0);
        return builder;
    }
}
