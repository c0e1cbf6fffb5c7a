/*
 * Client event wiring. It registers the client-side handler for the slide payload and an avatar
 * render-state modifier. For each entity that implements CanSlide, the modifier copies its slide
 * state into render data. Elapsed ticks since the last state change, including the partial tick,
 * go under exactly one of the sliding or not-sliding keys and the other key is nulled. The pose
 * mixins use this to blend the animation in or out. The slide direction is interpolated between
 * its previous and current values and stored only while sliding.
 */
package dev.dorvadex.slide.event;

import dev.dorvadex.slide.CanSlide;
import dev.dorvadex.slide.Slide;
import dev.dorvadex.slide.SlideClient;
import dev.dorvadex.slide.network.PlayerSlideData;
import dev.dorvadex.slide.network.PlayerSlideDataHandlerClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.client.renderstate.AvatarRenderStateModifier;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;

import org.jetbrains.annotations.NotNull;

@EventBusSubscriber(value = Dist.CLIENT, modid = Slide.MODID)
public class ClientEvents
{
    @SubscribeEvent
    public static void register(RegisterClientPayloadHandlersEvent event)
    {
        event.register(PlayerSlideData.TYPE, PlayerSlideDataHandlerClient::handle);
    }

    @SubscribeEvent
    public static void registerRenderStateModifiers(RegisterRenderStateModifiersEvent event)
    {
        event.registerAvatarEntityModifier(new AvatarRenderStateModifier()
        {
            @Override
            public <T extends Avatar & ClientAvatarEntity> void accept(
                    T entity, @NotNull AvatarRenderState renderState)
            {
                if (entity instanceof CanSlide slide)
                {
                    float partialTick = Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(true);
                    // Game time minus the change tick. For example, a change at tick 1000 seen at
                    // tick 1012 with a partial tick of 0.4 gives 12.4.
                    long slideTicks = entity.level().getGameTime() - slide.slide_LastSlideStateChange();
                    // Capped at 60000; the consumers already saturate their blend factor within a
                    // few ticks, so the cap does not change the pose.
                    float ticksF = Math.min(60000, slideTicks + partialTick);
                    renderState.setRenderData(SlideClient.ON_GROUND, entity.onGround());
                    if (slide.slide_IsSliding())
                    {
                        // The consumers check TICKS_SLIDING first and only fall back to
                        // TICKS_NO_SLIDING, so the inactive key is nulled explicitly.
                        renderState.setRenderData(SlideClient.TICKS_NO_SLIDING, null);
                        renderState.setRenderData(SlideClient.TICKS_SLIDING, ticksF);

                        // Same blend as CanSlide.slide_VectorLerp, using this frame's partial tick
                        // so the body turns smoothly between ticks.
                        Vec3 movementDir = Mth.lerp(partialTick, slide.slide_VectorOld(), slide.slide_Vector());
                        renderState.setRenderData(SlideClient.SLIDE_VECTOR, movementDir);
                    }
                    else
                    {
                        renderState.setRenderData(SlideClient.TICKS_NO_SLIDING, ticksF);
                        renderState.setRenderData(SlideClient.TICKS_SLIDING, null);
                        renderState.setRenderData(SlideClient.SLIDE_VECTOR, null);
                    }
                }
            }
        });
    }
}
