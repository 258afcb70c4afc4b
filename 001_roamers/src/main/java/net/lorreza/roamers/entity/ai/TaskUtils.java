/*
 * Static helpers that character AI tasks call to mine, place, scan and move. Block scans walk
 * half-open boxes: getTorchPlacement tests each spot with canReachWithNoCollision, which builds a
 * path through solid blocks with createPathThroughBlocks and checks what getBlocksInWayOfPath
 * finds along it, filtered by isValidBlockToMine. placeBlock runs through placeBreakableBlock,
 * which needs the same reach check. Mining and placement checks both read the world-wide
 * placedBlocks record from GlobalVariables map variables. createPathThroughBlocks briefly changes
 * the character's BLOCKED pathfinding malus and restores it before returning.
 */
package net.lorreza.roamers.entity.ai;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.AbstractCharacter;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.events.PlaceBlockEvent;
import net.lorreza.roamers.events.RemoveBlockEvent;
import net.lorreza.roamers.network.GlobalVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.SoundActions;

public class TaskUtils {
    /**
     * Only acts on the server side. The block is destroyed with its own drops turned off,
     * RemoveBlockEvent fires, and then drops are worked out here from bstate. Since the block at
     * bpos is already gone by then, the caller must pass the state read before the call.
     */
    public static void mineBlock(PlayerLikeCharacter plk, BlockPos bpos, BlockState bstate, boolean drop) {
        if (!plk.plkLevel().isClientSide()) {
            plk.swing(InteractionHand.MAIN_HAND);
            plk.plkLevel().destroyBlock(bpos, false, plk);
            RemoveBlockEvent.execute(plk.plkLevel(), bpos);
            if (drop) {
                // Dirt-tagged blocks drop nothing at all unless the character is mining for dirt
                // or the dropDirt config is set, so the normal drops below are skipped too.
                if (bstate.is(BlockTags.DIRT) && plk.wantsToMine != Items.DIRT && !RoamersMod.CONFIG.dropDirt) {
                    return;
                }
                if (bstate.is(Blocks.SNOW)) {
                    // Snow drops one snowball per layer, so a snow block with 3 layers pops 3
                    // snowballs instead of its usual loot.
                    Block.popResource(plk.plkLevel(), bpos, new ItemStack(Items.SNOWBALL, bstate.getValue(BlockStateProperties.LAYERS)));
                    return;
                }
                Block.dropResources(bstate, plk.plkLevel(), bpos);
            }
        }
    }

    /**
     * Returns null, never an empty list, both for a null path and when nothing is found, so
     * callers must test for null. Adjacent nodes have overlapping boxes, so the same position can
     * be added more than once. Doors are never returned.
     */
    public static List<BlockPos> getBlocksInWayOfPath(PlayerLikeCharacter plk, Path path, int rangeX, int rangeY, int rangeZ, boolean leavesAndLogsOnly) {
        List<BlockPos> retval = new ArrayList<>();
        if (path != null) {
            List<Node> nodes = new ArrayList<>();
            // Stops before the last node, so the target node is never scanned. A one-node path
            // gives no nodes and so a null result.
            for (int i = 0; i < path.getNodeCount() - 1; i++) {
                nodes.add(path.getNode(i));
            }
            for (Node node : nodes) {
                BlockPos nodePos = node.asBlockPos();
                // Ranges are half-open around the node: rangeX 2 covers nodeX-2 to nodeX+1, four
                // columns, and rangeX 0 covers the node's own column. Height starts at the node and
                // covers rangeY layers upward, never below.
                for (int x = (-rangeX + nodePos.getX()); x < (Math.max(rangeX, 1) + nodePos.getX()); x++) {
                    for (int y = (nodePos.getY()); y < (rangeY + nodePos.getY()); y++) {
                        for (int z = (-rangeZ + nodePos.getZ()); z < (Math.max(rangeZ, 1) + nodePos.getZ()); z++) {
                            BlockPos bpos = new BlockPos(x, y, z);
                            BlockState bstate = plk.plkLevel().getBlockState(bpos);
                            // With leavesAndLogsOnly set, anything outside the LOGS and LEAVES
                            // tags is skipped before the mining check runs.
                            if (leavesAndLogsOnly && !bstate.is(BlockTags.LOGS) && !bstate.is(BlockTags.LEAVES)) continue;
                            if (isValidBlockToMine(plk, bpos, bstate) && !(bstate.getBlock() instanceof DoorBlock)) {
                                retval.add(bpos);
                            }
                        }
                    }
                }
            }
            if (retval.isEmpty()) return null;
            else return retval;
        } else return null;
    }

