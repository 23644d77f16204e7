package group.taczexpands.common.accessor;

import com.tacz.guns.resource.pojo.data.gun.BulletData;

import group.taczexpands.dist.GunBlockConfig;

/** Duck interface MixinBulletData puts on the gun mod's BulletData: the "extras" read with it. */
public interface IAccessorBulletData {
    GunBlockConfig taczexpands$getExtraHolder();

    static GunBlockConfig getBulletExtraHolder(BulletData data) {
        return ((IAccessorBulletData) data).taczexpands$getExtraHolder();
    }
}
