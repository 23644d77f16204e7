/*
 * Holds what is known about one gun hit or trigger: the player, an optional Forge event, and
 * getters that derive the bullet, target, block and position from the subclass the context is. A
 * getter returns null for any context kind it does not handle, so a filter can read any field from
 * any context. Every value except the server tick is computed on each access.
 */
package group.taczexpands.dist

import com.tacz.guns.api.event.common.EntityHurtByGunEvent
import com.tacz.guns.entity.EntityKineticBullet
import group.taczexpands.server.accessor.IAccessorBullet
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.util.Mth
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.Vec3
import net.minecraftforge.eventbus.api.Event
import net.minecraftforge.server.ServerLifecycleHooks

open class HitContext @JvmOverloads constructor(
    val playerOrNull: ServerPlayer?,
    private val from: Event? = null
) {
    // The player the context belongs to; every trigger is fired with one.
    val player: ServerPlayer get() = playerOrNull!!

    val event get() = from
    val id get(): Int? {
        val context = this
        if (context is PlayerZoomEvent) return context.zoom
        return null
    }
    /**
     * Block hits take the block from the hit result. Other contexts use the bullet's override
     * position, turned axis by axis into a BlockPos, and fall back to the bullet's own block when
     * there is no override.
     */
    val blockPos get(): BlockPos? {
        val context = this
        return if (context is BulletBlockHitEvent) {
            context.blockHitResult.m_82425_()
        } else if (context is BlockHitEvent) {
            context.blockHitResult.m_82425_()
        } else {
            (this.bullet as? IAccessorBullet)?.`taczexpands$getOverridePosition`()?.let {
                BlockPos(Mth.m_14107_(it.f_82479_), Mth.m_14107_(it.f_82480_), Mth.m_14107_(it.f_82481_))
            } ?: this.bullet?.m_20183_()
        }
    }
    /**
     * Follows the same order as blockPos but keeps the exact vector. It is null when no block hit
     * or bullet applies.
     */
    val position get(): Vec3? {
        val context = this
        return if (context is BulletBlockHitEvent) {
            context.blockHitResult.m_82450_()
        } else if (context is BlockHitEvent) {
            context.blockHitResult.m_82450_()
        } else (this.bullet as? IAccessorBullet)?.`taczexpands$getOverridePosition`() ?: this.bullet?.m_20182_()
    }
    /**
     * A context that is none of the four subclasses checked here yields null. blockPos and
     * position then give null too, unless a block-hit branch matched first.
     */
    val bullet get(): EntityKineticBullet? {
        val context = this
        return if (context is BulletHitEvent) context.hitBullet
        else if (context is EntityHurtContext) context.hurtBullet
        else if (context is BulletTargetEvent) context.hitBullet
        else if (context is BlockHitEvent) context.hitBullet
        else null
    }
    val entity get(): Entity? {
        val context = this
        return if (context is EntityHurtContext) context.target
        else if (context is BulletTargetEvent) context.target
        else null
    }
    val hurtEvent get(): EntityHurtByGunEvent.Pre? {
        val context = this
        return if (context is EntityHurtContext) context.preEvent
        else null
    }
    /**
     * This is set once at construction, so it holds the tick when the context was built, not when
     * it is read.
     */
    val serverTick = ServerLifecycleHooks.getCurrentServer().m_129921_()
    val text get() = (this as? SignalEvent)?.signal
    val hitResult get(): BlockHitResult? {
        val context = this
        return if (context is BulletBlockHitEvent) context.blockHitResult
        else if (context is BlockHitEvent) context.blockHitResult
        else null
    }
}
