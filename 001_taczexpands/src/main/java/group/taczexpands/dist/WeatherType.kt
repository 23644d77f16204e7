package group.taczexpands.dist

import kotlinx.serialization.Serializable

/** The weathers a [WeatherData] condition lists: thunder, rain without thunder, or none (a clear sky). */
@Serializable
enum class WeatherType {
    THUNDER,
    RAIN,
    NONE
}
