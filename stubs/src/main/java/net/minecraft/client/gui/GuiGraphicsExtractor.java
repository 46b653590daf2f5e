// A plain stand-in for the game client, not the game.
package net.minecraft.client.gui;

public class GuiGraphicsExtractor {
}
