// Stand-in for NeoForge's PacketDistributor: to the one client, through the payload's codec.
package net.neoforged.neoforge.network;

import java.util.Map;
import java.util.function.BiConsumer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    /**
     * Calls the client handler at once, in this process, on the local player; NeoForge instead
     * sends the payload over the network to every connected player.
     */
    public static void sendToAllPlayers(CustomPacketPayload payload) {
        deliver(payload, PayloadRegistrar.CLIENT, Minecraft.getInstance().player);
    }

    public static void deliver(CustomPacketPayload payload, Map<CustomPacketPayload.Type<?>, BiConsumer<?, IPayloadContext>> handlers, Player receiver) {
        StreamCodec codec = PayloadRegistrar.CODECS.get(payload.type());
        ByteBuf buffer = Unpooled.buffer();
        codec.encode(buffer, payload);
        IPayloadContext context = () -> receiver;
        ((BiConsumer) handlers.get(payload.type())).accept(codec.decode(buffer), context);
    }
}
