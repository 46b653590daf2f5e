// Stand-in for the game.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class LocalPlayer {
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(0);
    public final ClientPacketListener connection = new ClientPacketListener();
    public AbstractContainerMenu containerMenu = inventoryMenu;

    /**
     * Unlike the game, this sends no close packet to the server.
     */
    public void closeContainer() {
        containerMenu = inventoryMenu;
        Minecraft.getInstance().setScreen(null);
    }
}
