/*
 * Drives the skill engine from file to effect: each test writes YAML skills into the config
 * folder, reloads, fires a trigger and reads the result. The trigger comes from a tick, a Forge
 * event or a direct ChainRegistry call. The usual probe is the signal a TriggerSignal action
 * sends: -1 remaining ticks before it is sent, just under 100 after. One server and one player
 * holding the ak47 at index 0 serve every test. For that reason the BeforeEach step deletes
 * earlier tests' .yml files, and the lore test strips its tag again.
 */
package group.taczexpands.dist

import com.tacz.guns.api.event.common.EntityHurtByGunEvent
import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.init.ModItems
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.StringTag
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.Main
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec3
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.fml.loading.FMLPaths
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/** Skills written as YAML into the config folder, loaded by the reload command, fired by the game's events. */
class SkillEngineTest {
    /**
     * Shared by all tests: one server for the class, stopped in stop.
     */
    companion object {
        private const val GUN = "tacz:ak47"
        private lateinit var server: MinecraftServer
        private lateinit var player: ServerPlayer

        @BeforeAll
        @JvmStatic
        fun start() {
            // Its own temporary game folder, kept apart from other test classes.
            server = Main.start("--gameDir", Files.createTempDirectory("skills").toString(), "--player", "Steve")
            player = server.m_6846_().m_11314_()[0]
            val gun = ItemStack(ModItems.MODERN_KINETIC_GUN.get())
            ModItems.MODERN_KINETIC_GUN.get().setGunId(gun, ResourceLocation(GUN))
            // The gun every skill's gunList names, at index 0, where the lore test reads it back.
            player.m_150109_().m_6836_(0, gun)
        }

        @AfterAll
        @JvmStatic
        fun stop() = Main.stop(server)
    }

    /**
     * Read on each use; the tests rely on reloadConfig reading skills from this same folder.
     */
    private val configDir: File get() = FMLPaths.CONFIGDIR.get().toFile()

    @BeforeEach
    fun clear() {
        // Only .yml files are deleted, so each test starts with just its own skills; listFiles
        // gives null for a missing folder, which the ?. skips.
        configDir.listFiles { f -> f.name.endsWith(".yml") }?.forEach { it.delete() }
    }

    /** Writes the skill and reloads as the reload command does (its hidden literals leave it unreachable by a typed line). */
    private fun skill(name: String, trigger: String, body: String = "", flags: String = "") {
        // The body must end in a newline, because flags, when given, follow directly under a
        // flags: key; for example, flags of two-space cooldown: 5 and a newline yield a flags
        // block holding cooldown 5.
        File(configDir, "$name.yml").writeText(
            "name: $name\ntrigger: $trigger\ngunList: [\"$GUN\"]\n$body" + (if (flags.isEmpty()) "" else "flags:\n$flags")
        )
        TaczExpandsMod.INSTANCE.reloadConfig()
    }

    /**
     * A list item indented to sit under actions or reverseActions, with extra adding further
     * four-space keys such as delay. Duration 100 is why the checks use > 90: when read, the
     * signal has counted down by a few ticks at most.
     */
    private fun signalAction(signal: String, extra: String = "") = "  - !<TriggerSignal>\n    signal: $signal\n    duration: 100\n$extra"

    /**
     * -1 until the signal is sent, which is how the tests see that a skill did not run.
     */
    private fun remaining(signal: String) = SignalManager.INSTANCE.getRemainingTicks(signal)

    @Test
    fun `a player-tick skill loaded on reload runs its action on the next tick`() {
        skill("tick", "ON_PLAYER_TICK", "actions:\n" + signalAction("ticked"))
        // without the native library init() fails, yet the reload completes and reports no server count
        assertEquals(-1 to false, TaczExpandsMod.INSTANCE.reloadConfig())
        // One chain although reloadConfig ran twice, so a reload replaces the chains instead of
        // adding to them.
        assertEquals(1, ChainRegistry.getChains()[EntryTrigger.ON_PLAYER_TICK]!!.size)
        assertEquals(-1, remaining("ticked"))
        // Player-tick skills run on the server tick, not when they are loaded.
        Main.tick(server)
        assertTrue(remaining("ticked") > 90)
    }

    @Test
    fun `a data-pack reload reloads the skills on the next tick`() {
        Main.tick(server)
        // No gunList here: the file only has to load, nothing fires.
        File(configDir, "packed.yml").writeText("name: packed\ntrigger: ON_SWITCH_AMMO\n")
        // The check comes only after the next tick, which is where the skills get reloaded.
        server.reloadResources()
        Main.tick(server)
        assertEquals(1, ChainRegistry.getChains()[EntryTrigger.ON_SWITCH_AMMO]!!.size)
    }

