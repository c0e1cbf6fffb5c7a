/*
 * Carries a player's entity id and sliding flag between client and server. The codec writes the id
 * as a variable-length integer followed by a boolean, and TYPE ties the payload to the slide_data
 * identifier in the mod's namespace.
 */
package dev.dorvadex.slide.network;

import dev.dorvadex.slide.Slide;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.NotNull;

/**
 * One payload used in both directions under the slide:slide_data channel.
 */
public record PlayerSlideData(int playerId, boolean isSliding) implements CustomPacketPayload {
    public static final String ID = "slide_data";
    public static final Type<@NotNull PlayerSlideData> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath(Slide.MODID, ID));

    /**
     * Encodes the player's entity id and the flag.
     */
    public static final StreamCodec<ByteBuf, PlayerSlideData> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, PlayerSlideData::playerId,
                    ByteBufCodecs.BOOL, PlayerSlideData::isSliding,
                    PlayerSlideData::new
            );

    /**
     * Returns the shared TYPE, which the networking layer uses to match this payload to its codec
     * and handler.
     */
    @Override
    public @NotNull Type<? extends @NotNull CustomPacketPayload> type() {
        return TYPE;
    }
}
