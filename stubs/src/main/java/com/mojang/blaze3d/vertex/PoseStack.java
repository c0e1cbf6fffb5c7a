// Stand-in for Minecraft's PoseStack: one JOML matrix.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Single matrix; no push or pop.
 */
public class PoseStack {
    public final Matrix4f pose = new Matrix4f();

    public void mulPose(Quaternionf rotation) { pose.rotate(rotation); }
    public void translate(float x, float y, float z) { pose.translate(x, y, z); }
}
