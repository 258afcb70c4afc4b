package net.lorreza.roamers.util;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

// OBJECT THATS USED TO DETERMINE WHAT ITEM A PLAYERLIKECHARACTER SHOULD CRAFT
public class RecipeManager {
	private PlayerLikeCharacter crafter;
	private Item craftingItem;
	private SimpleContainer container;
	// LIST OF ALL THE INGREDIENTS NECESSARY.
	// LIST CONTAINS A PAIR OF A LIST OF PAIRS OF THE INGREDIENT AND THE AMOUNT NECESSARY TO CRAFT
	// IN ADDITION TO THE AMOUNT YOU'LL GET WHEN CRAFTING
	@Nullable
	private List<Pair<List<Pair<Ingredient, Integer>>, Integer>> ingredients;
	// THE SAME AS THE ABOVE BUT WITH ITEMSTACKS FOUND IN THE PLAYERLIKECHARACTERS INVENTORY
	private Pair<List<Pair<ItemStack, Integer>>, Integer> craftingItems;
	private int cooldown = 0;
	
	/**
	 * The inventory container is read once here, so this manager keeps working on that same
	 * container.
	 */
	public RecipeManager(PlayerLikeCharacter crafter) {
		this.crafter = crafter;
		container = this.crafter.getMainInventory();
		updateCraftingItem();

	}
	
	// MAKE SURE YOU CALL THIS UPDATE EVERYTIME SOMETHING CHANGES
	public void updateCraftingItem() {
		craftingItem = crafter.getWantedCraftingItem();
		ingredients = getIngredients(craftingItem);			
		craftingItems = getCraftingItems(craftingItem);
	}
	
	// HAVE THE PLAYERCHARACTER ATTEMPT TO CRAFT
	// TECHNICALLY THIS CAN BE CALLED FROM ANYWHERE AS LONG AS YOU HAVE AN INSTANCE OF THIS OBJECT
	public boolean craft() {
		// The state is refreshed first because a successful craft leaves all three fields null.
		updateCraftingItem();
		// THEY DON'T HAVE ENOUGH INGREDIENTS
		if (craftingItems == null) {
			// When ingredients are missing, this picks a substitute to craft or something to mine,
			// and reports the craft as failed.
			updateCraftingItemRequirements(craftingItem);
			return false;
		} else {
			for(Pair<ItemStack, Integer> pair : craftingItems.getFirst()) {
				// LOOP THRU THE ITEMSTACK LIST AND REMOVE EACH ITEM AND THE AMOUNT NECESSARY
				container.m_19170_(pair.getFirst().m_41720_(), pair.getSecond());
			}
			// CREATE THE NEW ITEMSTACK
			ItemStack crafted = new ItemStack(craftingItem, craftingItems.getSecond());
			// ADD IT TO THE INVENTORY
			container.m_19173_(crafted);
			// RESET THESE
			craftingItem = null;
			// With craftingItem null, later lookups find no recipe until updateCraftingItem runs
			// again.
			ingredients = null;
			craftingItems = null;
		}
		// true is returned only after the ingredients were removed and the result was added.
		return true;
	}
	