    /**
     * Returns an empty list unless the start state is a log. The start position is added first
     * without checks, and the scan box includes it again when range is at least 1, so it can
     * appear twice. The box is half-open: range 3 covers x from pos-3 to pos+2, six columns, and y
     * runs yRange layers up from the start, never below.
     */
    public static List<BlockPos> getTree(PlayerLikeCharacter plk, BlockPos pos, BlockState state, Level level, int range, int yRange) {
        List<BlockPos> list = new ArrayList<>();
        if (state.is(BlockTags.LOGS)) {
            list.add(pos);
            for (int x = (pos.getX() - range); x < (pos.getX() + range); x++) {
                for (int y = (pos.getY()); y < (pos.getY() + yRange); y++) {
                    for (int z = (pos.getZ() - range); z < (pos.getZ() + range); z++) {
                        BlockPos pos1 = new BlockPos(x, y, z);
                        BlockState state1 = level.getBlockState(pos1);
                        // Anything that fails the mining rules is skipped before the log and leaf
                        // tests, so recorded placed blocks and building blocks are left out.
                        if (!isValidBlockToMine(plk, pos1, state1)) continue;
                        // The log must be the same block as the starting log, so a neighbouring
                        // tree of another wood is not collected.
                        if (state1.is(BlockTags.LOGS) && state1.is(state.getBlock())) {
                            list.add(pos1);
                        } else if (state1.getBlock() instanceof LeavesBlock && !state1.getValue(LeavesBlock.PERSISTENT)) {
                            list.add(pos1);
                        }
                    }
                }
            }
        }
        return list;
    }

    public static boolean canReachWithNoCollision(PlayerLikeCharacter ent, BlockPos target) {
        // An accuracy of 0 means the path must end on the target itself for canReach to hold.
        Path path = ent.getNavigation().createPath(target, 0);
        if (path != null) {
            if (path.canReach()) return true;
        }
        // The blocks between are those a path through blocks crosses, in the body's own column:
        // one block high for a baby, two for an adult. Only blocks that stop movement count, and
        // not the one the character stands in. A null path also gives true here, because
        // getBlocksInWayOfPath returns null for it.
        List<BlockPos> blocks = getBlocksInWayOfPath(ent, createPathThroughBlocks(ent, target), 0, ent.isBaby() ? 1 : 2, 0, false);
        return blocks == null || blocks.stream().noneMatch(bpos -> ent.plkLevel().getBlockState(bpos).blocksMotion() && !bpos.equals(ent.blockPosition()));
    }

    /**
     * Builds a cube of positions around the character: x and z are half-open, from -size to
     * size-1, and y goes size layers up from the feet. For size 2 that is 4 × 2 × 4 = 32
     * positions; size 0 gives an empty list.
     */
    public static List<BlockPos> createSpace(AbstractCharacter chr, int size) {
        List<BlockPos> space = new ArrayList<>();
        for (int x = (chr.blockPosition().getX() - size); x < (chr.blockPosition().getX() + size); x++) {
            for (int y = (chr.blockPosition().getY()); y < (chr.blockPosition().getY() + size); y++) {
                for (int z = (chr.blockPosition().getZ() - size); z < (chr.blockPosition().getZ() + size); z++) {
                    space.add(new BlockPos(x, y, z));
                }
            }
        }
        return space;
    }

