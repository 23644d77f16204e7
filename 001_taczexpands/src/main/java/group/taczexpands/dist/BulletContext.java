/*
 * Immutable bundle of a BulletExtraData holder, the gun's BulletData and a GunBlockConfig, so that
 * callers can pass all three as one object. The fields are set only in the constructor and are
 * never reassigned.
 */
package group.taczexpands.dist;

import com.tacz.guns.resource.pojo.data.gun.BulletData;

public final class BulletContext {

    private final BulletExtraData dataHolder;

    private final BulletData bulletData;

    private final GunBlockConfig bulletExtraData;

    public final BulletExtraData getDataHolder() {
        return this.dataHolder;
    }

    public final BulletData getBulletData() {
        return this.bulletData;
    }

    public final GunBlockConfig getBulletExtraData() {
        return this.bulletExtraData;
    }

    public BulletContext(final BulletExtraData dataHolder, final BulletData bulletData, final GunBlockConfig bulletExtraData) {
        this.dataHolder = dataHolder;
        this.bulletData = bulletData;
        this.bulletExtraData = bulletExtraData;
    }
}
