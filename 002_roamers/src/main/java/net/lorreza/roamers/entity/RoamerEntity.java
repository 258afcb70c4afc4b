/*
 * Defines a player-like villager whose AI is built in its constructor. Two custom goals are
 * created first: one that retaliates when hurt and rallies nearby kin, and one that makes babies
 * flee threats. Both are then placed into the core goal list of a baby or adult brain. Each server
 * AI step, an adult tries to adopt one unadopted baby roamer nearby; the adoption flag is saved to
 * NBT and cleared again when the adopting adult dies. Roamers breed with other roamers. With a
 * flower, a player with a high enough relationship can have a PlayerDescendant with a roamer.
 */
package net.lorreza.roamers.entity;

import com.google.common.base.Predicate;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import javax.annotation.Nullable;

import net.lorreza.roamers.NameGenerator;
import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.ai.PlayerLikeAI;
import net.lorreza.roamers.entity.ai.goals.CallChildGoal;
import net.lorreza.roamers.entity.ai.goals.CookFoodGoal;
import net.lorreza.roamers.entity.ai.goals.DefendFriendsGoal;
import net.lorreza.roamers.entity.ai.goals.FeedChildGoal;
import net.lorreza.roamers.entity.ai.goals.GiveToFriendsGoal;
import net.lorreza.roamers.entity.ai.goals.MoveToHomeGoal;
import net.lorreza.roamers.entity.ai.goals.PickUpItemGoal;
import net.lorreza.roamers.entity.ai.goals.PlantSaplingGoal;
import net.lorreza.roamers.entity.ai.goals.PlayerLikeBreedGoal;
import net.lorreza.roamers.entity.ai.goals.PlayerLikeMeleeGoal;
import net.lorreza.roamers.entity.ai.goals.SleepGoal;
import net.lorreza.roamers.init.RoamersModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.FlowerBlock;

public class RoamerEntity extends PlayerLikeCharacter {

    /**
     * One generator per entity; it names this roamer on spawn and its bred offspring, but only
     * when the config allows names.
     */
    private final NameGenerator nameGen = new NameGenerator();

    /**
     * Set true once an adult has added this baby's UUID to its childrenUUIDs. This stops a second
     * adult from adopting the same baby.
     */
    public boolean isAdopted = false;
    /**
     * Holds for the mob that last hurt this roamer, or for any player whose relationship is -15 or
     * lower; null never matches. Example: a player at -20 is a threat, while one at -10 counts
     * only if it landed the last hit.
     */
    protected final Predicate<LivingEntity> BABY_HURT_BY = (entity) -> {
        return this.isBabyThreat(entity);
    };
    /**
     * Anonymous PlayerLikeAI subclass built in the constructor and returned by getAI.
     */
    protected PlayerLikeAI AI;
    protected HurtByTargetGoal roamerHurtByTargetGoal;
    protected AvoidEntityGoal<LivingEntity> babyAvoidAttackerGoal;

