// Stand-in for the game's start: the mod loaded through the stand-in host, a world for it, and a slide played in it.
package net.neoforged.fml.loading;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

public class Example {
    // A floor from z = 3 to z = -30, a client player facing north (-z) at z = 0.5, its server player.
    public static Minecraft start() {
        ModLoader.load();
        Level level = new Level();
        Block stone = new Block();
        for (int x = -3; x <= 3; x++) {
            for (int z = -30; z <= 3; z++) {
                level.setBlock(new BlockPos(x, 0, z), stone.defaultBlockState());
            }
        }
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.player = new LocalPlayer(level);
        minecraft.serverPlayer = new Player(level);
        minecraft.player.id = minecraft.serverPlayer.id;
        level.entities.put(minecraft.player.id, minecraft.player);
        minecraft.player.setPos(new Vec3(0.5, 1, 0.5));
        minecraft.player.setYRot(180);
        minecraft.partialTick = 0;
        return minecraft;
    }

    public static void main(String[] args) {
        Minecraft minecraft = start();
        LocalPlayer player = minecraft.player;
        player.input.sprint = true;
        for (int tick = 1; tick <= 40; tick++) {
            player.input.forward = tick <= 8;
            player.input.shift = tick >= 8 && tick <= 30;
            minecraft.tick();
            System.out.printf("tick %2d  %-20s speed %.3f  server speed %.3f%n", tick, player.getPose(),
                    player.getDeltaMovement().horizontalDistance(), minecraft.serverPlayer.getDeltaMovement().horizontalDistance());
        }
    }
}
