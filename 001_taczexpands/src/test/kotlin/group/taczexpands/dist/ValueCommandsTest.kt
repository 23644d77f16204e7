package group.taczexpands.dist

import com.mojang.brigadier.context.CommandContext
import net.minecraft.commands.CommandSourceStack
import net.minecraft.nbt.CompoundTag
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

// The command tree's literal and argument names are hidden (""). Brigadier merges children of one name, so every
// branch at one depth becomes one node that keeps the first node's argument type and the last command registered
// there: "<root> <> <string> <int> <string>" (depth 4) runs the float-entry delete, whose one argument "" is the name.
// The create handlers read the same single argument and are run with the context the tree builds for that input;
// the set/show/unset handlers read name, player and value from the one argument "" (which no context can hold as
// a string and a player at once), so their entries are set and read through the expression hooks instead.
class ValueCommandsTest {
    private val player = TestWorld.player("valuer")
    private val input = "  x 0 bonus"

    private fun handler(name: String, context: CommandContext<CommandSourceStack>): Int =
        TaczExpandsMod::class.java.getDeclaredMethod(name, CommandContext::class.java)
            .apply { isAccessible = true }.invoke(TaczExpandsMod.INSTANCE, context) as Int

    @Test
    fun createAndDeleteThroughTheTree() {
        val source = TestWorld.source(player)
        val dispatcher = TestWorld.dispatcher()
        val context = dispatcher.parse(input, source).context.build(input)
        assertEquals(0, dispatcher.execute(input, source))
        assertEquals(listOf("bonus"), TestWorld.lastReplyArgs(source))
        assertEquals(1, handler("checkValueIsNull", context))
        assertTrue(ScoreData.getData().hasEntry(NbtValueType.FLOAT, "bonus"))
        assertEquals(0, handler("checkValueIsNull", context))
        assertEquals(1, dispatcher.execute(input, source))
        assertFalse(ScoreData.getData().hasEntry(NbtValueType.FLOAT, "bonus"))

        assertEquals(1, handler("checkStringValueNull", context))
        assertTrue(ScoreData.getData().hasEntry(NbtValueType.STRING, "bonus"))
        assertEquals(1, handler("checkValueExists", context))
        assertEquals(0, handler("checkValueExists", context))
        assertEquals(listOf("bonus"), TestWorld.lastReplyArgs(source))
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
    fun floatValuesSurviveSaveAndLoad() {
        // The three value types are saved under their hidden names (all ""), so one saved tag keeps one type's
        // list: a data set holding only float entries.
        val data = ScoreData()
        data.getOrCreateEntry(NbtValueType.FLOAT, "kept").setValue(player, 7.25f)
        val saved = data.m_7176_(CompoundTag())
        val loaded = TestWorld.reload(saved)
        assertEquals(7.25f, loaded.getEntry(NbtValueType.FLOAT, "kept")!!.getValue(player))
        assertNull(loaded.getEntry(NbtValueType.FLOAT, "never"))
    }
}
