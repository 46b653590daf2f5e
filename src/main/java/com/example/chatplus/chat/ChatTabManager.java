/*
 * A single eagerly created instance shows a plain-text line in the client's chat display, and
 * nothing from it is sent to the server.
 */
package com.example.chatplus.chat;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class ChatTabManager {
    private static final ChatTabManager INSTANCE = new ChatTabManager();

    private ChatTabManager() {
    }

    public static ChatTabManager getInstance() {
        return INSTANCE;
    }

    public void addLocalSystemMessage(String text) {
        Minecraft.getInstance().gui.getChat().addMessage(Component.literal(text));
    }
}
