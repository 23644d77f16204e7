// Stand-in for the gun mod's inspect key: the key binding the player inspects the held gun with.
package com.tacz.guns.client.input;

import net.minecraft.client.KeyMapping;

public class InspectKey {
    public static final KeyMapping INSPECT_KEY = new KeyMapping("inspect", -1, "tacz");
}
