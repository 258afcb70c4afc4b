/*
 * Keeps a descendant's building plan: a center position plus a map from each planned building to
 * its materials, saved to NBT and read back under "Land". A new plan starts with a crafting table
 * next to the center. Each finished build queues the next one through updateWantedBuilding. A baby
 * with a temporary shelter follows the chain crafting table, child hut, child chest, child bed;
 * otherwise the chain is crafting table, base, furnace, chest, bed. update removes the child
 * builds once the builder has grown and the chest is finished.
 */
package net.lorreza.roamers.entity.ai.building;

import com.mojang.datafixers.util.Pair;

import java.util.Map;

import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;

import org.jetbrains.annotations.Nullable;

public class DescendantLand extends Land
{
	/**
	 * A center equal to 0,0,0 is treated as "no land", so land actually centered there counts as
	 * unset.
	 */
	public static final BlockPos EMPTY_POSITION = BlockPos.ZERO;

	public DescendantLand(PlayerDescendant builder, BlockPos center)
	{
		super(builder, center);
		// A builder that is still a baby starts in temporary-shelter mode, which sends
		// updateWantedBuilding down the child chain.
		this.temporaryShelter = builder.isBaby();
	}

	public static DescendantLand fromNBT(PlayerDescendant builder, CompoundTag tag)
	{
		CompoundTag nbt = tag.getCompound("Land");
		// readBlockPos yields an Optional, so get() fails when the saved tag has no center.
		BlockPos center = NbtUtils.readBlockPos(nbt, "center").get();
		DescendantLand land = new DescendantLand(builder, center);
		// The saved flag overrides the one the constructor derived from the builder's current age.
		land.temporaryShelter = nbt.getBoolean("tempShelter");
		ListTag builds = nbt.getList("builds", Tag.TAG_COMPOUND);
		for(int i = 0; i < builds.size(); ++i)
		{
			CompoundTag buildTag = builds.getCompound(i);
			BuildingData data = BuildingData.fromNBT(buildTag);
			BuildingMaterials materials = BuildingMaterials.fromNBT(buildTag);
			// Materials are rebuilt from the structure resource and the saved materials. Types
			// with a single block pass that block's default state; the others pass null.
			materials = land.createMaterialsFromStructure(data, materials, land.getBuildingResource(builder, data.buildType), data.buildType.getBlock() != null ? data.buildType.getBlock().defaultBlockState() : null);
			land.buildings.put(data, materials);
			// Each unfinished entry is handed to setCurrentlyBuilding in saved order.
			if(!materials.finishedBuilding) land.setCurrentlyBuilding(data, materials);
		}
		return land;
	}

	@Nullable
	@Override
	public CompoundTag toNBT(CompoundTag tag)
	{
		CompoundTag nbt = new CompoundTag();
		nbt.put("center", NbtUtils.writeBlockPos(center));
		nbt.putBoolean("tempShelter", temporaryShelter);
		ListTag builds = new ListTag();
		buildings.forEach((data, materials) -> {
			// Entries with null materials are not written, so they are gone after a reload.
			if(materials != null)
			{
				CompoundTag buildTag = new CompoundTag();
				data.toNBT(buildTag);
				materials.toNBT(buildTag);
				builds.add(buildTag);
			}
		});
		nbt.put("builds", builds);
		nbt.putBoolean("legacy", this.legacy);
		tag.put("Land", nbt);
		return tag;
	}

	/**
	 * A marker to know when to finally clear out any baby-shelter stuff
	 */
	public boolean temporaryShelter;

	@Override
	public void update()
	{
		// Without a valid center, all building logic is skipped, including the superclass update.
		if(hasValidLandPos())
		{
			// This branch needs three things: shelter mode is still on, the builder is no longer a
			// baby, and the CHEST entry exists and is finished. The pattern match also handles
			// getBuild returning null.
			if(this.temporaryShelter && !this.builder.isBaby() && getBuild(BuildType.CHEST) instanceof Pair<BuildingData, BuildingMaterials> pair && pair.getSecond().finishedBuilding) //destroy the child house, no longer necessary
			{
				for(var entry : getBuildings().entrySet())
				{
					// Entries already flagged for removal are skipped, so a child build is not
					// destroyed twice.
					if(!entry.getValue().flaggedForRemoval && entry.getKey().buildType.name().startsWith("CHILD")) destroyBuild(entry.getKey());
				}
				this.temporaryShelter = false;
				// This assumes a crafting table entry exists. With temporaryShelter now false,
				// updateWantedBuilding takes the adult branch and queues the base.
				updateWantedBuilding(getBuild(BuildType.CRAFTING_TABLE).getFirst()); // queue the regular base build
			}
			super.update();
		}
	}

	@Override
	public void findSomethingToBuild()
	{
		if(!this.hasValidLandPos()) return;
		// A finished current build does not stop the search for an unfinished one.
		if(hasUnfinishedCurrentBuild()) return;
		// Each call makes the first unfinished entry with non-null materials current. Finished
		// entries not flagged for removal chain their next build on the way; the search stops once
		// that chain has made a build current.
		if(!this.buildings.isEmpty())
		{
			int i = 0;
			for(var entry : getBuildings().entrySet())
			{
				i++;
				if(entry.getValue() != null)
				{
					if(!entry.getValue().finishedBuilding)
					{ //there's something to do
						setCurrentlyBuilding(entry.getKey(), entry.getValue());
						return;
					}
					else if(!entry.getValue().flaggedForRemoval)
					{
						updateWantedBuilding(entry.getKey());
						// Otherwise the scan moves on to the next entry.
						if(hasUnfinishedCurrentBuild()) return;
					}
				}
			}
		}
		else
		{
			// The first call on an empty plan only seeds the crafting table at center + (1, 0, 1).
			// The chain continues on later calls.
			this.addBuild(new BuildingData(center.offset(1, 0, 1), BuildType.CRAFTING_TABLE, Rotation.NONE, new Vec3i(1, 1, 1)), null, Blocks.CRAFTING_TABLE.defaultBlockState(), true); //begin with only a workbench
			return;
		}
		//nothing to be done??? that shouldn't occur
	}