    /**
     * Same box as the character version, but around any position and with its own height: size 1
     * and ySize 3 give 2 × 3 × 2 = 12 positions.
     */
    public static List<BlockPos> createSpace(BlockPos blockPos, int size, int ySize) {
        List<BlockPos> space = new ArrayList<>();
        for (int x = (blockPos.getX() - size); x < (blockPos.getX() + size); x++) {
            for (int y = (blockPos.getY()); y < (blockPos.getY() + ySize); y++) {
                for (int z = (blockPos.getZ() - size); z < (blockPos.getZ() + size); z++) {
                    space.add(new BlockPos(x, y, z));
                }
            }
        }
        return space;
    }

    /**
     * A position counts as enclosed when it cannot see the sky from below water and is not
     * replaceable. The space is confined when at least half are enclosed. Integer division rounds
     * down, so 5 positions need only 2, and an empty list is always confined because 0 >= 0.
     */
    public static boolean isInConfinedSpace(AbstractCharacter chr, List<BlockPos> space) {
        int blocks = 0;
        for (BlockPos bpos : space) {
            BlockState blockState = chr.level().getBlockState(bpos);
            if (!chr.level().canSeeSkyFromBelowWater(bpos) && !blockState.is(BlockTags.REPLACEABLE)) {
                blocks++;
            }
        }
        return blocks >= (space.size() / 2);
    }

    /**
     * Looks for item entities within 6.25 blocks horizontally and 3.25 vertically of the bounding
     * box. Items whose owner is this character are ignored. The rest must be in line of sight,
     * wanted, and fit in the inventory; one match is enough.
     */
    public static boolean isWantedItemNearby(PlayerLikeCharacter character) {
        return !(character.plkLevel().getEntitiesOfClass(ItemEntity.class, character.getBoundingBox().inflate(6.25, 3.25, 6.25),
                item -> item != null && (item.getOwner() == null || !item.getOwner().getUUID().equals(character.getUUID())) && character.hasLineOfSight(item)
                        && character.wantsToPickUp(item.getItem()) && character.getInventory().canAddItem(item.getItem())).isEmpty());
    }

    public static boolean isInRange(PlayerLikeCharacter plk, BlockPos wanted) {
        // Measures from the block's centre to the character's position against the configured
        // reach range, with a strict less-than.
        return wanted.closerToCenterThan(plk.position(), RoamersMod.CONFIG.reachRange);
    }

    public static boolean shouldBreakBlocks(PlayerLikeCharacter plk) {
        // Casts the level to ServerLevel, so this is only valid on the server. Breaking is allowed
        // only where the character's block is not inside a village.
        return !((ServerLevel) plk.plkLevel()).isVillage(plk.blockPosition());
    }

    /**
     * Returns null for a null target. The path it returns may run through solid blocks, and
     * canReachWithNoCollision inspects those blocks. The malus is put back right after createPath,
     * so later normal pathfinding treats blocked nodes as before.
     */
    public static Path createPathThroughBlocks(PlayerLikeCharacter plk, BlockPos wanted) {
        if (wanted != null) {
            // Temporarily treat blocked nodes as walkable so the path can go through blocks
            float oldBlockPath = plk.getPathfindingMalus(PathType.BLOCKED);
            plk.setPathfindingMalus(PathType.BLOCKED, 0.0f);
            Path path = plk.getNavigation().createPath(wanted, 0);
            plk.setPathfindingMalus(PathType.BLOCKED, oldBlockPath);
            return path;
        } else return null;
    }

    /**
     * Scans a box around the character, each axis half-open from -range to range-1, in x, then y,
     * then z order, and returns the first spot that passes. The result is the block above the
     * chosen support, where the torch goes. Returns null when no spot qualifies.
     */
    public static BlockPos getTorchPlacement(PlayerLikeCharacter plk, int xZRange, int yRange) {
        BlockPos startPos = plk.blockPosition();
        for (int x = (-xZRange + startPos.getX()); x < (xZRange + startPos.getX()); x++) {
            for (int y = (-yRange + startPos.getY()); y < (yRange + startPos.getY()); y++) {
                for (int z = (-xZRange + startPos.getZ()); z < (xZRange + startPos.getZ()); z++) {
                    BlockPos bpos = new BlockPos(x, y, z);
                    if (!canReachWithNoCollision(plk, bpos)) continue;
                    // Raw brightness with no sky darkening is the greater of block light and full
                    // sky light, so a spot open to the sky stays bright even at night and never
                    // gets a torch. Only light levels 0 to 5 qualify.
                    if (plk.plkLevel().getRawBrightness(bpos.above(), 0) >= 6) continue;
                    if (isValidBlockToPlaceOn(plk, bpos, Blocks.TORCH.defaultBlockState())) {
                        return bpos.above();
                    }
                }
            }
        }
        return null;
    }

