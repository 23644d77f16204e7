package group.taczexpands.dist

import com.tacz.guns.entity.EntityKineticBullet
import group.taczexpands.common.accessor.IAccessorBulletData
import group.taczexpands.server.accessor.IAccessorBullet
import net.minecraft.world.entity.Entity

class MissileBulletVariable : ExpressionVariables.Variable(strings[0]) {
    companion object {
        private val strings: Array<String> = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }

    override fun evaluate(
        context: HitContext,
        entity: Entity?
    ): Boolean {
        val bullet: EntityKineticBullet = context.bullet ?: throw Exception(strings[1])
        val extraData = ((bullet as? IAccessorBullet)?.`taczexpands$getBulletExtraData`()?.bulletData ?: return false)

        return IAccessorBulletData.getBulletExtraHolder(extraData).missileData.isMissile
    }

}
