// Stand-in for net.minecraft.network.chat.Component (Minecraft 1.21.1): a text component (literal or translatable, with siblings).
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    /** The text of this component followed by its siblings'; a translatable part gives its key (no language files). */
    String getString();

    List<Component> getSiblings();

    MutableComponent copy();

    /** This component alone, without siblings. */
    MutableComponent plainCopy();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
