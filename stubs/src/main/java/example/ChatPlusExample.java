// Example that plays the game's part: screens, ticks, the server's answer and Mixin calling the handlers.
package example;

import java.lang.reflect.Method;
import java.util.List;

import com.example.chatplus.mixin.AbstractContainerScreenMixin;
import com.example.chatplus.mixin.MinecraftMixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ChatPlusExample {
    private static final MinecraftMixin CLIENT = new MinecraftMixin() {
    };

    public static void main(String[] args) throws InterruptedException {
        LocalPlayer player = new LocalPlayer();
        Minecraft.getInstance().player = player;
        open("Skill Tree", skillTree("(40.50%)"));
        player.closeContainer();

        AbstractContainerMenu table = craftingTable();
        AbstractContainerScreenMixin screen = open("Crafting", table);
        click(screen, table.slots.get(0), ContainerInput.PICKUP);
        click(screen, table.slots.get(0), ContainerInput.QUICK_MOVE);
        while (player.connection.commands.isEmpty()) {
            tick(50);
        }
        open("Skill Tree", skillTree("(42.00%)"));
    }

    public static AbstractContainerScreenMixin open(String title, AbstractContainerMenu containerMenu) {
        AbstractContainerScreenMixin screen = new AbstractContainerScreenMixin(Component.literal(title)) {
            {
                menu = containerMenu;
            }

            @Override
            public void removed() {
                hook(this, "chatplus$flushSkillProgress", (Object) null);
            }
        };
        Minecraft.getInstance().setScreen(screen);
        Minecraft.getInstance().player.containerMenu = containerMenu;
        render(screen);
        return screen;
    }

    public static void render(AbstractContainerScreenMixin screen) {
        hook(screen, "chatplus$scanSkillProgress", null, 0, 0, 0.0F, null);
    }

    public static void click(AbstractContainerScreenMixin screen, Slot slot, ContainerInput type) {
        hook(screen, "chatplus$scheduleSkillCheckAfterCraft", slot, 0, 0, type, null);
    }

    public static void tick(long waitMillis) throws InterruptedException {
        // Sleeps for one game tick of 50 milliseconds, at 20 ticks per second, before it runs the
        // tick handler.
        Thread.sleep(waitMillis);
        hook(CLIENT, "chatplus$tickAutoCheck", (Object) null);
    }

    // Crafting at (20, 90), its progress above it, then the other slots.
    public static AbstractContainerMenu skillTree(String progress, Slot... others) {
        AbstractContainerMenu menu = new AbstractContainerMenu(1);
        menu.slots.add(item(20, 90, "minecraft:crafting_table", "Crafting"));
        menu.slots.add(item(20, 72, "minecraft:experience_bottle", "Progress", progress));
        menu.slots.addAll(List.of(others));
        return menu;
    }

    public static AbstractContainerMenu craftingTable() {
        AbstractContainerMenu menu = new AbstractContainerMenu(2);
        menu.slots.add(new ResultSlot(new ItemStack(new Item("minecraft:stick"), "Stick"), 124, 35));
        menu.slots.add(item(30, 17, "minecraft:oak_planks", "Oak Planks"));
        return menu;
    }

    public static Slot item(int x, int y, String itemId, String name, String... lore) {
        return new Slot(new ItemStack(new Item(itemId), name, lore), x, y);
    }

    // Calls a handler of the mixin that the target extends.
    private static void hook(Object target, String name, Object... args) {
        try {
            // Mixin would weave these handlers into the game's classes; here every method of that
            // name on the superclass is invoked directly, with nulls and zeros for its arguments.
            for (Method method : target.getClass().getSuperclass().getDeclaredMethods()) {
                if (method.getName().equals(name)) {
                    method.setAccessible(true);
                    method.invoke(target, args);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
