/*
 * Holds the player and the attachment ids from before and after a swap, as a HitContext subclass;
 * both ids are stored unchanged and may be null, since the constructor checks neither.
 */
package group.taczexpands.dist;

import net.minecraft.server.level.ServerPlayer;

public final class AttachmentSwapEvent extends HitContext
{
    private final String _prevAttachmentId;

    private final String _nowAttachmentId;

    public final String getPrevAttachmentId()
    {
        return this._prevAttachmentId;
    }

    public final String getNowAttachmentId()
    {
        return this._nowAttachmentId;
    }

    public AttachmentSwapEvent(ServerPlayer player, String prevAttachmentId, String nowAttachmentId)
    {
        super(player);

        this._prevAttachmentId = prevAttachmentId;
        this._nowAttachmentId = nowAttachmentId;
    }
}
