// Stand-in for NeoForge's mod loader: every mixin applied, @Mod classes built, subscribers registered, registration events posted.
package net.neoforged.fml;

import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.MixinAgent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.spongepowered.asm.mixin.MixinEnvironment;

public class ModLoader {
    private static ModContainer container;

    public static synchronized ModContainer load() {
        if (container != null) {
            return container;
        }
        // Loads the mixin targets not loaded yet: a mixin that cannot apply fails here.
        MixinEnvironment.getCurrentEnvironment().audit();
        if (MixinAgent.failure != null) {
            throw new IllegalStateException("A mixin failed to apply", MixinAgent.failure);
        }
        try {
            container = new ModContainer(MixinAgent.tomlValues("modId").get(0));
            Path root = Path.of(ClassLoader.getSystemResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
            List<Path> classes;
            try (Stream<Path> files = Files.walk(root)) {
                classes = files.filter(file -> file.toString().endsWith(".class")).sorted().toList();
            }
            for (Path file : classes) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                if (MixinAgent.MIXIN_PACKAGES.stream().anyMatch(name::startsWith)) {
                    continue;
                }
                Class<?> type = Class.forName(name, false, ClassLoader.getSystemClassLoader());
                // Neither annotation's sides are checked; NeoForge skips classes meant for another
                // side.
                if (type.isAnnotationPresent(Mod.class)) {
                    Constructor<?> constructor = type.getConstructors()[0];
                    // Every IEventBus parameter gets NeoForge.EVENT_BUS, where NeoForge passes the
                    // mod's own bus; other parameters get the container.
                    constructor.newInstance(Stream.of(constructor.getParameterTypes())
                            .map(parameter -> parameter == IEventBus.class ? NeoForge.EVENT_BUS : container)
                            .toArray());
                }
                if (type.isAnnotationPresent(EventBusSubscriber.class)) {
                    NeoForge.EVENT_BUS.register(type);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("The mod failed to load", e);
        }
        // Posted on the game bus; NeoForge posts these on the mod bus.
        NeoForge.EVENT_BUS.post(new RegisterPayloadHandlersEvent());
        NeoForge.EVENT_BUS.post(new RegisterClientPayloadHandlersEvent());
        NeoForge.EVENT_BUS.post(new RegisterRenderStateModifiersEvent());
        return container;
    }
}