    @Test
    fun `a gun hurt event posted on the Forge bus fires the hurt skill`() {
        skill("hurt", "ON_HURT_ENTITY", "actions:\n" + signalAction("hurt"))
        // Bullet and hurt entity are null; the player is the attacker and the gun id matches
        // gunList, which is enough for the skill to fire before post returns.
        MinecraftForge.EVENT_BUS.post(EntityHurtByGunEvent.Pre(null, null, player, ResourceLocation(GUN), 5f, false))
        assertTrue(remaining("hurt") > 90)
    }

    @Test
    fun `a signal fires the signal skills of the inventory slot holding the gun`() {
        skill("target", "ON_INSPECT", "actions:\n" + signalAction("target"))
        skill("relay", "ON_SIGNAL", "actions:\n  - !<CancelSkill>\n    skillName: target\n    duration: 100\n")
        // the signal command's literals are hidden: typed, its line reaches another command's node, so its handler's call
        SignalManager.INSTANCE.sendSignal("go", 20)
        ChainRegistry.trigger(EntryTrigger.ON_INSPECT, HitContext(player))
        assertEquals(-1, remaining("target"))
    }

    @Test
    fun `a skill runs only when its conditions pass, named lists included, and never with chance 0`() {
        // A file with conditions and no trigger is a named list that other skills reference
        // through Chain from.
        File(configDir, "facing.yml").writeText("name: facing\nconditions:\n  - !<IsBraced>\n    is: true\n")
        skill("gated", "ON_INSPECT", "conditions:\n  - !<Chain>\n    from: facing\nactions:\n" + signalAction("gated"))
        ChainRegistry.trigger(EntryTrigger.ON_INSPECT, HitContext(player))
        // The player fails is: true, so gated is blocked through the chained list.
        assertEquals(-1, remaining("gated"))

        File(configDir, "facing.yml").writeText("name: facing\nconditions:\n  - !<IsBraced>\n    is: false\n")
        // Only facing changed, yet gated sees the new list after the reload.
        TaczExpandsMod.INSTANCE.reloadConfig()
        ChainRegistry.trigger(EntryTrigger.ON_INSPECT, HitContext(player))
        assertTrue(remaining("gated") > 90)

        // Chance 0 blocks the skill although the trigger and the gun match.
        skill("never", "ON_INSPECT", "actions:\n" + signalAction("never"), "  chance: 0\n")
        ChainRegistry.trigger(EntryTrigger.ON_INSPECT, HitContext(player))
        assertEquals(-1, remaining("never"))

        // A skill for another gun does not fire for the ak47 being held.
        File(configDir, "other.yml").writeText("name: other\ntrigger: ON_INSPECT\ngunList: [\"tacz:m4\"]\nactions:\n" + signalAction("other"))
        TaczExpandsMod.INSTANCE.reloadConfig()
        ChainRegistry.trigger(EntryTrigger.ON_INSPECT, HitContext(player))
        assertEquals(-1, remaining("other"))
    }

    @Test
    fun `an item's lore line passes a skill for another gun only through a configured lore pattern`() {
        // the display and lore keys are hidden (""): the lore lines sit at "" › ""
        val gun = player.m_150109_().m_8020_(0)
        // The lore line is stored as the JSON text "blessed", quotes included.
        gun.m_41784_().m_128365_("", CompoundTag().apply { m_128365_("", ListTag().apply { add(StringTag.valueOf("\"blessed\"")) }) })
        val m4 = "name: m4\ntrigger: ON_PLAYER_TICK\ngunList: [\"tacz:m4\"]\nactions:\n" + signalAction("m4")
        File(configDir, "m4.yml").writeText(m4)
        TaczExpandsMod.INSTANCE.reloadConfig()
        Main.tick(server)
        // Without textPattern the lore plays no part, and the m4 skill stays off for the ak47.
        assertEquals(-1, remaining("m4"))
        // The pattern bless is shorter than the line blessed, so a match within the line is
        // enough.
        File(configDir, "m4.yml").writeText(m4 + "textPattern: bless\n")
        TaczExpandsMod.INSTANCE.reloadConfig()
        Main.tick(server)
        assertTrue(remaining("m4") > 90)
        // Removes the tag again because the same gun stack serves the later tests.
        gun.m_41783_()!!.m_128473_("")
    }

