// Stand-in for the gun mod's client gun operator: the local player's aim, draw, reload, shoot, melee and inspect.
package com.tacz.guns.client.gameplay;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.api.event.common.GunShootEvent;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.network.NetworkHandler;
import com.tacz.guns.network.message.ClientMessagePlayerAim;
import com.tacz.guns.network.message.ClientMessagePlayerMelee;
import com.tacz.guns.network.message.ClientMessagePlayerShoot;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;

import java.util.Map;
import java.util.WeakHashMap;

public class LocalPlayerGunOperator implements IClientPlayerGunOperator {
    /** The inputs the gun's animation state machine is given for draw and inspect. */
    private static final String INPUT_DRAW = "draw";
    private static final String INPUT_INSPECT = "inspect";
    private static final Map<LocalPlayer, LocalPlayerGunOperator> OPERATORS = new WeakHashMap<>();

    private final LocalPlayer player;
    private final LocalPlayerDataHolder dataHolder = new LocalPlayerDataHolder();
    private final LocalPlayerReload reload;

    private LocalPlayerGunOperator(LocalPlayer player) {
        this.player = player;
        this.reload = new LocalPlayerReload(player);
    }

    /**
     * The gun mod mixes the client operator into LocalPlayer itself, while this stub keeps one
     * operator per player in a weak map.
     */
    public static synchronized LocalPlayerGunOperator of(LocalPlayer player) {
        return OPERATORS.computeIfAbsent(player, LocalPlayerGunOperator::new);
    }

    private boolean isLocked() {
        return dataHolder.isLocked(IGunOperator.fromLivingEntity(player));
    }

    @Override
    public void aim(boolean isAim) {
        if (isAim && (isLocked() || IGun.getIGunOrNull(player.m_21205_()) == null)) {
            return;
        }
        dataHolder.isAiming = isAim;
        NetworkHandler.CHANNEL.sendToServer(new ClientMessagePlayerAim(isAim));
    }

    @Override
    public boolean isAim() {
        return dataHolder.isAiming;
    }

    /** Puts the gun away and draws the held one: aiming and reloading stop, the display plays its draw input. */
    @Override
    public void draw(ItemStack gun) {
        // Unlike the gun mod, this stub's draw sends the server no draw message.
        dataHolder.drawnGun = gun;
        dataHolder.clientDrawTimestamp = System.currentTimeMillis();
        dataHolder.isAiming = false;
        reload.cancelReload();
        TimelessAPI.getGunDisplay(player.m_21205_()).ifPresent(display -> {
            display.getAnimationStateMachine().getContext().setCurrentGunItem(player.m_21205_());
            display.getAnimationStateMachine().trigger(INPUT_DRAW);
        });
    }

    @Override
    public void reload() {
        if (!isLocked()) {
            reload.reload();
        }
    }

    public LocalPlayerReload getReload() {
        return reload;
    }

    /** Asks the server to fire unless GunShootEvent is cancelled, stamping the shot with the time since the client's base timestamp. */
    @Override
    public ShootResult shoot() {
        if (IGun.getIGunOrNull(player.m_21205_()) == null) {
            return ShootResult.NOT_GUN;
        }
        // This stub refuses a shot only for a missing gun, the lock or a cancelled event, where
        // the gun mod's client shooting also checks cooldown, ammo, drawing and reloading and
        // gives its own result for each.
        if (isLocked()) {
            return ShootResult.COOL_DOWN;
        }
        if (MinecraftForge.EVENT_BUS.post(new GunShootEvent(player))) {
            return ShootResult.FORGE_EVENT_CANCEL;
        }
        long now = System.currentTimeMillis();
        dataHolder.clientShootTimestamp = now;
        NetworkHandler.CHANNEL.sendToServer(new ClientMessagePlayerShoot(now - dataHolder.clientBaseTimestamp));
        return ShootResult.SUCCESS;
    }

    @Override
    public void melee() {
        if (!isLocked() && IGun.getIGunOrNull(player.m_21205_()) != null) {
            NetworkHandler.CHANNEL.sendToServer(new ClientMessagePlayerMelee());
        }
    }

    @Override
    public void inspect() {
        if (isLocked() || IGun.getIGunOrNull(player.m_21205_()) == null) {
            return;
        }
        dataHolder.clientInspectTimestamp = System.currentTimeMillis();
        TimelessAPI.getGunDisplay(player.m_21205_()).ifPresent(display -> display.getAnimationStateMachine().trigger(INPUT_INSPECT));
    }

    @Override
    public LocalPlayerDataHolder getDataHolder() {
        return dataHolder;
    }
}
