/*
 * Interface for entities that have a sliding flag, the tick of its last change, and a current and
 * a previous slide direction.
 */
package dev.dorvadex.slide;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public interface CanSlide
{
    boolean slide_IsSliding();

    long slide_LastSlideStateChange();

    boolean slide_SetSlidingAndSync(boolean val);

    boolean slide_SetSlidingRaw(boolean val);

    Vec3 slide_Vector();

    Vec3 slide_VectorOld();

    /**
     * A value of 0 returns the old vector and 1 returns the current one, so renderers can blend
     * between ticks.
     */
    default Vec3 slide_VectorLerp(float v)
    {
        return Mth.lerp(v, slide_VectorOld(), slide_Vector());
    }
}
