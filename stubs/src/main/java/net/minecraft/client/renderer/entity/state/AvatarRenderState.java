// Stand-in for Minecraft's AvatarRenderState, with NeoForge's render data.
package net.minecraft.client.renderer.entity.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;

public class AvatarRenderState {
    public Pose pose = Pose.STANDING;
    public float ageInTicks, bodyRot, capeFlap, capeLean2;
    public ItemStack rightHandItemStack = ItemStack.EMPTY;
    private final Map<ContextKey<?>, Object> renderData = new HashMap<>();

    public boolean hasPose(Pose pose) { return this.pose == pose; }

    public <T> void setRenderData(ContextKey<T> key, T value) {
        if (value == null) renderData.remove(key);
        else renderData.put(key, value);
    }

    public <T> T getRenderData(ContextKey<T> key) { return (T) renderData.get(key); }
    public <T> T getRenderDataOrDefault(ContextKey<T> key, T fallback) { return (T) renderData.getOrDefault(key, fallback); }
}
