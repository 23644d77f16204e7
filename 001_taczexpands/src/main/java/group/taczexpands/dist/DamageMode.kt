package group.taczexpands.dist

import kotlinx.serialization.Serializable
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

/** How a [Hurt] action reads its amount: as the damage itself, or as a share of the entity's [percentageBase]. */
@Serializable
enum class DamageMode {
    VALUE,
    PERCENTAGE
}

/** What a percentage amount is a share of: the entity's max health (0 for entities without health). */
fun percentageBase(entity: Entity): Float = (entity as? LivingEntity)?.m_21233_() ?: 0f