    public RoamerEntity(EntityType<? extends RoamerEntity> type, Level world) {
        super(type, world);
        // postInit reads both goal fields that initGoals assigns, and List.of throws on a null
        // element, so initGoals has to run before postInit.
        this.AI = new PlayerLikeAI(this) {

            final RoamerEntity roamer = RoamerEntity.this;

            @Override
            public void initGoals() {
                super.initGoals();
                this.roamer.roamerHurtByTargetGoal = new HurtByTargetGoal(this.roamer) {

                    @Override
                    public void start() {
                        // A hurt baby always calls alertOthers, so adults nearby are warned even
                        // when the baby does not fight back itself.
                        if (RoamerEntity.this.isBaby())
                            this.alertOthers();
                        // Retaliation happens for adults, for babies with fighting traits, and for
                        // hot-headed babies only while angry. A baby player is never targeted. The
                        // activity switches to COMBAT only after super.start has set the target.
                        if (!RoamerEntity.this.isBaby() || RoamerEntity.this.hasFightingTraits() || (RoamerEntity.this.isHotHead() && RoamerEntity.this.isAngry())) {
                            if (RoamerEntity.this.getLastHurtByMob() instanceof Player player && player.isBaby()) {
                                return;
                            }
                            super.start();
                            RoamerEntity.this.setCurrentActivity(Activity.COMBAT);
                        }
                    }

                    @Override
                    public void stop() {
                        super.stop();
                        // Ending the goal drops the roamer back to IDLE.
                        RoamerEntity.this.setCurrentActivity(Activity.IDLE);
                    }

                    @Override
                    protected void alertOther(Mob mob, LivingEntity ent) {
                        // Alerted babies are skipped entirely. The casts hold because
                        // HurtByTargetGoal alerts mobs of this roamer's own class. When the
                        // attacker is an adult player, the alerted mob loses relation points with
                        // it: 20 points and FURIOUS for 1200 ticks if this roamer is one of its
                        // children, otherwise 10 points and ANGRY for 800 ticks. A depressed mob
                        // keeps its mood.
                        if (!mob.isBaby()) {
                            if (ent instanceof Player) {
                                // A baby player attacker costs nothing and is not passed on to
                                // super.alertOther.
                                if (ent.isBaby()) {
                                    return;
                                }
                                if (((PlayerLikeCharacter) mob).childrenUUIDs.contains(RoamerEntity.this.getUUID())) {
                                    ((PlayerLikeCharacter) mob).removeRelationPoints((Player) ent, 20);
                                    if (!((PlayerLikeCharacter) mob).isDepressed()) {
                                        ((PlayerLikeCharacter) mob).setMood(AbstractCharacter.Mood.FURIOUS, 1200);
                                    }
                                } else {
                                    ((PlayerLikeCharacter) mob).removeRelationPoints((Player) ent, 10);
                                    if (!((PlayerLikeCharacter) mob).isDepressed()) {
                                        ((PlayerLikeCharacter) mob).setMood(AbstractCharacter.Mood.ANGRY, 800);
                                    }
                                }
                            }
                            super.alertOther(mob, ent);
                        }
                    }
                };
                // Flees from any LivingEntity within 8 blocks at speed 0.9. canUse narrows this
                // down to babies and to real threats.
                this.roamer.babyAvoidAttackerGoal = new AvoidEntityGoal<>(this.roamer, LivingEntity.class, 8.0F,
                        0.9D, 0.9D) {
                    private int cryTicks = 0;

                    @Override
                    public boolean canUse() {
                        // super.canUse sets toAvoid and the path away from it. Hot-heads are
                        // checked first and flee only above 18 health, fighting traits above 14.
                        if (RoamerEntity.this.isHotHead())
                            return RoamerEntity.this.getHealth() > 18 && RoamerEntity.this.isBaby() && super.canUse() && RoamerEntity.this.BABY_HURT_BY.test(this.toAvoid);
                        if (RoamerEntity.this.hasFightingTraits())
                            return RoamerEntity.this.getHealth() > 14 && RoamerEntity.this.isBaby() && super.canUse() && RoamerEntity.this.BABY_HURT_BY.test(this.toAvoid);
                        // BABY_HURT_BY must come after super.canUse, because it tests the toAvoid
                        // entity that super.canUse has just picked.
                        return super.canUse() && RoamerEntity.this.isBaby() && RoamerEntity.this.BABY_HURT_BY.test(this.toAvoid);
                    }

                    @Override
                    public void start() {
                        super.start();
                        // Sprinting is switched on for the whole flight and switched off again in
                        // stop.
                        RoamerEntity.this.sprint(true);
                    }

                    @Override
                    public void tick() {
                        super.tick();
                        if (!RoamerEntity.this.hasFightingTraits()) {
                            // Every fifth tick of fleeing, a baby without fighting traits
                            // broadcasts event 42. stop resets the counter, so each new flight
                            // counts from zero.
                            if (++this.cryTicks >= 5) {
                                RoamerEntity.this.level().broadcastEntityEvent(RoamerEntity.this, (byte) 42);
                                this.cryTicks = 0;
                            }
                        }

                    }

                    @Override
                    public void stop() {
                        super.stop();
                        this.cryTicks = 0;
                        RoamerEntity.this.sprint(false);
                    }
                };
            }

            @Override
            public void postInit() {
                // The brain is picked by whether the roamer is a baby at the moment postInit runs.
                this.currentBrain = this.roamer.isBaby() ? BABY_BRAIN : BRAIN;
                this.coreGoals = new ObjectArrayList(List.of(new PickUpItemGoal(this.roamer, 0.9D),
                        new PlayerLikeMeleeGoal(this.roamer, 1.0D, true),
                        RoamerEntity.this.roamerHurtByTargetGoal,
                        RoamerEntity.this.babyAvoidAttackerGoal,
                        (new DefendFriendsGoal(this.roamer)),
                        (new SleepGoal(this.roamer)),
                        new FloatGoal(roamer),
                        playGoal,
                        (new GiveToFriendsGoal(roamer)),
                        (this.doorGoal),
                        (new CookFoodGoal(this.roamer, 0.9D, 10)),
                        (new PlayerLikeBreedGoal(this.roamer, 0.9D)),
                        (new PlantSaplingGoal(this.roamer))
                ));
                // The list above replaces the CORE state of the chosen brain, and MoveToHomeGoal
                // is added to IDLE.
                this.overrideBrainState(this.currentBrain, State.CORE, this.coreGoals);
                this.addGoalToBrain(this.currentBrain, new MoveToHomeGoal(this.roamer,
                                0.9D),
                        State.IDLE);
                // Only adults get the goals for feeding and calling children. super.postInit runs
                // after the brain is fully populated.
                if (!this.roamer.isBaby()) {
                    this.addGoalToBrain(this.currentBrain, (new FeedChildGoal(this.roamer)), State.CORE);
                    this.addGoalToBrain(this.currentBrain, (new CallChildGoal(this.roamer)), State.CORE);
                }
                super.postInit();
            }
        };
        // Killing a roamer drops no experience.
        this.xpReward = 0;
    }

