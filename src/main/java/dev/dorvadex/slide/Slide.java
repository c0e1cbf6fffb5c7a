/*
 * Mod entry point that registers the common config spec with its container when constructed. It
 * also holds shared constants: the mod id, the payload version and the sliding pose.
 */
package dev.dorvadex.slide;

import com.mojang.logging.LogUtils;

import net.minecraft.world.entity.Pose;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(Slide.MODID)
public class Slide
{
    public static final String MODID = "slide";
    public static final String NETWORK_VERSION = "1";

    /**
     * Enum valueOf throws IllegalArgumentException if no constant has this name, so the constant
     * must exist in Pose when this class initializes.
     */
    public static final Pose PLAYER_SLIDING = Pose.valueOf("SLIDE_PLAYER_SLIDING");

    public static final Logger LOGGER = LogUtils.getLogger();

    public Slide(IEventBus modEventBus, ModContainer modContainer)
    {
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