    public static boolean isValidBlockToPlaceOn(PlayerLikeCharacter plk, BlockPos bpos, BlockState bstate) {
        if (bpos != null) {
            BlockState blockState = plk.plkLevel().getBlockState(bpos);
            BlockState aboveState = plk.plkLevel().getBlockState(bpos.above());
            // These building limits apply only while the character can build, is in the BUILDING
            // activity and holds a building task. Then the task's own building position is
            // refused, and so is any position blacklisted by a building that is not flagged for
            // removal.
            if (plk.canBuild() && (plk.getCurrentActivity() == PlayerLikeCharacter.Activity.BUILDING) && plk.getBuildingTask() != null) {
                if (bpos.equals(plk.getBuildingTask().buildingPos)) return false;
                if (plk.getLand().getBuildings().values().stream().anyMatch(bm -> !bm.flaggedForRemoval && bm.blacklisted.contains(bpos))) return false;
            }
            // The position above must be free of fluid and replaceable, air or a plant. It must
            // also not be recorded in placedBlocks, keyed by that position packed with asLong.
            return blockState.isSolid() && blockState.getFluidState().isEmpty() && aboveState.getFluidState().isEmpty() && isReplaceableOrPlant(aboveState)
                    && !(GlobalVariables.MapVariables.get(plk.plkLevel()).placedBlocks.containsBlock(bpos.above().asLong()));
        } else return false;
    }

    /**
     * Refuses blocks the character's land counts as building blocks, replaceable blocks, torches,
     * any block holding fluid (waterlogged ones too) and positions recorded in placedBlocks. With
     * no land set, only the block checks apply.
     */
    public static boolean isValidBlockToMine(PlayerLikeCharacter plk, BlockPos bpos, BlockState bstate) {
        if (plk.getLand() != null && plk.getLand().isBuildingBlock(bpos, bstate)) return false;
        return !bstate.is(BlockTags.REPLACEABLE) && !bstate.is(Blocks.TORCH)
                && bstate.getFluidState().isEmpty() && !(GlobalVariables.MapVariables.get(plk.level()).placedBlocks.containsBlock(bpos.asLong()));
    }

    /**
     * A null tool does nothing, not even the mining. The tool is put in the main hand before it is
     * damaged, so the wear lands on the held stack. The block is still mined if that damage breaks
     * the tool.
     */
    public static void mineBlockWithTool(PlayerLikeCharacter plk, ItemStack tool, BlockPos bpos, BlockState bstate, boolean drop, int damage) {
        if (tool != null) {
            plk.setItemInHand(InteractionHand.MAIN_HAND, tool);
            tool.hurtAndBreak(damage, plk, EquipmentSlot.MAINHAND);
            mineBlock(plk, bpos, bstate, drop);
        }
    }

    /**
     * PlaceBlockEvent fires only when placement succeeds; the boolean passes that result on.
     */
    public static boolean placeBlock(PlayerLikeCharacter plk, BlockPos bpos, BlockState bstate) {
        if (placeBreakableBlock(plk, bpos, bstate)) {
            PlaceBlockEvent.execute(bpos, plk.plkLevel());
            return true;
        }
        return false;
    }

