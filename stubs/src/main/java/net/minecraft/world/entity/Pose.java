// Stand-in for Minecraft's Pose.
package net.minecraft.world.entity;

public enum Pose {
    /**
     * Only two poses here; Minecraft has more.
     */
    STANDING(0, "standing"), CROUCHING(5, "crouching");

    private final int id;

    Pose(int id, String name) { this.id = id; }
    public int id() { return id; }
}
