package group.taczexpands.dist

import java.util.UUID
import net.minecraft.world.entity.ai.attributes.Attribute
import net.minecraft.world.entity.ai.attributes.Attributes

/**
 * The UUIDs of the attribute modifiers Modify actions put on entities (one per attribute, so that a new value
 * replaces the old one); [all] lists them for the catalog export.
 */
object AttributeUuids {
    private val names = arrayOf(AesCipher.decrypt("", longArrayOf()))

    val uuids: Map<Attribute, UUID> = mapOf(
        Attributes.f_22279_ to UUID.nameUUIDFromBytes(names[0].toByteArray())
    )

    fun all(): List<String> = uuids.values.map { it.toString() }
}
