/*
 * Lists each event that can fire a skill, paired with the HitContext class that is built for it,
 * so a skill's conditions and actions know which context fields they can read.
 */
package group.taczexpands.dist

/**
 * What fires a skill; [detail] names the context type the trigger hands to conditions and actions.
 */
enum class EntryTrigger(private val context: Class<out HitContext>) {
    ON_ACTION_1(HitContext::class.java),
    ON_ACTION_2(HitContext::class.java),
    ON_ACTION_3(HitContext::class.java),
    ON_ACTION_4(HitContext::class.java),
    ON_SWITCH_TO_UNDER_BARREL(HitContext::class.java),
    ON_SWITCH_TO_GUN(HitContext::class.java),
    ON_SWITCH_LASER(HitContext::class.java),
    ON_SWITCH_FLASHLIGHT(HitContext::class.java),
    ON_INSPECT(HitContext::class.java),
    ON_SWITCH_AMMO(HitContext::class.java),
    ON_CHANGE_ATTACHMENT(AttachmentSwapEvent::class.java),
    ON_HOOK_ATTACH_ENTITY(BulletTargetEvent::class.java),
    ON_HOOK_ATTACH_BLOCK(BlockHitEvent::class.java),
    ON_HOOK_DETACH_ENTITY(BulletTargetEvent::class.java),
    ON_HOOK_DETACH_BLOCK(BlockHitEvent::class.java),
    ON_SIGNAL(SignalEvent::class.java),
    ON_PLAYER_TICK(HitContext::class.java),
    ON_OFF_HAND(HitContext::class.java),
    ON_HOT_BAR(HitContext::class.java),
    /**
     * Several triggers share a context class, so detail() does not tell triggers apart.
     */
    ON_HURT_ENTITY(EntityHurtContext::class.java),
    ON_HURT_BY_GUN(ServerGunHurtEvent::class.java),
    ON_ZOOM(PlayerZoomEvent::class.java),
    ON_BULLET_HIT(BulletHitEvent::class.java);

    /**
     * Only the simple class name comes back: ON_HURT_ENTITY gives "EntityHurtContext" and
     * ON_INSPECT gives "HitContext".
     */
    fun detail(): String = context.simpleName
}
