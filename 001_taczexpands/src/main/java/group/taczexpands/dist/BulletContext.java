package group.taczexpands.dist;

import com.tacz.guns.resource.pojo.data.gun.BulletData;

public final class BulletContext {

    private final BulletExtraData dataHolder;

    private final BulletData bulletData;

    private final BulletExtras bulletExtraData;

    public final BulletExtraData getDataHolder() {
        return this.dataHolder;
    }

    public final BulletData getBulletData() {
        return this.bulletData;
    }

    public final BulletExtras getBulletExtraData() {
        return this.bulletExtraData;
    }

    public BulletContext(final BulletExtraData dataHolder, final BulletData bulletData, final BulletExtras bulletExtraData) {
        this.dataHolder = dataHolder;
        this.bulletData = bulletData;
        this.bulletExtraData = bulletExtraData;
    }
}
