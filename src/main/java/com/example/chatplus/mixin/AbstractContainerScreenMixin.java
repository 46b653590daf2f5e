/*
 * Hooks the client container screen into skill tracking. On every rendered frame it first cancels
 * a pending check if a different container is shown, then scans the screen for skill progress.
 * Taking a crafting result by click or shift-click schedules a check, and closing the screen posts
 * any gain collected so far.
 */
package com.example.chatplus.mixin;

import com.example.chatplus.chat.SkillProgressTracker;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin extends Screen {
    @Shadow
    protected AbstractContainerMenu menu;

    protected AbstractContainerScreenMixin(Component title) {
        super(title);
    }

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void chatplus$scanSkillProgress(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // These run on every frame, so they must stay cheap; scanning does nothing unless the
        // title names a skill tree.
        SkillProgressTracker.cancelPendingCraftingCheck(this.menu);
        SkillProgressTracker.scanSkillsScreen(this, this.menu);
    }

    @Inject(method = "slotClicked", at = @At("TAIL"))
    private void chatplus$scheduleSkillCheckAfterCraft(Slot slot, int slotId, int mouseButton, ContainerInput type, CallbackInfo ci) {
        // Only pickups and quick moves from a result slot count as crafts; other click types on
        // the result slot are ignored.
        if (slot instanceof ResultSlot && (type == ContainerInput.PICKUP || type == ContainerInput.QUICK_MOVE)) {
            SkillProgressTracker.scheduleCraftingCheck(this.menu);
        }
    }

    @Inject(method = "removed", at = @At("HEAD"))
    private void chatplus$flushSkillProgress(CallbackInfo ci) {
        // Flushing at HEAD posts the pending total as the screen closes, without waiting for the
        // 750 ms burst timer.
        SkillProgressTracker.flushPendingCraftingGain();
    }
}
