/*
 * Item that records a sign's position as a plot center and later hands that plot to a descendant.
 * Sneak-using it on an unclaimed sign goes through useOn to assignLand. assignLand stores the
 * position in BLOCK_POS_DATA and flips the model flag from the false set by getDefaultInstance to
 * true. assignLandToDescendant then reads that position, makes it the descendant's land center,
 * writes the descendant's name on the sign and consumes one item.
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

	public ItemStack getDefaultInstance() {
		ItemStack itemStack = super.getDefaultInstance();
		// The model flag false marks a blank item; assignLand sets it to true once a position is
		// stored.
		itemStack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(List.of(), List.of(false), List.of(), List.of()));

		return itemStack;
	}

	public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
		return false;
	}

	public InteractionResult useOn(UseOnContext useOnContext) {
		// Only a sneaking use records a position; any other use returns PASS.
		if (useOnContext.isSecondaryUseActive()) {
			ItemStack item = useOnContext.getItemInHand();
			Player player = useOnContext.getPlayer();
			Level level = useOnContext.getLevel();
			BlockPos blockPos = useOnContext.getClickedPos();
			if (player != null && !blockPos.equals(DescendantLand.EMPTY_POSITION) && level.getBlockState(blockPos).getBlock() instanceof SignBlock) {
				// A sign counts as taken if any player-like character within 150 blocks of it
				// already has its land centered on that exact position. Such signs are left
				// unchanged.
				List<PlayerLikeCharacter> potentialOwners = level.getEntitiesOfClass(PlayerLikeCharacter.class, new AABB(blockPos).inflate(150), plk -> plk.getLand() != null && plk.getLand().center.equals(blockPos));
				if (potentialOwners.isEmpty()) {
					assignLand(item, level, blockPos);
					return InteractionResult.SUCCESS_SERVER;
				}
			}
		}
		return InteractionResult.PASS;
	}

	public static InteractionResult assignLandToDescendant(ItemStack itemStack, Player player, PlayerDescendant descendant) {
		// Requires all three conditions: the player owns the descendant, the stack holds a
		// non-empty position, and a sign block entity still stands there. If any fails, nothing
		// changes and PASS is returned.
		if (descendant.getOwner() == player && itemStack.get(RoamersModItems.BLOCK_POS_DATA.get()) instanceof BlockPos pos && !pos.equals(DescendantLand.EMPTY_POSITION) && descendant.level().getBlockEntity(pos) instanceof SignBlockEntity signBlock) {
			descendant.getLand().setCenter(descendant, pos);
			addSignText(descendant.getName(), signBlock);
			// One item is used up per assignment. The descendant gets a happy mood for 1200 and 20
			// relation points with the player.
			itemStack.shrink(1);
			descendant.setMood(AbstractCharacter.Mood.HAPPY, 1200);
			descendant.addRelationPoints(player, 20);
			return InteractionResult.CONSUME;
		}
		return InteractionResult.PASS;
	}

	public static void assignLand(ItemStack itemStack, Level level, BlockPos center) {
		// Stacks of any other item type are ignored and never tagged.
		if (itemStack.getItem() instanceof LandAssigningItem) {
			itemStack.set(DataComponents.RARITY, Rarity.UNCOMMON);
			itemStack.set(RoamersModItems.BLOCK_POS_DATA.get(), center);
			itemStack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(List.of(), List.of(true), List.of(), List.of()));
			// The lore shows a translated label and the coordinates; for example, position (10,
			// 64, -3) gives the line "10, 64, -3".
			itemStack.set(DataComponents.LORE, new ItemLore(List.of(Component.translatable("itemLore.roamers.landCenter"), Component.literal(center.toShortString()))));
			// A null player in playSound means the sound also reaches the player who used the
			// item.
			level.playSound(null, center, SoundEvents.UI_CARTOGRAPHY_TABLE_TAKE_RESULT, SoundSource.PLAYERS, 1.0F, 1.0F);
		}
	}

	// Writes up to the first four words of the name onto both sides of the sign
	private static void addSignText(Component name, SignBlockEntity entity) {
		String[] words = name.getString().split(" ");
		for (int i = 0; i < 4; i++) {
			// Copies into effectively final locals so the lambdas can capture them.
			int finalI = i;
			Component component;
			try {
				component = Component.literal(words[finalI]);
			} catch (IndexOutOfBoundsException ignored) {
				component = Component.empty();
			}
			Component finalComponent = component;
			// true updates the front text and false the back text.
			entity.updateText(signText -> signText.setMessage(finalI, finalComponent), true);
			entity.updateText(signText -> signText.setMessage(finalI, finalComponent), false);
		}
	}
}
