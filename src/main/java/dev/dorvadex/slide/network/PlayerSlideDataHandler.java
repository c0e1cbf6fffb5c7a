/*
 * Applies the flag to the sending player itself and ignores the id in the payload; a refused start
 * is not reported back.
 */
package dev.dorvadex.slide.network;

import dev.dorvadex.slide.CanSlide;

import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public class PlayerSlideDataHandler {
    public static void handle(PlayerSlideData payload, @NotNull IPayloadContext context){
        if(context.player() instanceof CanSlide slider){
            slider.slide_SetSlidingRaw(payload.isSliding());
        }
    }
}
