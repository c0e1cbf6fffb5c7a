package dev.dorvadex.slide;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import dev.dorvadex.slide.network.PlayerSlideData;

import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.Mixins;

class LoadTest {
    @Test
    void loadsTheModWithEveryMixinItsConfigAndItsHandlers() {
        ModContainer container = ModLoader.load();

        assertEquals(18, Slide.PLAYER_SLIDING.id());
        for (String mixin : List.of("LivingEntityMixin", "PlayerMixin", "LocalPlayerMixin", "AvatarRendererMixin",
                "HumanoidModelMixin", "PlayerModelMixin", "PlayerCapeModelMixin")) {
            assertEquals(1, Mixins.getMixinsForClass("dev.dorvadex.slide.mixin." + mixin).size(), mixin);
        }

        assertSame(Config.SPEC, container.configs.get(ModConfig.Type.COMMON));
        assertEquals(List.of(4.0, 1.634, 0.99, 0.97),
                Stream.of(Config.IMPULSE_MULTIPLIER, Config.BLOCK_FRICTION_MULTIPLIER, Config.OWN_FRICTION, Config.MAX_PLAYER_FRICTION)
                        .map(ModConfigSpec.DoubleValue::getAsDouble).toList());

        assertEquals(Set.of(PlayerSlideData.TYPE), PayloadRegistrar.SERVER.keySet());
        assertEquals(Set.of(PlayerSlideData.TYPE), PayloadRegistrar.CLIENT.keySet());
        assertNotSame(PayloadRegistrar.SERVER.get(PlayerSlideData.TYPE), PayloadRegistrar.CLIENT.get(PlayerSlideData.TYPE));
        assertEquals(1, AvatarRenderer.MODIFIERS.size());
    }
}
