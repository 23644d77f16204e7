/*
 * Exercises missile guidance, grapple hooks, a summoned custom entity and per-block bullet
 * resistance in a shared server level. Each scenario loads a gun whose bullet JSON carries the
 * extras under test and gives it to a new player. It then spawns a kinetic bullet from that gun's
 * bullet data and ticks it directly. Assertions read the bullet's velocity and state, the hook
 * registry, the spawned entity or the block break progress. clear() runs before every test because
 * all scenarios share one level and nearby positions.
 */
package group.taczexpands.dist

import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.CommonAssetsManager
import java.util.function.Supplier
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.Vec3
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Missiles, grapple hooks, the custom entity and block resistance, each driven through the host's own tick and hit paths. */
class MissileHookTest {
    private val level: ServerLevel = TestWorld.level()

    /** The world is shared: the players and bullets earlier tests left at the same spots would be hit first. */
    @org.junit.jupiter.api.BeforeEach
    fun clear() {
        // The box spans 64 blocks each way around the origin and heights 0 to 256, which covers
        // every position the tests use.
        level.m_45976_(net.minecraft.world.entity.Entity::class.java, net.minecraft.world.phys.AABB(-64.0, 0.0, -64.0, 64.0, 256.0, 64.0)).forEach { it.m_146870_() }
    }

