/*
 * Builds the common config spec from four slide tuning values. Each value is defined on one shared
 * builder, and SPEC is built from that builder. Values are read through their getters once the
 * config is loaded.
 */
package dev.dorvadex.slide;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config
{
    /**
     * Static fields initialize in the order they appear, so the builder must come before every
     * define and SPEC must come last.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.DoubleValue IMPULSE_MULTIPLIER = BUILDER.comment("What multiplier of player's velocity to add upon sliding.")
            .comment("Values above 10 are not recommended.")
            .defineInRange("impulseMultiplier", 4D, 0, 128D);

    /**
     * Worked example: a 0.6 block times 1.634 gives about 0.98. Ice at 0.98 times 1.634 gives
     * about 1.6, which the friction hook clamps to 1.
     */
    public static final ModConfigSpec.DoubleValue BLOCK_FRICTION_MULTIPLIER = BUILDER.comment("Block \"friction\" multiplier when sliding.")
            .comment("What the \"friction\" actually does is defining how much of velocity is kept.",
                    "The default block friction is defined as 0.6 (0.98 for ice, etc.), the default multiplier is 1.634, which yields ~0.98. Capped at 1, for no velocity loss.")
            .defineInRange("blockFrictionMultiplier", 1.634D, 0, 128D);

    /**
     * Worked example: a block friction of 0.98 after the multiplier, times 0.99, gives about
     * 0.970. That result is then limited by MAX_PLAYER_FRICTION.
     */
    public static final ModConfigSpec.DoubleValue OWN_FRICTION = BUILDER.comment("Player's \"friction\" when sliding.")
            .comment("What the \"friction\" actually does is defining how much of velocity is kept.",
                    "The default player friction is defined as 0.91, the default replacement is 0.99, which yields ~0.97. Capped at maxPlayerFriction.")
            .defineInRange("ownFriction", 0.99D, 0, 1D);

    /**
     * With the defaults this cap sits at 0.97, so it only cuts in when block friction is at least
     * about 0.98.
     */
    public static final ModConfigSpec.DoubleValue MAX_PLAYER_FRICTION = BUILDER.comment("Player's maximum \"friction\" when sliding.")
            .comment("The actual friction is calculated as (blockFriction * blockFrictionMultiplier) * ownFriction.",
                    "What the \"friction\" actually does is defining how much of velocity is kept.")
            .defineInRange("maxPlayerFriction", 0.97D, 0, 1D);

    static final ModConfigSpec SPEC = BUILDER.build();
}
