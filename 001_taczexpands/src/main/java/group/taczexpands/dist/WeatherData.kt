/*
 * A serializable event filter, named Weather, that accepts a hit context when the player's level
 * flags m_46471_ and m_46470_ match one of the listed WeatherType values.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Weather")
data class WeatherData(
    val weathers: List<WeatherType>
): EventFilter {
    companion object {
        private val EXAMPLE = WeatherData(listOf(WeatherType.THUNDER, WeatherType.RAIN, WeatherType.NONE))

        fun getExample(): WeatherData {
            return EXAMPLE
        }
    }

    override fun accepts(ctx: HitContext): Boolean {
        val level = ctx.player.m_9236_()
        // rain only counts while it is not thundering
        if (level.m_46471_() && !level.m_46470_() && weathers.contains(WeatherType.RAIN)) {
            return true
        }
        // THUNDER is checked on m_46470_ alone, so it can match whatever m_46471_ returns.
        if (level.m_46470_() && weathers.contains(WeatherType.THUNDER)) {
            return true
        }
        // NONE needs m_46471_ to be false; m_46470_ is not consulted.
        if (!level.m_46471_() && weathers.contains(WeatherType.NONE)) {
            return true
        }
        return false
    }

    override fun toString(): String {
        return "Weather(weathers=$weathers)"
    }
}
