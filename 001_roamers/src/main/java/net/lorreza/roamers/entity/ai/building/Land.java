/*
 * Tracks one character's settlement as a map from each build's placement data to its block plan.
 * The settlement grows from a campfire at the center through a crafting table, hut, chest and bed
 * and, unless the land is legacy, farms. update is meant to be called repeatedly; every twentieth
 * call it may reopen a finished build whose blocks changed, then calls findSomethingToBuild, which
 * picks the current build through setCurrentlyBuilding. Structure builds come from a compressed
 * NBT resource whose palette and block list become relative positions, and
 * createMaterialsFromStructure offsets those by startPos into needsToPlace. As builds finish,
 * checkIfFinishedBuilding and updateWantedBuilding queue the next type, while toNBT and fromNBT
 * save placement, position lists and flags and rebuild block plans on load.
 */
package net.lorreza.roamers.entity.ai.building;

import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Nullable;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.ai.TaskUtils;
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
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.IPlantable;

public class Land {

    public static final String TAG = "Land";
    public static final BlockState DEFAULT_BLOCK_STATE = Blocks.AIR.defaultBlockState();
    /**
     * Palette lookup filled by loadPalette and read by stateFor; every structure this land reads
     * shares it, so each palette overwrites the ids of the one before.
     */
    private final IdMapper<BlockState> ids = new IdMapper<>(16);
    
    /**
     * Keys are BuildingData instances, which do not override equals or hashCode, so lookups match
     * by identity and callers must pass the instance that was stored. A value may be null because
     * addBuild stores whatever createMaterialsFromStructure returned, which is why loops here skip
     * null values.
     */
    protected final Map<BuildingData, BuildingMaterials> buildings = new HashMap<>();
    protected final PlayerLikeCharacter builder;
    public BlockPos center; // center of this land, the first build goes here
    protected final boolean legacy; // legacy lands skip the extra rotation and the farm builds
    public Pair<BuildingData, BuildingMaterials> currentlyBuilding;
    public BuildType currentBuildType = BuildType.NONE;
    public Rotation currentBuildRot = Rotation.NONE;
    public BlockPos currentBuildPos = BlockPos.ZERO;

    public Land(PlayerLikeCharacter builder, BlockPos center) { this(builder, center, false); }
    public Land(PlayerLikeCharacter builder, BlockPos center, boolean legacy) {
        this.builder = builder;
        this.center = center;
        this.legacy = legacy;
    }

    /**
     * Returns a copy so callers, including this class's own loops, can iterate while the live map
     * changes.
     */
    public Map<BuildingData, BuildingMaterials> getBuildings() {
        return new HashMap<>(this.buildings);
    }

    public void findSomethingToBuild() {
        // A finished current build does not stop the search for an unfinished one.
        if (hasUnfinishedCurrentBuild()) return;
        if (!this.buildings.isEmpty()) {
            // first check the rest of builds to see if any haven't been finished
            int i = 0;
            // Iterates a copy because updateWantedBuilding can add entries to the live map. The
            // counter i counts every entry, null ones included, so only the first entry in the
            // HashMap's order can call updateWantedBuilding. If that entry is finished, the next
            // build of the chain is queued and made current, and the loop then goes on to the
            // remaining entries.
            for (var entry : getBuildings().entrySet()) {
                i++;
                if (entry.getValue() == null) continue;
                if (!entry.getValue().finishedBuilding) {
                    setCurrentlyBuilding(entry.getKey(), entry.getValue());
                    return;
                } else if (i <= 1) {
                    updateWantedBuilding(entry.getKey());
                }
            }
        } else {
            // nothing built yet, start with a campfire at the center
            addBuild(new BuildingData(this.center, BuildType.CAMPFIRE, Rotation.NONE, new Vec3i(1, 1, 1)), null, Blocks.CAMPFIRE.defaultBlockState(), true);
        }
    }

    /**
     * Linear scan returning the first entry of the given type, or null; addBuild never adds a
     * second build of a type that is already present.
     */
    public Pair<BuildingData, BuildingMaterials> getBuild(BuildType buildType) {
        for (var entry : this.buildings.entrySet()) {
            if (entry.getKey().buildType == buildType) {
                return Pair.of(entry.getKey(), entry.getValue());
            }
        }
        return null;
    }

