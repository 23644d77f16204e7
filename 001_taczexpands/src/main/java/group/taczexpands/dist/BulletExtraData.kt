package group.taczexpands.dist

import com.tacz.guns.api.event.common.EntityHurtByGunEvent
import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.resource.pojo.data.gun.BulletData
import group.taczexpands.server.accessor.IAccessorBullet
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.Vec3

/** Per-bullet state the mod keeps on each bullet (through IAccessorBullet): its bullet data and the missile's flight state. */
class BulletExtraData {
    var bulletData: BulletData? = null
    var pendingClientSync: Boolean = true
    var pendingTrackingUpdate: Boolean = true
    var firing: Boolean = false
    var climbing: Boolean = false
    var diving: Boolean = false
    var flightProfile: ExtraDataType? = null
    var target: Entity? = null
    var jammer: Entity? = null
    var targetPos: Vec3? = null
    var radarCooldown: Int = 0
    var jammingCooldown: Int = 0

    private val targetFlags: MutableMap<EntityHurtByGunEvent, Boolean> = LinkedHashMap()

    /** The entities this bullet has hurt, by their hurt event, each flagged true when the hit counted. */
    fun getTargetFlags(): MutableMap<EntityHurtByGunEvent, Boolean> = targetFlags

    companion object {
        @JvmStatic
        fun of(bullet: EntityKineticBullet): BulletExtraData =
            (bullet as IAccessorBullet).`taczexpands$getBulletExtraData`()
    }
}
