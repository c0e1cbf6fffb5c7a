// Stand-in for Minecraft's AvatarRenderer: the render state with NeoForge's modifiers, then body, model and cape.
package net.minecraft.client.renderer.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.model.player.PlayerCapeModel;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.renderstate.AvatarRenderStateModifier;

public class AvatarRenderer {
    public static final List<AvatarRenderStateModifier> MODIFIERS = new ArrayList<>();
    public final PlayerModel model = new PlayerModel();
    public final PlayerCapeModel capeModel = new PlayerCapeModel();

    public <T extends Avatar & ClientAvatarEntity> AvatarRenderState createRenderState(T avatar) {
        AvatarRenderState state = new AvatarRenderState();
        state.pose = avatar.getPose();
        // Game time here; Minecraft uses the entity's tickCount.
        state.ageInTicks = avatar.level().getGameTime() + Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(true);
        state.bodyRot = avatar.getYRot();
        state.rightHandItemStack = avatar.mainHandItem;
        Vec3 movement = avatar.getDeltaMovement().yRot(avatar.getYRot() * Mth.DEG_TO_RAD);
        // Raw movement here; Minecraft uses the lagging cape position and clamps.
        state.capeFlap = (float) Math.max(0, movement.z) * 100;
        state.capeLean2 = (float) movement.x * 100;
        for (AvatarRenderStateModifier modifier : MODIFIERS) {
            modifier.accept(avatar, state);
        }
        return state;
    }

    /**
     * Nothing is drawn, and the pose is never pushed or popped.
     */
    public void render(AvatarRenderState state, PoseStack poseStack) {
        setupRotations(state, poseStack, state.bodyRot, 1);
        model.setupAnim(state);
        capeModel.setupAnim(state);
    }

    protected void setupRotations(AvatarRenderState state, PoseStack poseStack, float bodyRot, float scale) {
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - bodyRot));
    }
}