    @Nullable
    String getBuildingResource(PlayerLikeCharacter entity, BuildType buildType) {
        if (!buildType.isNBT()) return null;
        return entity.race().toString().toLowerCase() + "_" + buildType.name().toLowerCase() +
                (buildType == BuildType.HUT ? entity.buildType : "");
    }

    /**
     * Places a build of the given size beside center on the side chosen by rotation, then shifts
     * it along that side by nextInt(randomRange) + randomMin blocks. randomRange must be positive,
     * and with 1 the shift is exactly randomMin. For NONE, size (5,4,7), center (0,64,0), range 1
     * and min 10: (6,64,0), then 10 north and 2 west, giving (4,64,-10). A negative randomMin
     * moves the other way.
     */
    public static BlockPos findOffset(PlayerLikeCharacter likeCharacter, Vec3i size, BlockPos center, Rotation rotation, int randomRange, int randomMin) {
        return switch (rotation) {
            case CLOCKWISE_90 -> center.offset(0, 0, -(size.getZ() + 1)).east(likeCharacter.level().getRandom().nextInt(randomRange) + randomMin);
            case CLOCKWISE_180 -> center.offset(-(size.getX() + 1), 0, 0).south(likeCharacter.level().getRandom().nextInt(randomRange) + randomMin).east(size.getX() / 2);
            case COUNTERCLOCKWISE_90 -> center.offset(0, 0, size.getZ() + 1).west(likeCharacter.level().getRandom().nextInt(randomRange) + randomMin);
            default -> center.offset(size.getX() + 1, 0, 0).north(likeCharacter.level().getRandom().nextInt(randomRange) + randomMin).west(size.getX() / 2);
        };
    }

    public static BlockPos findStartPos(PlayerLikeCharacter likeCharacter) {
        return likeCharacter.blockPosition();
    }

    @Nullable
    public Pair<BuildingData, BuildingMaterials> getCurrentlyBuilding() { return this.currentlyBuilding; }

    /** Whether a build is current and not finished yet. */
    protected boolean hasUnfinishedCurrentBuild() {
        return this.currentlyBuilding != null && !this.currentlyBuilding.getSecond().finishedBuilding;
    }

    /**
     * Clears on null data, null materials or a finished build, and also clears the builder
     * manager's building block; the currentBuild fields keep their last values then. Otherwise the
     * current fields copy the build's type, rotation and start. The building block is the first
     * value of the materials TreeMap, the block at the smallest relative position in BlockPos
     * order, which compares y before z and x.
     */
    public void setCurrentlyBuilding(@Nullable BuildingData data, @Nullable BuildingMaterials materials) {
        if (data == null || materials == null || materials.finishedBuilding) {
            this.currentlyBuilding = null;
            this.builder.getBuilderManager().setBuildingBlock(null);
        } else {
            this.currentlyBuilding = Pair.of(data, materials);
            this.currentBuildType = data.buildType;
            this.currentBuildRot = data.rotation;
            this.currentBuildPos = data.startPos;
            if (materials.materials.isEmpty()) return; // no materials, nothing to set as the building block
            this.builder.getBuilderManager().setBuildingBlock(new ArrayList<>(materials.materials.values()).get(0).getBlock());
        }
    }

    /**
     * Requires a non-null pair and unpacks it into the two-argument form.
     */
    public void setCurrentlyBuilding(Pair<BuildingData, BuildingMaterials> materials) {
        setCurrentlyBuilding(materials.getFirst(), materials.getSecond());
    }

    /**
     * Writes center, every build with non-null materials and the legacy flag under TAG in nbt, and
     * returns the inner tag. Only placement data, position lists and flags are stored; materials
     * and needsToPlace are rebuilt by fromNBT.
     */
    public @Nullable CompoundTag toNBT(CompoundTag nbt) {
        CompoundTag tag = new CompoundTag();
        tag.put("center", NbtUtils.writeBlockPos(this.center));
        ListTag builds = new ListTag();
        this.buildings.forEach((data, buildingMaterials) -> {
            if (buildingMaterials == null) return;
            CompoundTag nbt1 = new CompoundTag();
            data.toNBT(nbt1);
            buildingMaterials.toNBT(nbt1);
            builds.add(nbt1);
        });
        tag.put("builds", builds);
        tag.putBoolean("legacy", this.legacy);
        nbt.put(TAG, tag);
        return tag;
    }

