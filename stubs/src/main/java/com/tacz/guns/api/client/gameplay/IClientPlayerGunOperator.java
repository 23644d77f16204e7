// Stand-in for the gun mod's IClientPlayerGunOperator: only the members the mod calls.
package com.tacz.guns.api.client.gameplay;

import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.client.gameplay.LocalPlayerDataHolder;
import com.tacz.guns.client.gameplay.LocalPlayerGunOperator;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

/** What the local player does with its gun on the client; the server is asked through the gun mod's messages. */
public interface IClientPlayerGunOperator {
    static IClientPlayerGunOperator fromLocalPlayer(LocalPlayer player) {
        return LocalPlayerGunOperator.of(player);
    }

    void aim(boolean isAim);

    boolean isAim();

    void draw(ItemStack gun);

    void reload();

    ShootResult shoot();

    void melee();

    void inspect();

    LocalPlayerDataHolder getDataHolder();
}