    /**
     * Called every server AI step, it adopts at most one baby per call. That baby is the first
     * unadopted roamer found in the bounding box inflated by 20 blocks on each axis. Both entities
     * broadcast event 14. A sad adult returns to its default mood; any other adult becomes HAPPY
     * for 800 ticks.
     */
    public void adoptNearbyChild() {
        if (!this.isBaby()) {
            List<RoamerEntity> list = this.level().getEntitiesOfClass(RoamerEntity.class,
                    this.getBoundingBox().inflate(20.0, 20.0, 20.0),
                    (entity) -> {
                        return entity.isBaby() && !entity.isAdopted;
                    });
            if (!list.isEmpty()) {
                this.childrenUUIDs.add(list.getFirst().getUUID());
                list.getFirst().isAdopted = true;
                list.getFirst().plkLevel().broadcastEntityEvent(list.getFirst(), (byte) 14);
                this.level().broadcastEntityEvent(this, (byte) 14);
                if (this.isSad()) {
                    this.setDefaultMood();
                } else {
                    this.setMood(Mood.HAPPY, 800);
                }
            }
        }

    }

    @Override
    public void die(DamageSource source) {
        // Frees each child that the server level can find by UUID, so another adult can adopt it
        // later.
        if (this.level() instanceof ServerLevel serverLevel && !this.childrenUUIDs.isEmpty()) {
            this.childrenUUIDs.forEach(uuid -> {
                if (serverLevel.getEntity(uuid) instanceof RoamerEntity roamer) {
                    roamer.isAdopted = false;
                }
            });
        }
        super.die(source);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Stored under "Adopted" and read back under the same key in readAdditionalSaveData.
        tag.putBoolean("Adopted", this.isAdopted);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // An older save without the key reads as false, so the baby can be adopted again.
        this.isAdopted = tag.getBoolean("Adopted");
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
        // Adoption is tried after the inherited AI step on every server tick.
        this.adoptNearbyChild();
    }