    /**
     * Requires a saved center, since the Optional is read with get. Builds are read in list order,
     * so the last one that is neither finished nor flagged ends up as the current build.
     */
    public static Land fromNBT(PlayerLikeCharacter builder, Level level, CompoundTag nbt) {
        CompoundTag tag = nbt.getCompound(TAG);
        BlockPos center = NbtUtils.readBlockPos(tag, "center").get();
        boolean legacy = tag.getBoolean("legacy");
        Land land = new Land(builder, center, legacy);
        ListTag builds = tag.getList("builds", Tag.TAG_COMPOUND);
        for (int i = 0; i < builds.size(); i++) {
            CompoundTag nbt1 = builds.getCompound(i);
            BuildingData data = BuildingData.fromNBT(nbt1);
            BuildingMaterials materials = BuildingMaterials.fromNBT(nbt1);
            // Refills materials and puts every non-ignored position back into needsToPlace,
            // including ones already in placedBlocks; the saved startPos is a fresh instance, so
            // parseStructure keeps it. Simple builds use the type's own block.
            materials = land.createMaterialsFromStructure(data, materials, land.getBuildingResource(builder, data.buildType), data.buildType.getBlock() != null ? data.buildType.getBlock().defaultBlockState() : null);
            land.buildings.put(data, materials);
            if (!materials.finishedBuilding && !materials.flaggedForRemoval) {
                land.setCurrentlyBuilding(data, materials);
            }
        }
        return land;
    }

    /**
     * createMaterialsFromStructure runs first because, for structures, parseStructure sets
     * buildingSize and startPos. A size still holding the ZERO constant from BuildingData.create
     * means no structure was parsed, and the build is dropped. Simple blocks arrive with size
     * (1,1,1) and their given position.
     */
    public void addBuild(BuildingData data, @Nullable String structure, @Nullable BlockState block, boolean makeCurrent) {
        BuildingData existingData = this.buildings.keySet().stream().filter(p -> p.buildType == data.buildType).findAny().orElse(null);
        if (existingData != null) return; // already have a build of this type
        Pair<BuildingData, BuildingMaterials> existingBuild = getBuild(data.buildType);
        if (existingBuild != null) return;
        BuildingMaterials materials = createMaterialsFromStructure(data, null, structure, block);
        if (data.buildingSize == Vec3i.ZERO) return;
        this.buildings.putIfAbsent(data, materials);
        if (makeCurrent) {
            setCurrentlyBuilding(data, materials);
        }
    }

    /**
     * Same as the four-argument form, but the final position is taken relative to the existing
     * build of type offsetFrom through findOffset with the given random range and minimum.
     */
    public void addBuild(BuildingData data, @Nullable String structure, @Nullable BlockState block, boolean makeCurrent, BuildType offsetFrom, int randomRange, int randomMin) {
        BuildingData existingData = this.buildings.keySet().stream().filter(p -> p.buildType == data.buildType).findAny().orElse(null);
        if (existingData != null) return; // already have a build of this type
        Pair<BuildingData, BuildingMaterials> existingBuild = getBuild(data.buildType);
        if (existingBuild != null) return;
        BuildingMaterials materials = createMaterialsFromStructure(data, null, structure, block);
        if (data.buildingSize == Vec3i.ZERO) return;
        // This replaces the startPos chosen in parseStructure with a position next to the
        // offsetFrom build, then reads the structure again so its world positions follow it. A
        // build of type offsetFrom must already exist.
        data.startPos = findOffset(this.builder, data.buildingSize, getBuild(offsetFrom).getFirst().startPos, data.rotation, randomRange, randomMin);
        materials = createMaterialsFromStructure(data, null, structure, block);
        this.buildings.putIfAbsent(data, materials);
        if (makeCurrent) {
            setCurrentlyBuilding(data, materials);
        }
    }

    /**
     * Only flags the build: it stays in the map and in saves, update stops checking it and
     * isBuildingBlock reports false for its blocks. Does nothing for an instance that is not
     * stored here.
     */
    public void destroyBuild(BuildingData data) {
        if (this.buildings.containsKey(data)) {
            BuildingMaterials mat = this.buildings.get(data);
            mat.flaggedForRemoval = true;
            this.buildings.put(data, mat);
        }
    }

