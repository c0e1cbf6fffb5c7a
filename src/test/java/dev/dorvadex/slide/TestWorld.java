/*
 * Wraps a started Minecraft with its client player, server player and level, plus helpers that
 * hold keys and tick.
 */
package dev.dorvadex.slide;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.Example;

class TestWorld {
    final Minecraft minecraft = Example.start();
    final LocalPlayer player = minecraft.player;
    final Player serverPlayer = minecraft.serverPlayer;
    final Level level = player.level();

    /**
     * Each tick advances the client and then the server player once.
     */
    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            minecraft.tick();
        }
    }

    void sprint() {
        player.input.forward = player.input.sprint = true;
        tick(6);
    }

    /** Six ticks of sprinting, then sneak alone: the slide starts at game time 6. */
    void sprintAndSneak() {
        sprint();
        // Forward is released so only the slide carries the player; sneak then starts it.
        player.input.forward = false;
        player.input.shift = true;
        tick(1);
    }

    static boolean sliding(Player player) {
        return ((CanSlide) player).slide_IsSliding();
    }

    static double speed(Player player) {
        return player.getDeltaMovement().horizontalDistance();
    }
}
