package group.taczexpands.common.accessor;

import com.tacz.guns.resource.pojo.data.gun.BulletData;

import group.taczexpands.dist.BulletExtras;

/** Duck interface MixinBulletData puts on the gun mod's BulletData: the "extras" read with it. */
public interface IAccessorBulletData {
    BulletExtras taczexpands$getExtraHolder();

    static BulletExtras getBulletExtraHolder(BulletData data) {
        return ((IAccessorBulletData) data).taczexpands$getExtraHolder();
    }
}
