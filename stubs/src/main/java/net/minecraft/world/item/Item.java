// Stand-in for the game.
package net.minecraft.world.item;

public class Item {
    public final String id;

    public Item(String id) {
        this.id = id;
    }
}
