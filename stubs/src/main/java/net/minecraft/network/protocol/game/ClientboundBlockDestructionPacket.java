// Stand-in for Minecraft's ClientboundBlockDestructionPacket: a block's break progress shown to a client.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;

public class ClientboundBlockDestructionPacket implements Packet<Object> {
    private final int id;
    private final BlockPos pos;
    private final int progress;

    public ClientboundBlockDestructionPacket(int id, BlockPos pos, int progress) {
        this.id = id;
        this.pos = pos;
        this.progress = progress;
    }

    /** getId */
    public int m_131684_() { return id; }
    /** getPos */
    public BlockPos m_131687_() { return pos; }
    /** getProgress */
    public int m_131688_() { return progress; }
}