    @Test
    fun `an entity ignited with extra damage takes it with each fire hit`() {
        // Selector TARGET makes the hurt entity the one that is set alight.
        skill("burn", "ON_HURT_ENTITY", "actions:\n  - !<Ignite>\n    time: 20\n    extraDamage: 2\n    selector:\n      targetType: TARGET\n")
        val ignited = TestWorld.player(server.m_129783_(), Vec3(3.0, 65.0, 0.0))
        // Set alight by the game below rather than by the skill, as the case to compare against.
        val burning = TestWorld.player(server.m_129783_(), Vec3(6.0, 65.0, 0.0))
        val bullet = EntityKineticBullet(EntityKineticBullet.TYPE, server.m_129783_())
        MinecraftForge.EVENT_BUS.post(EntityHurtByGunEvent.Pre(bullet, ignited, player, ResourceLocation(GUN), 5f, false))
        burning.m_7311_(20)
        Main.tick(server)
        // Worked: from 20 health, 1 fire damage and the extra 2 leave 17; burning takes only the
        // fire's 1 and has 19.
        assertEquals(17f, ignited.m_21223_())
        assertEquals(19f, burning.m_21223_())
        repeat(19) { Main.tick(server) } // the Ignite's fire goes out
        ignited.m_7311_(20) // a later fire from the game
        Main.tick(server)
        // 17 less one point of the game's fire: the extra 2 no longer applies once the Ignite's
        // own fire has gone out.
        assertEquals(16f, ignited.m_21223_())
    }

    @Test
    fun `a cooldown keeps the skill from running again until it has passed`() {
        repeat(6) { Main.tick(server) } // past the first cooldown, counted from tick 0
        // Cooldown of 5 ticks on a skill that would otherwise run on every tick.
        skill("cool", "ON_PLAYER_TICK", "actions:\n" + signalAction("cool"), "  cooldown: 5\n")
        Main.tick(server)
        val first = remaining("cool")
        assertTrue(first > 90)
        Main.tick(server)
        // One tick later the signal has only counted down, so the skill did not run again.
        assertEquals(first - 1, remaining("cool"))
        repeat(5) { Main.tick(server) }
        // Equal to first again: the signal was sent afresh on the last of these ticks, six after
        // the first run.
        assertEquals(first, remaining("cool"))
    }

    @Test
    fun `leaving the state a trigger started runs the reverse actions of the skills it ran`() {
        skill("scope", "ON_SWITCH_TO_GUN", "actions: []\nreverseActions:\n" + signalAction("left"))
        // Ending a trigger that never started runs nothing.
        ChainRegistry.endTrigger(EntryTrigger.ON_SWITCH_TO_GUN, HitContext(player))
        assertEquals(-1, remaining("left"))
        ChainRegistry.trigger(EntryTrigger.ON_SWITCH_TO_GUN, HitContext(player))
        // Starting it runs only the empty actions list.
        assertEquals(-1, remaining("left"))
        ChainRegistry.endTrigger(EntryTrigger.ON_SWITCH_TO_GUN, HitContext(player))
        // Ending after a start runs the reverse action.
        assertTrue(remaining("left") > 90)
    }

    @Test
    fun `a delayed action runs on a later tick and repeats run every repeatDelay ticks`() {
        // Delay 3 is on the action; the flags repeat the skill twice, 10 ticks apart.
        skill("late", "ON_INSPECT", "actions:\n" + signalAction("late", "    delay: 3\n"), "  repeatCount: 2\n  repeatDelay: 10\n")
        ChainRegistry.trigger(EntryTrigger.ON_INSPECT, HitContext(player))
        assertEquals(-1, remaining("late"))
        repeat(3) { Main.tick(server) }
        // Exactly 100: sent on the third tick and read before it counted down.
        assertEquals(100, remaining("late"))
        repeat(10) { Main.tick(server) }
        // 100 again after 10 more ticks: the repeat sent the signal afresh 10 ticks after the
        // first run.
        assertEquals(100, remaining("late"))
    }

    @Test
    fun `a cancelled input action stays cancelled while any holder keeps it, until released or expired`() {
        val shoot = InputAction.Action.ShootKey
        // Two holders, keyed by their names, cancel the same action for 2 and for 100 ticks.
        MissileMessenger.cancelAction(player, shoot, 2, "short")
        MissileMessenger.cancelAction(player, shoot, 100, "long")
        MissileMessenger.releaseAction(player, shoot, "long")
        // Releasing long leaves short's hold in place.
        assertTrue(MissileMessenger.isActionCancelled(player, shoot))
        repeat(2) { Main.tick(server) }
        // Short's 2 ticks have passed and long was released, so no holder is left.
        assertFalse(MissileMessenger.isActionCancelled(player, shoot))
    }
}
