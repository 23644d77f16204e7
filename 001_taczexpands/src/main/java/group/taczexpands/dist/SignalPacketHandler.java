/*
 * Hands a received ScriptPacket's signal name and both of its flags, each negated, to
 * ClientSignalState, which then holds that signal's state.
 */
package group.taczexpands.dist;

import java.util.function.Supplier;

import net.minecraftforge.network.NetworkEvent;

public final class SignalPacketHandler {
   public static final SignalPacketHandler INSTANCE = new SignalPacketHandler();

   private SignalPacketHandler() {
   }

   public final void handlePacket(ScriptPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
      // Both flags arrive inverted relative to the packet's fields
      ClientSignalState.INSTANCE.updateSignal(packet.getSignalName(), !packet.isActiveA(), !packet.isActiveB());
   }
}
