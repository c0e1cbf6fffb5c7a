// Stand-in for NeoForge's RegisterRenderStateModifiersEvent.
package net.neoforged.neoforge.client.renderstate;

import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.neoforged.bus.api.Event;

public class RegisterRenderStateModifiersEvent extends Event {
    public void registerAvatarEntityModifier(AvatarRenderStateModifier modifier) { AvatarRenderer.MODIFIERS.add(modifier); }
}
