/*
 * Looks up a player's extra CompoundTag through one of two pluggable delegates, one for each
 * logical side, picked by the entity level's f_46443_ flag. The delegates are static, so setting
 * one through INSTANCE replaces it for all callers; until a delegate is set, lookups on that side
 * return null.
 */
package group.taczexpands.dist;

import kotlin.jvm.functions.Function1;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public final class PlayerExtraDataProvider
{
    public static final PlayerExtraDataProvider INSTANCE = new PlayerExtraDataProvider();

    private static Function1 serverGetPlayerExtraDataDelegate;

    private static Function1 clientGetPlayerExtraDataDelegate;

    private PlayerExtraDataProvider()
    {
    }

    public final void setServerGetPlayerExtraDataDelegate(Function1<? super LivingEntity, ? extends CompoundTag> serverGetPlayerExtraDataDelegate)
    {
        PlayerExtraDataProvider.serverGetPlayerExtraDataDelegate = serverGetPlayerExtraDataDelegate;
    }

    public final Function1<LivingEntity, CompoundTag> getClientGetPlayerExtraDataDelegate()
    {
        return PlayerExtraDataProvider.clientGetPlayerExtraDataDelegate;
    }

    public final CompoundTag getPlayerExtraData(LivingEntity player)
    {
        // A false flag selects the server delegate and a true one the client delegate; a null
        // player throws NullPointerException here.
        if (!player.m_9236_().f_46443_)
        {
            // Read into a local once so the null check and the call use the same delegate even if
            // a setter runs in between.
            final Function1 delegate = PlayerExtraDataProvider.serverGetPlayerExtraDataDelegate;
            return (delegate != null) ? (CompoundTag) delegate.invoke(player) : null;
        }

        else

        {
            final Function1 delegate2 = PlayerExtraDataProvider.clientGetPlayerExtraDataDelegate;
            return (delegate2 != null) ? (CompoundTag) delegate2.invoke(player) : null;
        }
    }

    public final void setClientGetPlayerExtraDataDelegate(Function1<? super LivingEntity, ? extends CompoundTag> clientGetPlayerExtraDataDelegate)
    {
        PlayerExtraDataProvider.clientGetPlayerExtraDataDelegate = clientGetPlayerExtraDataDelegate;
    }

    public final Function1<LivingEntity, CompoundTag> getServerGetPlayerExtraDataDelegate()
    {
        return PlayerExtraDataProvider.serverGetPlayerExtraDataDelegate;
    }
}