    /**
     * Needs the same reach check as torch placement. The new block is told who placed it, with the
     * inventory stack of its item. Then its place sound plays and one item of that type leaves the
     * inventory. Unlike placeBlock, no PlaceBlockEvent follows.
     */
    public static boolean placeBreakableBlock(PlayerLikeCharacter plk, BlockPos bpos, BlockState bstate) {
        if (canReachWithNoCollision(plk, bpos)) {
            plk.swing(InteractionHand.MAIN_HAND);
            plk.plkLevel().setBlockAndUpdate(bpos, bstate);
            bstate.getBlock().setPlacedBy(plk.plkLevel(), bpos, bstate, plk, plk.getItemsInInventory(bstate.getBlock().asItem()));
            plk.plkLevel().playSound(null, bpos, bstate.getSoundType().getPlaceSound(), SoundSource.BLOCKS, 1, 1);
            plk.getInventory().removeItemType(bstate.getBlock().asItem(), 1);
            return true;
        } else return false;
    }

    /**
     * Items that are not buckets are ignored. The fluid is placed as the block form of its default
     * state through placeBlock, so the reach check and the PlaceBlockEvent apply. After the empty
     * sound, which is skipped if the fluid type has none, the stack shrinks by one and a new empty
     * bucket goes in the main hand.
     */
    public static void emptyBucket(PlayerLikeCharacter plk, ItemStack bucketItem, BlockPos bpos) {
        if (bucketItem.getItem() instanceof BucketItem bucket) {
            plk.swing(InteractionHand.MAIN_HAND);
            Fluid fluid = bucket.getFluid();
            plk.setItemInHand(InteractionHand.MAIN_HAND, bucketItem);
            plk.getLookControl().setLookAt(bpos.getX(), bpos.getY(), bpos.getZ());
            placeBlock(plk, bpos, fluid.defaultFluidState().createLegacyBlock());
            SoundEvent soundEvent = fluid.getFluidType().getSound(SoundActions.BUCKET_EMPTY);
            if (soundEvent != null) {
                plk.level().playSound(null, bpos, soundEvent, SoundSource.BLOCKS);
            }
            bucketItem.shrink(1);
            ItemStack emptyBucket = new ItemStack(Items.BUCKET);
            plk.setItemInHand(InteractionHand.MAIN_HAND, emptyBucket);
        }
    }

    /**
     * Acts only for an empty bucket and only when bpos holds a source of the given fluid; flowing
     * fluid is ignored. The source becomes air, the fluid's pickup sound plays if it has one, and
     * a new filled bucket replaces the hand item.
     */
    public static void fillBucket(PlayerLikeCharacter plk, Fluid fluid, ItemStack bucket, BlockPos bpos) {
        if (bucket.is(Items.BUCKET)) {
            if (plk.plkLevel().isFluidAtPosition(bpos, f -> f.is(fluid) && f.isSource())) {
                plk.swing(InteractionHand.MAIN_HAND);
                ItemStack filledBucket = new ItemStack(fluid.getBucket());
                plk.setItemInHand(InteractionHand.MAIN_HAND, bucket);
                plk.getLookControl().setLookAt(bpos.getX(), bpos.getY(), bpos.getZ());
                plk.plkLevel().setBlockAndUpdate(bpos, Blocks.AIR.defaultBlockState());
                SoundEvent soundEvent = fluid.getPickupSound().orElse(null);
                if (soundEvent != null) {
                    plk.plkLevel().playSound(null, bpos, soundEvent, SoundSource.BLOCKS, 1, 1);
                }
                plk.setItemInHand(InteractionHand.MAIN_HAND, filledBucket);
            }
        }
    }

