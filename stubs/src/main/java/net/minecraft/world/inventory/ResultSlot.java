// Stand-in for the game.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class ResultSlot extends Slot {
    public ResultSlot(ItemStack item, int x, int y) {
        // No crafting happens on take, unlike the game's result slot.
        super(item, x, y);
    }
}
