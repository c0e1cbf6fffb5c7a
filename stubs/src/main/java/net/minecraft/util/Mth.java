// Stand-in for Minecraft's Mth.
package net.minecraft.util;

import net.minecraft.world.phys.Vec3;

public class Mth {
    public static final float PI = (float) Math.PI;
    public static final float DEG_TO_RAD = PI / 180;

    public static float sin(float angle) { return (float) Math.sin(angle); }

    public static Vec3 lerp(double delta, Vec3 from, Vec3 to) {
        return from.add((to.x - from.x) * delta, (to.y - from.y) * delta, (to.z - from.z) * delta);
    }

    public static float rotLerpRad(float delta, float from, float to) {
        return from + delta * (float) Math.IEEEremainder(to - from, 2 * Math.PI);
    }
}
