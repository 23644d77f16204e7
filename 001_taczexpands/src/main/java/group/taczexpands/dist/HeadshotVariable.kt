package group.taczexpands.dist

import group.taczexpands.server.accessor.IAccessorHitVec

import net.minecraft.world.entity.Entity

class HeadshotVariable : ExpressionVariables.Variable(strings[0]) {
  // 0 for a head shot, 1 for a hit more than 0.7 above the entity's position
  // or without a hit vector, 2 for any other hit.
  override fun evaluate(context: HitContext, entity: Entity?): Int {
    if (context !is EntityHurtContext) {
      throw Exception(strings[1])
    }
    if (context.hurtEvent!!.isHeadShot) {
      return 0
    }
    val hitVec = (context.hurtEvent as IAccessorHitVec).`taczexpands$getHitVec`()
      ?: return 1
    val referenceEntity = if (context is ServerGunHurtEvent) context.player else context.entity
    return if (hitVec.f_82480_ > referenceEntity!!.m_20182_().f_82480_ + 0.7) 1 else 2
  }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
