// Stand-in for the game.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen extends Screen {
    protected AbstractContainerMenu menu;

    /**
     * The game's constructor also takes the menu and the player inventory.
     */
    protected AbstractContainerScreen(Component title) {
        super(title);
    }
}
