// Stand-in for net.minecraft.world.level.block.entity.SignText (Minecraft 1.21.1): the four lines, colour and glow of one sign face (immutable).
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;

public class SignText {
    public static final int LINES = 4;
    private final Component[] messages;
    private final Component[] filteredMessages;
    private final DyeColor color;
    private final boolean hasGlowingText;

    public SignText() {
        this(emptyMessages(), emptyMessages(), DyeColor.BLACK, false);
    }

    public SignText(Component[] messages, Component[] filteredMessages, DyeColor color, boolean hasGlowingText) {
        this.messages = messages;
        this.filteredMessages = filteredMessages;
        this.color = color;
        this.hasGlowingText = hasGlowingText;
    }

    private static Component[] emptyMessages() {
        Component[] lines = new Component[LINES];
        Arrays.fill(lines, Component.empty());
        return lines;
    }

    public Component getMessage(int line, boolean filtered) {
        return (filtered ? filteredMessages : messages)[line];
    }

    public SignText setMessage(int line, Component message) {
        return setMessage(line, message, message);
    }

    public SignText setMessage(int line, Component message, Component filteredMessage) {
        Component[] newMessages = messages.clone();
        Component[] newFiltered = filteredMessages.clone();
        newMessages[line] = message;
        newFiltered[line] = filteredMessage;
        return new SignText(newMessages, newFiltered, color, hasGlowingText);
    }
}
