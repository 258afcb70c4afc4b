// Stand-in's own table of the vanilla loot rules (the game reads them from data/minecraft/loot_table/**): blocks and the usual animals and monsters.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * Builds each table on first request from rules written in code and caches it, where the game
 * loads data-driven tables. TOOL and the attacking entity are never read, so silk touch, shears,
 * fortune and looting change no drop here.
 */
public final class VanillaLoot {
    private static final Map<ResourceLocation, LootTable> TABLES = new HashMap<>();

    /** The table for a key: "blocks/<id>" (a block's rule, by default the block itself), "entities/<id>", else EMPTY. */
    public static synchronized LootTable get(ResourceKey<LootTable> key) {
        ResourceLocation id = key.location();
        LootTable table = TABLES.get(id);
        if (table == null) {
            table = create(id);
            TABLES.put(id, table);
        }
        return table;
    }

    private static LootTable create(ResourceLocation id) {
        String path = id.getPath();
        if (path.startsWith("blocks/")) {
            Block block = BuiltInRegistries.BLOCK.get(id.withPath(path.substring("blocks/".length())));
            return block == null ? LootTable.EMPTY : new LootTable((params, random, out) -> blockDrops(block, params, random, out));
        }
        if (path.startsWith("entities/") && id.getNamespace().equals("minecraft")) {
            return entityTable(path.substring("entities/".length()));
        }
        return LootTable.EMPTY;
    }

    private static ItemStack stack(String item, int count) {
        Item found = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(item));
        return found == null || found == Items.AIR || count <= 0 ? ItemStack.EMPTY : new ItemStack(found, count);
    }

    private static int uniform(RandomSource random, int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    private static int binomial(RandomSource random, int trials, float chance) {
        int hits = 0;
        for (int i = 0; i < trials; i++) {
            if (random.nextFloat() < chance) {
                hits++;
            }
        }
        return hits;
    }

    private static void blockDrops(Block block, LootParams params, RandomSource random, java.util.function.Consumer<ItemStack> out) {
        BlockState state = params.getParamOrNull(LootContextParams.BLOCK_STATE);
        if (state == null) {
            state = block.defaultBlockState();
        }
        String id = BuiltInRegistries.BLOCK.getKey(block).getPath();
        if (block == Blocks.STONE) {
            out.accept(stack("cobblestone", 1));
        } else if (block == Blocks.GRASS_BLOCK || block == Blocks.FARMLAND) {
            out.accept(stack("dirt", 1));
        } else if (block instanceof SnowLayerBlock) {
            out.accept(stack("snowball", state.getValue(SnowLayerBlock.LAYERS)));
        } else if (block == Blocks.SNOW_BLOCK) {
            out.accept(stack("snowball", 4));
        } else if (block == Blocks.ICE || block == Blocks.GLASS) {
            return;
        } else if (block == Blocks.CAMPFIRE) {
            out.accept(stack("charcoal", 2));
        } else if (block instanceof LeavesBlock) {
            // Every leaves block uses the 0.05 sapling chance, though vanilla jungle leaves use a
            // lower one. A name with no sapling item, such as azalea_leaves, gives an empty stack
            // that getRandomItems drops, while vanilla azalea leaves give an azalea.
            String wood = id.substring(0, id.length() - "_leaves".length());
            if (random.nextFloat() < 0.05F) {
                out.accept(stack(wood + "_sapling", 1));
            }
            if (random.nextFloat() < 0.02F) {
                out.accept(stack("stick", uniform(random, 1, 2)));
            }
            // Only oak leaves drop apples here, though vanilla dark oak leaves drop them too.
            if (block == Blocks.OAK_LEAVES && random.nextFloat() < 0.005F) {
                out.accept(stack("apple", 1));
            }
        } else if (block == Blocks.SHORT_GRASS) {
            if (random.nextFloat() < 0.125F) {
                out.accept(stack("wheat_seeds", 1));
            }
        } else if (block == Blocks.WHEAT) {
            cropDrops(state, random, out, "wheat", "wheat_seeds", true);
        } else if (block == Blocks.BEETROOTS) {
            cropDrops(state, random, out, "beetroot", "beetroot_seeds", true);
        } else if (block == Blocks.CARROTS) {
            cropDrops(state, random, out, "carrot", "carrot", false);
        } else if (block == Blocks.POTATOES) {
            cropDrops(state, random, out, "potato", "potato", false);
        } else if (block instanceof BedBlock) {
            if (state.getValue(BedBlock.PART) == BedPart.HEAD) {
                out.accept(new ItemStack(block));
            }
        } else if (block instanceof DoorBlock) {
            if (state.getValue(DoorBlock.HALF) == DoubleBlockHalf.LOWER) {
                out.accept(new ItemStack(block));
            }
        } else if (block instanceof SlabBlock) {
            out.accept(new ItemStack(block, state.getValue(SlabBlock.TYPE) == SlabType.DOUBLE ? 2 : 1));
        } else if (block.asItem() != Items.AIR) {
            out.accept(new ItemStack(block));
        }
    }

    /** Young crops give their seed; mature ones the produce and 0-3 extra seeds (binomial, p = 4/7). */
    private static void cropDrops(BlockState state, RandomSource random, java.util.function.Consumer<ItemStack> out,
                                  String produce, String seed, boolean separateSeed) {
        boolean mature = ((net.minecraft.world.level.block.CropBlock) state.getBlock()).isMaxAge(state);
        if (!mature) {
            out.accept(stack(seed, 1));
        } else if (separateSeed) {
            out.accept(stack(produce, 1));
            out.accept(stack(seed, 1 + binomial(random, 3, 0.5714286F)));
        } else {
            out.accept(stack(produce, 1 + binomial(random, 3, 0.5714286F)));
        }
    }

    /** Raw meat, or its cooked form when the entity is burning. */
    private static ItemStack meat(LootParams params, String raw, String cooked, int count) {
        Entity entity = params.getParamOrNull(LootContextParams.THIS_ENTITY);
        return stack(entity != null && entity.isOnFire() ? cooked : raw, count);
    }

    private static LootTable entityTable(String entity) {
        LootTable.Rule rule = switch (entity) {
            case "cow" -> (params, random, out) -> {
                out.accept(stack("leather", uniform(random, 0, 2)));
                out.accept(meat(params, "beef", "cooked_beef", uniform(random, 1, 3)));
            };
            case "pig" -> (params, random, out) -> out.accept(meat(params, "porkchop", "cooked_porkchop", uniform(random, 1, 3)));
            case "sheep" -> (params, random, out) -> {
                out.accept(meat(params, "mutton", "cooked_mutton", uniform(random, 1, 2)));
                // This is always white wool, whereas a vanilla sheep drops wool of its own color
                // and none once sheared.
                out.accept(stack("white_wool", 1));
            };
            case "chicken" -> (params, random, out) -> {
                out.accept(stack("feather", uniform(random, 0, 2)));
                out.accept(meat(params, "chicken", "cooked_chicken", 1));
            };
            case "hoglin" -> (params, random, out) -> {
                out.accept(meat(params, "porkchop", "cooked_porkchop", uniform(random, 2, 4)));
                out.accept(stack("leather", uniform(random, 0, 1)));
            };
            case "zombie" -> (params, random, out) -> out.accept(stack("rotten_flesh", uniform(random, 0, 2)));
            case "zombified_piglin" -> (params, random, out) -> out.accept(stack("rotten_flesh", uniform(random, 0, 1)));
            default -> null;
        };
        return rule == null ? LootTable.EMPTY : new LootTable(rule);
    }
}
