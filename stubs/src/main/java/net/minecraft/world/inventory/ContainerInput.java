// A plain stand-in for the game client, not the game.
package net.minecraft.world.inventory;

public enum ContainerInput {
    PICKUP,
    QUICK_MOVE,
    THROW
}
