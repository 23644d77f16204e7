/*
 * Serializes a bullet entity's position, rotation and velocity as a type-2 payload; on receipt it
 * writes them onto the entity with the same id in a level.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

import net.minecraft.world.level.Level

/**
 * S→C：同步子弹实体的位置、朝向与速度
 */
@Serializable
data class S2CSyncBullet(
    val entityId: Int,
    val x: Double,
    val y: Double,
    val z: Double,
    val yaw: Float,
    val pitch: Float,
    val velocityX: Double,
    val velocityY: Double,
    val velocityZ: Double
) {
    fun encode(): PayloadPacket {
        // Pairs type id 2 with the UTF-8 bytes of the JSON text of all nine fields.
        return PayloadPacket(2, json.encodeToString(this).encodeToByteArray())
    }

    fun applyToLevel(level: Level) {
        // An id with no entity in the level drops the packet silently.
        val entity = level.m_6815_(entityId) ?: return
        entity.m_6034_(x, y, z)
        // 重置上一帧位置，避免客户端插值
        entity.f_19790_ = entity.m_20185_()
        entity.f_19791_ = entity.m_20186_()
        entity.f_19792_ = entity.m_20189_()
        entity.f_19854_ = entity.m_20185_()
        entity.f_19855_ = entity.m_20186_()
        entity.f_19856_ = entity.m_20189_()
        entity.m_146922_(yaw)
        entity.m_146926_(pitch)
        // The previous-rotation fields are copied from the values just set, as with position
        // above.
        entity.f_19859_ = entity.m_146908_()
        entity.f_19860_ = entity.m_146909_()
        entity.m_20334_(velocityX, velocityY, velocityZ)
    }
}
