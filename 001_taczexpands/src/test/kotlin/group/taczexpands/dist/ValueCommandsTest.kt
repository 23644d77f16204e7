package group.taczexpands.dist

import com.mojang.brigadier.context.CommandContext
import net.minecraft.commands.CommandSourceStack
import java.nio.file.Path
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent
import net.minecraft.server.Main
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.server.ServerLifecycleHooks
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

// The command tree's literal and argument names are hidden (""). Brigadier merges children of one name, so every
// branch at one depth becomes one node that keeps the first node's argument type and the last command registered
// there: "<root> <> <string> <int> <string>" (depth 4) runs the float-entry delete, whose one argument "" is the name.
// The create handlers read the same single argument and are run with the context the tree builds for that input;
// the set/show/unset handlers read name, player and value from the one argument "" (which no context can hold as
// a string and a player at once), so their entries are set and read through the expression hooks instead.
class ValueCommandsTest {
    private val player = ExprWorld.player(2)
    private val input = "  x 0 bonus"
    private val replies = mutableListOf<Component>()
    private val source = CommandSourceStack({ replies += it }, player, ExprWorld.server().m_129783_(), 4, ExprWorld.server(), false)

    private fun handler(name: String, context: CommandContext<CommandSourceStack>): Int =
        TaczExpandsMod::class.java.getDeclaredMethod(name, CommandContext::class.java)
            .apply { isAccessible = true }.invoke(TaczExpandsMod.INSTANCE, context) as Int

    // sendFeedback puts the handler's translated reply after a prefix
    private fun lastReplyArgs(): List<Any?> = ((replies.last().m_7360_()[0]) as MutableComponent).getArgs().toList()

    @Test
    fun createAndDeleteThroughTheTree() {
        val dispatcher = ExprWorld.server().m_129892_().m_82094_()
        val context = dispatcher.parse(input, source).context.build(input)
        assertEquals(0, dispatcher.execute(input, source))
        assertEquals(listOf("bonus"), lastReplyArgs())
        assertEquals(1, handler("createFloatEntry", context))
        assertTrue(ScoreData.getData().hasEntry(NbtValueType.FLOAT, "bonus"))
        assertEquals(0, handler("createFloatEntry", context))
        assertEquals(1, dispatcher.execute(input, source))
        assertFalse(ScoreData.getData().hasEntry(NbtValueType.FLOAT, "bonus"))

        assertEquals(1, handler("createStringEntry", context))
        assertTrue(ScoreData.getData().hasEntry(NbtValueType.STRING, "bonus"))
        assertEquals(1, handler("removeStringEntry", context))
        assertEquals(0, handler("removeStringEntry", context))
        assertEquals(listOf("bonus"), lastReplyArgs())
    }

    @Test
    fun valuesSetAndReadThroughTheHooks() {
        EventHooks.floatSetter!!(player, "speed_bonus", 2.5f)
        assertEquals(2.5f, EventHooks.floatEvaluator!!(player, "speed_bonus"))
        assertEquals(5, EventHooks.intEvaluator!!(player, "speed_bonus * 2"))
        EventHooks.stringSetter!!(player, "title", "ace")
        assertEquals("ace", ScoreData.getData().getEntry(NbtValueType.STRING, "title")!!.getValue(player))
        EventHooks.stringSetter!!(player, "title", null)
        assertFalse(ScoreData.getData().getEntry(NbtValueType.STRING, "title")!!.hasValue(player))
    }

    @Test
    fun floatValuesSurviveSaveAndLoad(@TempDir dir: Path) {
        // The value types are saved under their hidden names (all ""), so a saved level keeps one type's list:
        // a world of its own whose data holds only float entries.
        val first = Main.start("--gameDir", dir.toString(), "--player", "keeper")
        ScoreData.getData().getOrCreateEntry(NbtValueType.FLOAT, "kept").setValue(first.m_6846_().m_11314_()[0], 7.25f)
        first.m_195514_(false, true, true)
        Main.stop(first)
        val second = Main.start("--gameDir", dir.toString(), "--player", "keeper")
        val loaded = ScoreData.getData().getEntry(NbtValueType.FLOAT, "kept")!!
        assertEquals(7.25f, loaded.getValue(second.m_6846_().m_11314_()[0]))
        assertFalse(loaded.hasValue(player))
        Main.stop(second)
    }
}

// One stand-in server with the mod for the expression and value tests, its players "expr", "target" and "valuer".
object ExprWorld {
    private val server: MinecraftServer by lazy {
        val dir = kotlin.io.path.createTempDirectory("expr")
        Main.start("--gameDir", dir.toString(), "--player", "expr", "--player", "target", "--player", "valuer")
    }

    // Other tests start and stop servers of their own: make this one the running server again.
    fun server(): MinecraftServer = server.also { ServerLifecycleHooks.handleServerAboutToStart(it) }

    fun player(index: Int): ServerPlayer = server().m_6846_().m_11314_()[index]
}