    /**
     * Returns true whenever the target accepts bone meal, even on the client or when the growth
     * roll fails. One bone meal is used only on the server, and it is used on every valid target
     * whether or not growth happened.
     */
    public static boolean useBonemeal(PlayerLikeCharacter plk, ItemStack bonemeal, BlockPos bpos) {
        if (bonemeal.getItem() instanceof BoneMealItem) {
            plk.swing(InteractionHand.MAIN_HAND);
            BlockState bstate = plk.plkLevel().getBlockState(bpos);
            plk.setItemInHand(InteractionHand.MAIN_HAND, bonemeal);
            if (bstate.getBlock() instanceof BonemealableBlock) {
                BonemealableBlock bonemealableblock = (BonemealableBlock) bstate.getBlock();
                if (bonemealableblock.isValidBonemealTarget(plk.plkLevel(), bpos, bstate)) {
                    if (plk.plkLevel() instanceof ServerLevel) {
                        if (bonemealableblock.isBonemealSuccess(plk.plkLevel(), plk.plkLevel().getRandom(), bpos, bstate)) {
                            bonemealableblock.performBonemeal((ServerLevel) plk.plkLevel(), plk.plkLevel().getRandom(), bpos, bstate);
                        }
                        bonemeal.shrink(1);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks mobs within 20 blocks horizontally and 12 vertically by rolling each one's loot table
     * once. It returns the class of the first match, or null. Since loot is random, the same mob
     * can match on one call and not the next.
     */
    public static Class<? extends Mob> findEntityThatDropsItem(PlayerLikeCharacter plk, Predicate<ItemStack> drop) {
        List<Mob> list = plk.plkLevel().getEntitiesOfClass(Mob.class,
                plk.getBoundingBox().inflate(20.0D, 12.0D, 20.0D),
                entity -> doesEntityDropItem(plk, entity, drop));
        if (!list.isEmpty()) {
            return list.get(0).getClass();
        }
        return null;
    }

    /**
     * Tags are tried in the order pickaxe, axe, shovel, hoe, and the first that matches wins. A
     * block in both the pickaxe and shovel tags is mined with pickaxes. A block in none of them
     * gets ItemStack.EMPTY.
     */
    public static ItemStack findTool(PlayerLikeCharacter plk, BlockState bstate) {
        if (bstate.is(BlockTags.MINEABLE_WITH_PICKAXE)) {
            return plk.getTaggedItemsInInventory(PlayerLikeCharacter.PICKAXES);
        } else if (bstate.is(BlockTags.MINEABLE_WITH_AXE)) {
            return plk.getTaggedItemsInInventory(PlayerLikeCharacter.AXES);
        } else if (bstate.is(BlockTags.MINEABLE_WITH_SHOVEL)) {
            return plk.getTaggedItemsInInventory(PlayerLikeCharacter.SHOVELS);
        } else if (bstate.is(BlockTags.MINEABLE_WITH_HOE)) {
            return plk.getTaggedItemsInInventory(PlayerLikeCharacter.HOES);
        } else return ItemStack.EMPTY;
    }

    /**
     * A new path is made only when override is set or navigation is idle. The look target is
     * always updated, to the block's integer corner coordinates rather than the centred point
     * lookAt uses.
     */
    public static void lookAndMoveTo(PathfinderMob chr, BlockPos wanted, double speed, boolean override) {
        if (override || !chr.getNavigation().isInProgress()) {
            Path path = chr.getNavigation().createPath(wanted, 0);
            if (path != null) {
                chr.getNavigation().moveTo(path, speed);
            }
        }
        chr.getLookControl().setLookAt(wanted.getX(), wanted.getY(), wanted.getZ());
    }

    /**
     * A null path does nothing, the look included. Otherwise the character looks at the path's
     * target block through lookAt.
     */
    public static void lookAndMoveTo(PathfinderMob chr, Path path, double speed, boolean override) {
        if (path != null) {
            if (override || !chr.getNavigation().isInProgress()) {
                chr.getNavigation().moveTo(path, speed);
            }
            lookAt(chr, path.getTarget());
        }
    }

    /**
     * Paths toward the entity's position as it is now, and the look follows the entity itself.
     */
    public static void lookAndMoveTo(PathfinderMob chr, Entity ent, double speed, boolean override) {
        if (override || !chr.getNavigation().isInProgress()) {
            Path path = chr.getNavigation().createPath(ent, 0);
            if (path != null) {
                chr.getNavigation().moveTo(path, speed);
            }
        }
        lookAt(chr, ent);
    }

    /**
     * The look goes to the exact vector even when no new path is made.
     */
    public static void lookAndMoveTo(PathfinderMob chr, Vec3 vec3, double speed, boolean override) {
        if (override || !chr.getNavigation().isInProgress()) {
            Path path = chr.getNavigation().createPath(vec3.x, vec3.y, vec3.z, 0);
            if (path != null) {
                chr.getNavigation().moveTo(path, speed);
            }
        }
        lookAt(chr, vec3);
    }

    /**
     * Besides moving, this overload also turns the look to the top centre of the block.
     */
    public static void moveTo(PathfinderMob chr, BlockPos wanted, double speed, boolean override) {
        if (override || !chr.getNavigation().isInProgress()) {
            Path path = chr.getNavigation().createPath(wanted, 0);
            if (path != null) {
                chr.getNavigation().moveTo(path, speed);
            }
        }
        lookAt(chr, wanted);
    }

    /**
     * No look is set here, unlike the block overload. A null path is ignored.
     */
    public static void moveTo(PathfinderMob chr, Path path, double speed, boolean override) {
        if (override || !chr.getNavigation().isInProgress()) {
            if (path != null) {
                chr.getNavigation().moveTo(path, speed);
            }
        }
    }

    /**
     * Neither this nor the vector overload touches the look control.
     */
    public static void moveTo(PathfinderMob chr, Entity ent, double speed, boolean override) {
        if (override || !chr.getNavigation().isInProgress()) {
            Path path = chr.getNavigation().createPath(ent, 0);
            if (path != null) {
                chr.getNavigation().moveTo(path, speed);
            }
        }
    }

    /**
     * A null vector is ignored rather than dereferenced.
     */
    public static void moveTo(PathfinderMob chr, Vec3 vec3, double speed, boolean override) {
        if (override || !chr.getNavigation().isInProgress()) {
            if (vec3 != null) {
                Path path = chr.getNavigation().createPath(vec3.x, vec3.y, vec3.z, 0);
                if (path != null) {
                    chr.getNavigation().moveTo(path, speed);
                }
            }
        }
    }

    /**
     * Looks at the bottom centre of the block above pos, which is the top face of pos: pos (4, 64,
     * -2) gives (4.5, 65, -1.5).
     */
    public static void lookAt(PathfinderMob chr, BlockPos pos) {
        if (pos != null) chr.getLookControl().setLookAt(Vec3.atBottomCenterOf(pos.above()));
    }

    public static void lookAt(PathfinderMob chr, Vec3 vec3) {
        if (vec3 != null) chr.getLookControl().setLookAt(vec3);
    }

    public static void lookAt(PathfinderMob chr, Entity ent) {
        if (ent != null) chr.getLookControl().setLookAt(ent);
    }

    /**
     * Air, anything tagged REPLACEABLE, and blocks implementing IPlantable count, so a torch or
     * block can go where a flower stands.
     */
    public static boolean isReplaceableOrPlant(BlockState bstate) {
        return bstate.isAir() || bstate.is(BlockTags.REPLACEABLE) || bstate.getBlock() instanceof IPlantable;
    }

    /**
     * Takes the inventory item that is a correct tool for drops from this state. A null result
     * becomes ItemStack.EMPTY, so callers never see null.
     */
    public static ItemStack getToolForBlock(PlayerLikeCharacter character, BlockState state) {
        ItemStack itemstack = character.getItemsInInventory(itm -> !itm.isEmpty() && itm.isCorrectToolForDrops(state));
        return itemstack == null ? ItemStack.EMPTY : itemstack;
    }

    /**
     * Casts the level to ServerLevel, so this is server-only. The loot context names the character
     * as attacker and the mob as the entity being looted. The table is rolled once and true comes
     * back on the first stack the predicate accepts, so a rare drop can be missed on any single
     * call.
     */
    public static boolean doesEntityDropItem(PlayerLikeCharacter plk, Mob entity, Predicate<ItemStack> drop) {
        LootParams lootParams = new LootParams.Builder((ServerLevel) plk.plkLevel())
                .withParameter(LootContextParams.ATTACKING_ENTITY, plk)
                .withParameter(LootContextParams.THIS_ENTITY, entity)
                .create(LootContextParamSet.builder().required(LootContextParams.ATTACKING_ENTITY).required(LootContextParams.THIS_ENTITY).build());
        LootTable lootTable = plk.plkLevel().getServer().reloadableRegistries().getLootTable(entity.getLootTable());
        for(ItemStack items : lootTable.getRandomItems(lootParams)) {
            if(drop.test(items)) return true;
        }
        return false;
    }
}
