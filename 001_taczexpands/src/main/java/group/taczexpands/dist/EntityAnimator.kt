/*
 * Builds an animated Bedrock model for one entity and plays animations on it. The constructor
 * loads the model POJO for modelID and picks the legacy or new geometry. If animationID is set, it
 * also builds an AnimationController from Bedrock or glTF animation data. After that,
 * tryPlayAnimation starts the named animation once, when the entity's tick value reaches
 * animationDelay. playDeathAnimationFromNbt plays a name read from the entity's render data. The
 * two boolean flags make each method act at most once, and once the death animation has fired, the
 * normal animation is blocked.
 */
package group.taczexpands.dist

import com.tacz.guns.api.client.animation.AnimationController
import com.tacz.guns.api.client.animation.Animations
import com.tacz.guns.api.client.animation.ObjectAnimation
import com.tacz.guns.client.model.BedrockAnimatedModel
import com.tacz.guns.client.resource.ClientAssetsManager
import com.tacz.guns.client.resource.pojo.animation.bedrock.BedrockAnimationFile
import com.tacz.guns.client.resource.pojo.model.BedrockVersion
import net.minecraft.resources.ResourceLocation

class EntityAnimator(
    val entity: CustomDataEntity,
    val modelID: ResourceLocation,
    val textureID: ResourceLocation,
    val animationID: ResourceLocation?,
    val animationName: String?,
    val animationDelay: Int
) {
    /**
     * Set as soon as the delay passes, even if the name is then skipped, so the normal animation
     * is never attempted twice.
     */
    var animationPlayed = false
    /**
     * Once true, both play methods return early.
     */
    var deathAnimationPlayed = false
    /**
     * Null when animationID is set but neither Bedrock nor glTF data exists for it; the ?. calls
     * then skip playback.
     */
    var controller: AnimationController?
    var model: BedrockAnimatedModel

    init {
        val bedrockModelPOJO = ClientAssetsManager.INSTANCE.getBedrockModelPOJO(modelID)
        if (bedrockModelPOJO == null) {
            throw RuntimeException(strings[0])
        } else {
            val animatedModel = when {
                // The legacy check runs first. A POJO that passes a version check but lacks the
                // matching geometry falls through to the throw.
                BedrockVersion.isLegacyVersion(bedrockModelPOJO) && bedrockModelPOJO.geometryModelLegacy != null -> BedrockAnimatedModel(bedrockModelPOJO, BedrockVersion.LEGACY)
                BedrockVersion.isNewVersion(bedrockModelPOJO) && bedrockModelPOJO.geometryModelNew != null -> BedrockAnimatedModel(bedrockModelPOJO, BedrockVersion.NEW)
                else -> throw RuntimeException(strings[1])
            }
            // With no animationID, the controller gets an empty animation list, so later
            // runAnimation calls have nothing to match.
            val controller: AnimationController? = if (this.animationID == null) {
                AnimationController(ArrayList(), animatedModel)
            } else {
                val animationStructure = ClientAssetsManager.INSTANCE.getGltfAnimation(this.animationID)
                val bedrockAnimationFile: BedrockAnimationFile? = ClientAssetsManager.INSTANCE.getBedrockAnimations(this.animationID)
                // Bedrock data wins when both formats exist, even though the glTF lookup has
                // already run.
                if (bedrockAnimationFile != null) {
                    Animations.createControllerFromBedrock(bedrockAnimationFile, animatedModel)
                } else if (animationStructure != null) {
                    Animations.createControllerFromGltf(animationStructure, animatedModel)
                } else null
            }
            this.model = animatedModel
            this.controller = controller
        }
    }

    fun tryPlayAnimation() {
        if (deathAnimationPlayed) return
        // For example, with animationDelay 20, calls at ticks 0 to 19 do nothing, and the first
        // call at tick 20 or later sets the flag.
        if (!animationPlayed && entity.f_19797_ >= animationDelay) {
            animationPlayed = true
            if (animationName != null && animationName != strings[2]) controller?.runAnimation(0, animationName, ObjectAnimation.PlayType.PLAY_ONCE_HOLD, 0f)
        }
    }

    fun playDeathAnimationFromNbt() {
        // Keys strings[3] and strings[4] are used separately: the first gates the call, the second
        // supplies the animation name.
        if (deathAnimationPlayed || !entity.getRenderData().m_128441_(strings[3])) return
        val animation = entity.getRenderData().m_128461_(strings[4])
        // The flag is set before the name is checked, so a null or excluded name still stops any
        // later tryPlayAnimation.
        deathAnimationPlayed = true
        if (animation != null && animation != strings[5]) controller?.runAnimation(0, animation, ObjectAnimation.PlayType.PLAY_ONCE_HOLD, 0f)
    }

    private companion object {
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
