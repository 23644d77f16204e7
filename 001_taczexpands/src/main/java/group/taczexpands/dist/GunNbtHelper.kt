/*
 * Reads and writes a gun item stack's custom NBT data in one gun sub-tag, and combines per-stack
 * values with per-entity values from the player extra data. Setters go through getOrCreateGunTag
 * so the sub-tag exists before writing, while getters go through getGunTag and read whatever is
 * there. The tag-separated flag decides whether the gun id lives in that sub-tag or in a nested
 * gun index tag, which is built on demand from the under-barrel gun found through the grip
 * attachment. Attachment lookups check hasAttachmentSlot first, which consults the gun's common
 * index.
 */
package group.taczexpands.dist

import com.tacz.guns.api.DefaultAssets
import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.item.IGun
import com.tacz.guns.api.item.attachment.AttachmentType
import com.tacz.guns.api.item.nbt.AttachmentItemDataAccessor
import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.index.CommonGunIndex
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType

import group.taczexpands.common.accessor.IAccessorAttachmentData

import java.util.Objects

import kotlin.jvm.optionals.getOrNull

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.Tag
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

/**
 * Holds no state apart from the decoded lookup strings, which are computed once when the object is
 * first used and shared by every method.
 */
object GunNbtHelper {
    /**
     * Must stay declared before GUN_UUID: Kotlin initialises object properties in declaration
     * order, so GUN_UUID reads index 8 of this array, which must already exist; the array holds
     * nine entries, indexes 0 to 8.
     */
    private val lookupStrings = initLookupStrings()
    private val GUN_UUID = lookupStrings[8]
    /**
     * Each entry is produced by AesCipher.decrypt at object initialisation; callers use them only
     * by index, as NBT keys, an attachment type name and the gun UUID.
     */
    private fun initLookupStrings(): Array<String> {
        return arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }

    /**
     * Fetches the sub-tag under NbtKeys.gunData(), storing a fresh empty CompoundTag there first
     * when absent; the non-null assertion relies on getOrSetNbtValue returning the stored tag.
     */
    fun getOrCreateGunTag(stack: ItemStack): CompoundTag = 
        stack.m_41784_().getOrSetNbtValue(NbtKeys.gunData(), ::createEmptyTag)!!

    fun isTagSeparated(stack: ItemStack): Boolean =
        getGunTag(stack).getNbtValueOrDefault<Boolean>(NbtKeys.tagSeparated())

    /**
     * Parses a string from the stack's root tag as a ResourceLocation, falling back to
     * DefaultAssets.EMPTY_GUN_ID when the key is absent, is not a string, or parsing yields null.
     */
    fun getGunIdOrEmpty(stack: ItemStack): ResourceLocation {
        val tag = stack.m_41784_()
        // 8 = string tag type
        return if (tag.m_128425_(lookupStrings[3], Tag.TAG_STRING.toInt())) {
            Objects.requireNonNullElse(
                ResourceLocation.m_135820_(tag.m_128461_(lookupStrings[4])),
                DefaultAssets.EMPTY_GUN_ID
            )
        } else {
            DefaultAssets.EMPTY_GUN_ID
        }
    }

    /**
     * With the flag unset the id is read from the gun sub-tag, otherwise from the nested gun index
     * tag; a missing tag yields null. Because getGunIndexTag goes through getOrCreateGunTag, the
     * separated branch can add an empty gun sub-tag to the stack.
     */
    fun getGunIdTag(stack: ItemStack): ResourceLocation? {
        if (!isTagSeparated(stack)) {
            val tag = getGunTag(stack) ?: return null
            return tag.getNbtValueOrDefault(NbtKeys.gunId())
        } else {
            val tag = getGunIndexTag(stack) ?: return null
            return tag.getNbtValueOrDefault(NbtKeys.gunId())
        }
    }

    /**
     * Writes to the same place getGunIdTag reads from, so call setTagSeparated first if the flag
     * is to change; flipping it later leaves the id where reads no longer look. In the separated
     * case a missing index tag is created and seeded with a fire mode.
     */
    fun setGunIdTag(stack: ItemStack, value: ResourceLocation?) {
        if (!isTagSeparated(stack)) {
            getOrCreateGunTag(stack).setNbtValue(NbtKeys.gunId(), value)
        } else {
            getOrCreateGunIndexTag(stack).setNbtValue(NbtKeys.gunId(), value)
        }
    }

