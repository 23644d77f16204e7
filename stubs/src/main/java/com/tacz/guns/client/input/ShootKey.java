// Stand-in for the gun mod's shoot key: the key binding the player fires the held gun with.
package com.tacz.guns.client.input;

import net.minecraft.client.KeyMapping;

public class ShootKey {
    public static final KeyMapping SHOOT_KEY = new KeyMapping("shoot", -1, "tacz");
}