	// CHECK FOR OTHER ITEMS THAT COULD BE CRAFTED THAT WOULD MEET THIS ITEMS REQUIREMENTS
	// TAKES THE FIRST ELEMENT AVAILABLE
	public void updateCraftingItemRequirements(Item item) {
		// Alternatives are tried in recipe order, and the first one still needed that the
		// inventory can cover becomes the wanted item.
		List<List<Item>> craftItms = getRequiredItems(item);
		// IF CRAFTITMS ISN'T NULL IT SHOULD ALWAYS HAVE ELEMENTS IN IT
		if(craftItms != null) {
			//WE LOOP THRU EACH LIST
			for(List<Item> items : craftItms) {
				//AND EVERY ELEMENT IN EACH LIST
				for(Item itms : items) {
					// An item already held in a stack of 9 or more is not what the craft lacks
					if(!needsItem(itms))
						continue;
					//SEE IF THERE IS ENOUGH TO CRAFT THAT ITEM
					if(getCraftingItems(itms) != null) {
						// IF SO, SET IT TO THE ONE TO CRAFT
						crafter.setWantedCraftingItem(itms);
						updateCraftingItem();
						return;
					} else {
						// IF NOT SET THIS ONE TO BE MINED
						crafter.wantsToMine = itms;
						// NOW CHECK ALL OF ITS REQUIREMENTS				
						List<List<Item>> reqItms = getRequiredItems(itms);
						// wantsToMine is overwritten on each failed candidate, so the last
						// candidate checked is the one kept.
						if(reqItms != null) {
							for(List<Item> itm : reqItms) {
								for(Item it : itm) {
									// IF THERE IS ONE TO CRAFT JUST CRAFT THAT
									if(getCraftingItems(it) != null && needsItem(it)) {
										crafter.setWantedCraftingItem(it);
										updateCraftingItem();
										return;
									}
									// IF NOT JUST MINE IT
									crafter.wantsToMine = it;
								}
							}
						}
					}
				}
			}
		}  else {
			// SINCE THERE IS NONE JUST MINE THIS ONE
			crafter.wantsToMine = item;
		}
	}
	
	// CHECK IF THEY HAVE NONE OR FEWER THAN 9 OF THE ITEM
	public boolean needsItem(Item item) {
		ItemStack items =  crafter.getItemsInInventory(item);
		// A missing stack counts as needing the item, and so does any stack of 8 or fewer.
		if(items == null || items.m_41613_() < 9)
			return true;
		else
			return false;
	}
	
	// USING THE INGREDIENTS OF THE PASSED ITEM CHECK TO SEE WHAT ITEMS MEET THIS RECIPES REQUIREMENTS
	// IF NONE LOOK AT ALTERNATIVE RECIPES
	// AT THE END OF ALL THIS IF THERE IS NOTHING THEN RETURN NULL
	public Pair<List<Pair<ItemStack, Integer>>, Integer> getCraftingItems(Item item) {
		List<Pair<List<Pair<Ingredient, Integer>>, Integer>> ingred = getIngredients(item);
		if (ingred == null)
			return null;
		List<ItemStack> invItems = getItemsInInventory();
		if(invItems == null)
			return null;
		
		// LOOP THRU EACH PAIR
		for (Pair<List<Pair<Ingredient, Integer>>, Integer> pair : ingred) {
			List<Pair<ItemStack, Integer>> retlist = new ArrayList<>();
			List<Pair<Ingredient, Integer>> control = new ArrayList<>();
			List<Pair<Ingredient, Integer>> list = pair.getFirst();
			int amount = pair.getSecond();
			// THIS LOOP CHANGES THE INGREDIENTS INTO ITEMSTACKS IF POSSIBLE
			for(Pair<Ingredient, Integer> ings : list) {
				Ingredient ing = ings.getFirst();
				// Each ingredient is matched to the first single stack with enough items. Counts
				// are not summed across stacks, so two stacks of 2 cannot cover an ingredient that
				// needs 3.
				for (ItemStack itms : invItems) {
					if (ing.test(itms)) {
						if (itms.m_41613_() >= ings.getSecond()) {
							retlist.add(Pair.of(itms, ings.getSecond()));
							control.add(Pair.of(ing, ings.getSecond()));
							break;
						}
					}
				}
			}
			if(!control.isEmpty()) {
				// An alternative is accepted only if every one of its ingredients found a stack.
				// Otherwise the next alternative is tried.
				if (control.containsAll(list))	 {
					// WE FOUND A ITEMSTACK FOR EACH INGREDIENT
					return Pair.of(retlist, amount);
				} else {
					control.clear();
					retlist.clear();
				}
			}
		}	
		return null;
	}
	
