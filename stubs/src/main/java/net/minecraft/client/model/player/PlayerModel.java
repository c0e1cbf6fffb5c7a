// Stand-in for Minecraft's PlayerModel: its own animation is the standing pose.
package net.minecraft.client.model.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

public class PlayerModel extends HumanoidModel {
    public void setupAnim(AvatarRenderState state) {
        for (ModelPart part : new ModelPart[] {head, rightArm, leftArm, rightLeg, leftLeg}) {
            part.setRotation(0, 0, 0);
        }
    }
}