    @Override
    public PlayerLikeAI getAI() {
        return this.AI;
    }

    @Override
    public boolean wantsToPickUp(ServerLevel level, ItemStack stack) {
        // Every case needs room in the inventory. Babies want only edible items, or snowballs if
        // their race is ARTIC; && binds tighter than ||, so the race test applies only to the
        // snowball check.
        if (this.isBaby())
            return (this.getInventory().canAddItem(stack) &&
                    (this.isEdibleItem(stack) || this.getRace() == Race.ARTIC && stack.is(Items.SNOWBALL)));
        // Adults take anything not tagged UNDESIRED. They also take their wanted building block's
        // item, or their wanted crafting item, even when it is undesired.
        return (this.getInventory().canAddItem(stack) && (
                !stack.is(UNDESIRED) || (this.getWantedBuildingBlock() != null && this.getWantedBuildingBlock().asItem() == stack.getItem()) ||
                        this.getWantedCraftingItem() == stack.getItem()));
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob ageable) {
        RoamerEntity mother, father;
        // The male partner is the father. The cast relies on canBreedWith, which admits only
        // ROAMER-type partners.
        if (this.isMale()) {
            mother = (RoamerEntity) ageable;
            father = this;
        } else {
            mother = this;
            father = (RoamerEntity) ageable;
        }

        CompoundTag tag = new CompoundTag();
        CompoundTag momGenes = new CompoundTag();
        momGenes.put("Genes", mother.getGenes().save());
        CompoundTag dadGenes = new CompoundTag();
        dadGenes.put("Genes", father.getGenes().save());
        tag.put("MomGenes", momGenes);
        tag.put("DadGenes", dadGenes);
        // The baby spawns at the mother's block position. The spawn reason is SPAWN_ITEM_USE when
        // mother and father are the same entity, otherwise BREEDING.
        RoamerEntity baby = RoamersModEntities.ROAMER.get().create(level, null, mother.blockPosition(), mother.is(father) ? EntitySpawnReason.SPAWN_ITEM_USE : EntitySpawnReason.BREEDING, false, false);
        if (RoamersMod.CONFIG.allowNames) {
            String name = nameGen.createCharacterName(baby);
            if (name != null) {
                baby.setCustomName(Component.literal(name));
            }
        }

        return baby;
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor slevel, DifficultyInstance difficulty, EntitySpawnReason type, @Nullable SpawnGroupData data) {
        // createPerson runs before anything else here. buildType is 0 with legacy houses,
        // otherwise nextInt(2) + 1, giving 1 or 2.
        this.createPerson(this.blockPosition());
        this.buildType = (RoamersMod.CONFIG.doLegacyHouses ? 0 : this.random.nextInt(2) + 1);
        if (RoamersMod.CONFIG.allowNames) {
            String name = nameGen.createCharacterName(this);
            if (name != null) {
                this.setCustomName(Component.literal(name));
            }
        }

        this.addItemsOnSpawn(slevel, difficulty, type, data);
        return super.finalizeSpawn(slevel, difficulty, type, data);
    }

