/*
 * Drives a character's crafting from its custom recipe list, working down through missing
 * sub-ingredients toward the item the character wants. Each tick compares
 * character.wantsToCraftItem with the remembered target and may retarget craftingItem to an
 * ingredient that has its own recipe. It crafts when the inventory allows and then waits delay
 * ticks. Recipe lookup, ingredient checks and amount lookups all read the character's live
 * inventory, and the wanted ingredient and its amount are exposed to other code.
 */
package net.lorreza.roamers.util;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.stream.Stream;

import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.recipe.RoamersRecipe;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class CraftingManager {
    /**
     * Items whose default stack matches this ingredient are reported by canCraftInInventory.
     */
    public static final Ingredient INVENTORY_CRAFTABLES = Ingredient.of(Items.CRAFTING_TABLE, Items.BREAD, Items.BONE_MEAL, Items.TORCH);
    private final PlayerLikeCharacter character;
    private Item craftingItem;
    /**
     * Last seen value of wantsToCraftItem; when it changes, craftingItem resets to the new target
     * and any sub-ingredient in progress is discarded.
     */
    private Item originalCraftingItem;
    private Ingredient wantedIngredient;
    private int craftingIngredientAmount;
    /**
     * Cooldown in ticks, set after a successful craft; it counts down only while some item is
     * being crafted.
     */
    private int time;

    /**
     * Filled once from the level's recipe manager at construction.
     */
    public final ObjectArrayList<RoamersRecipe> RECIPES = new ObjectArrayList<>();

    public CraftingManager(PlayerLikeCharacter character){
        this.character = character;
        initRecipes(this.character.plkLevel());
    }

    public void tick(int delay, boolean canCraft){
        if(this.originalCraftingItem != character.wantsToCraftItem) {
            this.originalCraftingItem = character.wantsToCraftItem;
            this.craftingItem = this.originalCraftingItem;
        }
        // Crafting a sub-ingredient clears craftingItem, so the next tick goes back to the
        // top-level target.
        if(this.craftingItem == null) {
            this.craftingItem = this.originalCraftingItem;
        }
        if(craftingItem != null){
            if(time <= 0){
                // The strict check needs every ingredient in the needed amount. When canCraft is
                // false or the craft reports failure, control falls through to refreshing the
                // wanted ingredient, with no cooldown.
                if(character.getCraftingManager().canCraftItem(craftingItem, true)){
                    //Crafting Success
                    if(canCraft && character.getCraftingManager().craftItem(craftingItem)){
                        this.time = delay;
                        // Only crafting the top-level target clears the character's wish; a
                        // crafted sub-ingredient just hands control back to that target.
                        if(this.craftingItem == character.wantsToCraftItem){
                            this.originalCraftingItem = null;
                            character.wantsToCraftItem = null;
                        }
                        this.craftingItem = null;
                        this.wantedIngredient = null;
                        return;
                    }
                } else {
                    //Crafting Failed, CheckWhy
                    checkCrafting();
                }
                updateWantedIngredient();
            } else {
                time--;
            }
        }
    }

    /**
     * Keeps the previous ingredient and amount when nothing is missing or the amount lookup gives
     * -1.
     */
    private void updateWantedIngredient(){
        Ingredient ingredient = getNeededIngredient(this.craftingItem);
        if(ingredient != null) {
            int amount = getAmountNeeded(this.craftingItem, ingredient);
            if(amount > 0) {
                this.wantedIngredient = ingredient;
                this.craftingIngredientAmount = amount;
            }
        }
    }

    private void checkCrafting(){
        if(this.craftingItem != null){
            //Check What Is Needed For Crafting
            Item item = checkCraftingDependents(this.craftingItem);
            // Retargeting to a dependency makes later ticks craft that dependency first. An item
            // with no recipe is dropped, and the wish is dropped too if it named that item.
            if(item != null){
                this.craftingItem = item;
            }
            //Check For Invalid Recipes
            if(character.getCraftingManager().getRecipeFor(this.craftingItem, false) == null){
                if(character.wantsToCraftItem == this.craftingItem) character.wantsToCraftItem = null;
                this.craftingItem = null;
            }
        }
    }

    /**
     * Walks the ingredients of the first recipe for the item in order. For each one not held in
     * the needed amount, it returns the first candidate item that has any recipe; both branches
     * give the same answer because canCraftItem is false whenever no recipe exists. Returns null
     * when no missing ingredient has a craftable candidate.
     */
    public Item checkCraftingDependents(Item craftingItem){
        if(craftingItem != null) {
            RoamersRecipe recipe = character.getCraftingManager().getRecipeFor(craftingItem, false);
            if (recipe != null) {
                for (Ingredient ingredient : recipe.getIngredients()) {
                    if (!character.getCraftingManager().hasIngredient(craftingItem, ingredient)){
                        for (ItemStack itemStack : ingredient.getItems()) {
                            if (character.getCraftingManager().canCraftItem(itemStack.getItem(), false)) {
                                return itemStack.getItem();
                            } else if(character.getCraftingManager().getRecipeFor(itemStack.getItem(), false) != null) {
                                return itemStack.getItem();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public Ingredient getWantedIngredient(){
        return this.wantedIngredient;
    }

    public Item getCraftingItem() {
        return this.craftingItem;
    }

    public int getWantedIngredientAmount(){
        return this.craftingIngredientAmount;
    }

    public boolean testInventory(Item item){
        if(item != null) {
            for (int i = 0; i < character.getInventory().getContainerSize(); i++) {
                ItemStack stack = character.getInventory().getItem(i);
                // True for an unstackable stack of the item or for a stack of at least 9, e.g. 8
                // logs fail while 9 pass.
                if (stack.is(item) && (!stack.isStackable() || stack.getCount() >= 9)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initRecipes(Level level){
        this.RECIPES.addAll(level.getRecipeManager().getAllRecipesFor(RoamersRecipe.Type.INSTANCE).stream().map(RecipeHolder::value).toList());
    }

    /**
     * Uses the first recipe that passes the inventory filter when every ingredient is held.
     * Otherwise it crafts with the first recipe for the item if that one is fully held, but still
     * returns false, so tick sets no cooldown.
     */
    public boolean craftItem(Item craftingItem){
        RoamersRecipe recipe = getRecipeFor(craftingItem, true);
        RoamersRecipe backupRecipe = getRecipeFor(craftingItem, false);
        //If We Can Craft The Item
        if(canCraftItem(craftingItem, true)){
            craft(recipe);
            return true;
        } else if(canCraftItem(craftingItem, false)) {
            craft(backupRecipe);
        }
        return false;
    }

    private void craft(RoamersRecipe recipe) {
        //Remove Items From Inventory
        if(recipe != null) {
            SimpleContainer inventory = character.getInventory();
            ItemStack resultItem = recipe.getResultItem();
            // For each ingredient, only the first matching slot picks the item type;
            // removeItemType then takes the recipe's amount of that type from the whole inventory.
            for (int i = 0; i < recipe.getIngredients().size(); i++) {
                //Consume Inventory Items
                Ingredient itemsToConsume = recipe.getIngredients().get(i);
                for (int j = 0; j < inventory.getContainerSize(); j++) {
                    if (itemsToConsume.test(inventory.getItem(j))) {
                        Item itemToConsume = inventory.getItem(j).getItem();
                        int amount = recipe.getAmounts().get(i);
                        inventory.removeItemType(itemToConsume, amount);
                        break;
                    }
                }
            }
            inventory.addItem(resultItem);
        }
    }

    /**
     * With test true the recipe comes from the inventory-filtered lookup; otherwise it is the
     * first recipe for the item. A recipe with no ingredients counts as craftable.
     */
    public boolean canCraftItem(Item craftingItem, boolean test){
        RoamersRecipe recipe = getRecipeFor(craftingItem, test);
        if(recipe != null){
            int flag = 0;
            for(Ingredient ingredient : recipe.getIngredients()){
                if(hasIngredient(craftingItem, ingredient)){
                    flag++;
                }
            }
            return flag >= recipe.getIngredients().size();
        }
        return false;
    }

    //Same As CanCraftItem, But Also Accepts A Craftable Recipe With No Missing Ingredient
    public boolean canCraftItemOrIngredients(Item craftingItem){
        if(canCraftItem(craftingItem, true)){
            return true;
        }
        return canCraftItemIngredients(craftingItem);
    }

    public boolean canCraftItemIngredients(Item craftingItem){
        // True when some recipe passes the inventory filter and the first recipe for the item is
        // missing no ingredient.
        return this.getRecipeFor(craftingItem, true) != null && this.getNeededIngredient(craftingItem) == null;
    }

    public boolean hasIngredient(Item craftingItem, Ingredient ingredient){
        //Loop Through All Inventory Slots
        for (int i = 0; i < character.getInventory().getContainerSize(); i++) {
            ItemStack itemStack = character.getInventory().getItem(i);
            // Amounts are not summed across slots, so needing 4 with two stacks of 2 fails. An
            // amount of -1 from getAmountNeeded lets any matching stack pass.
            if(ingredient.test(itemStack) && getAmountNeeded(craftingItem, ingredient) <= itemStack.getCount()){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first ingredient of the first recipe for the item that no single slot holds in
     * the needed amount, or null when there is no recipe or nothing is missing.
     */
    public Ingredient getNeededIngredient(Item craftingItem){
        RoamersRecipe recipe = getRecipeFor(craftingItem, false);
        if(recipe != null){
            for (Ingredient ingredient : recipe.getIngredients()){
                if(!hasIngredient(craftingItem, ingredient)){
                    return ingredient;
                }
            }
        }
        return null;
    }

    public int getAmountNeeded(Item craftingItem, Ingredient ingredient){
        // Amounts come from whichever recipe for the item holds this ingredient, matched by
        // object identity. An ingredient object from no recipe for the item yields -1.
        for (RoamersRecipe recipe : this.RECIPES){
            if(!recipe.getResultItem().is(craftingItem)) continue;
            for (int i = 0; i < recipe.getIngredients().size(); i++){
                Ingredient recipeIngredient =  recipe.getIngredients().get(i);
                if(ingredient == recipeIngredient){
                    return recipe.getAmounts().get(i);
                }
            }
        }
        return -1;
    }

    @Nullable
    public RoamersRecipe getRecipeFor(Item item, boolean canCraft){
        if(item != null) {
            Stream<RoamersRecipe> stream = this.RECIPES.stream()
                    .filter((recipe) -> recipe.getResultItem().is(item));
            if(canCraft){
                // Counts matching slots summed over all ingredients, not amounts. Two ingredients
                // with three slots matching the first therefore pass with 3 >= 2, while
                // canCraftItem checks each ingredient on its own.
                return stream.filter(recipe -> {
                            int flag = 0;
                            for (Ingredient i : recipe.getIngredients()) {
                                for (int k = 0; k < character.getInventory().getContainerSize(); k++) {
                                    ItemStack itemStack = character.getInventory().getItem(k);
                                    if (i.test(itemStack)) {
                                        flag += 1;
                                    }
                                }
                            }
                            return flag >= recipe.getIngredients().size();
                        })
                        .findFirst().orElse(null);
            } else {
                return stream.findFirst().orElse(null);
            }
        } else {
            return null;
        }
    }

    public boolean canCraftInInventory(Item item){
        if(item != null) {
            return INVENTORY_CRAFTABLES.test(item.getDefaultInstance());
        } else return false;
    }
}
