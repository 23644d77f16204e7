/*
 * Gives Entity, LivingEntity, AttributeInstance, CompoundTag and Vec3 readable extension names,
 * each forwarding to one host method or field with no logic of its own.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.Attribute
import net.minecraft.world.entity.ai.attributes.AttributeInstance
import net.minecraft.world.phys.Vec3

// EntitySpawnData calls the host's members by their official names; these point them at the names the host has.
internal fun Entity.position(): Vec3 = m_20182_()
/**
 * Kotlin calls a class member before an extension with the same signature, so these names only
 * take effect where the host class lacks them; internal keeps them inside this module.
 */
internal val Entity.eyePosition: Vec3 get() = m_146892_()
internal val Entity.yHeadRot: Float get() = m_6080_()
/**
 * Being a var, yaw can be both read and assigned; assigning goes through the host's setter, not
 * straight to a field.
 */
internal var Entity.yRot: Float
    get() = m_146908_()
    set(value) = m_146922_(value)
internal var Entity.xRot: Float
    get() = m_146909_()
    set(value) = m_146926_(value)
internal val Entity.x: Double get() = m_20185_()
internal val Entity.y: Double get() = m_20186_()
internal val Entity.z: Double get() = m_20189_()
internal val Entity.tickCount: Int get() = f_19797_
internal fun Entity.setPos(pos: Vec3) = m_146884_(pos)
internal fun Entity.discard() = m_146870_()
internal fun Entity.moveTo(x: Double, y: Double, z: Double, yaw: Float, pitch: Float) = m_7678_(x, y, z, yaw, pitch)
internal var Entity.isInvulnerable: Boolean
    get() = m_20147_()
    set(value) = m_20331_(value)
internal var LivingEntity.health: Float
    get() = m_21223_()
    set(value) = m_21153_(value)
/**
 * The result is nullable: an entity without the attribute yields null, so callers must check
 * before using baseValue.
 */
internal fun LivingEntity.getAttribute(attribute: Attribute): AttributeInstance? = m_21051_(attribute)
internal var AttributeInstance.baseValue: Double
    get() = m_22115_()
    set(value) = m_22100_(value)
internal fun CompoundTag.putFloat(key: String, value: Float) = m_128350_(key, value)
internal fun CompoundTag.putDouble(key: String, value: Double) = m_128347_(key, value)
internal val Vec3.x: Double get() = f_82479_
internal val Vec3.y: Double get() = f_82480_
internal val Vec3.z: Double get() = f_82481_
