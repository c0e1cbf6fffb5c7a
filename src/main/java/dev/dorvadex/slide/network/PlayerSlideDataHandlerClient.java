package dev.dorvadex.slide.network;

import dev.dorvadex.slide.CanSlide;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public class PlayerSlideDataHandlerClient {
    /**
     * Client side: applies the state to the local player only, not to the player that triggered
     * it.
     */
    public static void handle(PlayerSlideData payload, @NotNull IPayloadContext context){
        if(Minecraft.getInstance().player instanceof CanSlide slider){
            slider.slide_SetSlidingRaw(payload.isSliding());
        }
    }
}
