package group.taczexpands.dist

import com.tacz.guns.entity.EntityKineticBullet
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.Vec3

/**
 * A bullet hitting a block, against the block's entry in its resistance table (the bullet data's own table, then the
 * configured defaults): the bullet's damage over the block's resistance is the share of the block it breaks. Blocks
 * that accumulate damage keep that share in the break progress until it is full; the bullet passes once the block
 * breaks (destroying it when the entry says so) and stops otherwise. A block with no entry stops it.
 */
object BlockPenetration {
    @JvmStatic
    fun passes(bullet: EntityKineticBullet, config: GunBlockConfig, result: BlockHitResult): Boolean {
        val level = bullet.m_9236_() as? ServerLevel ?: return false
        val pos = result.m_82425_()
        val state = level.m_8055_(pos)
        val resistance = TacEntityUtils.getBlockResistance(config, state) ?: return false
        val bulletData = BulletExtraData.of(bullet).bulletData ?: return false
        if (resistance.getResistanceLevel() <= 0) return true
        val amount = bulletData.damageAmount / resistance.getResistanceLevel()
        val broken = if (resistance.getAccumulateBlockDamage()) {
            BlockBreakProgressManager.INSTANCE.advanceProgress(level, pos, amount).second
        } else {
            amount >= 1f
        }
        if (broken && resistance.getShouldDestroyBlock()) level.m_46961_(pos, false)
        return broken
    }

    /** Where a bullet going in this direction leaves the block it hit, a little beyond the block's far face. */
    @JvmStatic
    fun exitPoint(result: BlockHitResult, direction: Vec3): Vec3 {
        val hit = result.m_82450_()
        val pos = result.m_82425_()
        val dir = direction.m_82541_()
        var t = Double.MAX_VALUE
        val axes = arrayOf(
            Triple(dir.f_82479_, hit.f_82479_, pos.m_123341_()),
            Triple(dir.f_82480_, hit.f_82480_, pos.m_123342_()),
            Triple(dir.f_82481_, hit.f_82481_, pos.m_123343_()),
        )
        for ((d, h, min) in axes) {
            if (d > 1.0E-9) t = minOf(t, (min + 1 - h) / d)
            else if (d < -1.0E-9) t = minOf(t, (min - h) / d)
        }
        return hit.m_82549_(dir.m_82490_(t + 0.01))
    }
}
