package dev.dorvadex.slide.network;

import dev.dorvadex.slide.CanSlide;

import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public class PlayerSlideDataHandlerClient {
    /**
     * Client side: applies the state to the player that it names.
     */
    public static void handle(PlayerSlideData payload, @NotNull IPayloadContext context){
        if(context.player().level().getEntity(payload.playerId()) instanceof CanSlide slider){
            slider.slide_SetSlidingRaw(payload.isSliding());
        }
    }
}
