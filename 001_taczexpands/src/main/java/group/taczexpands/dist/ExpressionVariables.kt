/*
 * Defines the named variables that EvalEx expressions can read, each one a Variable subclass that
 * turns a HitContext and an optional entity into a value. The entries list holds one instance of
 * each class, and lookups go through variables(), which keys that list by name, and through
 * findVariable. The gun stat classes first check that the stack from m_21205_ is the
 * MODERN_KINETIC_GUN item, then ask GunNbtHelper for a scale. The bullet classes read the
 * context's bullet through IAccessorEntityKineticBullet, and the player classes read per-player
 * state from EventListener. Each class takes its name and its error texts from a private messages
 * array in its companion object.
 */
package group.taczexpands.dist

import com.ezylang.evalex.data.EvaluationValue
import com.tacz.guns.api.DefaultAssets
import com.tacz.guns.api.item.attachment.AttachmentType
import com.tacz.guns.api.item.nbt.AttachmentItemDataAccessor
import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType
import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

object ExpressionVariables {

    // Base of every expression variable: its name, how it evaluates for a context and an entity, and,
    // where the variable can be written, how a value is set.
    abstract class Variable(val name: String) {
        /**
         * Subclasses narrow the return type, and some may return null. The entity may be null, so
         * each override decides what a missing entity means: the gun stats return -1, and the
         * bullet and player stats throw.
         */
        abstract fun evaluate(context: HitContext, entity: Entity?): Any?

        open fun setValue(context: HitContext, entity: Entity?, value: Any?) {
            // Variables are read-only unless they override setValue. A write to any other variable
            // throws with its name in the message instead of being silently ignored.
            throw UnsupportedOperationException("Variable $name cannot be set")
        }

        /**
         * Unwraps the expression engine's result into a plain object through
         * EvaluationValue.value. Writable variables can override this to coerce the result into
         * the type their setValue expects.
         */
        open fun fromEvaluation(value: EvaluationValue): Any? = value.value

        /**
         * By default the documented name is the lookup name. The return type is Any? so that
         * overrides can return something other than a String.
         */
        open fun docName(): Any? = name
    }

    // One instance of every variable class, in registration order.
    val entries: List<Variable> by lazy {
        // The lazy delegate builds this list once, on first read. Each variable class is therefore
        // instantiated a single time, its companion messages are resolved then, and later reads
        // reuse the same instances.
        listOf(
            SpreadStat(),
            AccuracyStat(),
            StandAccuracyStat(),
            SneakAccuracyStat(),
            TypedAccuracyStat(),
            StandTypedAccuracyStat(),
            LieTypedAccuracyStat(),
            SneakTypedAccuracyStat(),
            MoveTypedAccuracyStat(),
            AimTypedAccuracyStat(),
            ExplosionFlagStat(),
            ExplosionDelayStat(),
            PlayerFlagStat(),
            PlayerCounterStat(),
            ScopeZoomStat(),
            AimingFlagVariable(),
            AimingProgressVariable(),
            AmmoCountWithAttachmentVariable(),
            BaseDamageVariable(),
            BulletAliveVariable(),
            BulletDistance(),
            BulletFrictionVariable(),
            BulletGenerated(),
            BulletGravityVariable(),
            BulletSpeedVariable(),
            BulletState(),
            BulletTickAge(),
            CurrentAmmoCountVariable(),
            CurrentAmmoIdVariable(),
            EntityAltMetricVariable(),
            EntityIdVariable(),
            EntityMetricVariable(),
            EntityNameVariable(),
            EntityUuidVariable(),
            ExplosionDamageVariable(),
            ExplosionRadius(),
            FireModeVariable(),
            FoodLevelVariable(),
            GunBooleanVariable(),
            GunDamageVariable(),
            GunDurabilityVariable(),
            GunFlagVariable(),
            GunInaccuracyMapVariable(),
            GunIntVariable(),
            GunOptionalIntAltVariable(),
            GunOptionalIntVariable(),
            GunSimpleLockingVariable(),
            GunStringVariable(),
            GunTargetDistance(),
            GunWeightVariable(),
            HeadshotVariable(),
            HeldGunAimInaccuracy(),
            HeldGunLieInaccuracy(),
            HeldGunMoveInaccuracy(),
            HeldGunStatPrimary(),
            HeldGunStatPrimaryAlt(),
            HeldGunStatSecondary(),
            HeldGunStatTertiary(),
            HeldGunStateVariable(),
            HeldGunValueVariable(),
            HitBlockId(),
            HitBlockPos(),
            HitBlockPosVariable(),
            HitFaceVariable(),
            HitPositionVariable(),
            LivingLockVariable(),
            MissileBulletVariable(),
            OnGroundVariable(),
            PlayerLanguageVariable(),
            PlayerStateVariable(),
            PlayerValueVariable(),
            PositionRotationVariable(),
            SneakingVariable(),
            SprintingVariable(),
            TickCountVariable(),
            VelocitySpeedVariable(),
            NbtValueVariable(FloatNbtValue(AesCipher.decrypt("", longArrayOf())) { 0f }, AesCipher.decrypt("", longArrayOf()))
        )
    }

