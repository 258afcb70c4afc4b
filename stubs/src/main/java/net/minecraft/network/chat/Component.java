// Stand-in for net.minecraft.network.chat.Component (Minecraft 1.21.1): a text component (literal or translatable, with siblings).
package net.minecraft.network.chat;

public interface Component {
    /** The text of this component followed by its siblings'; a translatable part gives its key (no language files). */
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
