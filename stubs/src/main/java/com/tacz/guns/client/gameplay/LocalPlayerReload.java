// Stand-in for the gun mod's LocalPlayerReload: the client side of reloading (ask the server, remember when; cancel).
package com.tacz.guns.client.gameplay;

import com.tacz.guns.api.event.common.GunReloadEvent;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.network.NetworkHandler;
import com.tacz.guns.network.message.ClientMessagePlayerReload;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.common.MinecraftForge;

public class LocalPlayerReload {
    private final LocalPlayer player;
    /** When the client last asked for a reload; -1 when none is pending on the client's side. */
    private long clientReloadTimestamp = -1L;

    public LocalPlayerReload(LocalPlayer player) {
        this.player = player;
    }

    /** Asks the server to reload the held gun unless GunReloadEvent is cancelled; the server runs the reload. */
    public void reload() {
        if (IGun.getIGunOrNull(player.m_21205_()) == null || MinecraftForge.EVENT_BUS.post(new GunReloadEvent(player))) {
            return;
        }
        clientReloadTimestamp = System.currentTimeMillis();
        NetworkHandler.CHANNEL.sendToServer(new ClientMessagePlayerReload());
    }

    public void cancelReload() {
        clientReloadTimestamp = -1L;
    }

    public long getClientReloadTimestamp() {
        return clientReloadTimestamp;
    }
}
