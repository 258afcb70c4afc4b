/*
 * Defines a roamer character that layers retaliation, baby fleeing, adoption, breeding and spawn
 * setup on top of PlayerLikeCharacter. The constructor builds an anonymous PlayerLikeAI whose
 * initGoals creates the two custom goals, and whose postInit then puts them into the chosen
 * brain's core goal list, so initGoals must run first. Each server AI step tries to adopt an
 * unadopted baby nearby; the isAdopted flag is shared between parent and child, cleared when a
 * parent dies and saved under "Adopted". Breeding with another roamer goes through
 * getBreedOffspring, and breeding with a player goes through mobInteract and havePlayerOffspring.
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
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class RoamerEntity extends PlayerLikeCharacter
{
	/**
	 * Returned by getAI; built once in the constructor, so the goals it holds are chosen when the
	 * roamer is created.
	 */
	protected PlayerLikeAI AI;
	/**
	 * Set by an adult in adoptNearbyChild so no second adult adopts the same baby; cleared when
	 * that adult dies.
	 */
	public boolean isAdopted = false;
	public static final TagKey FLOWERS = ItemTags.FLOWERS;
	/**
	 * Because && binds tighter than ||, an entity matches when it is non-null and is either the
	 * last mob that hurt this roamer or a player whose relationship is at most -15.
	 */
	protected final Predicate<LivingEntity> BABY_HURT_BY = (entity) -> 
	(entity!=null && (getLastHurtByMob()!=null && getLastHurtByMob()==entity 
			|| entity instanceof Player playEnt && getRelationship(playEnt) <= -15)) ;
	
	/**
	 * Both goals are created in initGoals and added to the core list in postInit; until initGoals
	 * runs they are null.
	 */
	protected HurtByTargetGoal roamerHurtByTargetGoal;
	protected AvoidEntityGoal<LivingEntity> babyAvoidAttackerGoal;
		
	/**
	 * Used for both spawned roamers and bred babies; a null name leaves the entity unnamed.
	 */
	private final NameGenerator nameGen = new NameGenerator();
	
	public RoamerEntity(EntityType<? extends RoamerEntity> type, Level world) 
	{
		super(type, world);
		this.AI = new PlayerLikeAI(this) 
			{
		        private final RoamerEntity roamer = RoamerEntity.this;
		        @Override
		        public void initGoals()
		        {
		        	super.initGoals();
		            // Babies call for help but only fight back with fighting traits or when
		            // hot-headed and angry; adults always retaliate, except against baby players.
		            roamerHurtByTargetGoal = new HurtByTargetGoal(roamer) {
		            	@Override
			            public void start() 
		            	{
		                	/*Baby fleeing is handled by babyAvoidAttackerGoal*/
		                	if(RoamerEntity.this.isBaby())
		                		this.alertOthers();
		                	// For example, a baby with no fighting traits that is not angry calls
		                	// alertOthers but never sets a target, so fleeing is left to
		                	// babyAvoidAttackerGoal.
		                	if( !RoamerEntity.this.isBaby() || RoamerEntity.this.hasFightingTraits() || (RoamerEntity.this.isHotHead() && RoamerEntity.this.isAngry()))
		                	{
		                		//Baby players don't provoke a fight
		                		if(!(RoamerEntity.this.getLastHurtByMob() instanceof Player playerAttacker && playerAttacker.isBaby()))
		                		{
			                		super.start();
			                		// COMBAT is set only when a target was actually taken, and
			                		// stop resets it to IDLE.
			                		RoamerEntity.this.setCurrentActivity(Activity.COMBAT);
		                		}
		                	}
		                }

		            	@Override
		                public void stop()
		                {
		            		super.stop();
		            		RoamerEntity.this.setCurrentActivity(Activity.IDLE);
		                }
		            	
		            	@Override
		    			protected void alertOther(Mob mob, LivingEntity ent)
		    			{
		    				/*Babies are not alerted for help*/
		    				if(!mob.isBaby())
		    				{
			    				if(ent instanceof Player player) 
			    				{
			    					//Attacks by baby players are ignored
			    					if(player.isBaby())
			    						return;
			    					
			    					// The alerted mob is cast to PlayerLikeCharacter, so it must
			    					// be one. A parent of this roamer loses 20 relation points and
			    					// turns furious for 1200 ticks; any other helper loses 10 and
			    					// turns angry for 800 ticks. Depressed helpers lose the points
			    					// but keep their mood.
			    					if(((PlayerLikeCharacter)mob).childrenUUIDs.contains(RoamerEntity.this.getUUID())) 
			    					{
			    						((PlayerLikeCharacter)mob).removeRelationPoints(player, 20);
			    						if(!((PlayerLikeCharacter)mob).isDepressed())
			    							((PlayerLikeCharacter)mob).setMood(Mood.FURIOUS, 1200);
			    					}
			    					else
			    					{
			    						((PlayerLikeCharacter)mob).removeRelationPoints(player, 10);
			    						if(!((PlayerLikeCharacter)mob).isDepressed())
			    							((PlayerLikeCharacter)mob).setMood(Mood.ANGRY, 800);
			    					}
			    				}
		    					// Baby helpers and attacks by baby players return before this, so
		    					// they never gain a target.
		    					super.alertOther(mob, ent);
		    				}
		    			}
		            };
		            
		            // Flees from any living entity within 8 blocks at speed modifier 0.9 for both
		            // walking and sprinting, narrowed in canUse.
		            babyAvoidAttackerGoal = new AvoidEntityGoal<LivingEntity>(roamer, LivingEntity.class, 8.0F, 0.9, 0.9)
		            {
		            	private int cryTicks = 0;
		            	
		            	@Override
		            	public boolean canUse() 
		        		{
		            		// super.canUse finds the nearest entity and stores it in toAvoid, so
		            		// it must run before BABY_HURT_BY tests toAvoid. Babies with fighting
		            		// traits stop fleeing once hurt below the threshold: a hot-head at
		            		// health 18 or less (of 20) and any other fighter at 14 or less stay
		            		// put.
		            		if(RoamerEntity.this.isHotHead())
		            			return RoamerEntity.this.getHealth() > 18 && RoamerEntity.this.isBaby() && super.canUse() && BABY_HURT_BY.test(toAvoid);
		            		if(RoamerEntity.this.hasFightingTraits())
		            			return RoamerEntity.this.getHealth() > 14 && RoamerEntity.this.isBaby() && super.canUse() && BABY_HURT_BY.test(toAvoid);
		            		else
		            			return super.canUse() && RoamerEntity.this.isBaby() && BABY_HURT_BY.test(toAvoid);
		        		}
		            	
		            	@Override
		            	public void start() 
		            	{
		        			super.start();
		        			RoamerEntity.this.sprint(true);
		        		}
		            	
		            	@Override
		            	public void tick()
		            	{
		        			super.tick();
		        			//Cry every few ticks while fleeing, unless the baby has fighting traits
		        			if(!RoamerEntity.this.hasFightingTraits()) {
		        				// Counts ticks while fleeing and broadcasts event 42 on every
		        				// fifth tick, then restarts the count.
		        				++cryTicks;
				        		if(cryTicks >= 5) {
				        			RoamerEntity.this.level().broadcastEntityEvent(RoamerEntity.this, (byte)42);
				        			cryTicks = 0;
				        		}
		        			}
		        		}
		            	
		            	@Override
		            	public void stop()
		            	{
		            		super.stop();
		            		// Resetting here makes the next flight start a fresh five-tick count.
		            		cryTicks = 0;
		            		RoamerEntity.this.sprint(false);
		            	}
		            };
		        }
		        
		        @Override
		        public void postInit()
		        {
		        	//Babies use the baby brain
		        	this.currentBrain = roamer.isBaby() ? BABY_BRAIN : BRAIN;		        	
		        	// playGoal and doorGoal must already be set by super.initGoals, and List.of
		        	// throws on a null element.
		        	coreGoals = new ObjectArrayList<Goal>(List.of(
		        			new PickUpItemGoal(roamer, 0.9),
		        			new PlayerLikeMeleeGoal(roamer, 1.0D, true),
		        			roamerHurtByTargetGoal,
		        			babyAvoidAttackerGoal,
		        			new DefendFriendsGoal(roamer),
		        			new SleepGoal(roamer), //sleep
		        			new FloatGoal(roamer),
		        			playGoal,
		        			new GiveToFriendsGoal(roamer), //give to friends
							doorGoal,
		        			new CookFoodGoal(roamer, 0.9D, 10), //cook
		        			new PlayerLikeBreedGoal(roamer, 0.9D),
		        			new PlantSaplingGoal(roamer)));
		        	// Replaces the whole CORE state of the chosen brain with this list.
		        	overrideBrainState(currentBrain, PlayerLikeAI.State.CORE, coreGoals);
		        	
		        	addGoalToBrain(currentBrain, new MoveToHomeGoal(roamer, 0.9D), State.IDLE);
		        	
		        	//Only adults feed and call children
		        	if(!roamer.isBaby())
		        	{
		        		addGoalToBrain(currentBrain, new FeedChildGoal(roamer), State.CORE);
		        		addGoalToBrain(currentBrain, new CallChildGoal(roamer), State.CORE);
		        	}
		        	
		        	// Called last so the inherited setup sees the brains already filled.
		        	super.postInit();   
		        } 
			};
		this.xpReward = 0;
	}

	/**
	 * Adopts at most one baby per call: the first unadopted baby roamer within 20 blocks in each
	 * direction. Its UUID joins childrenUUIDs, both entities broadcast event 14, and the adopter's
	 * sadness is cleared or it becomes happy for 800 ticks.
	 */
	public void adoptNearbyChild()
	{
		//Only adults adopt
		if(!this.isBaby()){
			List<RoamerEntity> list = this.level().getEntitiesOfClass(RoamerEntity.class, getBoundingBox().inflate(20.0D, 20.0D, 20.0D), entity -> (entity.isBaby() && !entity.isAdopted));
			if(!list.isEmpty()) {
				this.childrenUUIDs.add(list.get(0).getUUID());
				list.get(0).isAdopted = true;
				list.get(0).plkLevel().broadcastEntityEvent(list.get(0), (byte)14);
				this.level().broadcastEntityEvent(this, (byte)14);
				if(isSad())
					setDefaultMood();
				else
					setMood(Mood.HAPPY, 800);
			}
		}
	}
	
	@Override
	public void die(DamageSource cause) 
	{
		// Only children loaded in this server level are released; an unloaded child keeps
		// isAdopted set. Releasing them lets another adult adopt them on its next AI step.
		if(this.level() instanceof ServerLevel serverLevel && !this.childrenUUIDs.isEmpty()) {
			this.childrenUUIDs.forEach(uuid -> {
		  		if(serverLevel.getEntity(uuid) instanceof RoamerEntity childToAdopt) {
		  			childToAdopt.isAdopted = false;
		  		}
			});
		}
		super.die(cause);
	}
	
	@Override
	public void addAdditionalSaveData(CompoundTag tag)
	{
		super.addAdditionalSaveData(tag);
		tag.putBoolean("Adopted", this.isAdopted);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag)
	{
		super.readAdditionalSaveData(tag);
		// A tag saved without the key reads as false, leaving the roamer adoptable.
		this.isAdopted = tag.getBoolean("Adopted");
	}
	
	@Override
	protected void customServerAiStep()
	{
		super.customServerAiStep();
		//Adopts nearby orphans
		adoptNearbyChild();
	}
	
	@Override
	public PlayerLikeAI getAI()
	{
		return this.AI;
	}
	
	@Override
	public boolean wantsToPickUp(ItemStack pStack)
	{
		// Babies take only edible items, plus snowballs when of the ARTIC race; adults take
		// anything outside UNDESIRED, or the building block or crafting item they want. Both need
		// room in the inventory.
		if(this.isBaby())
			return this.getInventory().canAddItem(pStack) && (
					this.isEdibleItem(pStack) ||
					(getRace() == Race.ARTIC && pStack.is(Items.SNOWBALL)));
		return this.getInventory().canAddItem(pStack) && (
				!pStack.is(UNDESIRED) || 
				(this.getWantedBuildingBlock() != null && this.getWantedBuildingBlock().asItem() == pStack.getItem()) ||
				this.getWantedCraftingItem() == pStack.getItem());
	}
	
	@Override
	public AgeableMob getBreedOffspring(ServerLevel serverLevel, AgeableMob otherParent)
	{
		// The cast assumes the partner is a roamer, which canBreedWith ensures. The female parent
		// is mom, and the baby spawns at her position.
		var mom = this.isMale() ? (RoamerEntity)otherParent : this;
		var dad = this.isMale() ? this : (RoamerEntity)otherParent;
		
		var dnaTag = new CompoundTag();
		
		var momGenes = new CompoundTag();
		momGenes.put("Genes", mom.getGenes().save());
		
		var dadGenes = new CompoundTag();
		dadGenes.put("Genes", dad.getGenes().save());
		
		dnaTag.put("MomGenes", momGenes);
		dnaTag.put("DadGenes", dadGenes);
		// When mom and dad are the same entity the spawn type is SPAWN_EGG, otherwise BREEDING.
		var baby = RoamersModEntities.ROAMER.get().create(
				serverLevel, 
				null, mom.blockPosition(), 
				(mom.is(dad)) ? MobSpawnType.SPAWN_EGG : MobSpawnType.BREEDING, false, false);
		
		if(RoamersMod.CONFIG.allowNames) 
		{
			String name = nameGen.createCharacterName(baby);
			if(name != null)
				baby.setCustomName(Component.literal(name));
		}
		return baby;
	}
	
	@Override
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor slevel, DifficultyInstance difficulty,
			MobSpawnType type, @Nullable SpawnGroupData data)
	{
		this.createPerson(this.blockPosition());
		// Legacy houses give build type 0; otherwise nextInt(2) + 1 gives 1 or 2 with equal
		// chance.
		this.buildType = RoamersMod.CONFIG.doLegacyHouses ? 0 : this.random.nextInt(2) + 1;
    	if(RoamersMod.CONFIG.allowNames) 
    	{
			String name = nameGen.createCharacterName(this);
			if(name != null)
				this.setCustomName(Component.literal(name));
		}
		// Runs before super.finalizeSpawn, so land exists before the inherited spawn setup.
		this.addItemsOnSpawn(slevel, difficulty, type, data);
		return super.finalizeSpawn(slevel, difficulty, type, data);
	}
	
	public void addItemsOnSpawn(ServerLevelAccessor slevel, DifficultyInstance difficulty,
			MobSpawnType type, @Nullable SpawnGroupData data)
	{
		// A roamer at the origin position gets no land here; onAddedToWorld checks again later.
		if(this.land == null && !this.blockPosition().equals(BlockPos.ZERO))
			this.land = this.createLand(null, false);
	}
	
	@Override
	public void onAddedToWorld() 
	{
		super.onAddedToWorld();
		//A character that can build but has no land yet gets one
		if(this.canBuild() && (this.land == null || this.land.center.equals(BlockPos.ZERO)))
			this.land = this.createLand(null, false);
	}
	
	@Override
	public InteractionResult mobInteract(Player player, InteractionHand hand)
	{
		//Baby players can't interact
		if(player.isBaby()) return InteractionResult.PASS;
		//Breeding first...
		else if(getAge()==0 && !isSleeping() && this.getRelationship(player) >= RoamersMod.CONFIG.maxRelationStatus 
				&& isInLove() && RoamersMod.CONFIG.allowDescendants && player.getItemInHand(hand).is(FLOWERS))
		{
			player.swing(hand);
			player.getItemInHand(hand).shrink(1);
			this.level().broadcastEntityEvent(this, (byte)18);

			havePlayerOffspring(player);
			setMood(Mood.HAPPY, 800);
			// Returns SUCCESS on the client and CONSUME on the server.
			return InteractionResult.sidedSuccess(this.level().isClientSide);
		}
		//Use default gift-giving behavior
		else
			return this.giveFood(player, hand);
	}
	
	@Override
	public boolean canBreedWith(AbstractCharacter partner)
	{
		return super.canBreedWith(partner) && partner.getType() == RoamersModEntities.ROAMER.get();
	}
	
	public void havePlayerOffspring(Player player)
	{	
		if(player.isBaby())
			return;
		// Casts the level to ServerLevel. Age is the configured baby age when negative; a zero or
		// positive setting falls back to -72000.
		var child = RoamersModEntities.PLAYER_DESCENDANT.get().create((ServerLevel)this.level(), null, this.blockPosition(), MobSpawnType.BREEDING, false, false);
		child.setAge(RoamersMod.CONFIG.babyAgeTicks < 0 ? RoamersMod.CONFIG.babyAgeTicks : -72000);
			
        // Genes come only from this roamer plus the child's race; the player adds none.
        child.setGenes(Genetics.createPlayerDescendantGenes(this.getGenes(), child.getRace(), child));
        // A male roamer places the child at the player's position, a female roamer at its own.
        if(this.isMale())
        	child.moveTo(player.position());
        else
        	child.moveTo(this.position());
        child.chooseName(player);
        //Descendants are children of the player parent
        child.setParentUUID(player.getUUID());
        child.setRelationship(player, RoamersMod.CONFIG.descendantRelationOnBirth);
        child.currentChore = PlayerDescendant.AssignedChore.FOLLOW;
        //Spawn the child last, once it is fully set up
        ((ServerLevel)this.level()).addFreshEntityWithPassengers(child);
		//No immediate second birth
        int cd = RoamersMod.CONFIG.breedCooldownTicks;
		// For example, a setting of 24000 gives a cooldown of 24000 ticks, while -1 gives 45000.
		setAge(cd >= 0 ? cd : 45000);
	}
	
	public static void init()
	{
	}
	
	public static AttributeSupplier.Builder createAttributes() 
	{
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		// Max health 20 is the scale for the 18 and 14 flee thresholds in babyAvoidAttackerGoal.
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.3D);
		builder = builder.add(Attributes.MAX_HEALTH,20);
		builder = builder.add(Attributes.ARMOR, 0.0D);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 1);
		builder = builder.add(Attributes.FOLLOW_RANGE, 20);
		return builder;
	}
}
