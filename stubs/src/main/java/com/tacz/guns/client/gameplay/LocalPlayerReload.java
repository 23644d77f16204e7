// Stand-in for the gun mod's LocalPlayerReload: the client side of reloading (ask the server, track the state, cancel).
package com.tacz.guns.client.gameplay;

import com.tacz.guns.api.entity.ReloadState;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.network.NetworkHandler;
import com.tacz.guns.network.message.ClientMessagePlayerReload;
import net.minecraft.client.player.LocalPlayer;

public class LocalPlayerReload {
    private final LocalPlayer player;
    private final ReloadState clientReloadState = new ReloadState();

    public LocalPlayerReload(LocalPlayer player) {
        this.player = player;
    }

    /** Starts a reload of the held gun: the client marks it and asks the server. */
    public void reload() {
        if (IGun.getIGunOrNull(player.m_21205_()) == null || clientReloadState.getStateType().isReloading()) {
            return;
        }
        clientReloadState.setStateType(ReloadState.StateType.TACTICAL_RELOAD_FEEDING);
        NetworkHandler.CHANNEL.sendToServer(new ClientMessagePlayerReload());
    }

    public void cancelReload() {
        clientReloadState.setStateType(ReloadState.StateType.NOT_RELOADING);
    }

    public ReloadState getClientReloadState() {
        return clientReloadState;
    }
}
