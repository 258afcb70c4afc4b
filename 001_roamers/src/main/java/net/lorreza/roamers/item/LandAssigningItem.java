/*
 * Lets a player pick a sign as a land center and hand it to a descendant. Sneak-using the item on
 * a sign that no nearby character already has as its land center stores the sign's position in the
 * stack's BLOCK_POS_DATA component, along with rarity, model data and lore. assignLandToDescendant
 * later reads that stored position, makes the sign the descendant's land center, writes the
 * descendant's name onto the sign and uses up one item.
 */
package net.lorreza.roamers.item;

import java.util.List;

import net.lorreza.roamers.entity.AbstractCharacter;
import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.ai.building.DescendantLand;
import net.lorreza.roamers.init.RoamersModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.phys.AABB;

public class LandAssigningItem extends Item {

    public LandAssigningItem(Properties properties) {
        super(properties);
    }

    /**
     * Only acts during secondary use (sneaking); every other click returns PASS so normal sign
     * interaction goes on.
     */
    public InteractionResult useOn(UseOnContext pContext) {
        if (pContext.isSecondaryUseActive()) {
            ItemStack item = pContext.getItemInHand();
            Player player = pContext.getPlayer();
            Level level = pContext.getLevel();
            BlockPos blockPos = pContext.getClickedPos();

            // A null player, the empty marker position or any block other than a sign ends the
            // click without storing anything.
            if (player != null
                    && !blockPos.equals(DescendantLand.EMPTY_POSITION)
                    && level.getBlockState(blockPos).getBlock() instanceof SignBlock) {
                // Looks for characters within 150 blocks each way of the sign whose land center is
                // exactly this position; if one is found the sign is already taken and nothing is
                // stored.
                List<PlayerLikeCharacter> potentialOwners = level.getEntitiesOfClass(PlayerLikeCharacter.class, new AABB(blockPos).inflate(150), plk -> plk.getLand() != null && plk.getLand().center.equals(blockPos));
                if (potentialOwners.isEmpty()) {
                    assignLand(item, level, blockPos);
                    // Gives SUCCESS on the client and CONSUME on the server.
                    return InteractionResult.sidedSuccess(level.isClientSide());
                }
            }
        }
        return InteractionResult.PASS;
    }

    /**
     * Needs all of these: the player is the descendant's owner (compared by reference), the stack
     * holds a non-empty position, and a sign block entity still stands there in the descendant's
     * level. Otherwise it returns PASS and changes nothing.
     */
    public static InteractionResult assignLandToDescendant(ItemStack itemStack, Player player, PlayerDescendant descendant) {
        if (descendant.getOwner() == player
                && itemStack.get(RoamersModItems.BLOCK_POS_DATA.get()) instanceof BlockPos pos
                && !pos.equals(DescendantLand.EMPTY_POSITION)
                && descendant.level().getBlockEntity(pos) instanceof SignBlockEntity signBlock) {
            descendant.getLand().setCenter(descendant, pos);
            addSignText(descendant.getName(), signBlock);
            // Consumes one item only after the land has been set.
            itemStack.shrink(1);
            descendant.setMood(AbstractCharacter.Mood.HAPPY, 1200);
            descendant.addRelationPoints(player, 20);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    @Override
    public boolean isEnchantable(ItemStack pStack) {
        return false;
    }

    /**
     * Works only on stacks of this item and overwrites any position stored earlier. For example,
     * center (10, 64, -3) gives lore showing the translated heading and "10, 64, -3".
     */
    public static void assignLand(ItemStack itemStack, Level level, BlockPos center) {
        if (itemStack.getItem() instanceof LandAssigningItem) {
            itemStack.set(DataComponents.RARITY, Rarity.UNCOMMON);
            itemStack.set(RoamersModItems.BLOCK_POS_DATA.get(), center);
            itemStack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(1));
            itemStack.set(DataComponents.LORE, new ItemLore(List.of(
                    Component.translatable("itemLore.roamers.landCenter"),
                    Component.literal(center.toShortString())
            )));
            // A null player sends the sound to every nearby player, the user included.
            level.playSound(null, center, SoundEvents.UI_CARTOGRAPHY_TABLE_TAKE_RESULT, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    private static void addSignText(Component name, SignBlockEntity entity) {
        String[] words = name.getString().split(" ");
        for (int i = 0; i < 4; i++) {
            final int finalI = i;
            Component component;
            // A name with fewer than four words throws here for the missing indexes, and those
            // lines get empty text.
            try {
                component = Component.literal(words[finalI]);
            } catch (IndexOutOfBoundsException e) {
                component = Component.empty();
            }
            final Component finalComponent = component;
            // Writes the same line on the front (true) and the back (false) of the sign.
            entity.updateText(signText -> signText.setMessage(finalI, finalComponent), true);
            entity.updateText(signText -> signText.setMessage(finalI, finalComponent), false);
        }
    }
}
