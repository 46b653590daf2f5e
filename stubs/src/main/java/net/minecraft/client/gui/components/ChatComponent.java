// Stand-in for the game.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ChatComponent {
    /**
     * Public plain-text list, unlike the game, which keeps its message history private.
     */
    public final List<String> messages = new ArrayList<>();

    public void addMessage(Component message) {
        messages.add(message.getString());
        System.out.println("[chat] " + message.getString());
    }
}
