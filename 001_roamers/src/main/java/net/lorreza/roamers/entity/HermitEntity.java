/*
 * Defines the hermit, a cave-race roamer, with its goal setup, breeding, starting equipment and
 * child adoption. The AI field is an anonymous PlayerLikeAI whose initGoals builds four target
 * goals into this entity's protected fields, and whose postInit then puts those same fields into
 * the core goal list, so initGoals has to run first. Breeding and the occasional companion child
 * at spawn both create a new hermit from this entity's own type, give it a negative age so it
 * starts as a baby, and may name it. Adults get a fixed kit on a non-breeding spawn, and a baby
 * that grows up is topped up with the same kit.
 */
package net.lorreza.roamers.entity;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.lorreza.roamers.NameGenerator;
import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.ai.PlayerLikeAI;
import net.lorreza.roamers.entity.ai.goals.CallChildGoal;
import net.lorreza.roamers.entity.ai.goals.DefendFriendsGoal;
import net.lorreza.roamers.entity.ai.goals.FeedChildGoal;
import net.lorreza.roamers.entity.ai.goals.GiveToFriendsGoal;
import net.lorreza.roamers.entity.ai.goals.MoveToHomeGoal;
import net.lorreza.roamers.entity.ai.goals.PickUpItemGoal;
import net.lorreza.roamers.entity.ai.goals.PlaceTorchGoal;
import net.lorreza.roamers.entity.ai.goals.PlayerLikeBreedGoal;
import net.lorreza.roamers.entity.ai.goals.PlayerLikeMeleeGoal;
import net.lorreza.roamers.init.RoamersModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.jetbrains.annotations.Nullable;

public class HermitEntity extends RoamerEntity {

    /**
     * The four target fields below have no initializers, so whatever initGoals stores in them is
     * not reset by field initialization.
     */
    private final PlayerLikeAI AI = new PlayerLikeAI(this) {
        final HermitEntity hermit = HermitEntity.this;

        @Override
        public void initGoals() {
            super.initGoals();
            // Adults only; target is filled by super.canUse(), so the friend check after the &&
            // sees the player just found and skips anyone this hermit counts as a friend.
            hermit.attackPlayer = new NearestAttackableTargetGoal<>(hermit, Player.class, false, false){
                @Override
                public boolean canUse() {
                    return !hermit.isBaby() && super.canUse() &&
                            target != null &&
                            !hermit.isFriend((Player) target);
                }
            };
            // A descendant is a target when it has no owner or its owner is not a friend; a
            // non-null owner is assumed to be a Player by the cast.
            hermit.attackPlayerDescendant = new NearestAttackableTargetGoal<>(hermit, PlayerDescendant.class, false, false){
                @Override
                public boolean canUse() {
                    return !hermit.isBaby() && super.canUse() &&
                            target != null &&
                            (((PlayerDescendant) target).getOwner() == null ||
                            !hermit.isFriend((Player) ((PlayerDescendant) target).getOwner()));
                }
            };
            // Every roamer except another hermit can be targeted, so hermits do not pick each
            // other through this goal.
            hermit.attackRoamer = new NearestAttackableTargetGoal<>(hermit, RoamerEntity.class, false, false){
                @Override
                public boolean canUse() {
                    return !hermit.isBaby() && super.canUse() && !(target instanceof HermitEntity);
                }
            };
            hermit.attackBandit = new NearestAttackableTargetGoal<>(hermit, BanditEntity.class, false, false){
                @Override
                public boolean canUse() {
                    // Bandits have no filter beyond the hermit being an adult.
                    return !hermit.isBaby() && super.canUse();
                }
            };
        }

        @Override
        public void postInit() {
            // Babies get BABY_BRAIN and adults BRAIN, and every goal added below goes into
            // whichever one was picked.
            currentBrain = hermit.isBaby() ? BABY_BRAIN : BRAIN;
            // List.of rejects null elements, so this throws NullPointerException if any listed
            // goal, such as a target field before initGoals has run, is null.
            coreGoals = new ObjectArrayList<>(
                    List.of(new Goal[]{
                            new PickUpItemGoal(hermit, 0.9),
                            new PlayerLikeMeleeGoal(hermit, 1 , true),
                            attackBandit,
                            attackPlayer,
                            attackPlayerDescendant,
                            attackRoamer,
                            new DefendFriendsGoal(hermit),
                            new FloatGoal(hermit),
                            new PlaceTorchGoal(hermit),
                            new GiveToFriendsGoal(hermit),
                            doorGoal,
                            new PlayerLikeBreedGoal(hermit, 0.9)
                    })
            );
            overrideBrainState(currentBrain, State.CORE, coreGoals);
            addGoalToBrain(currentBrain, new MoveToHomeGoal(hermit, 0.9), State.IDLE);
            // Only adults get the child-feeding and child-calling goals, added to CORE on top of
            // the list set above.
            if (!hermit.isBaby()) {
                addGoalToBrain(currentBrain, new FeedChildGoal(hermit), State.CORE);
                addGoalToBrain(currentBrain, new CallChildGoal(hermit), State.CORE);
            }
            super.postInit();
        }
    };