    fun getMagazine(stack: ItemStack): Int? =
        getGunTag(stack).getNbtValueOrDefault<Int>(NbtKeys.magazine())

    fun setMagazine(stack: ItemStack, value: Int) {
        val tag = getOrCreateGunTag(stack)
        // Negative values clear the entry instead of storing it, e.g. setMagazine(stack, -1)
        // removes the key while 0 stores 0.
        if (value >= 0) {
            tag.setNbtValue(NbtKeys.magazine(), value)
        } else {
            tag.unsetNbtValue(NbtKeys.magazine())
        }
    }

    fun getAmmoCount(stack: ItemStack): Int =
        getGunTag(stack).getNbtValueOrDefault<Int>(NbtKeys.ammoCount())

    fun setAmmoCount(stack: ItemStack, value: Int) =
        getOrCreateGunTag(stack).setNbtValue(NbtKeys.ammoCount(), value)

    /**
     * The result is the entity's value times the stack's value, e.g. an entity scale of 1.5 and a
     * stack scale of 0.8 give 1.2; the recoil, velocity, fov and spread getters use the same
     * product.
     */
    fun getSpeedScale(entity: LivingEntity, stack: ItemStack): Float {
        val tag = getGunTag(stack)
        return getEntityTag(entity).getNbtValueOrDefault<Float>(NbtKeys.speedScale()) * 
               tag.getNbtValueOrDefault<Float>(NbtKeys.speedScale())
    }

    /**
     * Stores only the stack factor; the entity factor is kept separately in the player extra data.
     */
    fun setSpeed(stack: ItemStack, value: Float) =
        getOrCreateGunTag(stack).setNbtValue(NbtKeys.speedScale(), value)

    fun getRecoilScale(entity: LivingEntity, stack: ItemStack): Float {
        val tag = getGunTag(stack)
        return getEntityTag(entity).getNbtValueOrDefault<Float>(NbtKeys.recoilScale()) * 
               tag.getNbtValueOrDefault<Float>(NbtKeys.recoilScale())
    }

    fun setRecoil(stack: ItemStack, value: Float) =
        getOrCreateGunTag(stack).setNbtValue(NbtKeys.recoilScale(), value)

    fun getVelocityScale(entity: LivingEntity, stack: ItemStack): Float {
        val tag = getGunTag(stack)
        return getEntityTag(entity).getNbtValueOrDefault<Float>(NbtKeys.velocityScale()) * 
               tag.getNbtValueOrDefault<Float>(NbtKeys.velocityScale())
    }

    fun setVelocity(stack: ItemStack, value: Float) =
        getOrCreateGunTag(stack).setNbtValue(NbtKeys.velocityScale(), value)

    fun getFovScale(entity: LivingEntity, stack: ItemStack): Float {
        val tag = getGunTag(stack)
        return getEntityTag(entity).getNbtValueOrDefault<Float>(NbtKeys.fovScale()) * 
               tag.getNbtValueOrDefault<Float>(NbtKeys.fovScale())
    }

    fun setFovScale(stack: ItemStack, value: Float) =
        getOrCreateGunTag(stack).setNbtValue(NbtKeys.fovScale(), value)


    /**
     * Each tag is resolved on its own: the key for the given type when present, otherwise the
     * typeless key from aimInaccuracy(null). For example, a stack with 0.5 under the type key and
     * an entity with only 2.0 under the typeless key give 0.5 × 2.0 = 1.0.
     */
    fun getAimInaccuracyScale(entity: LivingEntity, stack: ItemStack, type: InaccuracyType?): Float {
        val key = NbtKeys.aimInaccuracy(type)
        val defaultKey = NbtKeys.aimInaccuracy(null)
        val tag = getGunTag(stack)
        val gunScale = if (tag.hasNbtValue(key)) tag.getNbtValueOrDefault<Float>(key) else tag.getNbtValueOrDefault<Float>(defaultKey)
        val extra = getEntityTag(entity)
        return gunScale *
               (if (extra.hasNbtValue(key)) extra.getNbtValueOrDefault<Float>(key) else extra.getNbtValueOrDefault<Float>(defaultKey))
    }

