/*
 * Adds a Pose constant with id 18 and name player_sliding through a shadowed enum constructor.
 */
package dev.dorvadex.slide.mixin;

import net.minecraft.world.entity.Pose;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(Pose.class)
public enum PoseEnumExtensionMixin {
    SLIDE_PLAYER_SLIDING(18, "player_sliding");

    @Shadow
    PoseEnumExtensionMixin(int id, String name) {
    }

}
