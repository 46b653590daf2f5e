/*
 * Reads Crafting skill progress from a container screen whose title contains "skill" and "tree",
 * compares each reading with the previous one, and adds positive gains to a pending total. That
 * total is posted as a local chat message once 750 ms pass without a new gain, or when it is
 * flushed directly. After a crafting result is taken, scheduleCraftingCheck sets a timer. When the
 * timer runs out and the player is still in that container or has no screen open, tickAutoCheck
 * sends the "skills" command and marks the reply screen as auto-opened, so scanSkillsScreen closes
 * it after reading. All state is static and shared, linked by the scheduled container id, the
 * timer fields and the waiting flag.
 */
package com.example.chatplus.chat;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class SkillProgressTracker {
    /**
     * Group 1 captures the number in text such as "(42.5%)" or "42 %"; the parentheses and spaces
     * are optional.
     */
    private static final Pattern PERCENT_PATTERN = Pattern.compile("\\(?\\s*(\\d+(?:\\.\\d+)?)\\s*%\\s*\\)?");
    private static final long BURST_FLUSH_MILLIS = 750L;
    private static final long AUTO_CHECK_DELAY_MILLIS = 900L;
    private static final long AUTO_CHECK_TIMEOUT_MILLIS = 5000L;
    private static final boolean ENABLED = false;
    private static final boolean DEBUG = false;

    /**
     * Baseline for the next reading; the first reading after startup has no baseline and so counts
     * as zero gain.
     */
    private static SkillSnapshot lastCraftingSnapshot;
    private static SkillSnapshot pendingCraftingSnapshot;
    private static double pendingCraftingGain;
    private static long lastCraftingGainMillis;
    private static int pendingCraftingChecks;

    /**
     * Zero means no check is scheduled; all timestamps are wall-clock milliseconds.
     */
    private static long autoCheckAtMillis;
    private static long autoCheckTimeoutAtMillis;
    private static boolean autoCheckWaitingForSkills;
    private static boolean autoOpenedSkillsScreen;
    private static String lastDebugScreenTitle = "";
    private static int scheduledCraftingContainerId = -1;

    private SkillProgressTracker() {
    }

    public static void scanSkillsScreen(Screen screen, AbstractContainerMenu menu) {
        if (!isSkillTree(screen)) {
            return;
        }
        SkillSnapshot snapshot = readSkill(menu, "Crafting", "Crafting");
        if (snapshot == null) {
            return;
        }

        // Combining level and percent lets a level-up count: level 3 at 40% followed by level 4 at
        // 10% gives 410 - 340 = 70.
        double gain = lastCraftingSnapshot == null ? 0.0D : snapshot.totalProgress() - lastCraftingSnapshot.totalProgress();
        // The threshold ignores floating-point noise; a drop or no change only replaces the
        // baseline.
        if (gain > 0.0001D) {
            pendingCraftingGain += gain;
            pendingCraftingSnapshot = snapshot;
            lastCraftingGainMillis = System.currentTimeMillis();
        }
        lastCraftingSnapshot = snapshot;

        // Only a screen opened by the "skills" command is closed. Clearing first drops the waiting
        // flag, so tickAutoCheck can schedule again.
        if (isAutoOpenedSkillsScreen(screen)) {
            clearAutoCheckState();
            Minecraft.getInstance().player.closeContainer();
        }
    }

    /**
     * Each craft pushes the check back, so a burst of crafts is checked once.
     */
    public static void scheduleCraftingCheck(AbstractContainerMenu menu) {
        scheduledCraftingContainerId = menu.containerId;
        pendingCraftingChecks++;
        // The deadline is measured from the latest craft.
        autoCheckAtMillis = System.currentTimeMillis() + AUTO_CHECK_DELAY_MILLIS;
    }

    public static void tickAutoCheck() {
        long now = System.currentTimeMillis();
        // lastCraftingGainMillis starts at 0, so this test passes every tick until a gain arrives;
        // flushing does nothing when nothing is pending.
        if (now - lastCraftingGainMillis >= BURST_FLUSH_MILLIS) {
            flushPendingCraftingGain();
        }

        // While waiting for the skill screen, no new command is sent; after 5000 ms without a
        // scan, the state is cleared so later crafts can schedule again.
        if (autoCheckWaitingForSkills) {
            if (now >= autoCheckTimeoutAtMillis) {
                clearAutoCheckState();
            }
            return;
        }
        if (autoCheckAtMillis == 0L || now < autoCheckAtMillis) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (!isStillInCraftingContext(minecraft)) {
            clearAutoCheckState();
            return;
        }
        // The scheduled time is cleared before sending, so one scheduled check sends the command
        // at most once.
        autoCheckAtMillis = 0L;
        autoCheckTimeoutAtMillis = now + AUTO_CHECK_TIMEOUT_MILLIS;
        autoCheckWaitingForSkills = true;
        autoOpenedSkillsScreen = true;
        minecraft.player.connection.sendCommand("skills");
    }

    public static void cancelPendingCraftingCheck(AbstractContainerMenu menu) {
        // While the check waits for the skill screen, autoCheckAtMillis is already 0, so rendering
        // that screen does not cancel it; only another container shown before the deadline does.
        if (autoCheckAtMillis != 0L && menu.containerId != scheduledCraftingContainerId) {
            clearAutoCheckState();
        }
    }

    public static boolean isAutoOpenedSkillsScreen(Screen screen) {
        return autoOpenedSkillsScreen && isSkillTree(screen);
    }

    public static void flushPendingCraftingGain() {
        if (pendingCraftingGain <= 0.0001D || pendingCraftingSnapshot == null) {
            return;
        }

        // Pending gain 1.5 with a snapshot at 42.25 prints "Gain 1.50% Crafting EXP. 42.25%
        // total"; the total is the percent within the current level only.
        ChatTabManager.getInstance().addLocalSystemMessage(String.format(
                Locale.ROOT,
                "Gain %.2f%% Crafting EXP. %.2f%% total",
                pendingCraftingGain,
                pendingCraftingSnapshot.percent()
        ));
        pendingCraftingGain = 0.0D;
        pendingCraftingSnapshot = null;
    }

    private static void debug(String message) {
    }

    /**
     * Only scheduling state is reset; the pending gain and the baseline survive, so an earlier
     * gain can still be flushed.
     */
    private static void clearAutoCheckState() {
        autoCheckAtMillis = 0L;
        autoCheckTimeoutAtMillis = 0L;
        autoCheckWaitingForSkills = false;
        autoOpenedSkillsScreen = false;
        scheduledCraftingContainerId = -1;
        pendingCraftingChecks = 0;
    }

    private static boolean isStillInCraftingContext(Minecraft minecraft) {
        // -1 marks that no container is scheduled.
        if (scheduledCraftingContainerId < 0) {
            return false;
        }
        if (minecraft.player != null
                && minecraft.player.containerMenu != null
                && minecraft.player.containerMenu.containerId == scheduledCraftingContainerId) {
            return true;
        }
        // Leaving the container for the game world with no screen still counts; any other open
        // screen means the player moved on.
        return minecraft.screen == null;
    }

    private static boolean isSkillTree(Screen screen) {
        // Lower-casing makes "Skill Tree" and "SKILLS TREE" both match.
        String title = screen.getTitle().getString().toLowerCase(Locale.ROOT);
        return title.contains("skill") && title.contains("tree");
    }

    private static SkillSnapshot readSkill(AbstractContainerMenu menu, String skillLabel, String outputName) {
        List<Slot> slots = menu.slots;
        Slot skillSlot = findSkillSlot(slots, skillLabel);
        if (skillSlot == null) {
            return null;
        }

        // The skill slot fixes the column, and the percentage is searched for only above it.
        Slot percentSlot = findPercentSlot(slots, skillSlot.x, skillSlot.y);
        if (percentSlot == null) {
            return null;
        }

        Double percent = findPercent(allText(percentSlot.getItem()));
        if (percent == null) {
            return null;
        }

        // The level is estimated from item colours, not read from text.
        int level = estimateLevel(slots, skillSlot.x, skillSlot.y);
        return new SkillSnapshot(outputName, level, percent);
    }

    private static Slot findSkillSlot(List<Slot> slots, String skillLabel) {
        String normalizedSkill = skillLabel.toLowerCase(Locale.ROOT);
        Slot best = null;
        for (Slot slot : slots) {
            ItemStack stack = slot.getItem();
            if (stack.isEmpty()) {
                continue;
            }
            // An exact trimmed, case-insensitive match replaces the current choice when nothing is
            // chosen yet or it sits lower (larger y); a substring match is taken only when nothing
            // is chosen yet.
            for (String text : allText(stack)) {
                if (text.trim().equalsIgnoreCase(skillLabel)) {
                    if (best == null || slot.y > best.y) {
                        best = slot;
                    }
                } else if (best == null && text.toLowerCase(Locale.ROOT).contains(normalizedSkill)) {
                    best = slot;
                }
            }
        }
        return best;
    }

    private static Slot findPercentSlot(List<Slot> slots, int columnX, int skillY) {
        // Keeps slots above the skill, within 3 pixels horizontally, whose text holds a
        // percentage, and picks the one nearest in y; if none qualify, the result is null and
        // readSkill gives up.
        return slots.stream()
                .filter(slot -> slot.y < skillY)
                .filter(slot -> Math.abs(slot.x - columnX) <= 3)
                .filter(slot -> !slot.getItem().isEmpty())
                .filter(slot -> findPercent(allText(slot.getItem())) != null)
                .min(Comparator.comparingInt(slot -> Math.abs(slot.y - skillY)))
                .orElse(null);
    }

    // Counts colored progress items above the skill in its column that carry no percentage.
    private static int estimateLevel(List<Slot> slots, int columnX, int skillY) {
        int level = 0;
        for (Slot slot : slots) {
            if (slot.y >= skillY || Math.abs(slot.x - columnX) > 3 || slot.getItem().isEmpty()) {
                continue;
            }

            String itemId = BuiltInRegistries.ITEM.getKey(slot.getItem().getItem()).toString().toLowerCase(Locale.ROOT);
            // Matches substrings of the registry id, so an id like
            // "minecraft:lime_stained_glass_pane" counts; slots carrying a percentage are excluded
            // so the progress slot is not also counted as a level.
            if ((itemId.contains("green") || itemId.contains("lime") || itemId.contains("yellow") || itemId.contains("purple"))
                    && findPercent(allText(slot.getItem())) == null) {
                level++;
            }
        }
        return level;
    }

    private static List<String> allText(ItemStack stack) {
        List<String> text = new ArrayList<>();
        if (stack.isEmpty()) {
            return text;
        }

        // The display name comes first and the tooltip lines follow; findPercent returns the first
        // match in this order.
        text.add(stack.getHoverName().getString());
        for (Component line : Screen.getTooltipFromItem(Minecraft.getInstance(), stack)) {
            text.add(line.getString());
        }
        return text;
    }

    private static Double findPercent(List<String> lines) {
        for (String line : lines) {
            Matcher matcher = PERCENT_PATTERN.matcher(line);
            // Returns the first line with a match, or null when no line matches.
            if (matcher.find()) {
                try {
                    return Double.parseDouble(matcher.group(1));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return null;
    }

    private record SkillSnapshot(String name, int level, double percent) {
        private double totalProgress() {
            // Level 2 at 37.5% gives 237.5.
            return level * 100.0D + percent;
        }
    }
}
