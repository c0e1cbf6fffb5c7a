/*
 * Tests the slide on both the client and server player of TestWorld: when it starts and when it is
 * refused, how each side learns of the other's change, the launch impulse and steering, friction,
 * jumps and edges, and how config values apply. Tests set the client's held keys and tick the
 * world, then read each side's state through the CanSlide interface.
 */
package dev.dorvadex.slide;

import static dev.dorvadex.slide.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

class SlideTest {
    @Test
    void sneakWhileSprintingStartsTheSlideAndLettingGoStopsIt() {
        TestWorld world = new TestWorld();
        world.sprintAndSneak();
        // Starting a slide also switches to the mod's pose and keeps sprint particles on.
        assertTrue(sliding(world.player));
        assertEquals(Slide.PLAYER_SLIDING, world.player.getPose());
        assertTrue(world.player.canSpawnSprintParticle());

        world.player.input.shift = false;
        world.tick(1);
        assertFalse(sliding(world.player));
        assertEquals(Pose.STANDING, world.player.getPose());
        // Forward was let go in sprintAndSneak, so the player no longer sprints; only the slide
        // had kept the particles.
        assertFalse(world.player.canSpawnSprintParticle());
    }

    @Test
    void noSlideStartsTooSlowInWaterInAWallFlyingFallFlyingOrRiding() {
        // Each entry spoils one condition after six ticks of sprinting; "too slow" leaves a
        // horizontal speed of about 0.042, and "in a wall" copies the block at the origin to (0,
        // 2, -2).
        Map<String, Consumer<TestWorld>> refusals = Map.of(
                "too slow", world -> world.player.setDeltaMovement(0.03, 0, -0.03),
                "in water", world -> world.player.wasTouchingWater = true,
                "in a wall", world -> world.level.setBlock(new BlockPos(0, 2, -2), world.level.getBlockState(new BlockPos(0, 0, 0))),
                "flying", world -> world.player.getAbilities().flying = true,
                "fall flying", world -> world.player.fallFlying = true,
                "riding", world -> world.player.vehicle = new Entity(world.level));
        for (Map.Entry<String, Consumer<TestWorld>> refusal : refusals.entrySet()) {
            TestWorld world = new TestWorld();
            world.sprint();
            refusal.getValue().accept(world);
            world.player.input.shift = true;
            world.tick(1);
            // Neither the client nor the server may have started the slide.
            assertFalse(sliding(world.player) || sliding(world.serverPlayer), refusal.getKey());
        }
    }

    @Test
    void eachSideTellsTheOtherOfItsChanges() {
        TestWorld world = new TestWorld();
        world.sprintAndSneak();
        assertTrue(sliding(world.serverPlayer));
        world.player.input.shift = false;
        world.tick(1);
        assertFalse(sliding(world.serverPlayer));
        // The client's slide vector is cleared along with the flag.
        assertEquals(Vec3.ZERO, ((CanSlide) world.player).slide_Vector());

        // Sneak held: the server ends the slide once it is slower than 0.05.
        world.sprintAndSneak();
        // The server tells every client of another player's change; it is not this player's.
        ((CanSlide) new Player(world.level)).slide_SetSlidingAndSync(false);
        // Another player's sync must not end this player's slide.
        assertTrue(sliding(world.player));
        // At most 200 ticks; the server must still slide on every tick the client does, so the
        // client never stops first, and by the end both have stopped.
        for (int tick = 0; tick < 200 && sliding(world.player); tick++) {
            assertTrue(sliding(world.serverPlayer));
            world.tick(1);
        }
        assertFalse(sliding(world.serverPlayer) || sliding(world.player));
    }

    @Test
    void theServerLaunchesAlongTheMovementAndSteersTowardTheLook() {
        TestWorld world = new TestWorld();
        // 4 is the default impulse multiplier that LoadTest checks.
        assertLaunch(world, 4);

        // The look reaches the server with the client's next move.
        world.player.setYRot(90);
        world.tick(3);
        Vec3 before = world.serverPlayer.getDeltaMovement();
        world.tick(1);
        Vec3 after = world.serverPlayer.getDeltaMovement();
        // The heading, the angle of (x, z), eases 7.5% of the way toward west, the shorter way round.
        double heading = Math.atan2(before.x, before.z);
        // Example: heading north is π and west is -π/2; the gap -3π/2 wraps to π/2, so the heading
        // grows by 0.075 × π/2, past π toward west.
        heading += 0.075 * Math.IEEEremainder(-Math.PI / 2 - heading, 2 * Math.PI);
        assertEquals(Math.sin(heading), after.x / speed(world.serverPlayer), 1e-5);
        assertEquals(Math.cos(heading), after.z / speed(world.serverPlayer), 1e-5);
        // The server keeps this tick's movement as the slide vector and the one before as the old
        // vector, and the client ends up with the server's movement.
        assertEquals(after, ((CanSlide) world.serverPlayer).slide_Vector());
        assertEquals(before, ((CanSlide) world.serverPlayer).slide_VectorOld());
        assertEquals(after, world.player.getDeltaMovement());
    }

