/*
 * Per-entity friction override: a flag plus an own-friction factor and a block-friction
 * multiplier, which the friction hooks use only while the flag is set.
 */
package dev.dorvadex.slide;

public interface ControlsOwnFriction
{
    boolean slide_OverridesFriction();

    void slide_SetOverridesFriction(boolean overrides);

    float slide_GetOwnFriction();

    void slide_SetOwnFriction(float friction);

    float slide_GetBlockFrictionModifier();

    void slide_SetBlockFrictionModifier(float modifier);
}
