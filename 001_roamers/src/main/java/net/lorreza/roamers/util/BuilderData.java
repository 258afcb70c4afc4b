/*
 * Loads a structure template for a builder from a compressed NBT resource on the classpath and
 * exposes its size, its rotation and a map from position to block state. Only the resource
 * location and the rotation are persisted: save writes them, and read restores them and reloads
 * the template. loadOrCreate either builds a fresh instance from a parent tag or writes this one
 * into that tag. Palette indices are mapped to block states through ids, and an unknown index
 * falls back to air.
 */
package net.lorreza.roamers.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.lorreza.roamers.entity.PlayerLike;
import net.minecraft.core.BlockPos;
import net.minecraft.core.IdMapper;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

@Deprecated
public class BuilderData {
	public static final BlockState DEFAULT_BLOCK_STATE = Blocks.AIR.defaultBlockState();
	public static final String TAG_NAME = "BuilderData";
	/**
	 * Maps each palette index to its block state as the palette is read; the 16 is only the
	 * starting capacity.
	 */
	private final IdMapper<BlockState> ids = new IdMapper<>(16);
	public String structureLoc = "";
	private Rotation rotation = Rotation.NONE;
	private Vec3i structureSize = Vec3i.ZERO;
	/**
	 * Filled by loadPalette with one entry per template block, keyed by the position stored in the
	 * file.
	 */
	private final Map<BlockPos, BlockState> materials = new HashMap<>();
	private final Level level;

	public BuilderData(final Level level){
		this.level = level;
	}

	public CompoundTag save() {
		CompoundTag tag = new CompoundTag();
		tag.putString("BuildingResource", this.structureLoc);
		tag.putString("Rotation", rotation.toString());
		return tag;
	}

	public void read(CompoundTag tag){
		if(tag.contains("BuildingResource")){
			this.structureLoc = tag.getString("BuildingResource");
			if(!this.structureLoc.isBlank() && !this.structureLoc.isEmpty()){
				// Rotation is restored only when a location is set, so a tag with a blank location
				// leaves the field's current value.
				rotation = Rotation.valueOf(tag.getString("Rotation"));
				readStructure();
			}
		}
	}

	public void update(){
		if(!this.structureLoc.isBlank() && !this.structureLoc.isEmpty()){
			// Size stays ZERO until a template has been parsed, so this retries loading while a
			// location exists but no template has been read.
			if(structureSize == Vec3i.ZERO){
				readStructure();
			}
		}
	}

	/**
	 * When the parent tag already holds a BuilderData entry, a new instance is returned and this
	 * one is untouched, so callers must keep the returned object. Otherwise a blank location gets
	 * the default race_goal0 name in lower case, and the result is saved under TAG_NAME and read
	 * back, which also loads the template.
	 */
	public BuilderData loadOrCreate(PlayerLike plike, CompoundTag tag){
		if(tag.contains(TAG_NAME)) {
			BuilderData builder = new BuilderData(plike.plkLevel());
			builder.read(tag.getCompound(TAG_NAME));
			return builder;
		} else {
			if(this.structureLoc.isBlank() || this.structureLoc.isEmpty()) {
				setStructureLocation(plike.race().toString().toLowerCase() + "_" + plike.getBuildingGoal().toString().toLowerCase() + "0");
			}
			CompoundTag newTag = save();
			tag.put(TAG_NAME, newTag);
			read(newTag);
			return this;
		}
	}

	public void readStructure() {
		try {
			ClassLoader cloader = this.getClass().getClassLoader();
			// The path is resolved through the class loader, so the prefixed location plus .nbt
			// must name a classpath resource, e.g. data/roamers/structure/x0.nbt; a missing
			// resource leaves every field unchanged.
			InputStream is = cloader.getResourceAsStream(this.structureLoc + ".nbt");
			if(is != null) {
				parseStructure(NbtIo.readCompressed(is, NbtAccounter.unlimitedHeap()));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Rotation getRotation(){
		return this.rotation;
	}

	public Vec3i getSize(){
		return this.structureSize;
	}

	public Map<BlockPos, BlockState> getBuildingMaterials(){
		return this.materials;
	}

	public void setStructureLocation(String filename) {
		this.structureLoc = "data/roamers/structure/" + filename;
	}

	/**
	 * Expects the structure-template layout: size as three ints, palette as block-state compounds,
	 * and blocks whose state field indexes that palette.
	 */
	protected void parseStructure(CompoundTag tag) {
		ListTag sizetag = tag.getList("size", Tag.TAG_INT);
		this.structureSize = new Vec3i(sizetag.getInt(0), sizetag.getInt(1), sizetag.getInt(2));
		ListTag blockstag = tag.getList("blocks", Tag.TAG_COMPOUND);
		loadPalette(tag.getList("palette", Tag.TAG_COMPOUND), blockstag);
	}

	/**
	 * The palette is registered first because each block entry's state index is resolved through
	 * ids.
	 */
	private void loadPalette(ListTag tag, ListTag tag2){
		for (int j = 0; j < tag.size(); j++) {
			ids.addMapping(NbtUtils.readBlockState(level.holderLookup(Registries.BLOCK), tag.getCompound(j)), j);
		}
		for(int i = 0; i < tag2.size(); i++){
			CompoundTag comptag = tag2.getCompound(i);
			ListTag list = comptag.getList("pos", Tag.TAG_INT);
			BlockPos bpos = new BlockPos(list.getInt(0), list.getInt(1), list.getInt(2));
			BlockState bstate = this.stateFor(comptag.getInt("state"));
			this.materials.put(bpos, bstate);
		}
	}

	@Nullable
	protected BlockState stateFor(int i) {
		BlockState blockstate = this.ids.byId(i);
		return blockstate == null ? DEFAULT_BLOCK_STATE : blockstate;
	}
}
