/*
 * Runs the gun mod's server-side shooting and aiming through to the skills and steps that react to
 * them. Each test writes a skill YAML into the mod's config folder and reloads it. It then builds
 * a shooter holding a gun whose bullet JSON is loaded under one id, passes the client's shoot or
 * aim message to its handler, and ticks the server so the bullet flies. Results are read from the
 * signal manager's remaining ticks, player health, block state or the bullet's extra data. Each
 * test works at its own x coordinate, 1000 to 1700, so its players and blocks stay apart from
 * those of the other tests.
 */
package group.taczexpands.dist

import com.tacz.guns.config.common.AmmoConfig
import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.init.ModItems
import com.tacz.guns.network.message.ClientMessagePlayerAim
import com.tacz.guns.network.message.ClientMessagePlayerShoot
import com.tacz.guns.resource.CommonAssetsManager
import java.io.File
import java.util.function.Supplier
import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.core.Holder
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.Main
import net.minecraft.server.level.ServerPlayer
import net.minecraft.tags.TagKey
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.Vec3
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The gun mod's shoot and aim messages from a player's client, their bullets ticked by the server, reaching the mod's skills and steps. */
class BulletHitTest {
    private val level = TestWorld.level()
    private val gun = ModItems.MODERN_KINETIC_GUN.get()
    /**
     * A getter, so the config path is looked up again on every use rather than once when the test
     * object is built.
     */
    private val skillFile get() = File(TaczExpandsMod.requireConfigPath(), "hit.yml")

    @AfterEach
    fun clear() {
        // The delete comes before the reload, so the reload drops the skill and the next test
        // starts without it.
        skillFile.delete()
        TaczExpandsMod.INSTANCE.reloadConfig()
    }

    /** A skill of the held guns' id written into the config folder, loaded by the reload. */
    private fun skill(trigger: String, body: String) {
        // The gunList entry is the id that shooter loads, so the skill applies only to guns made
        // by shooter.
        skillFile.writeText("name: hit\ntrigger: $trigger\ngunList: [\"test:hit\"]\n$body")
        TaczExpandsMod.INSTANCE.reloadConfig()
    }

    /**
     * With a duration of 100, the checks for more than 90 remaining ticks show the signal was sent
     * in the last few ticks.
     */
    private fun signal(name: String) = "actions:\n  - !<TriggerSignal>\n    signal: $name\n    duration: 100\n"

    private fun remaining(signal: String) = SignalManager.INSTANCE.getRemainingTicks(signal)

    /** A player at the given feet looking along +z, holding a gun of the given bullet data with a round chambered. */
    private fun shooter(feet: Vec3, bullet: String = "{}"): ServerPlayer {
        val id = ResourceLocation("test", "hit")
        // The bullet JSON is placed inside the gun data as is, so an empty object leaves every
        // bullet field at its default.
        CommonAssetsManager.get().loadGun(id, "{}", """{"ammo":"test:a","bullet":$bullet}""")
        val stack = ItemStack(gun)
        gun.setGunId(stack, id)
        gun.setBulletInBarrel(stack, true)
        return TestWorld.player(level, feet).also { it.m_8061_(EquipmentSlot.MAINHAND, stack) }
    }

    /** The shoot message of the player's client, then the given number of server ticks; answers the bullet. */
    private fun shoot(player: ServerPlayer, ticks: Int = 3): EntityKineticBullet {
        // The handler gets a context built for this player, so the shot is handled as if it came
        // from that player's connection.
        ClientMessagePlayerShoot.handle(ClientMessagePlayerShoot(0L), Supplier { TestWorld.context(player) })
        // The bullet is looked up before any tick, while it is still within one block of the
        // shooter's box; single() fails the test if none or several are found.
        val bullet = level.m_45976_(EntityKineticBullet::class.java, player.m_20191_().m_82400_(1.0)).single()
        // Each tick advances the whole server, so every test's bullet moves, not only this one.
        repeat(ticks) { Main.tick(level.m_7654_()) }
        return bullet
    }

    /** Block tags come from data packs: the block gets the tag of the given name. */
    private fun tagged(block: Block, name: String) = (block.m_49966_().m_222976_() as Holder.Reference<Block>)
        .m_205769_(listOf(TagKey.m_203882_(Registries.f_256747_, ResourceLocation(name))))

    /**
     * Speed 0.5 with no friction and no gravity gives a straight, steady flight unless guidance
     * steers it; 64 is the locking range used by the radar test.
     */
    private fun missile(guidance: String) =
        """{"speed":0.5,"friction":0,"gravity":0,"extras":{"missile":{"is_missile":true,"simple_locking":true,"guidance_type":"$guidance",
           "fuel":200,"max_speed":2,"acceleration_limit":0.5,"thrust":0.1,"max_locking_distance":64,"max_off_axis_angle_on_locking":60,
           "max_off_axis_angle_on_guidance":90,"targetable_entity_types":[""]}}}"""

    @Test
    fun `a bullet hitting an entity fires the ON_BULLET_HIT skills`() {
        skill("ON_BULLET_HIT", signal("bulletHit"))
        val shooter = shooter(Vec3(1000.5, 80.0, 0.5))
        TestWorld.player(level, Vec3(1000.5, 80.0, 6.5))
        // The target player stands 6 blocks down +z, straight in the shooter's line of fire.
        shoot(shooter)
        assertTrue(remaining("bulletHit") > 90)
    }

    @Test
    fun `aiming the held gun zooms and fires the ON_ZOOM skills`() {
        skill("ON_ZOOM", signal("zoomed"))
        val player = shooter(Vec3(1100.5, 80.0, 0.5))
        ClientMessagePlayerAim.handle(ClientMessagePlayerAim(true), Supplier { TestWorld.context(player) })
        assertTrue(remaining("zoomed") > 90)
    }

