/*
 * Runs SkillProgressTracker.tickAutoCheck after each client tick finishes, which is where the
 * tracker can report a gain that no close reported or send a check that has come due.
 */
package com.example.chatplus.mixin;

import com.example.chatplus.chat.SkillProgressTracker;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class MinecraftMixin {
    @Inject(method = "tick", at = @At("TAIL"))
    private void chatplus$tickAutoCheck(CallbackInfo ci) {
        SkillProgressTracker.tickAutoCheck();
    }
}
