// Stand-in for Minecraft's ClientInput: the keys held.
package net.minecraft.client.player;

import net.minecraft.world.phys.Vec2;

public class ClientInput {
    public boolean forward, sprint, jump, shift;
    public Vec2 moveVector = Vec2.ZERO;

    public void tick() { moveVector = new Vec2(0, forward ? 1 : 0); }
}
