/*
 * Loads through ModLoader, starts a server in a new temporary directory, builds a flat test area
 * in its overworld, has a player use two ROAMER items on the ground, then ticks the server. The
 * world is built first because the items are used on grass laid here. After the setup, it scans
 * the level for PlayerLikeCharacter instances, printing each one's state during the run and its
 * inventory at the end.
 */
package net.lorreza.roamers.example;

import java.nio.file.Files;
import java.nio.file.Path;

import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.init.RoamersModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;

/**
 * Does the host's part: loads the mod as Forge would, lays a small flat plains world with trees and
 * a pond, lets a player use the roamer spawn egg on the ground twice, ticks the world and reports
 * on the characters. Usage: RoamersExample [ticks] (default 3000).
 */
public class RoamersExample {

    public static void main(String[] args) throws Exception {
        // A non-integer argument throws NumberFormatException; zero or less skips the tick loop,
        // but the inventories are still printed.
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 3000;
        MinecraftServer server = ModLoader.load(false).startServer(Files.createTempDirectory("roamers-world"));
        ServerLevel level = server.overworld();

        // Covers x and z from -32 to 32 inclusive, 65 by 65 columns, with the top layer at y 63.
        for (int x = -32; x <= 32; x++) {
            for (int z = -32; z <= 32; z++) {
                level.setBlockAndUpdate(new BlockPos(x, 60, z), Blocks.BEDROCK.defaultBlockState());
                level.setBlockAndUpdate(new BlockPos(x, 61, z), Blocks.STONE.defaultBlockState());
                level.setBlockAndUpdate(new BlockPos(x, 62, z), Blocks.DIRT.defaultBlockState());
                // Water where the squared distance from (12, 0) is at most 9, a disc of 29 cells:
                // (15, 0) gives 9 and is water, while (15, 1) gives 10 and stays grass.
                boolean pond = (x - 12) * (x - 12) + z * z <= 9;
                level.setBlockAndUpdate(new BlockPos(x, 63, z), pond ? Blocks.WATER.defaultBlockState() : Blocks.GRASS_BLOCK.defaultBlockState());
            }
        }
        // Every sapling sits at y 64 on grass; none of these spots lies in the pond, which spans x
        // 9 to 15.
        for (BlockPos tree : new BlockPos[] {new BlockPos(-10, 64, -8), new BlockPos(-6, 64, 10), new BlockPos(8, 64, -12), new BlockPos(-14, 64, 4),
                new BlockPos(16, 64, 14), new BlockPos(-20, 64, -18), new BlockPos(22, 64, -4), new BlockPos(-2, 64, -22)}) {
            level.setBlockAndUpdate(tree, Blocks.OAK_SAPLING.defaultBlockState());
            TreeGrower.OAK.growTree(level, tree, level.getBlockState(tree), level.getRandom());
        }

        ServerPlayer player = new ServerPlayer(level, "Steve");
        player.moveTo(0.5, 64, 0.5, 0, 0);
        level.addFreshEntity(player);
        ItemStack egg = new ItemStack(RoamersModItems.ROAMER.get(), 2);
        // A UseOnContext built from a player and hand takes its item from that hand, so the stack
        // must be held before the contexts below.
        player.setItemInHand(InteractionHand.MAIN_HAND, egg);
        for (BlockPos ground : new BlockPos[] {new BlockPos(2, 63, 2), new BlockPos(-3, 63, 1)}) {
            // Acts like clicking the top face of each grass block at its centre.
            egg.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(ground), Direction.UP, ground, false)));
        }

        for (int tick = 1; tick <= ticks; tick++) {
            server.tickServer();
            // Default 3000 gives 15 reports; 450 gives reports at 200, 400 and 450.
            if (tick % 200 == 0 || tick == ticks) {
                for (PlayerLikeCharacter character : characters(level)) {
                    System.out.printf("tick %5d  %-16s %-8s at %-14s mood %-9s holding %-16s state %s%n", tick,
                            character.getName().getString(), character.getRace(), character.blockPosition().toShortString(),
                            character.getMood(), character.getMainHandItem().getItem(), character.getAI().currentState);
                }
            }
        }
        for (PlayerLikeCharacter character : characters(level)) {
            System.out.println(character.getName().getString() + " carries:");
            for (int i = 0; i < character.getInventory().getContainerSize(); i++) {
                ItemStack stack = character.getInventory().getItem(i);
                if (!stack.isEmpty()) System.out.println("  " + stack.getCount() + " x " + stack.getItem());
            }
        }
    }

    /**
     * Rescans all entities on each call, so characters added or removed since the last report are
     * seen.
     */
    private static java.util.List<PlayerLikeCharacter> characters(ServerLevel level) {
        return level.getAllEntities().stream().filter(PlayerLikeCharacter.class::isInstance).map(PlayerLikeCharacter.class::cast).toList();
    }
}