    /**
     * Moves a world position from needsToPlace to placedBlocks, adding it only once; a crafting
     * table's position is also stored on the builder.
     */
    public void placedBlock(BuildingData data, BlockPos pos) {
        if (this.buildings.containsKey(data)) {
            BuildingMaterials mat = this.buildings.get(data);
            mat.needsToPlace.remove(pos);
            if (!mat.placedBlocks.contains(pos)) mat.placedBlocks.add(pos);
            if (data.buildType == BuildType.CRAFTING_TABLE) {
                this.builder.craftingTablePos = pos;
            }
            this.buildings.put(data, mat);
        }
    }

    /**
     * Countdown so update works once per twenty calls; starting at 20, the first pass runs on the
     * twentieth call.
     */
    private int updateTick = 20;
    public void update() {
        if (--updateTick <= 0) {
            updateTick = 20;
            for (BuildingData bd : buildings.keySet()) {
                BuildingMaterials materials = buildings.get(bd);
                if (materials == null || materials.flaggedForRemoval) continue;
                if (materials.finishedBuilding) {
                    for (Map.Entry<BlockPos, BlockState> entry : materials.materials.entrySet()) {
                        // Keys in materials are relative, so the startPos offset gives the world
                        // position to read.
                        BlockPos worldPos = entry.getKey().offset(bd.startPos);
                        BlockState wanted = entry.getValue();
                        if (!isIgnoredBlock(wanted)) {
                            // check if the block is wrong
                            if (TaskUtils.isReplaceableOrPlant(this.builder.level().getBlockState(worldPos)) && !isSameOrSimilarBlock(this.builder.level().getBlockState(worldPos), wanted)) {
                                // re-mark build as not built
                                materials.placedBlocks.remove(worldPos);
                                materials.needsToPlace.putIfAbsent(worldPos, wanted);
                                materials.finishedBuilding = false;
                                setCurrentlyBuilding(bd, materials);
                                return;
                            }
                        }
                    }
                }
            }
            findSomethingToBuild();
        }
    }

    /**
     * Blocks that are never placed or checked: air, barriers, any state with fluid, waterlogged
     * ones included, and plantable blocks.
     */
    public static boolean isIgnoredBlock(BlockState state) {
        return state.isAir() || state.is(Blocks.BARRIER) || !state.getFluidState().isEmpty() || state.getBlock() instanceof IPlantable;
    }

    /**
     * Same block, or both dirt-tagged or farmland, so a tilled or trampled position still counts
     * as matching.
     */
    public boolean isSameOrSimilarBlock(BlockState one, BlockState two) {
        return one.is(two.getBlock()) ||
                ((one.is(BlockTags.DIRT) || one.is(Blocks.FARMLAND)) &&
                (two.is(BlockTags.DIRT) || two.is(Blocks.FARMLAND)));
    }

    /**
     * A structure name is read through readStructure; otherwise a single block sits at relative
     * ZERO. Returns null when neither gives any block, as with a missing resource. A passed-in map
     * keeps its lists and flags; only materials is replaced, and positions are added only when
     * absent.
     */
    public BuildingMaterials createMaterialsFromStructure(BuildingData data, @Nullable BuildingMaterials map, @Nullable String structure, @Nullable BlockState block) {
        Map<BlockPos, BlockState> materials = new HashMap<>();
        if (structure != null) {
            materials = readStructure(data, structure);
        } else if (block != null) {
            materials = Map.of(BlockPos.ZERO, block);
        }
        if (materials.isEmpty()) return null;

        // Positions come from the local HashMap, so the order in which air positions reach
        // insideStructure follows its iteration order; updateWantedBuilding picks chest and bed
        // spots by index from that list.
        ObjectArrayList<BlockPos> blockPositions = new ObjectArrayList<>(materials.keySet());
        if (map == null) map = new BuildingMaterials();
        map.materials.clear();
        map.materials.putAll(materials);
        for (BlockPos bpos : blockPositions) {
            BlockState bstate = materials.get(bpos);
            // materials keeps relative positions, while the three lists and needsToPlace get world
            // positions offset by startPos.
            BlockPos newPos = bpos.offset(data.startPos);
            if (isIgnoredBlock(bstate)) {
                // ignored blocks aren't placed; barriers are blacklisted and air marks the inside of the structure
                if (bstate.is(Blocks.BARRIER) && !map.blacklisted.contains(newPos)) {
                    map.blacklisted.add(newPos);
                } else if (bstate.is(Blocks.AIR) && !map.insideStructure.contains(newPos)) {
                    map.insideStructure.add(newPos);
                }
            } else {
                map.needsToPlace.putIfAbsent(newPos, bstate);
            }
        }
        return map;
    }