    /**
     * Builds a new map from entries on every call. When two variables share a name, associateBy
     * keeps the later entry, so the earlier one can no longer be found.
     */
    fun variables(): Map<String, Variable> = entries.associateBy { it.name }

    /**
     * Returns null for an unknown name. Because it goes through variables(), every lookup rebuilds
     * the whole map from entries.
     */
    fun findVariable(name: String): Variable? = variables()[name]

    // Gun stats return -1 when the main hand item is not the gun item.
    class SpreadStat : Variable(messages[0]) {
        /**
         * Returns -1 when entity is null or not a LivingEntity, because the as? cast then yields
         * null and the elvis returns. It also returns -1 when the stack's m_41720_ item differs
         * from the gun item. Otherwise the result is GunNbtHelper.getFovScale for that entity and
         * stack.
         */
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Float {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            val stack = (entity as? LivingEntity)?.m_21205_() ?: return -1.0f
            if (stack.m_41720_() != item) {
                return -1.0f
            }
            return GunNbtHelper.getFovScale(entity, stack)
        }
        companion object {
            /**
             * Index 0 is the name handed to the Variable constructor. Reading messages from the
             * constructor argument initialises the companion first, so the name is ready before
             * the instance exists.
             */
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class AccuracyStat : Variable(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Float {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            val stack = (entity as? LivingEntity)?.m_21205_() ?: return -1.0f
            if (stack.m_41720_() != item) {
                return -1.0f
            }
            // Passes a null inaccuracy type to the hip scale. StandAccuracyStat and
            // SneakAccuracyStat make the same call, differing only in the type they pass.
            return GunNbtHelper.getHipInaccuracyScale(entity, stack, null)
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class StandAccuracyStat : Variable(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Float {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            val stack = (entity as? LivingEntity)?.m_21205_() ?: return -1.0f
            if (stack.m_41720_() != item) {
                return -1.0f
            }
            // Uses the same guard as AccuracyStat; only the InaccuracyType changes, here STAND.
            return GunNbtHelper.getHipInaccuracyScale(entity, stack, InaccuracyType.STAND)
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class SneakAccuracyStat : Variable(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Float {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            val stack = (entity as? LivingEntity)?.m_21205_() ?: return -1.0f
            if (stack.m_41720_() != item) {
                return -1.0f
            }
            // Uses the same guard again, this time asking the hip scale for SNEAK.
            return GunNbtHelper.getHipInaccuracyScale(entity, stack, InaccuracyType.SNEAK)
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class TypedAccuracyStat : Variable(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Float {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            val stack = (entity as? LivingEntity)?.m_21205_() ?: return -1.0f
            if (stack.m_41720_() != item) {
                return -1.0f
            }
            // Switches to the aim scale with a null type. The five classes that follow pass STAND,
            // LIE, SNEAK, MOVE and AIM to this same call.
            return GunNbtHelper.getAimInaccuracyScale(entity, stack, null)
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class StandTypedAccuracyStat : Variable(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Float {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            val stack = (entity as? LivingEntity)?.m_21205_() ?: return -1.0f
            if (stack.m_41720_() != item) {
                return -1.0f
            }
            // Asks the aim scale for the STAND type.
            return GunNbtHelper.getAimInaccuracyScale(entity, stack, InaccuracyType.STAND)
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class LieTypedAccuracyStat : Variable(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Float {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            val stack = (entity as? LivingEntity)?.m_21205_() ?: return -1.0f
            if (stack.m_41720_() != item) {
                return -1.0f
            }
            // Asks the aim scale for the LIE type.
            return GunNbtHelper.getAimInaccuracyScale(entity, stack, InaccuracyType.LIE)
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class SneakTypedAccuracyStat : Variable(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Float {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            val stack = (entity as? LivingEntity)?.m_21205_() ?: return -1.0f
            if (stack.m_41720_() != item) {
                return -1.0f
            }
            // Asks the aim scale for the SNEAK type.
            return GunNbtHelper.getAimInaccuracyScale(entity, stack, InaccuracyType.SNEAK)
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class MoveTypedAccuracyStat : Variable(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Float {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            val stack = (entity as? LivingEntity)?.m_21205_() ?: return -1.0f
            if (stack.m_41720_() != item) {
                return -1.0f
            }
            // Asks the aim scale for the MOVE type.
            return GunNbtHelper.getAimInaccuracyScale(entity, stack, InaccuracyType.MOVE)
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class AimTypedAccuracyStat : Variable(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Float {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            val stack = (entity as? LivingEntity)?.m_21205_() ?: return -1.0f
            if (stack.m_41720_() != item) {
                return -1.0f
            }
            // Asks the aim scale for the AIM type.
            return GunNbtHelper.getAimInaccuracyScale(entity, stack, InaccuracyType.AIM)
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class ExplosionFlagStat : Variable(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Boolean {
            // A context without a bullet is treated as an error rather than as false, and the
            // exception carries messages[1].
            val bullet = hitResultData.bullet ?: throw Exception(messages[1])
            // A bullet that does not implement IAccessorEntityKineticBullet reads as false, so
            // only a missing bullet throws.
            return (bullet as? IAccessorEntityKineticBullet)?.explosion ?: false
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf()),
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    // Explosion delay in seconds (ticks / 20).
    class ExplosionDelayStat : Variable(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Float {
            // A missing bullet throws with messages[1], exactly as it does in ExplosionFlagStat.
            val bullet = hitResultData.bullet ?: throw Exception(messages[1])
            // The integer tick count divided by 20.0f gives float seconds: for example, 30 ticks
            // gives 1.5. A bullet without the accessor counts as 0 ticks and gives 0.0.
            return ((bullet as? IAccessorEntityKineticBullet)?.explosionDelayCount ?: 0) / 20.0f
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf()),
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class PlayerFlagStat : Variable(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Boolean {
            // A null entity, or any entity that is not a ServerPlayer, throws with messages[1].
            // This variable therefore only evaluates for server-side players.
            val player = entity as? ServerPlayer ?: throw Exception(messages[1])
            // Returns true when the EventListener state for this player holds a non-null target.
            // The state is fetched again on each evaluation.
            return EventListener.getState(player).target != null
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf()),
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class PlayerCounterStat : Variable(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Int {
            val player = entity as? ServerPlayer ?: throw Exception(messages[1])
            // Reads the counter from the same per-player state that PlayerFlagStat checks, and
            // applies the same ServerPlayer requirement.
            return EventListener.getState(player).counter
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf()),
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    // Uses the context's value if present, otherwise the zoom number of the held gun's scope.
    class ScopeZoomStat : Variable(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Int? {
            // A non-null id on the context is returned even when the entity holds no gun. The -1
            // checks below only run when the context carries no id.
            val value = hitResultData.id
            if (value != null) {
                return value
            }
            val item = ModItems.MODERN_KINETIC_GUN.get()
            // Returns -1 for a null or non-living entity, and, on the next line, for a stack that
            // is not the gun item, matching the gun stats above.
            val stack = (entity as? LivingEntity)?.m_21205_() ?: return -1
            if (stack.m_41720_() != item) {
                return -1
            }
            if (item.getAttachmentId(stack, AttachmentType.SCOPE) == DefaultAssets.EMPTY_ATTACHMENT_ID) {
                item.getBuiltInAttachmentId(stack, AttachmentType.SCOPE)
            }
            // Reads the zoom number from the tag that getAttachmentTag returns for the stack's
            // SCOPE slot.
            return AttachmentItemDataAccessor.getZoomNumberFromTag(item.getAttachmentTag(stack, AttachmentType.SCOPE))
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }
}
