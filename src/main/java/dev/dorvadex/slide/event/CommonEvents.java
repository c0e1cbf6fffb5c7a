/*
 * Registers the slide payload for both directions. After each player tick, it lets a sliding
 * player kick open a closed door ahead of them. A short outline ray is cast from half a block
 * above the feet along the slide direction. If the ray lands on a hand-openable, closed door and
 * strikes the face opposite the door's FACING, the door is opened. On the local client only, a
 * louder break sound and level events for both door halves are also played.
 */
package dev.dorvadex.slide.event;

import dev.dorvadex.slide.CanSlide;
import dev.dorvadex.slide.Slide;
import dev.dorvadex.slide.network.PlayerSlideData;
import dev.dorvadex.slide.network.PlayerSlideDataHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = Slide.MODID)
public class CommonEvents
{
    @SubscribeEvent
    public static void registerPayload(RegisterPayloadHandlersEvent event)
    {
        PayloadRegistrar registrar = event.registrar(Slide.NETWORK_VERSION);
        registrar.playBidirectional(PlayerSlideData.TYPE, PlayerSlideData.STREAM_CODEC, PlayerSlideDataHandler::handle);
    }

    @SubscribeEvent
    public static void tryDropKickDoors(PlayerTickEvent.Post e)
    {
        Player p = e.getEntity();
        if(!(p instanceof CanSlide cs) || !cs.slide_IsSliding())
        {
            return;
        }
        // Reach is half the bounding-box width plus one block. For a 0.6-wide player that is 1.3
        // blocks from the centre.
        double dist = p.getBbWidth() / 2 + 1;
        Vec3 from = p.position().add(0, 0.5, 0);
        Vec3 forward = cs.slide_Vector().normalize().scale(dist);
        ClipContext clip = new ClipContext(from, from.add(forward),
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, p);
        BlockHitResult hit = p.level().clip(clip);
        Direction dir = hit.getDirection();
        BlockPos pos = hit.getBlockPos();
        BlockState blockState = p.level().getBlockState(pos);
        // Non-doors, doors that cannot be opened by hand, and doors that are already open are all
        // ignored.
        if(!(blockState.getBlock() instanceof DoorBlock door) || !door.type().canOpenByHand() || door.isOpen(blockState))
        {
            return;
        }
        Direction facing = blockState.getValue(DoorBlock.FACING);
        // Only a ray striking the face opposite FACING counts, so the door opens when slid into
        // from one side only.
        if(!facing.getOpposite().equals(dir))
        {
            return;
        }
        Level level = p.level();
        door.setOpen(p, level, blockState, pos, true);
        // The effects play only on the client that controls this player. The sound plays at volume
        // 2 and pitch 1.
        if(p.isLocalPlayer())
        {
            level.playLocalSound(pos, door.type().soundType().getBreakSound(), SoundSource.PLAYERS, 2, 1, false);
            level.levelEvent(p, 2001, pos, Block.getId(blockState));
            // The same level event is repeated for the other half: the block below when the hit
            // half is the upper one, otherwise the block above.
            boolean upperPart = blockState.getValue(DoorBlock.HALF).equals(DoubleBlockHalf.UPPER);
            level.levelEvent(p, 2001, upperPart ? pos.below() : pos.above(), Block.getId(blockState));
        }
    }
}