    protected NearestAttackableTargetGoal<Player> attackPlayer;
    protected NearestAttackableTargetGoal<PlayerDescendant> attackPlayerDescendant;
    protected NearestAttackableTargetGoal<RoamerEntity> attackRoamer;
    protected NearestAttackableTargetGoal<BanditEntity> attackBandit;

    public HermitEntity(EntityType<? extends HermitEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Creates attributes for the entity.
     */
    public static AttributeSupplier.Builder createAttributes() {
        // Follow range 20 is also the distance the NearestAttackableTargetGoal targets above
        // search for prey.
        AttributeSupplier.Builder builder = Mob.createMobAttributes();
        builder = builder.add(Attributes.MOVEMENT_SPEED, 0.3);
        builder = builder.add(Attributes.MAX_HEALTH, 20);
        builder = builder.add(Attributes.ARMOR, 0);
        builder = builder.add(Attributes.ATTACK_DAMAGE, 1);
        builder = builder.add(Attributes.FOLLOW_RANGE, 20);
        return builder;
    }

    public static void init() {}

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        HermitEntity mom;
        HermitEntity dad;
        // The male is the dad and the other one the mom, so when this hermit is female the partner
        // is always the dad whatever its sex; partner must be a HermitEntity or the cast fails.
        if (isMale()) {
            mom = (HermitEntity) partner;
            dad = this;
        } else {
            mom = this;
            dad = (HermitEntity) partner;
        }
        CompoundTag childTag = new CompoundTag();
        CompoundTag birthMomTag = new CompoundTag();
        birthMomTag.put("Genes", mom.getGenes().save());
        CompoundTag birthDadTag = new CompoundTag();
        birthDadTag .put("Genes", dad.getGenes().save());
        childTag.put("MomGenes", birthMomTag);
        childTag.put("DadGenes", birthDadTag);
        // Created from this entity's type, so a subclass of HermitEntity breeds its own type.
        HermitEntity child = (HermitEntity) this.getType().create(level);
        // The config value is used only when negative: babyAgeTicks = -24000 gives age -24000,
        // while 0 or any positive value falls back to -72000.
        child.setAge(RoamersMod.CONFIG.babyAgeTicks < 0 ? RoamersMod.CONFIG.babyAgeTicks : -72000); // -60 minutes
        // The child appears at the mom's block with yaw and pitch 0, while the difficulty is read
        // at this parent's position.
        child.moveTo(mom.blockPosition(), 0, 0);
        // The BREEDING reason is the case addItemsOnSpawn below treats as giving no home and no
        // gear.
        child.finalizeSpawn(level, level.getCurrentDifficultyAt(blockPosition()), MobSpawnType.BREEDING, null);
        if (RoamersMod.CONFIG.allowNames) {
            // A name is set only when the config allows names and the generator returns non-null.
            String value = new NameGenerator().createCharacterName(child);
            if (value != null) {
                child.setCustomName(Component.literal(value));
            }
        }
        return child;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Every player interaction is routed to giveFood, whatever the hand holds.
        return giveFood(player, hand);
    }