    /**
     * Reads from the classpath: builders flagged oldVersion use the bare name plus .nbt, others
     * look under data/roamers/structure/. A missing resource or a read failure yields an empty
     * map, which makes createMaterialsFromStructure return null.
     */
    public Map<BlockPos, BlockState> readStructure(BuildingData data, String structure) {
        try {
            ClassLoader cloader = this.getClass().getClassLoader();
            final InputStream is = cloader.getResourceAsStream(this.builder.oldVersion ? structure + ".nbt" : "data/roamers/structure/" + structure + ".nbt");
            if (is != null) {
                CompoundTag tag = NbtIo.readCompressed(is, NbtAccounter.unlimitedHeap());
                return parseStructure(data, tag);
            }
        } catch (IOException e) {
            RoamersMod.LOGGER.error("Failed to read structure {}: ", structure, e);
        }
        return new HashMap<>();
    }

    /**
     * Sets buildingSize from the size list and, if startPos still holds the ZERO or center
     * instance, picks a start beside the center. Example: COUNTERCLOCKWISE_90 turns (1,0,1) into
     * (1,0,-1), and the clockwise turn brings it back to (1,0,1). With center (0,64,0) and size
     * (5,4,7), findOffset starts at (1,64,1), goes 8 south to (1,64,9) and 1 west to (0,64,9).
     */
    protected Map<BlockPos, BlockState> parseStructure(BuildingData buildingData, CompoundTag tag) {
        ListTag sizetag = tag.getList("size", Tag.TAG_INT);
        buildingData.buildingSize = new Vec3i(sizetag.getInt(0), sizetag.getInt(1), sizetag.getInt(2));
        if (buildingData.startPos == BlockPos.ZERO || buildingData.startPos == center)
            buildingData.startPos = findOffset(this.builder, buildingData.buildingSize, this.center.offset(new BlockPos(1, 0, 1).rotate(buildingData.rotation).rotate(Rotation.CLOCKWISE_90)), buildingData.rotation, 1, 1);
        ListTag blockstag = tag.getList("blocks", Tag.TAG_COMPOUND);

        return loadPalette(buildingData, tag.getList("palette", Tag.TAG_COMPOUND), blockstag);
    }

    /**
     * Positions and states are rotated by data.rotation twice unless the land is legacy, so a
     * non-legacy COUNTERCLOCKWISE_90 build is turned 180 degrees. For example, relative (2,0,1)
     * becomes (1,0,-2) and then (-2,0,-1).
     */
    private Map<BlockPos, BlockState> loadPalette(BuildingData data, ListTag paletteTag, ListTag blocksTag) {
        // load palette into ids
        Map<BlockPos, BlockState> map = new HashMap<>();
        int i;
        for(i = 0; i < paletteTag.size(); i++) {
            // The palette index i becomes the id that each block entry's state field refers to.
            this.ids.addMapping(NbtUtils.readBlockState(this.builder.level().holderLookup(Registries.BLOCK), paletteTag.getCompound(i)), i);
        }
        // then load map of blockpos -> state
        for(i = 0; i < blocksTag.size(); i++) {
            CompoundTag blockTag = blocksTag.getCompound(i);
            ListTag list = blockTag.getList("pos", Tag.TAG_INT);
            BlockPos bpos = new BlockPos(list.getInt(0), list.getInt(1), list.getInt(2))
                    .rotate(data.rotation)
                    .rotate(this.legacy ? Rotation.NONE : data.rotation);
            BlockState bstate = this.stateFor(blockTag.getInt("state"));
            if (bstate != null) {
                map.put(bpos, bstate.rotate(data.rotation).rotate(this.legacy ? Rotation.NONE : data.rotation));
            }
        }
        return map;
    }

    /**
     * Never returns null: an id with no mapping falls back to air, which
     * createMaterialsFromStructure records as an inside position instead of a block to place.
     */
    @Nullable
    protected BlockState stateFor(int id) {
        BlockState blockstate = this.ids.byId(id);
        return blockstate == null ? DEFAULT_BLOCK_STATE : blockstate;
    }

