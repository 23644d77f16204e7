package group.taczexpands.dist

import net.minecraft.resources.ResourceLocation

/** The tags (skill names) the gun packs give a gun id, as loaded by [SkillDataLoader]; skills match them with gunTag. */
object GunTagIndex {
    @JvmStatic
    fun getTags(gunId: ResourceLocation): List<String> = SkillDataLoader.INSTANCE.getSkills(gunId)
}
