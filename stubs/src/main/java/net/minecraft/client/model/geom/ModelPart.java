// Stand-in for Minecraft's ModelPart: its rotation only.
package net.minecraft.client.model.geom;

public class ModelPart {
    public float xRot, yRot, zRot;

    public void setRotation(float xRot, float yRot, float zRot) { this.xRot = xRot; this.yRot = yRot; this.zRot = zRot; }
}
