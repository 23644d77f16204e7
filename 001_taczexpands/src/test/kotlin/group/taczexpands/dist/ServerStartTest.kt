package group.taczexpands.dist

import java.io.File
import java.nio.file.Path

import net.minecraft.server.Main
import net.minecraftforge.fml.ModList
import net.minecraftforge.fml.loading.FMLPaths

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class ServerStartTest {
    @Test
    fun `the stand-in server starts the mod, ticks it and runs a typed command through its tree`(@TempDir dir: Path) {
        // as the start command does, without the console
        val server = Main.start("--gameDir", dir.toString(), "--player", "Steve")

        // FML constructed the @Mod class named in mods.toml
        assertSame(TaczExpandsMod.INSTANCE, ModList.get().getModContainerById("taczexpands").get().mod)
        // common setup registered the network messages
        assertTrue(GunNetworkChannel.index > 0)
        // the server-started handler took the config folder and loaded it
        assertEquals(File(FMLPaths.CONFIGDIR.get().toFile(), ""), TaczExpandsMod._configPath)
        assertEquals(1, server.m_6846_().m_11314_().size)

        // the mod's Forge-bus registration: its end-of-tick handler runs the scheduled tasks
        var ran = false
        TaczExpandsMod.SCHEDULED_TASKS.add(ScheduledTask(null, null, { ran = true }, 0))
        Main.tick(server)
        assertTrue(ran)

        // the literals are hidden (""), so the merged tree is: root "" › "" › <string> <int> <string>,
        // whose last node deletes a float entry
        ScoreData.getData().createEntry(NbtValueType.getFloatType(), "b")
        assertEquals(1, Main.runCommand(server, "  a 1 b"))
        assertNull(ScoreData.getData().getEntry(NbtValueType.getFloatType(), "b"))
        // a line outside the tree is not a command
        assertEquals(0, Main.runCommand(server, "x"))
        Main.stop(server)
    }
}