    /** A gun whose bullet carries the given "extras", held by a new player at the origin looking along +z. */
    private fun shooter(bulletExtras: String): ServerPlayer {
        val id = ResourceLocation("test", "gun" + System.nanoTime())
        // Speed 0.5 with zero friction and gravity keeps the bullet on a straight line at constant
        // speed unless its extras change it.
        CommonAssetsManager.get().loadGun(id, "{}", """{"ammo":"test:rocket","bullet":{"speed":0.5,"friction":0,"gravity":0,"extras":$bulletExtras}}""")
        val stack = ItemStack(ModItems.MODERN_KINETIC_GUN.get())
        ModItems.MODERN_KINETIC_GUN.get().setGunId(stack, id)
        val player = TestWorld.player(level, Vec3(0.0, 80.0, 0.0))
        player.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, stack)
        return player
    }

    /**
     * All missiles share the same fuel, speed and locking limits, and only the guidance type
     * varies. extra is spliced in after the entity types as more JSON fields, so it must start
     * with a comma.
     */
    private fun missile(guidance: String, extra: String = "") =
        """{"missile":{"is_missile":true,"simple_locking":true,"guidance_type":"$guidance","fuel":200,"max_speed":2,"acceleration_limit":0.5,"thrust":0.1,
           "max_locking_distance":64,"max_off_axis_angle_on_locking":60,"max_off_axis_angle_on_guidance":90,"targetable_entity_types":[""]$extra}}"""

    private fun fire(shooter: ServerPlayer): EntityKineticBullet {
        // The bullet data is read back through the held stack's gun id, so the bullet carries the
        // extras that shooter() loaded.
        val data = com.tacz.guns.api.TimelessAPI.getCommonGunIndex(ModItems.MODERN_KINETIC_GUN.get().getGunId(shooter.m_21205_())).get().gunData.bulletData
        val bullet = EntityKineticBullet(level, shooter, null, data, 0f, 0f)
        level.m_7967_(bullet)
        return bullet
    }

    /** Ticks the bullet and answers the angle (degrees) between its velocity and the way to the point. */
    private fun angleTo(bullet: EntityKineticBullet, point: Vec3, ticks: Int = 5): Double {
        repeat(ticks) { bullet.m_8119_() }
        // This is the angle between the current velocity and the vector from the bullet to the
        // point. With ticks 0 it measures the present heading without moving the bullet.
        return Math.toDegrees(MissileController.angleBetween(bullet.m_20184_(), point.m_82546_(bullet.m_20182_())))
    }

    @Test
    fun `an active radar missile finds the target off its course and turns to it, then its proximity fuze fires`() {
        val shooter = shooter(missile("ACTIVE_RADAR", ""","proximity_fuze_range":3"""))
        // At (6, 80, 12) the target sits well off the +z line, so reaching it needs a turn.
        val target = TestWorld.player(level, Vec3(6.0, 80.0, 12.0))
        val bullet = fire(shooter)
        val before = angleTo(bullet, TestWorld.center(target), 0)
        val after = angleTo(bullet, TestWorld.center(target))
        assertTrue(after < before, "turned from $before to $after degrees")
        // The guidance records the target it locked in the bullet's extra data.
        assertEquals(target, BulletExtraData.of(bullet).target)
        // With a proximity fuze range of 3, up to 40 more ticks must bring the bullet near enough
        // to end it; ticks stop once it is gone.
        repeat(40) { if (!bullet.m_213877_()) bullet.m_8119_() }
        assertTrue(bullet.m_213877_(), "the fuze ended the missile")
    }

    @Test
    fun `an unguided missile flies straight and speeds up to its maximum`() {
        val bullet = fire(shooter(missile("NONE")))
        repeat(30) { bullet.m_8119_() }
        // Without guidance the x velocity stays 0, and the speed climbs from 0.5 to max_speed 2
        // within 30 ticks.
        assertEquals(0.0, bullet.m_20184_().f_82479_, 1e-6)
        assertEquals(2.0, bullet.m_20184_().m_82553_(), 1e-3)
    }

    @Test
    fun `a designated target guides a missile fired without simple locking`() {
        // With simple locking off, the missile can only get its target from the designated target
        // set on the shooter's state below.
        val shooter = shooter(missile("SEMI_ACTIVE_LASER").replace("\"simple_locking\":true", "\"simple_locking\":false"))
        val target = TestWorld.player(level, Vec3(-8.0, 84.0, 14.0))
        EventListener.getState(shooter).designatedTarget = target
        val bullet = fire(shooter)
        assertTrue(angleTo(bullet, TestWorld.center(target), 8) < 20.0)
    }

    @Test
    fun `a TV missile follows the camera angles the shooter's packets send`() {
        val shooter = shooter(missile("TV"))
        val context = Supplier { TestWorld.context(shooter) }
        // The first CAMERA packet, sent before firing, is what binds the missile to the shooter.
        // After one tick the shooter's TV entry holds this bullet.
        GunActionHandler.handlePacket(GunActionPacket(GunActionPacket.Action.CAMERA), context)
        val bullet = fire(shooter)
        bullet.m_8119_()
        assertEquals(bullet, MissileController.tvGuidancePlayers[shooter]!!.bullet)
        // Pitch 0 and yaw -90 aim the camera along +x, and the missile must turn to within 15
        // degrees of that.
        GunActionHandler.handlePacket(GunActionPacket(GunActionPacket.Action.CAMERA, 0f, -90f), context)
        repeat(10) { bullet.m_8119_() } // then the heading against +x, from where the missile has got to
        val dir = angleTo(bullet, bullet.m_20182_().m_82520_(1.0, 0.0, 0.0), 0)
        assertTrue(dir < 15.0, "heading $dir degrees off the camera's yaw")
    }

    @Test
    fun `a hook bullet hitting a block attaches, pulls its holder, and detaches when it comes near`() {
        // CHASING mode with force 1.0 drags the hook's holder toward the point where it attached.
        val shooter = shooter("""{"hook":{"mode":"CHASING","force":1.0,"max_length":50}}""")
        val wall = BlockPos(0, 81, 10) // at the height of the shooter's eyes, where the bullet starts
        level.m_46597_(wall, Blocks.f_50069_.m_49966_())
        val bullet = fire(shooter)
        repeat(30) { if (!bullet.m_213877_()) bullet.m_8119_() }
        val hooks = HookRegistry.INSTANCE.getHookBlocks()
        assertEquals(1, hooks.count { it.from == shooter })
        // The shooter's velocity is read after this pass, and its z part must exceed 0.9 toward
        // the wall at z 10.
        HookRegistry.INSTANCE.removeDetachedHooks()
        assertTrue(shooter.m_20184_().f_82481_ > 0.9, "pulled towards the wall")
        // At z 9 the shooter is one block from the wall, so the next pass detaches the hook.
        shooter.m_6034_(0.0, 80.0, 9.0)
        HookRegistry.INSTANCE.removeDetachedHooks()
        assertEquals(0, hooks.count { it.from == shooter })
    }

    @Test
    fun `an entity hook pulls the target and lets go when its holder dies`() {
        val shooter = shooter("""{"hook":{"mode":"PULLING","force":0.5,"max_length":50}}""")
        // The target stands 6 blocks ahead on the bullet's path, so the bullet hits it and
        // attaches an entity hook.
        val target = TestWorld.player(level, Vec3(0.0, 80.0, 6.0))
        val bullet = fire(shooter)
        repeat(20) { if (!bullet.m_213877_()) bullet.m_8119_() }
        assertEquals(1, HookRegistry.INSTANCE.getHookEntities().count { it.from == shooter && it.to == target })
        HookRegistry.INSTANCE.removeDetachedHooks()
        // PULLING mode with force 0.5 leaves the target's z velocity at -0.5, toward the shooter
        // at z 0.
        assertEquals(-0.5, target.m_20184_().f_82481_, 1e-6)
        // Once the holder dies, the next pass drops every entity hook it held.
        shooter.m_21153_(0f)
        HookRegistry.INSTANCE.removeDetachedHooks()
        assertTrue(HookRegistry.INSTANCE.getHookEntities().none { it.from == shooter })
    }

    @Test
    fun `a summoned custom entity moves by its expressions and runs its death chain once`() {
        InstanceRegistry.registerCallbacks()
        val player = TestWorld.player(level, Vec3(3.0, 70.0, 3.0))
        var deaths = 0
        // The counter records how many times the death chain runs.
        val counter = object : Action {
            override val delay: Int? = null
            override fun execute(controller: TriggerController, context: HitContext, element: Element) { deaths++ }
        }
        // the type's registry key is hidden (":" reads back as "minecraft:"), so no Summon can name it: spawn it as Summon does
        val summoned = EntityTypes.supplier().get().m_20615_(level) as CustomDataEntity
        level.m_7967_(summoned)
        // The position expressions "3", "70 + 2 * 3" and "3 - 1" give (3, 76, 2), and the chain
        // holding counter is the death chain.
        EntitySpawnData(summoned, player, HitContext(player), "3", "70 + 2 * 3", "3 - 1", null, null, -1, TestWorld.controller(), ChainAction(listOf(counter)), null, null, null)
        val entity = level.m_45976_(CustomDataEntity::class.java, player.m_20191_().m_82400_(10.0)).single()
        // The entity is moved to the origin so that one tick must put it back at the expression
        // position.
        entity.m_6034_(0.0, 0.0, 0.0)
        entity.m_8119_()
        assertEquals(Vec3(3.0, 76.0, 2.0), entity.m_20182_())
        entity.m_6153_()
        // The same call runs twice, yet the death chain must run only once.
        entity.m_6153_()
        assertEquals(1, deaths)
    }

    private fun gunWith(dataJson: String): Pair<ItemStack, com.tacz.guns.resource.pojo.data.gun.GunData> {
        val id = ResourceLocation("test", "gun" + System.nanoTime())
        val index = CommonAssetsManager.get().loadGun(id, "{}", dataJson)
        val stack = ItemStack(ModItems.MODERN_KINETIC_GUN.get())
        ModItems.MODERN_KINETIC_GUN.get().setGunId(stack, id)
        return stack to index.gunData
    }

    /**
     * Stone has resistance 10, is not destroyable and accumulates damage. Glass has resistance 2,
     * is destroyable and does not accumulate.
     */
    private val table = """{"block_resistance":{"table":[
        {"key":"minecraft:stone","resistance":10,"destroyable":false,"accumulate_damage":true},
        {"key":"minecraft:glass","resistance":2,"destroyable":true,"accumulate_damage":false}]}}"""

    /** The table's keys read as tag names (the hidden tag mark is ""), so the blocks get tags of those names, as a data pack gives them. */
    private fun tagged(block: net.minecraft.world.level.block.Block, name: String) =
        (block.m_49966_().m_222976_() as net.minecraft.core.Holder.Reference<net.minecraft.world.level.block.Block>)
            .m_205769_(listOf(net.minecraft.tags.TagKey.m_203882_(net.minecraft.core.registries.Registries.f_256747_, ResourceLocation(name))))

    /** A 5-damage bullet fired along +z from the player's eyes at the given height, ticked until it ends or flies 20 ticks. */
    private fun shoot(y: Double): EntityKineticBullet {
        val (stack, data) = gunWith("""{"ammo":"test:ball","bullet":{"damage":5,"speed":0.5,"friction":0,"gravity":0,"extras":$table}}""")
        // x and z of 0.5 put the shooter over block column 0, so the bullet runs straight into the
        // blocks placed at x 0 and height y + 1.
        val shooter = TestWorld.player(level, Vec3(0.5, y, 0.5))
        shooter.m_8061_(EquipmentSlot.MAINHAND, stack)
        val bullet = EntityKineticBullet(level, shooter, null, data.bulletData, 0f, 0f)
        level.m_7967_(bullet)
        repeat(20) { if (!bullet.m_213877_()) bullet.m_8119_() }
        shooter.m_146870_() // else the next shooter's bullet, fired from the same spot, hits this one
        return bullet
    }

    @Test
    fun `a block that accumulates damage stops bullets until its break progress is full, then lets one through`() {
        val wall = BlockPos(0, 101, 5)
        tagged(Blocks.f_50069_, "minecraft:stone")
        level.m_46597_(wall, Blocks.f_50069_.m_49966_())
        // A 5-damage bullet cannot pass resistance 10 and ends, leaving the stone at 5 of 10,
        // which is progress 0.5.
        assertTrue(shoot(100.0).m_213877_())
        assertEquals(0.5f, BlockBreakProgressManager.INSTANCE.findProgress(level, wall).progress)
        val second = shoot(100.0)
        // The second 5 fills the progress, so this bullet passes beyond z 6, and the stone stays
        // because it is not destroyable.
        assertFalse(second.m_213877_())
        assertTrue(second.m_20189_() > 6.0)
        assertTrue(level.m_8055_(wall).m_60713_(Blocks.f_50069_))
    }

    @Test
    fun `a weak destroyable block is broken and passed, a block without an entry stops the bullet`() {
        val glass = BlockPos(0, 121, 5)
        tagged(Blocks.f_50058_, "minecraft:glass")
        level.m_46597_(glass, Blocks.f_50058_.m_49966_())
        // Damage 5 exceeds glass's resistance 2 and glass is destroyable, so the pane is broken
        // and the bullet is still alive afterward.
        assertFalse(shoot(120.0).m_213877_())
        assertTrue(level.m_8055_(glass).m_60795_())

        // This block has no row in the table, so it stops the bullet.
        level.m_46597_(BlockPos(0, 141, 5), Blocks.f_50493_.m_49966_())
        assertTrue(shoot(140.0).m_213877_())
    }
}
