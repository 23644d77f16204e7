/*
 * Filters hurt events by the kind of entity that was hurt, using one serialized list that mixes
 * tag entries and plain entity type ids. Entries with a given prefix are treated as tags and
 * checked against the entity's type on every call. All other entries are resolved once, lazily,
 * through the Forge entity registry. equals, hashCode, toString, component1 and withEntities copy
 * data-class behaviour over entities alone.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceLocation
import net.minecraft.tags.TagKey
import net.minecraft.world.entity.EntityType
import net.minecraftforge.registries.ForgeRegistries

@Serializable
@SerialName("TargetIsEntities")
class EntityTypeTarget(val entities: List<String>) : EventFilter {

    @Transient
    val entityTagsList = entities.filter { it.startsWith(AesCipher.decrypt("", longArrayOf())) }

    /**
     * Lazy, so registry lookups wait until the first accepts call; an unknown id throws at that
     * point.
     */
    val entityTypeList: List<EntityType<*>> by lazy { resolveEntityTypes(this) }

    override fun accepts(context: HitContext): Boolean {
        // Any context other than EntityHurtContext throws instead of returning false.
        if (context !is EntityHurtContext) throw Exception(AesCipher.decrypt("", longArrayOf()))
        for (t in entityTagsList) {
            val key = TagKey.m_203882_(Registries.f_256939_, ResourceLocation(t.removePrefix(AesCipher.decrypt("", longArrayOf()))))
            if (context.entity!!.m_6095_().m_204039_(key)) {
                return true
            }
        }
        return entityTypeList.contains(context.entity!!.m_6095_())
    }

    operator fun component1(): List<String> {
        return entities
    }

    fun withEntities(list: List<String> = this.entities): EntityTypeTarget {
        return EntityTypeTarget(list)
    }

    override fun toString(): String {
        return "TargetIsEntities(entities=$entities)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EntityTypeTarget) return false
        if (entities != other.entities) return false
        return true
    }

    override fun hashCode(): Int {
        return entities.hashCode()
    }

    companion object {
        private val EXAMPLE = EntityTypeTarget(listOf(AesCipher.decrypt("", longArrayOf())))
        val example: EntityTypeTarget
            get() = EXAMPLE
        private fun resolveEntityTypes(target: EntityTypeTarget): List<EntityType<*>> {
            return target.entities.filter { !it.startsWith(AesCipher.decrypt("", longArrayOf())) }.map {
                val et = ResourceLocation(it)
                // Fails fast on an id that is not registered, so the !! below never sees null.
                if (!ForgeRegistries.ENTITY_TYPES.containsKey(et)) throw Exception("Unknown target entity type $et. ")
                ForgeRegistries.ENTITY_TYPES.getValue(et)!!
            }.toList()
        }
    }
}
