/*
 * Provides FriendlyByteBuf extensions that encode nullable values, plus helpers for aim direction,
 * perspective division, prefixed messages and laser attachment checks. Each nullable writer emits
 * a presence boolean, then the value only when it is non-null. Each reader consumes that flag
 * first, so reads must mirror writes in type and order. Three strings are decrypted when the file
 * loads and serve as message prefixes and an attachment name.
 */
@file:JvmName("NullableBufCodec")

package group.taczexpands.dist

import com.tacz.guns.api.item.attachment.AttachmentType
import com.tacz.guns.entity.EntityKineticBullet

import java.util.UUID

import kotlinx.serialization.json.Json

import net.minecraft.commands.CommandSourceStack
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.phys.Vec3

import org.joml.Vector4f

val json: Json.Default = Json.Default

private val strings: Array<String> = initStrings()

private fun initStrings(): Array<String> {
    val first = AesCipher.decrypt("", longArrayOf())
    val second = AesCipher.decrypt("", longArrayOf())
    val third = AesCipher.decrypt("", longArrayOf())
    return arrayOf(first, second, third)
}

// Nullable values are written as a presence flag followed by the value when present.
fun FriendlyByteBuf.writeNullableDouble(d: Double?) {
    writeBoolean(d != null)
    if (d == null) {
        return
    }
    writeDouble(d)
}

/**
 * Writing null costs one false byte, while writing 2.5 writes true and then eight bytes. Calling
 * the wrong reader misaligns every later field.
 */
fun FriendlyByteBuf.readNullableDouble(): Double? =
    if (readBoolean()) readDouble() else null

/**
 * maxLen defaults to 32767 on both the writer and the reader.
 */
fun FriendlyByteBuf.writeNullableString(s: String?, maxLen: Int = 32767) {
    writeBoolean(s != null)
    if (s == null) {
        return
    }
    m_130072_(s, maxLen)
}

fun FriendlyByteBuf.readNullableString(maxLen: Int = 32767): String? =
    if (readBoolean()) m_130136_(maxLen) else null

/**
 * The VarInt pair and the Integer pair use different encodings, so each reader must match its own
 * writer.
 */
fun FriendlyByteBuf.writeNullableVarInt(v: Int?) {
    writeBoolean(v != null)
    if (v == null) return
    m_130130_(v)
}

fun FriendlyByteBuf.readNullableVarInt(): Int? =
    if (readBoolean()) m_130242_() else null

fun FriendlyByteBuf.writeNullableFloat(f: Float?) {
    writeBoolean(f != null)
    if (f == null) return else writeFloat(f)
}

fun FriendlyByteBuf.readNullableFloat(): Float? =
    if (readBoolean()) readFloat() else null

fun FriendlyByteBuf.writeNullableLong(l: Long?) {
    writeBoolean(l != null)
    if (l == null) return
    writeLong(l)
}

fun FriendlyByteBuf.readNullableLong(): Long? =
    if (readBoolean()) readLong() else null

fun FriendlyByteBuf.writeNullableUUID(uuid: UUID?) {
    writeBoolean(uuid != null)
    if (uuid == null) return
    m_130077_(uuid)
}

fun FriendlyByteBuf.readNullableUUID(): UUID? =
    if (readBoolean()) m_130259_() else null

fun FriendlyByteBuf.readNullableInteger(): Int? =
    if (readBoolean()) readInt() else null

fun FriendlyByteBuf.writeNullableInteger(integer: Int?) {
    writeBoolean(integer != null)
    if (integer == null) return else writeInt(integer)
}

// Bullets derive their direction from their rotation; other entities use their look angle.
fun Entity.aimDirection(): Vec3 {
    if (this is EntityKineticBullet) {
        // Angles are converted from degrees, giving x = sin(yaw)cos(pitch), y = sin(pitch) and z =
        // cos(yaw)cos(pitch), a unit vector. Angles 0 and 0 give (0, 0, 1), and a pitch of 90
        // gives (0, 1, 0).
        val yRad = Math.toRadians(m_146908_().toDouble())
        val xRad = Math.toRadians(m_146909_().toDouble())
        val sinX = Math.sin(xRad)
        val cosX = Math.cos(xRad)
        val dirX = Math.sin(yRad) * cosX
        val dirZ = Math.cos(yRad) * cosX
        return Vec3(dirX, sinX, dirZ)
    }
    return m_20154_()
}

/**
 * JOML's div modifies vec itself: (2, 4, 6, 2) becomes (1, 2, 3, 1). A w of 0 leaves vec unchanged
 * to avoid dividing by zero.
 */
fun perspectiveDivide(vec: Vector4f): Vector4f {
    if (vec.w != 0.0f) {
        return vec.div(vec.w)
    }
    return vec
}

/**
 * The message is appended after a component built from strings[1].
 */
fun CommandSourceStack.sendFeedback(msg: Component) {
    m_243053_(Component.m_237115_(strings[1]).m_7220_(msg))
}

fun Player.sendPrefixedMessage(msg: Component) {
    m_213846_(Component.m_237115_(strings[2]).m_7220_(msg))
}

/**
 * Returns true either for the LASER type or when the name equals strings[0].
 */
fun AttachmentType.isLaserAttachment(): Boolean =
    this == AttachmentType.LASER || name == strings[0]
