/*
 * Renders the client player through AvatarRenderer and checks the slide's render data, the body
 * rotation left on the PoseStack, the limb angles and the cape angle. Each test starts a slide
 * with sprintAndSneak and renders, then often ends it with stopSliding and renders again to see
 * the ordinary pose return. The renderer and its models are reused across renders within a test,
 * so each render overwrites the angles the last one set.
 */
package dev.dorvadex.slide;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class RenderTest {
    private final AvatarRenderer renderer = new AvatarRenderer();

    /**
     * Holds the stack of the latest render so assertions can read its matrix; each render starts a
     * new one.
     */
    private PoseStack poseStack;

    private AvatarRenderState render(TestWorld world) {
        AvatarRenderState state = renderer.createRenderState(world.player);
        renderer.render(state, poseStack = new PoseStack());
        return state;
    }

    /**
     * Letting go of sneak for one tick ends the slide.
     */
    private static void stopSliding(TestWorld world) {
        world.player.input.shift = false;
        world.tick(1);
    }

    @Test
    void renderDataCountsTicksFromTheLastToggle() {
        TestWorld world = new TestWorld();
        world.sprintAndSneak();
        world.minecraft.partialTick = 0.25F;
        AvatarRenderState state = renderer.createRenderState(world.player);
        assertEquals(true, state.getRenderData(SlideClient.ON_GROUND));
        // The slide began one tick ago, so 1 tick plus the 0.25 partial tick gives 1.25.
        assertEquals(1.25F, state.getRenderData(SlideClient.TICKS_SLIDING));
        assertNull(state.getRenderData(SlideClient.TICKS_NO_SLIDING));
        // The expected z is the slide vector's z scaled by the 0.25 partial tick.
        assertEquals(((CanSlide) world.player).slide_Vector().z * 0.25, state.getRenderData(SlideClient.SLIDE_VECTOR).z, 1e-9);
        stopSliding(world);
        world.level.gameTime += 100000;
        state = renderer.createRenderState(world.player);
        // Over 100000 ticks have passed since the last toggle, yet the value expected is 60000.
        assertEquals(60000F, state.getRenderData(SlideClient.TICKS_NO_SLIDING));
        assertNull(state.getRenderData(SlideClient.TICKS_SLIDING));
        assertNull(state.getRenderData(SlideClient.SLIDE_VECTOR));
    }

    @Test
    void theBodyTurnsToTheSlideTiltsBackAndLowers() {
        TestWorld world = new TestWorld();
        world.sprintAndSneak();
        world.player.setYRot(-90);
        world.minecraft.partialTick = 0.5F;
        // One tick since the start plus the 0.5 partial tick is 1.5 ticks; over 9.375 this is the
        // share of the 60-degree tilt and of the 0.5 drop expected.
        float ratio = 1.5F / 9.375F;
        render(world);
        // Sliding north while looking east: the body turns north.
        assertTrue(poseStack.pose.equals(new Matrix4f().rotateX((float) Math.toRadians(ratio * 60)).translate(0, -0.5F * ratio, 0), 1e-5F));
        stopSliding(world);
        render(world);
        // Once the slide ends only the renderer's own turn is left: 180 minus the yaw of -90 gives
        // 270 degrees.
        assertTrue(poseStack.pose.equals(new Matrix4f().rotateY((float) Math.toRadians(180 + 90)), 1e-5F));
    }

    @Test
    void theLimbsTakeTheSlideAnglesInsteadOfTheModelsOwn() {
        TestWorld world = new TestWorld();
        world.sprintAndSneak();
        AvatarRenderState state = render(world);
        PlayerModel model = renderer.model;
        // One tick of slide over 7.5 scales each limb's slide angle.
        float ratio = 1 / 7.5F;
        assertEquals(Math.toRadians(60 * ratio), model.head.xRot, 1e-6);
        assertEquals(Math.toRadians(30 * ratio), model.rightArm.zRot, 1e-6);
        assertEquals(Math.toRadians(-25 * ratio - 30), model.rightLeg.xRot, 1e-6);
        float emptyHand = model.rightArm.xRot;
        state.rightHandItemStack = new ItemStack(1);
        model.setupAnim(state);
        // A held item adds another -60 degrees times the ratio to the right arm's pitch.
        assertEquals(Math.toRadians(-60 * ratio), model.rightArm.xRot - emptyHand, 1e-6);
        state.setRenderData(SlideClient.ON_GROUND, false);
        model.setupAnim(state);
        assertEquals(0, model.rightArm.zRot);
        // Off the ground the arm loses its roll and the leg keeps only a fixed -30 degrees.
        assertEquals(Math.toRadians(-30), model.rightLeg.xRot, 1e-6);
        stopSliding(world);
        render(world);
        assertEquals(0, model.head.xRot);
    }

    @Test
    void theCapeEasesTowardMinus145DegreesPlusItsFlap() {
        TestWorld world = new TestWorld();
        world.sprintAndSneak();
        AvatarRenderState state = render(world);
        // During the slide the cape angle is 145 minus the flap, over 7.5.
        assertEquals(Math.toRadians((145 - state.capeFlap) / 7.5F), renderer.capeModel.cape.xRot, 1e-5);
        stopSliding(world);
        state = render(world);
        // Without the slide the cape takes the model's own 6 degrees plus the flap.
        assertEquals(Math.toRadians(6 + state.capeFlap), renderer.capeModel.cape.xRot, 1e-5);
    }
}
