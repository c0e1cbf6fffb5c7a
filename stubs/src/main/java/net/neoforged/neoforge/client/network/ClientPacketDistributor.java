// Stand-in for NeoForge's ClientPacketDistributor: to the client's player on the integrated server.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        // Delivered in-process here, with no network.
        PacketDistributor.deliver(payload, PayloadRegistrar.SERVER, Minecraft.getInstance().serverPlayer);
    }
}
