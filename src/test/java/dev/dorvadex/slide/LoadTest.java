/*
 * Loads the mod through ModLoader and checks what it registers: the sliding pose's id, the common
 * config spec, a config screen factory bound to the mod's container, and the defaults of four
 * config values.
 */
package dev.dorvadex.slide;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loadsTheModWithItsPoseConfigAndConfigScreen() {
        ModContainer container = ModLoader.load();

        assertEquals(18, Slide.PLAYER_SLIDING.id());

        assertSame(Config.SPEC, container.configs.get(ModConfig.Type.COMMON));
        // The factory the mod registers must build a ConfigurationScreen tied to its own
        // container, given a bare Screen as parent.
        Screen screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, new Screen());
        assertSame(container, ((ConfigurationScreen) screen).mod);
        // Expected in order: impulse multiplier, block friction multiplier, own friction, max
        // player friction.
        assertEquals(List.of(4.0, 1.634, 0.99, 0.97),
                Stream.of(Config.IMPULSE_MULTIPLIER, Config.BLOCK_FRICTION_MULTIPLIER, Config.OWN_FRICTION, Config.MAX_PLAYER_FRICTION)
                        .map(ModConfigSpec.DoubleValue::getAsDouble).toList());
    }
}
