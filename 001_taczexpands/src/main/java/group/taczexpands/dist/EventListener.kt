package group.taczexpands.dist

import com.tacz.guns.api.event.common.EntityHurtByGunEvent
import com.tacz.guns.entity.EntityKineticBullet
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.Vec3
import net.minecraftforge.event.TickEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * Forge-bus listener (registered in TaczExpandsMod's init): turns the host's gun and player events and the
 * mod's own events into skill triggers with their contexts, and keeps each player's [PlayerState].
 */
object EventListener {
    private val states = LinkedHashMap<ServerPlayer, PlayerState>()

    /** Per-player missile lock and skill state. */
    class PlayerState(val player: ServerPlayer) {
        /** The entity being locked on; a new target restarts [lockingTicks]. */
        var lockTarget: Entity? = null
            set(value) {
                if (value !== field) lockingTicks = 0
                field = value
            }
        var pendingTarget: Entity? = null
        var designatedTarget: Entity? = null
        var designatedPos: Vec3? = null
        var target: Entity? = null
        var lockLostTicks = 0
        var lockingTicks = 0
        var counter = 0
        var syncedTargetId = 0
        var syncedLockTime = 1
        private var shooting = false

        fun setShooting(value: Boolean) {
            shooting = value
        }

        fun isShooting(): Boolean = shooting

        /** Brings the lock values meant for the client (syncedTargetId, syncedLockTime) up to date. */
        fun sync() {
            MissileController.syncMissileState(player, this)
        }
    }

    @JvmStatic
    fun getState(player: ServerPlayer): PlayerState = states.getOrPut(player) { PlayerState(player) }

    /** Each server player tick: missile locking, then ON_PLAYER_TICK, ON_OFF_HAND and ON_HOT_BAR per hot-bar slot. */
    @SubscribeEvent
    fun onPlayerTick(event: TickEvent.PlayerTickEvent) {
        if (event.phase != TickEvent.Phase.END) return
        val player = event.player as? ServerPlayer ?: return
        val state = getState(player)
        state.designatedTarget = state.target?.takeUnless { it.m_213877_() }
        state.designatedPos = state.designatedTarget?.m_20182_()
        MissileController.updateLocking(player, state)
        if (state.lockTarget != null) state.lockingTicks++
        MissileController.resetMissileFire(player, state)
        state.sync()

        ChainRegistry.trigger(EntryTrigger.ON_PLAYER_TICK, HitContext(player))
        ChainRegistry.trigger(EntryTrigger.ON_OFF_HAND, HitContext(player))
        for (slot in 0 until 9) {
            ChainRegistry.trigger(EntryTrigger.ON_HOT_BAR, HitContext(player), slot)
        }
    }

    /** A gun hurts an entity: ON_HURT_ENTITY for a shooting player, ON_HURT_BY_GUN for a player hit; the bullet records the hit. */
    @SubscribeEvent
    fun onEntityHurtByGun(event: EntityHurtByGunEvent.Pre) {
        val bullet = event.bullet as? EntityKineticBullet
        val attacker = event.attacker
        val hurt = event.hurtEntity
        if (attacker is ServerPlayer) {
            ChainRegistry.trigger(EntryTrigger.ON_HURT_ENTITY, EntityHurtContext(attacker, hurt, bullet, event))
        }
        if (hurt is ServerPlayer) {
            ChainRegistry.trigger(EntryTrigger.ON_HURT_BY_GUN, ServerGunHurtEvent(hurt, attacker, bullet, event))
        }
        // the bullet's hits, read by the TARGET and BULLET selectors of its later hits
        if (bullet != null) BulletExtraData.of(bullet).getTargetFlags()[event] = !event.isCanceled
    }

    /** The mod's zoom event of a player: ON_ZOOM with the zoom level. */
    @SubscribeEvent
    fun onEntityZoom(event: EntityZoomEvent) {
        val player = event.entity as? ServerPlayer ?: return
        ChainRegistry.trigger(EntryTrigger.ON_ZOOM, PlayerZoomEvent(player, event.zoomNumber))
    }

    /** The mod's bullet event for a player's bullet: ON_BULLET_HIT. */
    @SubscribeEvent
    fun onKineticBullet(event: KineticBulletEvent) {
        val player = event.bullet.m_19749_() as? ServerPlayer ?: return
        ChainRegistry.trigger(EntryTrigger.ON_BULLET_HIT, BulletHitEvent(player, event.bullet))
    }
}