    /**
     * blockPositions is a caller-supplied list of world positions with the states seen there.
     * Returns true if the build was already finished, or if every non-ignored planned block is
     * found there with a same or similar state; it then marks the build finished and queues the
     * next through updateWantedBuilding. Returns false at the first planned block that is missing
     * or different. Each planned block scans the whole list, and data must be a stored key.
     */
    public boolean checkIfFinishedBuilding(BuildingData data, List<Pair<BlockPos, BlockState>> blockPositions) {
        BuildingMaterials materials = this.buildings.get(data);
        if (materials.finishedBuilding) {
            updateWantedBuilding(data);
            return true;
        }
        for (var entry : materials.materials.entrySet()) {
            if (isIgnoredBlock(entry.getValue())) continue;
            Pair<BlockPos, BlockState> key = blockPositions.stream().filter(p -> p.getFirst().equals(entry.getKey().offset(data.startPos))).findFirst().orElse(null);
            if (key == null) return false; // a block in our build has not been found, we aren't finished
            if (!isSameOrSimilarBlock(key.getSecond(), entry.getValue())) {
                // wrong block! abort
                return false;
            }
        }
        // we placed them all, so we're finished!
        materials.finishedBuilding = true;
        this.buildings.put(data, materials);
        updateWantedBuilding(data);
        return true;
    }

    /**
     * Maps each finished build type to the next one in the chain. addBuild ignores types already
     * present, so repeated calls for the same build add nothing, and unlisted types queue nothing.
     */
    protected void updateWantedBuilding(BuildingData data) {
        switch (data.buildType) {
            // The crafting table goes one block east and one south of the campfire, with a random
            // rotation.
            case CAMPFIRE -> addBuild(new BuildingData(data.startPos.offset(1, 0, 1), BuildType.CRAFTING_TABLE, Rotation.getRandom(this.builder.level().getRandom()), new Vec3i(1, 1, 1)), null, Blocks.CRAFTING_TABLE.defaultBlockState(), true);
            case CRAFTING_TABLE -> {
                // The hut starts at ZERO with a fixed rotation, so parseStructure places it beside
                // the center.
                BuildingData buildingData = BuildingData.create(BuildType.HUT);
                buildingData.rotation = Rotation.COUNTERCLOCKWISE_90;
                addBuild(buildingData, getBuildingResource(this.builder, BuildType.HUT), null, true);
            }
            // Chest and bed take the third-from-last and last positions of the hut's
            // insideStructure list, so the hut needs at least three air positions.
            case HUT -> addBuild(new BuildingData(getBuild(BuildType.HUT).getSecond().insideStructure.get(getBuild(BuildType.HUT).getSecond().insideStructure.size() - 3), BuildType.CHEST, Rotation.NONE, new Vec3i(1, 1, 1)), null, Blocks.CHEST.defaultBlockState(), true);
            case CHEST -> addBuild(new BuildingData(getBuild(BuildType.HUT).getSecond().insideStructure.get(getBuild(BuildType.HUT).getSecond().insideStructure.size() - 1), BuildType.BED, Rotation.NONE, new Vec3i(1, 1, 1)), null, Blocks.WHITE_BED.defaultBlockState(), true);
            case BED -> {
                if (legacy) return;
                BuildingData buildingData = BuildingData.create(BuildType.CROP_FARM);
                // The crop farm is turned a quarter clockwise from the hut and placed beside it
                // with a shift of exactly 10, since the range is 1.
                buildingData.rotation = getBuild(BuildType.HUT).getFirst().rotation.getRotated(Rotation.CLOCKWISE_90);
                addBuild(buildingData, getBuildingResource(this.builder, BuildType.CROP_FARM), null, true, BuildType.HUT, 1, 10);
            }
            case CROP_FARM -> {
                if (legacy || !this.builder.canHaveAnimalFarm()) return;
                BuildingData buildingData = BuildingData.create(BuildType.ANIMAL_FARM);
                // The animal farm faces opposite the crop farm and sits beside the hut with a
                // shift of -20, which moves it 20 blocks against findOffset's usual direction.
                buildingData.rotation = data.rotation.getRotated(Rotation.CLOCKWISE_180);
                addBuild(buildingData, getBuildingResource(this.builder, BuildType.ANIMAL_FARM), null, true, BuildType.HUT, 1, -20);
            }
        }
    }

