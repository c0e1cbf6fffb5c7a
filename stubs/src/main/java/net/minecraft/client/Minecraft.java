// Stand-in for Minecraft's client and its integrated server's player: a tick of both, and what the network carries.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public Player serverPlayer;
    public float partialTick;

    public static Minecraft getInstance() { return INSTANCE; }
    public DeltaTracker getDeltaTracker() { return runsNormally -> partialTick; }

    public void tick() {
        player.tick();
        serverPlayer.tick();
        // Copied at once here; Minecraft sends hurtMarked motion by packet.
        if (serverPlayer.hurtMarked) {
            player.setDeltaMovement(serverPlayer.getDeltaMovement());
            serverPlayer.hurtMarked = false;
        }
        // The client's move for the server's next tick.
        serverPlayer.setPos(player.position());
        serverPlayer.setYRot(player.getYRot());
        serverPlayer.setSprinting(player.isSprinting());
        serverPlayer.knownSpeed = player.getDeltaMovement();
        player.level().gameTime++;
    }
}
