package group.taczexpands.dist

import java.nio.file.Files
import net.minecraft.network.Connection
import net.minecraft.server.Main
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.Vec3
import net.minecraftforge.network.NetworkDirection
import net.minecraftforge.network.NetworkEvent
import net.minecraftforge.server.ServerLifecycleHooks

/** The stand-in world these tests play in: the running server's overworld, players placed in it, a packet context and a skill. */
object TestWorld {
    // the stand-in server started with the mod, as the start command does, in a fresh game folder
    private val server: MinecraftServer by lazy {
        ServerLifecycleHooks.getCurrentServer() ?: Main.start("--gameDir", Files.createTempDirectory("world").toString())
    }
    private var players = 0

    fun level(): ServerLevel = server.m_129783_()

    fun player(level: ServerLevel, feet: Vec3): ServerPlayer {
        val player = ServerPlayer(server, level, "tester" + players++)
        player.m_6034_(feet.f_82479_, feet.f_82480_, feet.f_82481_)
        server.m_6846_().m_11261_(Connection(), player)
        return player
    }

    fun center(entity: Entity): Vec3 = TacEntityUtils.getCenter(entity)

    fun context(sender: ServerPlayer) = NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender)

    fun controller() = TriggerController(SkillConfig("test", EntryTrigger.ON_ACTION_1.name))
}