    @Override
    public void havePlayerOffspring(Player mom) {}

    @Override
    protected void ageBoundaryReached() {
        super.ageBoundaryReached();
        // Only a hermit that is adult after the boundary is equipped, which gives a grown-up baby
        // the adult kit. Each item is added only if nothing of its kind is already held, so gear
        // is not duplicated; the 1-in-3 diamond roll happens even when the item is then skipped.
        if (!isBaby()) {
            getInventory().addItemConditionally(this, random.nextInt(3) == 0 ? Items.DIAMOND_PICKAXE.getDefaultInstance() : Items.IRON_PICKAXE.getDefaultInstance(),
                    character -> !character.hasTaggedItemsInInventory(PICKAXES));
            getInventory().addItemConditionally(this, random.nextInt(3) == 0 ? Items.DIAMOND_SHOVEL.getDefaultInstance() : Items.IRON_SHOVEL.getDefaultInstance(),
                    character -> !character.hasTaggedItemsInInventory(SHOVELS));
            getInventory().addItemConditionally(this, new ItemStack(Items.TORCH, 64),
                    character -> !character.hasItemsInInventory(Items.TORCH));
            getInventory().addItemConditionally(this, random.nextInt(3) == 0 ? Items.DIAMOND_SWORD.getDefaultInstance() : Items.IRON_SWORD.getDefaultInstance(),
                    character -> !character.hasTaggedItemsInInventory(SWORDS));
            // The helmet is set only on an empty head, so an existing helmet is kept.
            if (getItemBySlot(EquipmentSlot.HEAD).isEmpty()) setItemSlot(EquipmentSlot.HEAD, random.nextInt(3) == 0 ? Items.DIAMOND_HELMET.getDefaultInstance() :
                    Items.IRON_HELMET.getDefaultInstance());
            getInventory().addItemConditionally(this, Items.LANTERN.getDefaultInstance(),
                    character -> !character.hasItemsInInventory(Items.LANTERN));
            getInventory().addItemConditionally(this, Items.CRAFTING_TABLE.getDefaultInstance(),
                    character -> !character.hasItemsInInventory(Items.CRAFTING_TABLE));
            getInventory().addItemConditionally(this, Items.CHEST.getDefaultInstance(),
                    character -> !character.hasItemsInInventory(Items.CHEST));
        }
    }

