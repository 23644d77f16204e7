/*
 * Gson-mapped missile settings for a bullet. Each property takes the snake_case key in its
 * SerializedName, and because the class has a no-argument constructor, a key the JSON leaves out
 * keeps the default written here. The last field is a runtime cache, not part of the JSON.
 */
package group.taczexpands.dist

import com.google.gson.annotations.SerializedName
import java.util.function.BiFunction
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity

/** A bullet's missile data, read from its bullet data's "extras": guidance, locking, jamming, fuze and flight profile. */
class TargetingConfig {
    /**
     * Every flag defaults to false and every number to zero, so a bullet without these keys reads
     * as a non-missile.
     */
    @SerializedName("is_missile") val isMissile: Boolean = false
    @SerializedName("simple_locking") val isSimpleLocking: Boolean = false
    @SerializedName("must_locking") val mustLocking: Boolean = false
    /**
     * Absent keys fall back to GuidanceType.NONE and ExtraDataType.PURE_PURSUIT.
     */
    @SerializedName("guidance_type") val guidanceType: GuidanceType = GuidanceType.NONE
    @SerializedName("flight_profile") val flightProfileType: ExtraDataType = ExtraDataType.PURE_PURSUIT
    @SerializedName("guidance_delay") val guidanceDelay: Int = 0
    @SerializedName("fuel") val fuel: Int = 0
    @SerializedName("locking_time") val lockingTime: Int = 0
    @SerializedName("locking_remaining_time") val lockingRemainingTime: Int = 0
    @SerializedName("guidance_stability") val guidanceStability: Float = 0f
    @SerializedName("proximity_fuze_range") val proximityFuzeRange: Double = 0.0
    @SerializedName("max_locking_distance") val maxLockingDistance: Double = 0.0
    @SerializedName("max_jammable_distance") val maxJammableDistance: Double = 0.0
    @SerializedName("jammable_angle") val jammableAngle: Double = 0.0
    @SerializedName("max_off_axis_angle_on_guidance") val maxOffAxisAngleOnGuidance: Double = 0.0
    @SerializedName("max_off_axis_angle_on_locking") val maxOffAxisAngleOnLocking: Double = 0.0
    @SerializedName("tv_overlay_texture") val tvOverlayTexture: String? = null
    @SerializedName("tv_rotation_clamp") val tvRotationClamp: Float = 0f
    @SerializedName("tv_rotation_lock") val tvRotationLock: Boolean = false
    @SerializedName("tv_rotation_clamp_modifier") val tvRotationClampModifier: Float = 0f
    /**
     * The JSON keys drop the PerTick suffix that the property names carry, so files must use
     * max_speed, acceleration_limit and thrust.
     */
    @SerializedName("max_speed") val maxSpeedPerTick: Float = 0f
    @SerializedName("acceleration_limit") val accelerationLimitPerTick: Float = 0f
    @SerializedName("thrust") val thrustPerTick: Float = 0f
    @SerializedName("height_offset") val heightOffset: Float = 0f
    @SerializedName("navigation_gain") val navigationGain: Float = 0f
    @SerializedName("climb_distance") val climbDistance: Float = 0f
    @SerializedName("strike_angle") val strikeAngle: Float = 0f
    @SerializedName("ascent_angle") val ascentAngle: Float = 0f
    @SerializedName("targetable_entity_types") val targetableEntityTypes: List<String> = emptyList()

    /**
     * Kotlin's Transient marks the JVM field transient, which Gson skips by default, so the cache
     * starts null on each parsed config and is not written to JSON.
     */
    @Transient
    var targetableEntityPredicatorCache: BiFunction<ServerPlayer, Entity, Boolean>? = null
}