	// WILL RETURN A LIST OF PAIRS
	// EACH PAIR WILL HAVE AN INGREDIENT AND THE AMOUNT NECESSARY TO CRAFT THE PASSED ITEM
	// PAIR AND THEN THE AMOUNT THE PASSED ITEM YIELDS
	@Nullable
	public List<Pair<List<Pair<Ingredient, Integer>>, Integer>> getIngredients(Item item) {
		return Util.parseIngredients(item);
	}

	// WILL RETURN A LIST OF ITEMS
	// USED TO SEARCH FOR THE ITEM ITSELF TO CHECK FOR ALTERNATIVE RECIPES
	@Nullable
	public List<List<Pair<Item, Integer>>> getRecipeItems(Item item) {
		List<List<Pair<Item, Integer>>> retval = new ArrayList<>();
		List<Pair<List<Pair<Ingredient, Integer>>, Integer>> ingred = Util.parseIngredients(item);
		if (ingred == null) {
			return null;
		}
			
		for (Pair<List<Pair<Ingredient, Integer>>, Integer> pair : ingred) {
			List<Pair<Item, Integer>> addRetval = new ArrayList<>();
			List<Pair<Ingredient, Integer>> list = pair.getFirst();
			for (Pair<Ingredient, Integer> pair1 : list) {
				ItemStack[] ing = pair1.getFirst().m_43908_();
				// The ingredient is represented by the first entry of its item array, so a tag
				// stands for just one of its items.
				Item it = ing[0].m_41720_();
				int amount = pair1.getSecond();
				addRetval.add(Pair.of(it, amount));
				
			}
			if (!addRetval.isEmpty())
				retval.add(addRetval);	
		}
		// null is returned instead of an empty list, and callers check for null.
		if(retval.isEmpty())
			return null;
		return retval;
	}
	
	// FILTERS OUT THE AMOUNTS
	// THIS WAY WE JUST GET A LIST OF LISTS CONTAINING ITEMS
	public List<List<Item>> getRequiredItems(Item item) {
		List<List<Item>> retval = new ArrayList<>();
		List<List<Pair<Item, Integer>>> list = getRecipeItems(item);
		if(list == null)
			return null;
		
		for(List<Pair<Item, Integer>> list1 : list) {
			List<Item> addRetval = new ArrayList<>();
			for (Pair<Item, Integer> pair : list1) {
				addRetval.add(pair.getFirst());
			}
			if(!addRetval.isEmpty())
				retval.add(addRetval);
		}
		if(retval.isEmpty())
			return null;
		return retval;
	}
	
	// BASICALLY JUST TRANSFERS THE ITEMSTACKS FROM THE CONTAINER INTO THE LIST
	// RETURNS NULL IF THERE ARE NONE
	public List<ItemStack> getItemsInInventory() {
		List<ItemStack> retval = new ArrayList<>();
		for (int i = 0; i < container.m_6643_(); i++) {
			ItemStack item = container.m_8020_(i);
			if (item != null) {
				// This compares by reference, so only that exact shared instance is skipped.
				if(item != ItemStack.f_41583_)
					retval.add(item);
			}	
		}
		// An empty inventory gives null, which makes getCraftingItems return null.
		if(retval.isEmpty())
			return null;
		return retval;
	}
	
	
	public static class Util {
		// THIS PART IS TO PARSE THE INGREDIENTS
		// AN ITEM_ID MIGHT BE AN ITEM TAG ASWELL SO WE HAVE TO COVER THAT

		
		public static final Map<String, List<Pair<List<Pair<String, Integer>>, Integer>>> CRAFTING = RoamersMod.RECIPES.craftingRecipes;
	    /**
	     * These maps are captured when Util is first loaded, so RoamersMod.RECIPES must already be
	     * filled by then.
	     */
	    public static final Map<String, List<Pair<String, String>>> SMELTING = RoamersMod.RECIPES.smeltingRecipes;
	    public static final Map<String, Integer> TIERS = RoamersMod.RECIPES.toolCraftingTiers;
		