    @Override
    public void addItemsOnSpawn(ServerLevelAccessor pServerLevelAccessor, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData) {
        // Bred children skip this block; any other spawn makes the spawn block the hermit's home.
        if (pReason != MobSpawnType.BREEDING) {
            setHomePos(blockPosition());
            if (!isBaby()) {
                // The kit is added with no checks here; each tool, the sword and the helmet are
                // diamond when nextInt(3) returns 0 (one chance in three) and iron otherwise.
                getInventory().addItem(random.nextInt(3) == 0 ? Items.DIAMOND_PICKAXE.getDefaultInstance() : Items.IRON_PICKAXE.getDefaultInstance());
                getInventory().addItem(random.nextInt(3) == 0 ? Items.DIAMOND_SHOVEL.getDefaultInstance() : Items.IRON_SHOVEL.getDefaultInstance());
                getInventory().addItem(new ItemStack(Items.TORCH, 64));
                getInventory().addItem(random.nextInt(3) == 0 ? Items.DIAMOND_SWORD.getDefaultInstance() : Items.IRON_SWORD.getDefaultInstance());
                setItemSlot(EquipmentSlot.HEAD, random.nextInt(3) == 0 ? Items.DIAMOND_HELMET.getDefaultInstance() : Items.IRON_HELMET.getDefaultInstance());
                getInventory().addItem(Items.LANTERN.getDefaultInstance());
                getInventory().addItem(Items.CRAFTING_TABLE.getDefaultInstance());
                getInventory().addItem(Items.CHEST.getDefaultInstance());

                // Spawns that are not from eggs have a 1-in-6 chance, using the level accessor's
                // random, to bring a baby hermit along.
                if (pReason != MobSpawnType.SPAWN_EGG && pServerLevelAccessor.getRandom().nextInt(6) == 0) {
                    RoamerEntity entity = (RoamerEntity) this.getType().create(pServerLevelAccessor.getLevel());
                    // The companion stands at this hermit's exact coordinates and receives this
                    // hermit's block position through createPerson.
                    entity.moveTo(getX(), getY(), getZ());
                    entity.createPerson(blockPosition());
                    // Genes are a shuffled variation of this hermit's race, so the companion
                    // always comes from the cave race variations.
                    entity.setGenes(PlayerLikeCharacter.Genetics.DefaultVariations.shuffle(PlayerLikeCharacter.Genetics.DefaultVariations.findRace(getRace())));
                    // Same age rule as bred children: a negative config value or -72000.
                    entity.setAge(RoamersMod.CONFIG.babyAgeTicks < 0 ? RoamersMod.CONFIG.babyAgeTicks : -72000);
                    entity.buildType = 0;
                    if (RoamersMod.CONFIG.allowNames) {
                        String value = new NameGenerator().createCharacterName(entity);
                        if (value != null) {
                            entity.setCustomName(Component.literal(value));
                        }
                    }
                    // Adds the companion and any passengers it carries to the server level.
                    pServerLevelAccessor.getLevel().addFreshEntityWithPassengers(entity);
                }
            }
        }
    }

    @Override
    public void adoptNearbyChild() {
        // Only adults adopt; the search box grows 20 blocks on every side and keeps only babies
        // not yet adopted.
        if (!isBaby()) {
            List<HermitEntity> children = plkLevel().getEntitiesOfClass(HermitEntity.class, getBoundingBox().inflate(20, 20, 20), character -> character.isBaby() && !character.isAdopted);
            if (!children.isEmpty()) {
                // Only the first match is adopted, one child per call; setting isAdopted keeps
                // other hermits' searches from picking it again.
                childrenUUIDs.add(children.get(0).getUUID());
                children.get(0).isAdopted = true;
                // The same entity event is broadcast for the child and for this hermit.
                children.get(0).plkLevel().broadcastEntityEvent(children.get(0), (byte) 14);
                plkLevel().broadcastEntityEvent(this, (byte) 14);
                // A sad hermit goes back to its default mood instead of becoming happy; otherwise
                // it becomes HAPPY with a value of 800.
                if (isSad()) {
                    setDefaultMood();
                } else {
                    setMood(AbstractCharacter.Mood.HAPPY, 800);
                }
            }
        }
    }

    @Override
    public Block getLandMarker() {
        // The landmarker block is the same lantern that the starting kit gives.
        return Blocks.LANTERN;
    }

    @Override
    public AbstractCharacter.Race getRace() {
        return AbstractCharacter.Race.CAVE;
    }

    @Override
    public String getRaceByName() {
        // Has to match getRace, so it returns the name of the same CAVE constant.
        return AbstractCharacter.Race.CAVE.name();
    }

    @Override
    public PlayerLikeAI getAI() {
        return AI;
    }

    /**
     * This and the two overrides below return a constant false regardless of the hermit's state.
     */
    @Override
    public boolean checkIfConfined() {
        return false;
    }

    @Override
    public boolean shouldSleep() {
        return false;
    }

    @Override
    public boolean canFarm() {
        return false;
    }

}
