/*
 * Builds every gun-stack property accessor once, when the object initializes, from a table of 22
 * keys, and hands them out through accessor functions. The property kinds differ in their tag type
 * and in the value read when a key is unset: counts read 0 and scales read 1. The inaccuracy
 * scales exist once as a general value and once for each InaccuracyType, so callers pick one by
 * type.
 */
package group.taczexpands.dist

import com.tacz.guns.resource.pojo.data.gun.InaccuracyType
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.Tag

// The NBT properties of a gun stack that GunNbtHelper and NbtValueVariable read and write; keys are hidden.
object NbtKeys {
    /**
     * Indexes 0 to 21 are each used by exactly one field below, so this array and the field list
     * must keep the same order.
     */
    private val strings = Array(22) { AesCipher.decrypt("", longArrayOf()) }

    private val gunData = CompoundTagField(strings[0])
    private val gunIndex = CompoundTagField(strings[1])
    private val gunTag = CompoundTagField(strings[2])
    /**
     * Flags come in two kinds. BooleanNbtProperty, defined below, reads false when unset, and
     * BooleanNbtField is used for shootable, autoFire and locked.
     */
    private val tagSeparated = BooleanNbtProperty(strings[3])
    private val silenced = BooleanNbtProperty(strings[4])
    private val firing = BooleanNbtProperty(strings[5])
    private val adsEnabled = BooleanNbtProperty(strings[6])
    private val shootable = BooleanNbtField(strings[7])
    private val autoFire = BooleanNbtField(strings[8])
    private val locked = BooleanNbtField(strings[9])
    private val magazine = IntField(strings[10])
    /**
     * The lambda supplies the value read when the stack has no such key. Ammo and rounds read 0,
     * and the float scales below read 1, so an untouched gun is scaled by 1.
     */
    private val ammoCount = IntNbtProperty(strings[11]) { 0 }
    private val roundsPerMinute = IntNbtProperty(strings[12]) { 0 }
    private val gunId = ResourceLocationTag(strings[13])
    private val displayName = StringNbtTag(strings[14])
    private val speedScale = FloatNbtValue(strings[15]) { 1f }
    private val recoilScale = FloatNbtValue(strings[16]) { 1f }
    private val velocityScale = FloatNbtValue(strings[17]) { 1f }
    private val fovScale = FloatNbtValue(strings[18]) { 1f }
    private val spreadScale = FloatNbtValue(strings[19]) { 1f }
    private val aimInaccuracy = FloatNbtValue(strings[20]) { 1f }
    private val hipInaccuracy = FloatNbtValue(strings[21]) { 1f }
    /**
     * Each InaccuracyType gets its own key, built when NbtKeys initializes. getValue below never
     * misses, because associateWith gives every constant an entry.
     */
    private val aimInaccuracyByType = InaccuracyType.values().associateWith { FloatNbtValue(AesCipher.decrypt("", longArrayOf())) { 1f } }
    private val hipInaccuracyByType = InaccuracyType.values().associateWith { FloatNbtValue(AesCipher.decrypt("", longArrayOf())) { 1f } }

    fun gunData() = gunData
    fun gunIndex() = gunIndex
    fun gunTag() = gunTag
    /**
     * These four are declared as NbtProperty<Boolean>, so callers never see the private
     * BooleanNbtProperty type.
     */
    fun tagSeparated(): NbtProperty<Boolean> = tagSeparated
    fun silenced(): NbtProperty<Boolean> = silenced
    fun firing(): NbtProperty<Boolean> = firing
    fun adsEnabled(): NbtProperty<Boolean> = adsEnabled
    fun shootable() = shootable
    fun autoFire() = autoFire
    fun locked() = locked
    fun magazine() = magazine
    fun ammoCount() = ammoCount
    fun roundsPerMinute() = roundsPerMinute
    fun gunId() = gunId
    fun displayName() = displayName
    fun speedScale() = speedScale
    fun recoilScale() = recoilScale
    fun velocityScale() = velocityScale
    fun fovScale() = fovScale
    fun spreadScale() = spreadScale

    // A null type names the scale that applies to every type without its own.
    fun aimInaccuracy(type: InaccuracyType?): FloatNbtValue = if (type == null) aimInaccuracy else aimInaccuracyByType.getValue(type)
    /**
     * hipInaccuracy mirrors aimInaccuracy with its own table, so the aiming and hip-fire scales of
     * one type are stored under separate keys.
     */
    fun hipInaccuracy(type: InaccuracyType?): FloatNbtValue = if (type == null) hipInaccuracy else hipInaccuracyByType.getValue(type)

    // A flag stored as a byte tag that reads false while unset.
    private class BooleanNbtProperty(key: String) : NbtDefaultProperty<Boolean>(key, { false }) {
        // TAG_BYTE is the stored tag type this property reports for its values.
        override val tagType: Int = Tag.TAG_BYTE.toInt()

        // Reads the flag stored under key from the given tag.
        override fun get(tag: CompoundTag?): Boolean? = tag!!.m_128471_(key)

        // Writes the flag under key through m_128379_, the write counterpart of get.
        override fun set(tag: CompoundTag, value: Boolean) {
            tag.m_128379_(key, value)
        }
    }
}
