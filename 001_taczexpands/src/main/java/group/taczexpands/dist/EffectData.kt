/*
 * Pairs a mob effect id with a range string that is parsed into integer bounds, so a hit can be
 * tested against the player's effect. The effect itself is looked up in the Forge registry lazily.
 */
package group.taczexpands.dist

import com.mojang.brigadier.StringReader
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.advancements.critereon.MinMaxBounds
import net.minecraft.commands.arguments.RangeArgument
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.effect.MobEffect
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.IForgeRegistry

@Serializable
data class EffectData(val effect: String, val range: String) {
    @Transient
    @SerialName("timeRange")
    val timeRange: MinMaxBounds.Ints = RangeArgument.Ints().parse(StringReader(this.range))

    @Transient
    val effectType: MobEffect by lazy { resolveEffect(this) }

    fun isActiveFor(context: HitContext): Boolean {
        // The second call runs only after the first check passes.
        return context.player.m_21023_(effectType) && timeRange.m_55390_(context.player.m_21124_(effectType)!!.m_19557_())
    }
}

private fun resolveEffect(effectData: EffectData): MobEffect {
    ResourceLocation(effectData.effect).let { effectId ->
        val registry: IForgeRegistry<MobEffect> = ForgeRegistries.MOB_EFFECTS
        if (!registry.containsKey(effectId)) {
            throw Exception("Unknown effect type ${effectData.effect}.")
        }
        return registry.getValue(effectId)!!
    }
}