	public boolean hasValidLandPos()
	{
		return !this.center.equals(EMPTY_POSITION);
	}

	public void setCenter(PlayerDescendant builder, BlockPos blockPos)
	{
		// Plan entries are dropped from the map without going through destroyBuild.
		this.buildings.clear();
		this.center = blockPos;
		this.temporaryShelter = builder.isBaby();
		this.addBuild(new BuildingData(blockPos.offset(1, 0, 1), BuildType.CRAFTING_TABLE, Rotation.NONE, new Vec3i(1, 1, 1)), null, Blocks.CRAFTING_TABLE.defaultBlockState(), true); //begin with only a workbench
	}

	@Override
	@Nullable
	String getBuildingResource(PlayerLikeCharacter builder, BuildType buildType)
	{
		// Single-block types have no structure resource.
		if(!buildType.isNBT()) return null;
		//descendants have a few structures that have to differ from their parent's design
		String s = builder.getRaceFromBlockPos(this.center).toString().toLowerCase() + '_' + buildType.name().toLowerCase() + builder.buildType;
		return buildType.descHasCustomPath() ? "descendant_" + s : s;
	}

	@Override
	protected void updateWantedBuilding(BuildingData data)
	{
		// A grown builder whose shelter flag is not yet cleared takes the adult branch below.
		if(this.builder.isBaby() && this.temporaryShelter)
		{
			switch(data.buildType)
			{
				case CRAFTING_TABLE -> {
					// This guard stops repeated calls from findSomethingToBuild from adding a
					// second hut.
					if(this.getBuild(BuildType.CHILD_HUT) != null) return;
					BuildingData data2 = BuildingData.create(BuildType.CHILD_HUT);
					data2.rotation = Rotation.NONE;
					// The hut is placed 7 blocks toward negative Z from the center.
					data2.startPos = this.center.offset(0, 0, -7);
					BuildingMaterials materials = createMaterialsFromStructure(data2, null, getBuildingResource(this.builder, BuildType.CHILD_HUT), null);
					this.buildings.putIfAbsent(data2, materials);
					setCurrentlyBuilding(data2, materials);
				}
				// The child chest goes on the hut's last inside position and the child bed on its
				// first. A finished CHILD_BED matches no case, so the chain ends there.
				case CHILD_HUT -> this.addBuild(new BuildingData(this.getBuild(BuildType.CHILD_HUT).getSecond().insideStructure.getLast(), BuildType.CHILD_CHEST, Rotation.NONE, new Vec3i(1, 1, 1)), null, Blocks.CHEST.defaultBlockState(), true);
				case CHILD_CHEST -> this.addBuild(new BuildingData(this.getBuild(BuildType.CHILD_HUT).getSecond().insideStructure.getFirst(), BuildType.CHILD_BED, Rotation.NONE, new Vec3i(1, 1, 1)), null, Blocks.WHITE_BED.defaultBlockState(), true);
			}
		}
		else switch(data.buildType)
		{
			case CRAFTING_TABLE -> {
				if(this.getBuild(BuildType.BASE) != null) return; //already built so... phew!
				BuildingData data2 = BuildingData.create(BuildType.BASE); //normal base
				data2.rotation = Rotation.NONE;
				// This first call runs before startPos is moved. Its result is replaced two lines
				// below, once the start position has been set.
				BuildingMaterials materials = createMaterialsFromStructure(data2, null, getBuildingResource(this.builder, BuildType.BASE), null);
				// The start is shifted by size X / 2 and size Z / 3, using integer division. For a
				// 9 x 7 footprint that gives center + (-4, 0, 2).
				data2.startPos = this.center.mutable().move(-(data2.buildingSize.getX() / 2), 0, data2.buildingSize.getZ() / 3); //center pos offset by a part of the building size
				materials = createMaterialsFromStructure(data2, null, getBuildingResource(this.builder, BuildType.BASE), null); // world positions at the moved startPos
				this.buildings.putIfAbsent(data2, materials);
				setCurrentlyBuilding(data2, materials);
			}
			case BASE -> this.addBuild(new BuildingData(this.getBuild(BuildType.BASE).getSecond().insideStructure.getLast(), BuildType.FURNACE, Rotation.NONE, new Vec3i(1, 1, 1)), null, Blocks.FURNACE.defaultBlockState(), true); //furnace
			// The furnace, chest and bed use the base's last, second-to-last and fourth-from-last
			// inside positions, so the base needs at least 4 inside positions. A finished BED ends
			// the chain.
			case FURNACE -> this.addBuild(new BuildingData(this.getBuild(BuildType.BASE).getSecond().insideStructure.get(this.getBuild(BuildType.BASE).getSecond().insideStructure.size() - 2), BuildType.CHEST, Rotation.NONE, new Vec3i(1, 1, 1)), null, Blocks.CHEST.defaultBlockState(), true);
			case CHEST -> this.addBuild(new BuildingData(this.getBuild(BuildType.BASE).getSecond().insideStructure.get(this.getBuild(BuildType.BASE).getSecond().insideStructure.size() - 4), BuildType.BED, Rotation.NONE, new Vec3i(1, 1, 1)), null, Blocks.WHITE_BED.defaultBlockState(), true);
		}
	}
}
