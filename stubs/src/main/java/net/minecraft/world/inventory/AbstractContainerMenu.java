// Stand-in for the game.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

public class AbstractContainerMenu {
    public final int containerId;
    /**
     * Concrete here with no menu type, unlike the game's abstract menu class.
     */
    public final List<Slot> slots = new ArrayList<>();

    public AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }
}
