// Stand-in for net.minecraft.world.item.BookItem (Minecraft 1.21.1): a book, enchantable into an enchanted book.
package net.minecraft.world.item;

public class BookItem extends Item {
    public BookItem(Properties properties) {
        super(properties);
    }

    @Override
    public int getEnchantmentValue() {
        return 1;
    }
}