		// PASSED AN ITEM THIS WILL MAKE ALL OF THE INGREDIENTS AND STORE THEM IN A LIST
		public static List<Pair<List<Pair<Ingredient, Integer>>, Integer>> parseIngredients(Item item) {
			List<Pair<List<Pair<Ingredient, Integer>>, Integer>> retval = new ArrayList<>();
			// GETS THE RAW RECIPE FOR THE ITEM THATS BEING PASSED
			List<Pair<List<Pair<String, Integer>>, Integer>> recipe = getRawRecipe(item);
			if(recipe != null) {
				// LOOP THRU EACH ONE ITS REALLY NOT THAT EFFICIENT BUT OH WELL
				for(Pair<List<Pair<String, Integer>>, Integer> pair : recipe) {
					Pair<List<Pair<Ingredient, Integer>>, Integer> ingredient = null;
					List<Pair<Ingredient, Integer>> ingList = new ArrayList<>();
					List<Pair<String, Integer>> list = pair.getFirst();
					// This second value is the recipe yield, and craft uses it as the output stack
					// size.
					int amount = pair.getSecond();
					for(Pair<String, Integer> pair1 : list) {
						// CHECK IF ITS A TAG OR NOT
						Ingredient ing = null;
						if(isTag(pair1.getFirst())) {
							// PREPARE THE TAG KEY
							TagKey key = createItemsTagKey(fixTag(pair1.getFirst()));
							// MAKE A NEW INGREDIENT OUT OF THAT TAG
							ing = Ingredient.m_204132_(key);
						} else {
							// GET THE ITEM FROM THE STRING
							Item itm = getItemFromNamespace(pair1.getFirst());
							// Ingredients that resolve to null are dropped. A recipe left with no
							// ingredients is dropped as a whole.
							if(itm != null) {
								ing = Ingredient.m_43929_(itm);
							}
						}
						if(ing != null) {
							ingList.add(Pair.of(ing, pair1.getSecond()));
						}
					}
					if (!ingList.isEmpty()) {
						retval.add(Pair.of(ingList, amount));
					}
				}
				// The result is null rather than an empty list when nothing could be parsed.
				if (!retval.isEmpty())
					return retval;
			}
			
			return null;
		}
		
		// WILL RETURN THE RAW RECIPE FOR THE ITEM THATS BEING PASSED
		public static List<Pair<List<Pair<String, Integer>>, Integer>> getRawRecipe(Item item) {
			if(item == null)
				return null;
			String itemName = getItemNamespace(item);
			// Recipes are keyed by the namespace:item_name string from getItemNamespace.
			if(CRAFTING.containsKey(itemName)) {
				 return CRAFTING.get(itemName);
			}
			return null;
		}
		
		// CHECKS TO SEE IF ITS A TAG OR AN ITEM ID
		public static boolean isTag(String namespace) {
			// A "#" anywhere in the string marks it as a tag.
			return namespace.contains("#");
		}
		
		// GETS THE REAL TAG KEY
		public static String fixTag(String tag) {
			// Every "#" is removed, so "#minecraft:planks" becomes "minecraft:planks".
			return tag.replace("#", "");
		}
		
		// WILL RETURN THE ITEM, NULL IF ITS A TAG
		// MINECRAFT:STONE
		public static Item getItemFromNamespace(String namespace) {
			if(isTag(namespace)) {
				return null;
			}
			return Registry.f_122827_.m_7745_(new ResourceLocation(namespace));
		}
		
		// RETURNS IN THE FORM NAMESPACE:ITEM_NAME
		public static String getItemNamespace(Item item) {
			return Registry.f_122827_.m_7981_(item).toString();
		}
		
		
		// CREATES A TAGKEY FROM A TAG STRING
		public static TagKey createItemsTagKey(String namespace) {
			return TagKey.m_203882_(Registry.f_122904_, new ResourceLocation(namespace));
		}
	}
	
}
