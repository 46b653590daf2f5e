/*
 * Drives the skill tracker through the example harness by opening, rendering, clicking and closing
 * screens, with real time slept before each tick. Each test then compares whole lists of chat
 * lines and sent commands, so a missing or doubled message fails. The chat list lives across
 * tests, while each new player starts with an empty command list.
 */
package com.example.chatplus.chat;

import static example.ChatPlusExample.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.example.chatplus.mixin.AbstractContainerScreenMixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SkillProgressTrackerTest {
    private final Minecraft minecraft = Minecraft.getInstance();
    private final List<String> chat = minecraft.gui.getChat().messages;

    // Each test starts after a read of level 0 at 0%, with nothing pending.
    @BeforeEach
    void readZero() {
        minecraft.player = new LocalPlayer();
        // Clearing the live list drops any message from the baseline read, so the assertions see
        // only this test's messages.
        chatAfterClose("Skill Tree", skillTree("(0%)")).clear();
    }

    private List<String> chatAfterClose(String title, AbstractContainerMenu menu) {
        open(title, menu);
        minecraft.player.closeContainer();
        return chat;
    }

    private static List<String> gain(String gain, String total) {
        return List.of("Gain " + gain + "% Crafting EXP. " + total + "% total");
    }

    /**
     * Each call opens a fresh table, but the player keeps one command list, so a second call in
     * the same test still sees the first call's commands.
     */
    private List<String> commandsAfterClick(ContainerInput type, int slot) throws InterruptedException {
        AbstractContainerMenu table = craftingTable();
        click(open("Crafting", table), table.slots.get(slot), type);
        tick(1000);
        return minecraft.player.connection.commands;
    }

    @Test
    void everyFrameOfTheSkillTreeAddsItsRise() {
        AbstractContainerMenu menu = skillTree("(1.00%)");
        AbstractContainerScreenMixin screen = open("Skill Tree", menu);
        menu.slots.set(1, skillTree("(1.50%)").slots.get(1));
        render(screen);
        render(screen);
        assertEquals(List.of(), chat);
        minecraft.player.closeContainer();
        assertEquals(gain("1.50", "1.50"), chat);
    }

    @Test
    void closingAContainerScreenReportsTheGainOnce() {
        open("Skill Tree", skillTree("(2.25%)"));
        assertEquals(gain("2.25", "2.25"), chatAfterClose("Crafting", craftingTable()));
    }

    @Test
    void aGainThatNoCloseReportedIsReportedByTheTick() throws InterruptedException {
        open("Skill Tree", skillTree("(3.00%)"));
        tick(800);
        assertEquals(gain("3.00", "3.00"), chat);
    }

    /**
     * The clicks come at 0 ms and about 600 ms. At 1200 ms nothing is sent although the first
     * click is 1200 ms old, so each craft restarts the wait; at 1600 ms one /skills goes out.
     */
    @Test
    void aBurstOfCraftsIsCheckedOnceAndTheSkillTreeIsClosed() throws InterruptedException {
        AbstractContainerMenu table = craftingTable();
        AbstractContainerScreenMixin screen = open("Crafting", table);
        click(screen, table.slots.get(0), ContainerInput.PICKUP);
        tick(600);
        click(screen, table.slots.get(0), ContainerInput.QUICK_MOVE);
        tick(600);
        assertEquals(List.of(), minecraft.player.connection.commands);
        tick(400);
        assertEquals(List.of("skills"), minecraft.player.connection.commands);

        open("Skill Tree", skillTree("(4.00%)"));
        assertNull(minecraft.screen);
        assertEquals(gain("4.00", "4.00"), chat);
    }

    @Test
    void aCheckEndsWhenAnotherScreenShowsBeforeItIsDue() throws InterruptedException {
        AbstractContainerMenu table = craftingTable();
        click(open("Crafting", table), table.slots.get(0), ContainerInput.PICKUP);
        chatAfterClose("Chest", new AbstractContainerMenu(3));
        tick(1000);

        click(open("Crafting", table), table.slots.get(0), ContainerInput.PICKUP);
        minecraft.player.closeContainer();
        minecraft.setScreen(new Screen(Component.literal("Chat")) {
        });
        tick(1000);
        assertEquals(List.of(), minecraft.player.connection.commands);
    }

    @Test
    void aSkillTreeThatComesAfterTheTimeoutIsLeftOpen() throws InterruptedException {
        assertEquals(List.of("skills"), commandsAfterClick(ContainerInput.PICKUP, 0));
        tick(5100);
        open("Skill Tree", skillTree("(5.00%)"));
        assertNotNull(minecraft.screen);
    }

    @Test
    void aClickThatIsNoCraftSchedulesNothing() throws InterruptedException {
        assertEquals(List.of(), commandsAfterClick(ContainerInput.THROW, 0));
        assertEquals(List.of(), commandsAfterClick(ContainerInput.PICKUP, 1));
    }

    @Test
    void onlyASkillTreeIsRead() {
        assertEquals(List.of(), chatAfterClose("Skills", skillTree("(6.00%)")));
        assertEquals(gain("6.00", "6.00"), chatAfterClose("tree of SKILLS", skillTree("(6.00%)")));
    }

    @Test
    void anExactLabelLowerOnScreenWinsAndASubstringOnlyWhileNothingIsPicked() {
        assertEquals(gain("9.00", "9.00"), chatAfterClose("Skill Tree", skillTree("(7.00%)",
                item(60, 108, "minecraft:crafting_table", "Crafting"),
                item(60, 90, "minecraft:paper", "Progress", "(9.00%)"),
                item(100, 126, "minecraft:crafting_table", "Crafting Table"))));
    }

    @Test
    void thePercentComesFromTheNearestSlotAboveInTheSameColumnWithin3Pixels() {
        assertEquals(gain("9.00", "9.00"), chatAfterClose("Skill Tree", skillTree("(8.00%)",
                item(24, 80, "minecraft:paper", "Off", "(1.00%)"),
                item(20, 100, "minecraft:paper", "Below", "(1.00%)"),
                item(20, 20, "minecraft:paper", "Farther", "(1.00%)"),
                item(23, 76, "minecraft:paper", "Nearer", "(9.00%)"))));
    }

    @Test
    void theLevelCountsColouredItemsAboveWithoutAPercent() {
        assertEquals(gain("405.00", "5.00"), chatAfterClose("Skill Tree", skillTree("(5.00%)",
                item(20, 54, "minecraft:green_wool", "I"),
                item(20, 36, "minecraft:lime_wool", "II"),
                item(20, 18, "minecraft:yellow_wool", "III"),
                item(20, 0, "minecraft:purple_wool", "IV"),
                item(20, -18, "minecraft:red_wool", "V"),
                item(20, -36, "minecraft:lime_wool", "VI", "(1.00%)"),
                item(24, 54, "minecraft:lime_wool", "Off"),
                item(20, 108, "minecraft:lime_wool", "Below"))));
    }

    @Test
    void thePercentIsTheFirstNumberBeforeAPercentSign() {
        assertEquals(gain("42.50", "42.50"), chatAfterClose("Skill Tree", skillTree("Progress ( 42.5 % ) of 100%")));
    }
}