    public void addItemsOnSpawn(ServerLevelAccessor slevel, DifficultyInstance difficulty, EntitySpawnReason type, @Nullable SpawnGroupData data) {
        // Land is created only if none exists yet, and never while the block position equals
        // BlockPos.ZERO.
        if (this.land == null && !this.blockPosition().equals(BlockPos.ZERO)) {
            this.land = this.createLand(null, false);
        }
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // A roamer that can build gets new land when it has none, or when its land is centred on
        // BlockPos.ZERO.
        if (this.canBuild()) {
            if (this.land == null || this.land.center.equals(BlockPos.ZERO)) {
                this.land = this.createLand(null, false);
            }
        }
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Baby players get PASS for every interaction.
        if (player.isBaby())
            return InteractionResult.PASS;
        // Needs all of the following: age exactly 0, which a cooldown or a baby age blocks; awake;
        // relationship at or above maxRelationStatus; in love; descendants allowed; and a flower
        // block item in hand. Anything else falls through to giveFood.
        if (this.getAge() == 0 && !this.isSleeping() && this.getRelationship(player) >= RoamersMod.CONFIG.maxRelationStatus && this.isInLove() && RoamersMod.CONFIG.allowDescendants &&
                player.getItemInHand(hand).getItem() instanceof BlockItem blockItem && blockItem.getBlock() instanceof FlowerBlock) {
            player.swing(hand);
            // Consumes one flower, broadcasts event 18, spawns the descendant, and makes the
            // roamer HAPPY for 800 ticks.
            player.getItemInHand(hand).shrink(1);
            this.level().broadcastEntityEvent(this, (byte) 18);
            this.havePlayerOffspring(player);
            this.setMood(Mood.HAPPY, 800);
            return InteractionResult.SUCCESS_SERVER;
        }
        return this.giveFood(player, hand);
    }

    @Override
    public boolean canBreedWith(AbstractCharacter partner) {
        return super.canBreedWith(partner) && partner.getType() == RoamersModEntities.ROAMER.get();
    }

    public void havePlayerOffspring(Player player) {
        // mobInteract already filters baby players, but this public method repeats the check for
        // other callers.
        if (player.isBaby()) {
            return;
        }
        PlayerDescendant baby = RoamersModEntities.PLAYER_DESCENDANT.get().create((ServerLevel) this.level(), null, blockPosition(), EntitySpawnReason.BREEDING, false, false);
        // The configured baby age is used only when it is negative. Example: -24000 stays -24000,
        // while 0 or any positive value becomes -72000.
        baby.setAge(RoamersMod.CONFIG.babyAgeTicks < 0 ? RoamersMod.CONFIG.babyAgeTicks : -72000);
        // The descendant's genes come from this roamer's genes together with the race the new baby
        // already has.
        baby.setGenes(Genetics.createPlayerDescendantGenes(this.getGenes(), baby.getRace(), baby));


        // A male roamer's child appears at the player's position; a female roamer's child appears
        // at her own position.
        if (this.isMale()) {
            baby.moveTo(player.position());
        } else {
            baby.moveTo(this.position());
        }
        baby.chooseName(player);
        // The player becomes the recorded parent, starts at the configured relationship, and is
        // followed by the child as its chore.
        baby.setParentUUID(player.getUUID());
        baby.setRelationship(player, RoamersMod.CONFIG.descendantRelationOnBirth);
        baby.currentChore = PlayerDescendant.AssignedChore.FOLLOW;
        ((ServerLevel) level()).addFreshEntityWithPassengers(baby);

        // A positive age acts as a breeding cooldown and keeps the age == 0 check in mobInteract
        // from passing. A negative config value falls back to 45000; for example, -1 gives 45000.
        this.setAge(RoamersMod.CONFIG.breedCooldownTicks >= 0 ? RoamersMod.CONFIG.breedCooldownTicks : 45000);
    }

    public static void init() {
    }

    /**
     * Max health is 20, so the hot-head flee threshold of 18 means the baby runs only while above
     * 90% health.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.createMobAttributes();
        builder = builder.add(Attributes.MOVEMENT_SPEED, 0.3D);
        builder = builder.add(Attributes.MAX_HEALTH, 20.0F);
        builder = builder.add(Attributes.ARMOR, 0.0F);
        builder = builder.add(Attributes.ATTACK_DAMAGE, 1.0F);
        builder = builder.add(Attributes.FOLLOW_RANGE, 20.0F);
        return builder;
    }

    /**
     * The relationship bound is inclusive: exactly -15 already counts as a threat.
     */
    private boolean isBabyThreat(LivingEntity entity) {
        return entity != null && (this.getLastHurtByMob() == entity || entity instanceof Player &&
                this.getRelationship((Player) entity) <= -15);
    }

}
