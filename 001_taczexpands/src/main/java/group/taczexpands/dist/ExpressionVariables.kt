package group.taczexpands.dist

import com.tacz.guns.api.DefaultAssets
import com.tacz.guns.api.item.attachment.AttachmentType
import com.tacz.guns.api.item.nbt.AttachmentItemDataAccessor
import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType
import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class ExpressionVariables {

    // Gun stats return -1 when the main hand item is not the gun item.
    class SpreadStat : Variable<Float>(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Float {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            val stack = (entity as LivingEntity).m_21205_()
            if (stack.m_41720_() != item) {
                return -1.0f
            }
            return GunNbtHelper.getFovScale(entity, stack)
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class AccuracyStat : Variable<Float>(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Float {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            val stack = (entity as LivingEntity).m_21205_()
            if (stack.m_41720_() != item) {
                return -1.0f
            }
            return GunNbtHelper.getHipInaccuracyScale(entity, stack, null)
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class StandAccuracyStat : Variable<Float>(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Float {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            val stack = (entity as LivingEntity).m_21205_()
            if (stack.m_41720_() != item) {
                return -1.0f
            }
            return GunNbtHelper.getHipInaccuracyScale(entity, stack, InaccuracyType.STAND)
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class SneakAccuracyStat : Variable<Float>(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Float {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            val stack = (entity as LivingEntity).m_21205_()
            if (stack.m_41720_() != item) {
                return -1.0f
            }
            return GunNbtHelper.getHipInaccuracyScale(entity, stack, InaccuracyType.SNEAK)
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class TypedAccuracyStat : Variable<Float>(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Float {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            val stack = (entity as LivingEntity).m_21205_()
            if (stack.m_41720_() != item) {
                return -1.0f
            }
            return GunNbtHelper.getAimInaccuracyScale(entity, stack, null)
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class StandTypedAccuracyStat : Variable<Float>(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Float {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            val stack = (entity as LivingEntity).m_21205_()
            if (stack.m_41720_() != item) {
                return -1.0f
            }
            return GunNbtHelper.getAimInaccuracyScale(entity, stack, InaccuracyType.STAND)
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class LieTypedAccuracyStat : Variable<Float>(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Float {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            val stack = (entity as LivingEntity).m_21205_()
            if (stack.m_41720_() != item) {
                return -1.0f
            }
            return GunNbtHelper.getAimInaccuracyScale(entity, stack, InaccuracyType.LIE)
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class SneakTypedAccuracyStat : Variable<Float>(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Float {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            val stack = (entity as LivingEntity).m_21205_()
            if (stack.m_41720_() != item) {
                return -1.0f
            }
            return GunNbtHelper.getAimInaccuracyScale(entity, stack, InaccuracyType.SNEAK)
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class MoveTypedAccuracyStat : Variable<Float>(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Float {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            val stack = (entity as LivingEntity).m_21205_()
            if (stack.m_41720_() != item) {
                return -1.0f
            }
            return GunNbtHelper.getAimInaccuracyScale(entity, stack, InaccuracyType.MOVE)
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class AimTypedAccuracyStat : Variable<Float>(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Float {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            val stack = (entity as LivingEntity).m_21205_()
            if (stack.m_41720_() != item) {
                return -1.0f
            }
            return GunNbtHelper.getAimInaccuracyScale(entity, stack, InaccuracyType.AIM)
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class ExplosionFlagStat : Variable<Boolean>(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Boolean {
            val bullet = hitResultData.bullet ?: throw Exception(messages[1])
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
    class ExplosionDelayStat : Variable<Float>(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Float {
            val bullet = hitResultData.bullet ?: throw Exception(messages[1])
            return ((bullet as? IAccessorEntityKineticBullet)?.explosionDelayCount ?: 0) / 20.0f
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf()),
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class PlayerFlagStat : Variable<Boolean>(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Boolean {
            val player = entity as? ServerPlayer ?: throw Exception(messages[1])
            return PlayerDataStore.get(player).getRecord() != null
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf()),
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    class PlayerCounterStat : Variable<Int>(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Int {
            val player = entity as? ServerPlayer ?: throw Exception(messages[1])
            return PlayerDataStore.get(player).getCounter()
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf()),
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    // Uses the context's value if present, otherwise the zoom number of the held gun's scope.
    class ScopeZoomStat : Variable<Int?>(messages[0]) {
        override fun evaluate(hitResultData: HitContext, entity: Entity?): Int? {
            val value = hitResultData.idOrNull
            if (value != null) {
                return value
            }
            val item = ModItems.MODERN_KINETIC_GUN.get()
            val stack = (entity as LivingEntity).m_21205_()
            if (stack.m_41720_() != item) {
                return -1
            }
            if (item.getAttachmentId(stack, AttachmentType.SCOPE) == DefaultAssets.EMPTY_ATTACHMENT_ID) {
                item.getBuiltInAttachmentId(stack, AttachmentType.SCOPE)
            }
            return AttachmentItemDataAccessor.getZoomNumberFromTag(item.getAttachmentTag(stack, AttachmentType.SCOPE))
        }
        companion object {
            private val messages = arrayOf(
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }
}
