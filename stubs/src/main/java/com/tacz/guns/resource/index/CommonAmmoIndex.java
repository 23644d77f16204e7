// Stand-in for the gun mod's CommonAmmoIndex: a loaded ammo type and its index file.
package com.tacz.guns.resource.index;

import com.tacz.guns.resource.pojo.AmmoIndexPOJO;

public class CommonAmmoIndex {
    private final AmmoIndexPOJO pojo;

    public CommonAmmoIndex(AmmoIndexPOJO pojo) {
        this.pojo = pojo;
    }

    public AmmoIndexPOJO getPojo() {
        return pojo;
    }

    public int getStackSize() {
        return pojo.getStackSize();
    }
}