    /**
     * Passing null for type writes the typeless fallback that the getter uses when no
     * type-specific value is stored.
     */
    fun setAimInaccuracyScale(stack: ItemStack, type: InaccuracyType?, value: Float) =
        getOrCreateGunTag(stack).setNbtValue(NbtKeys.aimInaccuracy(type), value)

    /**
     * Same per-tag fallback as getAimInaccuracyScale, using the hip inaccuracy keys.
     */
    fun getHipInaccuracyScale(entity: LivingEntity, stack: ItemStack, type: InaccuracyType?): Float {
        val key = NbtKeys.hipInaccuracy(type)
        val defaultKey = NbtKeys.hipInaccuracy(null)
        val tag = getGunTag(stack)
        val gunScale = if (tag.hasNbtValue(key)) tag.getNbtValueOrDefault<Float>(key) else tag.getNbtValueOrDefault<Float>(defaultKey)
        val extra = getEntityTag(entity)
        return gunScale *
               (if (extra.hasNbtValue(key)) extra.getNbtValueOrDefault<Float>(key) else extra.getNbtValueOrDefault<Float>(defaultKey))
    }

    fun setHipInaccuracyScale(stack: ItemStack, type: InaccuracyType?, value: Float) =
        getOrCreateGunTag(stack).setNbtValue(NbtKeys.hipInaccuracy(type), value)

    fun getSpreadScale(entity: LivingEntity, stack: ItemStack): Float {
        val tag = getGunTag(stack)
        return getEntityTag(entity).getNbtValueOrDefault<Float>(NbtKeys.spreadScale()) * 
               tag.getNbtValueOrDefault<Float>(NbtKeys.spreadScale())
    }

    fun setSpreadScale(stack: ItemStack, value: Float) =
        getOrCreateGunTag(stack).setNbtValue(NbtKeys.spreadScale(), value)

    fun setRoundsPerMinute(stack: ItemStack, value: Int) =
        getOrCreateGunTag(stack).setNbtValue(NbtKeys.roundsPerMinute(), value)

    fun getRoundsPerMinute(stack: ItemStack): Int =
        getGunTag(stack).getNbtValueOrDefault<Int>(NbtKeys.roundsPerMinute())

    /**
     * Takes a root tag instead of a stack; the gun sub-tag is read from it through getGunData and
     * multiplied by the entity value as in getSpeedScale.
     */
    fun getSpeedScaleFromTag(entity: LivingEntity, tag: CompoundTag): Float {
        val gunData = getGunData(tag)
        return getEntityTag(entity).getNbtValueOrDefault<Float>(NbtKeys.speedScale()) * 
               gunData.getNbtValueOrDefault<Float>(NbtKeys.speedScale())
    }

    fun getRecoilScaleFromTag(entity: LivingEntity, tag: CompoundTag): Float {
        val gunData = getGunData(tag)
        return getEntityTag(entity).getNbtValueOrDefault<Float>(NbtKeys.recoilScale()) * 
               gunData.getNbtValueOrDefault<Float>(NbtKeys.recoilScale())
    }

    fun getVelocityScaleFromTag(entity: LivingEntity, tag: CompoundTag): Float {
        val gunData = getGunData(tag)
        return getEntityTag(entity).getNbtValueOrDefault<Float>(NbtKeys.velocityScale()) * 
               gunData.getNbtValueOrDefault<Float>(NbtKeys.velocityScale())
    }

    fun getSpreadScaleFromTag(entity: LivingEntity, tag: CompoundTag): Float {
        val gunData = getGunData(tag)
        return getEntityTag(entity).getNbtValueOrDefault<Float>(NbtKeys.spreadScale()) * 
               gunData.getNbtValueOrDefault<Float>(NbtKeys.spreadScale())
    }

    fun isSilenced(stack: ItemStack): Boolean =
        getGunTag(stack).getNbtValueOrDefault<Boolean>(NbtKeys.silenced())

    fun setSilenced(stack: ItemStack, value: Boolean) =
        getOrCreateGunTag(stack).setNbtValue(NbtKeys.silenced(), value)

    fun isFiring(stack: ItemStack): Boolean =
        getGunTag(stack).getNbtValueOrDefault<Boolean>(NbtKeys.firing())

    fun setFiring(stack: ItemStack, value: Boolean) =
        getOrCreateGunTag(stack).setNbtValue(NbtKeys.firing(), value)

