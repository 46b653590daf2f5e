// Stand-in for the game.
package net.minecraft.client.gui.screens;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public abstract class Screen {
    private final Component title;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public void removed() {
    }

    /**
     * Gives only the name and then the lore, while the game's tooltip can add more lines.
     */
    public static List<Component> getTooltipFromItem(Minecraft minecraft, ItemStack stack) {
        return Stream.concat(Stream.of(stack.getHoverName()), stack.lore.stream()).toList();
    }
}
