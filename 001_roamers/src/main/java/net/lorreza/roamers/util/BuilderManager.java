/*
 * Holds a builder character together with its structure data and its chosen building block, and
 * hands structure naming and persistence to BuilderData.
 */
package net.lorreza.roamers.util;

import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;

public class BuilderManager {
	protected PlayerLikeCharacter builder;
	protected BuilderData builderData;
	private Block buildingBlock;

	public BuilderManager(PlayerLikeCharacter builder) {
		this.builder = builder;
		this.builderData = new BuilderData(builder.plkLevel());
	}

	public void tick(){
		if(this.builder.getLand() != null) {
			this.builder.getLand().update();
		}
	}

	public Block getBuildingBlock(){
		return this.buildingBlock;
	}

	public void setBuildingBlock(Block block){
		this.buildingBlock = block;
	}

	@Deprecated
	public BuilderData getBuilderData(){
		return this.builderData;
	}

	public PlayerLikeCharacter getBuilder(){
		return this.builder;
	}

	public void setWantedStructure(String structure){
		this.builderData.setStructureLocation(structure);
	}

	/**
	 * Reads the field directly, so the value includes the path prefix added by
	 * setStructureLocation.
	 */
	public String getStructureLocation(){
		return this.builderData.structureLoc;
	}

	public CompoundTag saveBuilderData(){
		return this.builderData.save();
	}

	/**
	 * loadOrCreate may return a different object, so the field is replaced with its result.
	 */
	public void getOrCreateData(CompoundTag tag){
		this.builderData = this.builderData.loadOrCreate(builder, tag);
	}
}
