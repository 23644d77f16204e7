// Stand-in for Minecraft's Connection: the link to one client; what is sent is kept in order (the stand-in server has no wire).
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;

public class Connection {
    private final List<Packet<?>> sent = new ArrayList<>();
    private Object packetListener;

    /** send */
    public void m_129512_(Packet<?> packet) { sent.add(packet); }
    /** The packets sent so far. */
    public List<Packet<?>> getSentPackets() { return sent; }
    /** getPacketListener */
    public Object m_129538_() { return packetListener; }
    /** setListener */
    public void m_129505_(Object listener) { packetListener = listener; }
}
