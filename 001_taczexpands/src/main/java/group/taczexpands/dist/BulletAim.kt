package group.taczexpands.dist

import com.tacz.guns.entity.EntityKineticBullet

/** A player's TV-guided bullet and the camera angles it is steered by (null until the camera is bound). */
class BulletAim(
    var bullet: EntityKineticBullet?,
    var yaw: Float?,
    var pitch: Float?,
)