    @Test
    fun `a HitBlockType skill passes on a bullet's hit on a listed block and fails on another`() {
        // the tag mark is hidden (""), so every entry of the list reads as a tag
        tagged(Blocks.f_50069_, "minecraft:stone")
        skill("ON_BULLET_HIT", "conditions:\n  - !<HitBlockType>\n    blocks: [ \"minecraft:stone\" ]\n" + signal("stoneHit"))
        // Dirt stands in the bullet's path and has no stone tag, so the condition fails.
        level.m_46597_(BlockPos(1200, 81, 5), Blocks.f_50493_.m_49966_())
        shoot(shooter(Vec3(1200.5, 80.0, 0.5)))
        // -1 is what the signal manager returns for a signal that was never sent.
        assertEquals(-1, remaining("stoneHit"))
        // A new shooter 10 blocks further along x fires at a stone block this time.
        level.m_46597_(BlockPos(1210, 81, 5), Blocks.f_50069_.m_49966_())
        shoot(shooter(Vec3(1210.5, 80.0, 0.5)))
        assertTrue(remaining("stoneHit") > 90)
    }

    @Test
    fun `a TARGET selector on a piercing bullet's second hit lists the entity it hit before`() {
        skill("ON_HURT_ENTITY", "actions:\n  - !<Hurt> { type: 'minecraft:generic', amount: '1', selector: { targetType: TARGET } }\n")
        // A pierce of 2 lets the bullet go through the first player and still hit the second.
        val shooter = shooter(Vec3(1300.5, 80.0, 0.5), """{"pierce":2}""")
        val first = TestWorld.player(level, Vec3(1300.5, 80.0, 4.5))
        val second = TestWorld.player(level, Vec3(1300.5, 80.0, 8.5))
        shoot(shooter)
        // each hurt by the bullet (5) and the skill of its own hit (1), the first once more by the second's
        assertEquals(13f, first.m_21223_())
        assertEquals(14f, second.m_21223_())
    }

    @Test
    fun `a pass-through block does not stop the bullet`() {
        // Only dirt is listed, so the dirt block below does not stop the shot.
        AmmoConfig.PASS_THROUGH_BLOCKS.set(listOf("minecraft:dirt"))
        try {
            level.m_46597_(BlockPos(1400, 81, 5), Blocks.f_50493_.m_49966_())
            val target = TestWorld.player(level, Vec3(1400.5, 80.0, 8.5))
            shoot(shooter(Vec3(1400.5, 80.0, 0.5)))
            // 20 - 5 = 15 shows the bullet reached the target behind the dirt and hit it with its
            // full damage.
            assertEquals(15f, target.m_21223_())
        } finally {
            // Runs even when an assertion fails, so later tests get an empty pass-through list.
            AmmoConfig.PASS_THROUGH_BLOCKS.set(listOf())
        }
    }

    @Test
    fun `a resistance table given by reference is the named gun's table`() {
        // The table's key names the glass tag, so the block has to carry that tag for the table
        // entry to match.
        tagged(Blocks.f_50058_, "minecraft:glass")
        val table = """{"table":[{"key":"minecraft:glass","resistance":2,"destroyable":true,"accumulate_damage":false}]}"""
        // The table lives only in the gun "test:table"; the shooter's bullet below names that gun
        // instead of holding the table itself.
        CommonAssetsManager.get().loadGun(ResourceLocation("test", "table"), "{}", """{"ammo":"test:a","bullet":{"extras":{"block_resistance":$table}}}""")
        val glass = BlockPos(1500, 81, 5)
        level.m_46597_(glass, Blocks.f_50058_.m_49966_())
        shoot(shooter(Vec3(1500.5, 80.0, 0.5), """{"extras":{"block_resistance":{"reference":"test:table"}}}"""))
        // The check passes only if the referenced table was used, since that table marks glass as
        // destroyable.
        assertTrue(level.m_8055_(glass).m_60795_())
    }

    @Test
    fun `a radar missile locks the nearest valid target`() {
        val shooter = shooter(Vec3(1600.5, 80.0, 0.5), missile("ACTIVE_RADAR"))
        // This far player is about 20.1 blocks off, and about 5.7° off the +z axis (2 across, 20
        // forward).
        TestWorld.player(level, Vec3(1602.5, 80.0, 20.5))
        // This near player is about 10.2 blocks off, and about 11.3° off axis (2 across, 10
        // forward); both players are inside the 64-block range and the 60° lock angle, so distance
        // alone picks this one.
        val near = TestWorld.player(level, Vec3(1598.5, 80.0, 10.5))
        val bullet = shoot(shooter, 1)
        assertEquals(near, BulletExtraData.of(bullet).target)
    }

    @Test
    fun `a steered missile's position and velocity reach the client`() {
        val shooter = shooter(Vec3(1700.5, 80.0, 0.5), missile("NONE"))
        // Zero ticks, so the bullet has not moved before the client's copy exists.
        val bullet = shoot(shooter, 0)
        // the client's copy of the bullet, as the game's spawn packet makes it
        val client = Minecraft.m_91087_().run { f_91073_ ?: joinWorld("local").let { f_91073_!! } }
        // The copy takes the server bullet's entity id, so the server's updates for that id land
        // on it.
        val copy = EntityKineticBullet(EntityKineticBullet.TYPE, client).also { it.m_20234_(bullet.m_19879_()) }
        client.m_7967_(copy)
        // Three server ticks with guidance active; both the position and the velocity must match
        // after them.
        repeat(3) { Main.tick(level.m_7654_()) }
        assertEquals(bullet.m_20182_(), copy.m_20182_())
        assertEquals(bullet.m_20184_(), copy.m_20184_())
    }
}