    // The start adds speed times the multiplier along the movement the server knows.
    private static void assertLaunch(TestWorld world, double impulseMultiplier) {
        world.sprint();
        Vec3 before = world.serverPlayer.getDeltaMovement();
        // At the default 4 the impulse is 0.13 × 4 = 0.52 along the horizontal direction of the
        // movement the server last received from the client.
        Vec3 expected = world.serverPlayer.getKnownSpeed().horizontal().normalize().scale(0.13F * impulseMultiplier);
        world.player.input.shift = true;
        // Only the client ticks here, yet the server's movement must already include the launch.
        world.player.tick();
        assertEquals(before.x + expected.x, world.serverPlayer.getDeltaMovement().x, 1e-6);
        assertEquals(before.z + expected.z, world.serverPlayer.getDeltaMovement().z, 1e-6);
        // hurtMarked makes the next world tick copy the server's movement to the client.
        assertTrue(world.serverPlayer.hurtMarked);
        world.tick(1);
    }

    @Test
    void slidingKeepsSpeedByItsOwnFrictionJumpsWithoutBoostAndPassesEdges() {
        TestWorld world = new TestWorld();
        world.sprintAndSneak();
        world.tick(2);
        world.player.input.forward = true;
        double speed = speed(world.player);
        world.tick(1);
        // Sliding keeps 97% of its speed each tick even with forward held, so walking input adds
        // nothing.
        assertEquals(0.97, speed(world.player) / speed, 1e-6);
        speed = speed(world.player);
        world.player.input.jump = true;
        world.player.tick();
        // A jump during the slide gets no sprint boost: the same 0.97 ratio holds.
        assertEquals(0.97, speed(world.player) / speed, 1e-6);

        world = new TestWorld();
        world.sprint();
        world.player.input.forward = false;
        speed = speed(world.player);
        world.tick(1);
        // Without a slide, ground friction is the block's 0.6 times 0.91.
        assertEquals(0.6 * 0.91, speed(world.player) / speed, 1e-6);
        world.sprint();
        speed = speed(world.player);
        world.player.input.jump = true;
        world.player.tick();
        // A sprint jump adds more than 0.1 to the speed.
        assertTrue(speed(world.player) > speed + 0.1);

        // The floor ends at z = -30: a slide goes over, a sneaking walk stops.
        world = new TestWorld();
        world.player.setPos(new Vec3(0.5, 1, -22));
        world.sprintAndSneak();
        world.tick(20);
        // The slide carries the player past the floor's end within 20 ticks.
        assertTrue(world.player.position().z < -30);
        world = new TestWorld();
        world.player.setPos(new Vec3(0.5, 1, -28));
        world.player.input.forward = world.player.input.shift = true;
        world.tick(40);
        // Sneaking at walking pace keeps the player on the floor through 40 ticks.
        assertTrue(world.player.position().z > -30);
    }

    @Test
    void configValuesReplaceTheDefaultsUnlessOutOfRange() throws Exception {
        Path file = Path.of("config", "slide-common.toml");
        Files.createDirectories(file.getParent());
        // ownFriction 2 is out of range and stays at 0.99; the other three values are taken.
        Files.writeString(file, "impulseMultiplier = 8\nownFriction = 2\nblockFrictionMultiplier = 2\nmaxPlayerFriction = 1\n");
        try {
            new Slide(NeoForge.EVENT_BUS, new ModContainer(Slide.MODID));
            assertEquals(0.99, Config.OWN_FRICTION.getAsDouble());
            TestWorld world = new TestWorld();
            assertLaunch(world, 8);
            // Block friction 0.6 * 2 is capped at 1, then the own friction 0.99 applies.
            double speed = speed(world.player);
            world.tick(1);
            assertEquals(0.99, speed(world.player) / speed, 1e-6);
        } finally {
            // Removes the file and builds the mod again so later tests run without these values.
            Files.delete(file);
            new Slide(NeoForge.EVENT_BUS, new ModContainer(Slide.MODID));
        }
    }
}
