/*
 * Defines a serializable summon action. createContext builds the selector event from the optional
 * selector. For each entity that an element's selector picks, execute creates an entity of the
 * configured type in that entity's server level, places it at coordinates expanded from
 * placeholder expressions, optionally merges parsed NBT into it, and adds it to the level. Custom
 * data entities are then handed to EntitySpawnData along with the raw, unexpanded expressions.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.TagParser
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraftforge.registries.ForgeRegistries

@Serializable
@SerialName("Summon")
data class SummonFunction(
    val type: String,
    val selector: SelectorData? = null,
    val x: String,
    val y: String,
    val z: String,
    val nbt: String? = null,
    val args: List<String>? = null,
    // for the mod's own model entity (EntitySpawnData): x, y, z and these are expressions evaluated every tick
    val yaw: String? = null,
    val pitch: String? = null,
    val life: Int = -1,
    val onDeath: ChainAction? = null,
    val width: String? = null,
    val height: String? = null,
    val maxHealth: String? = null,
    override val delay: Int? = null,
) : Action {

    /**
     * Resolved on first read rather than at deserialization, so an unregistered id only throws
     * once the action actually runs.
     */
    val entityType by lazy {
        ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation(type)) ?: throw Exception("Unknown entity type $type")
    }

    override fun createContext(controller: TriggerController, context: HitContext): SelectorEvent {
        return SelectorEvent(createPrimary(selector, context))
    }

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        for (entity in element.kind.selectEntities(context)) {
            // Entities whose level is not a ServerLevel are skipped, as is any entity for which
            // creation returns null.
            val level = entity.m_9236_() as? ServerLevel ?: continue
            val summoned = entityType.m_20615_(level) ?: continue

            // A placeholder result that is null or not a number falls back to 0.0, so a z that
            // expands to "abc" places the entity at z 0.0.
            val sx = ExpressionFunctions.expandPlaceholders(x, args, context, entity)?.toDoubleOrNull() ?: 0.0
            val sy = ExpressionFunctions.expandPlaceholders(y, args, context, entity)?.toDoubleOrNull() ?: 0.0
            val sz = ExpressionFunctions.expandPlaceholders(z, args, context, entity)?.toDoubleOrNull() ?: 0.0

            if (nbt != null) {
                // merge the configured NBT over the freshly created entity's own data
                val baseTag = CompoundTag()
                summoned.m_20240_(baseTag)
                // Unparseable NBT is logged and ignored, and the entity's own data is written back
                // unchanged, so it still spawns.
                val parsedTag = try {
                    TagParser.m_129359_(nbt)
                } catch (e: Exception) {
                    TacEntityUtils.getLogger().warn(strings[0], e)
                    null
                }
                if (parsedTag != null) {
                    baseTag.m_128391_(parsedTag)
                }
                summoned.m_20258_(baseTag)
            }

            // tag the summoned entity with the UUID of the player that triggered it
            summoned.m_20049_("${context.player.m_20148_()}")
            summoned.m_6027_(sx, sy, sz)
            level.m_7967_(summoned)
            // Only custom data entities receive the unexpanded x, y, z and the other expressions.
            if (summoned is CustomDataEntity)
                EntitySpawnData(summoned, entity, context, x, y, z, yaw, pitch, life, controller, onDeath, width, height, maxHealth)
        }
    }

    companion object {
        private val strings: Array<String> = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
        )

        /**
         * Sample instance built from the cipher strings, with selector null and all other fields
         * left at their defaults.
         */
        val example: SummonFunction = SummonFunction(
            type = strings[1],
            selector = null,
            x = strings[2],
            y = strings[3],
            z = strings[4],
            nbt = strings[5],
        )
    }
}
