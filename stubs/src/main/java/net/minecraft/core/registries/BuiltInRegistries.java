// Stand-in for the game.
package net.minecraft.core.registries;

import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final ItemRegistry ITEM = new ItemRegistry();

    public static final class ItemRegistry {
        /**
         * Returns the id as a String rather than the game's key object.
         */
        public String getKey(Item item) {
            return item.id;
        }
    }
}
