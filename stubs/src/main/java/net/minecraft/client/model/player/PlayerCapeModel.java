// Stand-in for Minecraft's PlayerCapeModel.
package net.minecraft.client.model.player;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.util.Mth;

public class PlayerCapeModel extends PlayerModel {
    public final ModelPart cape = new ModelPart();

    @Override public void setupAnim(AvatarRenderState state) {
        super.setupAnim(state);
        // Only the flap applies here; Minecraft's cape also leans with movement.
        cape.setRotation((6.0F + state.capeFlap) * Mth.DEG_TO_RAD, 0, 0);
    }
}