    /**
     * True when a stored build plans a same or similar block at this world position. The first
     * matching build decides, so a flagged one gives false even if a later build also matches.
     */
    public boolean isBuildingBlock(BlockPos bpos, BlockState bstate) {
        for (var entry : getBuildings().entrySet()) {
            if (entry.getValue() != null) {
                var e = entry.getValue().materials.entrySet().stream().filter(p -> p.getKey().offset(entry.getKey().startPos).equals(bpos) && isSameOrSimilarBlock(p.getValue(), bstate)).findAny().orElse(null);
                if (e != null) return !entry.getValue().flaggedForRemoval; // found an existing build block with the same blockpos and blockstate
            }
        }
        return false;
    }
    /**
     * Removes the entry outright, unlike destroyBuild, and clears the current build if it has this
     * type; a build of this type must exist, since getBuild's result is used directly.
     */
    public void removeBuildType(BuildType buildType) {
        this.buildings.remove(getBuild(buildType).getFirst());
        if (this.currentlyBuilding != null && this.currentlyBuilding.getFirst().buildType == buildType) {
            setCurrentlyBuilding(null, null);
        }
    }

    /**
     * Kinds of build: the first flag marks types read from a structure resource, block is the
     * single block for the others, and the last flag is exposed through descHasCustomPath.
     */
    public enum BuildType {
        NONE(false, null, false),
        CAMPFIRE(false, Blocks.CAMPFIRE, false),
        FURNACE(false, Blocks.FURNACE, false),
        CRAFTING_TABLE(false, Blocks.CRAFTING_TABLE, false),
        HUT(true, null, false),
        CHEST(false, Blocks.CHEST, false),
        BED(false, Blocks.WHITE_BED, false),
        CROP_FARM(true, null, false),
        ANIMAL_FARM(true, null, false),
        CHILD_HUT(true, null, true),
        CHILD_CHEST(false, Blocks.CHEST, false),
        CHILD_BED(false, Blocks.WHITE_BED, false),
        BASE(true, null, true),
        DECORATION(true, null, true),
        CHILD_DECORATION(true, null, true);

        final boolean isNBTStruct;
        final Block block; // block used if the build is a simple 1x1 thing and not an NBT structure
        final boolean descOnly;
        BuildType(boolean isNBT, Block block, boolean descOnly) {
            this.isNBTStruct = isNBT;
            this.block = block;
            this.descOnly = descOnly;
        }
        public boolean isNBT() { return this.isNBTStruct; }
        public Block getBlock() { return this.block; }
        public boolean descHasCustomPath() { return this.descOnly; }
    }

    /**
     * Mutable placement of one build; parseStructure and addBuild overwrite startPos and
     * buildingSize after creation, and maps key on it by identity.
     */
    public static class BuildingData {
        public static final String TAG = "BuildingData";
        public BuildType buildType; // build type of this building
        public BlockPos startPos; // start pos of this building
        public Rotation rotation; // rotation of this building
        public Vec3i buildingSize; // size of this building

        BuildingData(BlockPos startPos, BuildType buildType, Rotation rotation, Vec3i buildingSize) {
            this.startPos = startPos;
            this.buildType = buildType;
            this.rotation = rotation;
            this.buildingSize = buildingSize;
        }
        /**
         * Starting values for structure builds: the ZERO start and size are the markers that
         * parseStructure and addBuild look for.
         */
        public static BuildingData create(BuildType buildType) {
            return new BuildingData(BlockPos.ZERO, buildType, Rotation.NONE, Vec3i.ZERO);
        }

        /**
         * Stores the position as written by NbtUtils, enum names for type and rotation, and the
         * size as a three-int array.
         */
        public void toNBT(CompoundTag nbt) {
            CompoundTag tag = new CompoundTag();
            tag.put("pos", NbtUtils.writeBlockPos(this.startPos));
            tag.putString("type", this.buildType.name());
            tag.putString("rotation", this.rotation.name());
            tag.putIntArray("size", new int[] {this.buildingSize.getX(), this.buildingSize.getY(), this.buildingSize.getZ()});
            nbt.put(TAG, tag);
        }
        /**
         * Expects a size array of at least three ints and names matching BuildType and Rotation,
         * since valueOf throws on others; a missing position becomes null.
         */
        public static BuildingData fromNBT(CompoundTag nbt) {
            CompoundTag tag = nbt.getCompound(TAG);
            int[] size = tag.getIntArray("size");
            return new BuildingData(NbtUtils.readBlockPos(tag, "pos").orElse(null), BuildType.valueOf(tag.getString("type")), Rotation.valueOf(tag.getString("rotation")), new Vec3i(size[0], size[1], size[2]));
        }
    }