    fun isShootable(stack: ItemStack): Boolean? =
        getGunTag(stack).getNbtValueOrDefault(NbtKeys.shootable())

    fun setShootable(stack: ItemStack, value: Boolean?) =
        getOrCreateGunTag(stack).setNbtValue(NbtKeys.shootable(), value)

    fun isAdsEnabled(stack: ItemStack): Boolean =
        getGunTag(stack).getNbtValueOrDefault<Boolean>(NbtKeys.adsEnabled())

    fun setAdsEnabled(stack: ItemStack, value: Boolean) =
        getOrCreateGunTag(stack).setNbtValue(NbtKeys.adsEnabled(), value)

    fun getAutoFire(stack: ItemStack): Boolean? =
        getGunTag(stack).getNbtValueOrDefault(NbtKeys.autoFire())

    fun setAutoFire(stack: ItemStack, value: Boolean?) =
        getOrCreateGunTag(stack).setNbtValue(NbtKeys.autoFire(), value)

    fun getDisplayName(stack: ItemStack): String? =
        getGunTag(stack).getNbtValueOrDefault<String>(NbtKeys.displayName())

    fun setDisplayName(stack: ItemStack, value: String?) =
        getOrCreateGunTag(stack).setNbtValue(NbtKeys.displayName(), value)

    fun getLockState(stack: ItemStack): Boolean? =
        getGunTag(stack).getNbtValueOrDefault<Boolean>(NbtKeys.locked())

    fun setLocked(stack: ItemStack, value: Boolean?) =
        getOrCreateGunTag(stack).setNbtValue(NbtKeys.locked(), value)

    /**
     * Stored in the gun sub-tag itself, so it is read from there whatever its value.
     */
    fun setTagSeparated(stack: ItemStack, value: Boolean) =
        getOrCreateGunTag(stack).setNbtValue(NbtKeys.tagSeparated(), value)

    /**
     * Drops the nested gun index tag if present, so the next getOrCreateGunIndexTag rebuilds it
     * from the current under-barrel gun.
     */
    fun removeGunCache(stack: ItemStack) {
        val tag = getOrCreateGunTag(stack)
        if (tag.hasNbtValue(NbtKeys.gunIndex())) {
            tag.unsetNbtValue(NbtKeys.gunIndex())
        }
    }

    /**
     * Gives an id only when the stack carries an under-barrel gun through its grip and the tag is
     * not separated.
     */
    fun getDisplayIdIfAttached(stack: ItemStack): ResourceLocation? {
        if (getUnderBarrelGun(stack) != null && !isTagSeparated(stack)) {
            return getDisplayId(stack)
        }
        return null
    }

    /**
     * Falls back to DefaultAssets.DEFAULT_GUN_DISPLAY_ID when the key is absent, is not a string,
     * or parsing yields null.
     */
    private fun getDisplayId(stack: ItemStack): ResourceLocation {
        val tag = stack.m_41784_()
        // 8 = string tag type
        return if (tag.m_128425_(lookupStrings[5], Tag.TAG_STRING.toInt())) {
            ResourceLocation.m_135820_(tag.m_128461_(lookupStrings[6]))
                ?: DefaultAssets.DEFAULT_GUN_DISPLAY_ID
        } else {
            DefaultAssets.DEFAULT_GUN_DISPLAY_ID
        }
    }

    /**
     * A null entity gives a null tag without any lookup in PlayerExtraDataProvider.
     */
    fun getEntityTag(entity: LivingEntity?): CompoundTag? =
        if (entity == null) null else PlayerExtraDataProvider.INSTANCE.getPlayerExtraData(entity)

    fun getGunTag(stack: ItemStack): CompoundTag? =
        stack.m_41784_().getNbtValueOrDefault(NbtKeys.gunData())

    fun getGunData(tag: CompoundTag): CompoundTag? =
        tag.getNbtValueOrDefault<CompoundTag>(NbtKeys.gunData())

    /**
     * Creates the gun sub-tag if needed but not the index tag; getOrCreateGunIndexTag builds that
     * one.
     */
    fun getGunIndexTag(stack: ItemStack): CompoundTag? =
        getOrCreateGunTag(stack).getNbtValueOrDefault(NbtKeys.gunIndex())

