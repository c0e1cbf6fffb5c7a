/*
 * Client-only entry point that registers the standard configuration screen for the mod. It also
 * defines the render-data keys that the avatar render-state modifier fills each frame and the
 * renderer mixins read.
 */
package dev.dorvadex.slide;

import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = Slide.MODID, dist = Dist.CLIENT)
public class SlideClient
{
    /**
     * Ticks over which the cape and limbs blend into or out of the slide pose.
     */
    public static final float ANIM_TIME = 7.5f;
    /**
     * While sliding, this holds the ticks since the slide began and TICKS_NO_SLIDING is null.
     * Otherwise TICKS_NO_SLIDING holds the ticks since the slide ended and this is null.
     */
    public static final ContextKey<Float> TICKS_SLIDING = new ContextKey<>(Identifier.fromNamespaceAndPath(Slide.MODID, "sliding"));
    public static final ContextKey<Float> TICKS_NO_SLIDING = new ContextKey<>(Identifier.fromNamespaceAndPath(Slide.MODID, "no_sliding"));
    public static final ContextKey<Boolean> ON_GROUND = new ContextKey<>(Identifier.fromNamespaceAndPath(Slide.MODID, "on_ground"));
    /**
     * Set to the interpolated slide direction only while sliding, and cleared otherwise.
     */
    public static final ContextKey<Vec3> SLIDE_VECTOR = new ContextKey<>(Identifier.fromNamespaceAndPath(Slide.MODID, "sliding_dir"));

    public SlideClient(ModContainer container)
    {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
}