    /**
     * Block plan and progress for one build: materials uses positions relative to the build's
     * start, while the other collections use world positions.
     */
    public static class BuildingMaterials {
        public static final String TAG = "BuildingMaterials";
        public final TreeMap<BlockPos, BlockState> materials = new TreeMap<>(); // all materials used in the building process
        public final List<BlockPos> blacklisted = new ArrayList<>(); // barrier positions, excluded from the build process
        protected final List<BlockPos> insideStructure = new ArrayList<>(); // blocks that are inside a building (air)
        public final TreeMap<BlockPos, BlockState> needsToPlace = new TreeMap<>(); // positions and block types that need to be placed
        public final List<BlockPos> placedBlocks = new ArrayList<>(); // positions of placed building materials
        public boolean flaggedForRemoval = false; // set when a build is destroyed
        public boolean finishedBuilding = false; // true once the whole build is finished
        public BuildingMaterials() { }
        public BuildingMaterials(Map<BlockPos, BlockState> materials) { this.materials.putAll(materials); }
        public void createSimple(BlockState blockState) {
            this.materials.put(BlockPos.ZERO, blockState);
        }

        /**
         * Saves only the three position lists and the two flags; materials and needsToPlace are
         * rebuilt on load.
         */
        public void toNBT(CompoundTag nbt) {
            CompoundTag tag = new CompoundTag();
            ListTag blacklistedTag = new ListTag();
            this.blacklisted.forEach(pos -> blacklistedTag.add(NbtUtils.writeBlockPos(pos)));
            tag.put("blacklisted", blacklistedTag);
            ListTag insideStructureTag = new ListTag();
            this.insideStructure.forEach(pos -> insideStructureTag.add(NbtUtils.writeBlockPos(pos)));
            tag.put("insideStructure", insideStructureTag);
            ListTag placedBlocksTag = new ListTag();
            this.placedBlocks.forEach(pos -> placedBlocksTag.add(NbtUtils.writeBlockPos(pos)));
            tag.put("placedBlocks", placedBlocksTag);
            tag.putBoolean("flaggedForRemoval", this.flaggedForRemoval);
            tag.putBoolean("finishedBuilding", this.finishedBuilding);
            nbt.put(TAG, tag);
        }

        /**
         * Lists are read as int-array elements, the form NbtUtils.writeBlockPos gives in toNBT; a
         * list saved with another element type comes back empty.
         */
        public static BuildingMaterials fromNBT(CompoundTag nbt) {
            BuildingMaterials materials = new BuildingMaterials();
            CompoundTag tag = nbt.getCompound(TAG);
            // positions are stored as int arrays
            ListTag blacklisted = tag.getList("blacklisted", Tag.TAG_INT_ARRAY);
            for (int i = 0; i < blacklisted.size(); i++) {
                materials.blacklisted.add(getBlockPos(blacklisted.getIntArray(i)));
            }
            ListTag insideStructure = tag.getList("insideStructure", Tag.TAG_INT_ARRAY);
            for (int i = 0; i < insideStructure.size(); i++) {
                materials.insideStructure.add(getBlockPos(insideStructure.getIntArray(i)));
            }
            ListTag placedBlocks = tag.getList("placedBlocks", Tag.TAG_INT_ARRAY);
            for (int i = 0; i < placedBlocks.size(); i++) {
                materials.placedBlocks.add(getBlockPos(placedBlocks.getIntArray(i)));
            }
            materials.flaggedForRemoval = tag.getBoolean("flaggedForRemoval");
            materials.finishedBuilding = tag.getBoolean("finishedBuilding");
            return materials;
        }
    }

    /**
     * Expects at least three ints, read as x, y and z.
     */
    private static BlockPos getBlockPos(int[] aint) {
        return new BlockPos(aint[0], aint[1], aint[2]);
    }
}
