// Stand-in for the game.
package net.minecraft.world.item;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;

public class ItemStack {
    public final List<Component> lore;
    private final Item item;
    private final Component hoverName;

    public ItemStack(Item item, String hoverName, String... lore) {
        this.item = item;
        this.hoverName = Component.literal(hoverName);
        this.lore = Stream.of(lore).map(Component::literal).toList();
    }

    /**
     * Only a null item counts as empty here, while the game also counts air and a zero count as
     * empty.
     */
    public boolean isEmpty() {
        return item == null;
    }

    public Component getHoverName() {
        return hoverName;
    }

    public Item getItem() {
        return item;
    }
}
