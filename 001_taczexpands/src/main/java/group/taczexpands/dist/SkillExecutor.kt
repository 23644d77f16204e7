package group.taczexpands.dist

import io.lumine.mythic.bukkit.MythicBukkit
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity

/** Casts a MythicMobs skill from an entity, triggered by the player, with the action's parameters. */
object SkillExecutor {
    fun trigger(skill: String, caster: Entity, trigger: ServerPlayer, params: Map<String, String>?): Boolean =
        MythicBukkit.inst().getAPIHelper().castSkill(
            EntityBridge.toBukkitEntity(caster), skill, EntityBridge.toBukkitEntity(trigger), 1f
        ) { meta -> params?.let { meta.getParameters().putAll(it) } }
}
