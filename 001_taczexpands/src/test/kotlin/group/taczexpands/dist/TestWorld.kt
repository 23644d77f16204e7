package group.taczexpands.dist

import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.Vec3
import net.minecraftforge.network.NetworkEvent

/** The stand-in world these tests play in: one level, players placed in it, a packet context and a skill. */
object TestWorld {
    fun level(): ServerLevel = TODO("the stand-in server's overworld")

    fun player(level: ServerLevel, feet: Vec3): ServerPlayer = TODO("a stand-in player joined at the position")

    fun center(entity: Entity): Vec3 = TacEntityUtils.getCenter(entity)

    fun context(sender: ServerPlayer): NetworkEvent.Context = TODO("a packet context from the player")

    fun controller(): TriggerController = TODO("a skill to run actions for")
}