    /**
     * Seeds a new index tag with the first fire mode of the under-barrel gun's common index; when
     * no index is found the tag stays empty.
     */
    private fun createDefaultGunTag(stack: ItemStack): CompoundTag {
        val tag = CompoundTag()
        val attachmentIds = getUnderBarrelGun(stack)
        TimelessAPI.getCommonGunIndex(attachmentIds?.gunId)
            .ifPresent { setFireModeName(tag, it) }
        return tag
    }

    /**
     * The factory runs only when the index key is absent, so an existing index tag keeps its
     * stored fire mode.
     */
    fun getOrCreateGunIndexTag(stack: ItemStack): CompoundTag =
        getOrCreateGunTag(stack).getOrSetNbtValue(NbtKeys.gunIndex()) { createDefaultGunTag(stack) }!!

    private fun setFireModeName(tag: CompoundTag, index: CommonGunIndex) {
        tag.m_128359_(
            lookupStrings[7],
            index.gunData.fireModeSet[0].name
        )
    }

    private fun createEmptyTag(): CompoundTag = CompoundTag()

    fun getGunUuid(): String = GUN_UUID

    /**
     * A type whose name matches lookupStrings[2] counts as having a slot on any stack; every other
     * type needs an IGun stack whose common gun index lists it among its allowed attachments, and
     * a missing index gives false.
     */
    fun hasAttachmentSlot(stack: ItemStack, type: AttachmentType): Boolean {
        if (type.name == lookupStrings[2]) {
            return true
        }
        if (IGun.getIGunOrNull(stack) != null) {
            return TimelessAPI.getCommonGunIndex(getGunIdOrEmpty(stack))
                .map { it.allowsAttachment(type) }
                .orElse(false)
        }
        return false
    }

    /**
     * A null allow list counts as no allowed attachments.
     */
    private fun CommonGunIndex.allowsAttachment(type: AttachmentType): Boolean =
        this.gunData.getAllowAttachments()?.contains(type) ?: false

    /**
     * Falls back to DefaultAssets.EMPTY_ATTACHMENT_ID when there is no slot, no stored tag, or the
     * accessor returns null.
     */
    fun getAttachmentId(stack: ItemStack, type: AttachmentType): ResourceLocation {
        return getAttachmentTag(stack, type)?.let { 
            AttachmentItemDataAccessor.getAttachmentIdFromTag(it) 
        } ?: DefaultAssets.EMPTY_ATTACHMENT_ID
    }

    fun getAttachmentTag(stack: ItemStack, type: AttachmentType): CompoundTag? {
        if (!hasAttachmentSlot(stack, type)) return null
        
        val nbt = stack.m_41784_()
        // The key is the enum name with a prefix, e.g. AttachmentType.GRIP gives AttachmentGRIP.
        val attachmentKey = "Attachment" + type.name
        
        // 10 = compound tag type
        if (nbt.m_128425_(attachmentKey, Tag.TAG_COMPOUND.toInt())) {
            val attachments = nbt.m_128469_(attachmentKey)
            if (attachments.m_128425_(lookupStrings[0], Tag.TAG_COMPOUND.toInt())) {
                return attachments.m_128469_(lookupStrings[1])
            }
        }
        return null
    }

    /**
     * Only the MODERN_KINETIC_GUN item qualifies; the chain then needs a non-empty grip id, a
     * common attachment index for it and an extra holder on its data, and any missing link returns
     * null. The holder's underBarrel value is returned as is.
     */
    fun getUnderBarrelGun(stack: ItemStack): GunAttachmentIds? {
        val gunItem = ModItems.MODERN_KINETIC_GUN.get()
        if (stack.m_41720_() != gunItem) return null
        
        // getAttachmentId runs hasAttachmentSlot for GRIP, so a gun whose index disallows grips
        // gets the empty id and stops here.
        val gripId = getAttachmentId(stack, AttachmentType.GRIP)
        if (gripId == DefaultAssets.EMPTY_ATTACHMENT_ID) return null
        
        val commonAttachmentIndex = TimelessAPI.getCommonAttachmentIndex(gripId).getOrNull() ?: return null
        val extraHolder = IAccessorAttachmentData.getExtraHolder(commonAttachmentIndex.data) ?: return null
        
        return extraHolder.underBarrel
    }
}
