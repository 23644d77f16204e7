/*
 * Each test runs actions decoded from YAML tags such as !<Hurt> through run. run executes them
 * with one shared TriggerController against a HitContext, and the test then checks the resulting
 * state in the world, in the mod's registries or in client-side controllers. The fields build the
 * shared fixture: a player, a second player two blocks east, a gun stack registered under GUN in
 * the first player's main hand, and a bullet and hurt context tying them together. The last test
 * encodes and decodes every catalog example.
 */
package group.taczexpands.dist

import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator
import com.tacz.guns.api.event.common.EntityHurtByGunEvent
import com.tacz.guns.api.item.builder.AmmoItemBuilder
import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.CommonAssetsManager
import group.taczexpands.common.accessor.IAccessorGunData
import java.io.File
import kotlinx.serialization.PolymorphicSerializer
import net.minecraft.client.Minecraft
import net.minecraft.commands.CommandSourceStack
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.Mob
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.Vec3
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.server.ServerLifecycleHooks
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Every registered action type, decoded from YAML by the mod's Yaml and run on a context of a stand-in world. */
class ActionsTest {
    private val level = TestWorld.level()
    private val player = TestWorld.player(level, Vec3(20.5, 65.0, 0.5))
    private val target = TestWorld.player(level, Vec3(22.5, 65.0, 0.5))
    private val gunItem = ModItems.MODERN_KINETIC_GUN.get()
    private val gun = ItemStack(gunItem)
    /**
     * player is passed to the bullet's m_5602_. The same bullet backs the hurt context and the
     * block hit in the third test.
     */
    private val bullet = EntityKineticBullet(EntityKineticBullet.TYPE, level).also { it.m_5602_(player) }
    /**
     * The hurt context puts player first and target second; TARGET selectors below act on target,
     * as the Hurt and Ignite checks show.
     */
    private val hurt = EntityHurtContext(player, target, bullet, EntityHurtByGunEvent.Pre(bullet, target, player, GUN, 5f, false))
    /**
     * CancelSkill in the first test names this controller's skill, "skill".
     */
    private val controller = TriggerController(SkillConfig("skill", EntryTrigger.ON_ACTION_1.name))

    init {
        // The gun's ammo is test:round, with test:slug as extra ammo; SetAmmoType index 1 is
        // expected to give test:slug.
        CommonAssetsManager.get().loadGun(GUN, "{}", """{"ammo":"test:round","extras":{"extra_ammo":[{"ammo_id":"test:slug"}]}}""")
        gunItem.setGunId(gun, GUN)
        // Actions on the held gun find this stack in the main hand.
        player.m_8061_(EquipmentSlot.MAINHAND, gun)
    }

    /**
     * The !<Name> tag picks the registered Action subtype for the polymorphic serializer.
     */
    private fun action(yaml: String): Action = TacEntityUtils.getYaml().decodeFromString(PolymorphicSerializer(Action::class), yaml)

    /**
     * With no context given, the action runs on HitContext(player), so untargeted actions act on
     * player.
     */
    private fun run(yaml: String, context: HitContext = HitContext(player)) = action(yaml).execute(controller, context)

    private fun pig(): Mob {
        run("!<Summon> { type: 'minecraft:pig', x: '21.5', y: '65', z: '3.5' }")
        // single() throws unless exactly one Mob is in the box 20..23 by 64..67 by 3..4, which
        // holds the summon point 21.5, 65, 3.5. A second call in the same world would find two
        // pigs and throw.
        return level.m_45976_(Mob::class.java, AABB(Vec3(20.0, 64.0, 3.0), Vec3(23.0, 67.0, 4.0))).single()
    }

    @Test
    fun `commands, signals, chains, branches and cancellations`() {
        val sources = mutableListOf<Any?>()
        ServerLifecycleHooks.getCurrentServer().m_129892_().m_82094_()
            .register(LiteralArgumentBuilder.literal<CommandSourceStack>("ping").executes { sources.add(it.source.m_81373_()); 1 })
        run("!<RunCommand> { command: ping, succeeded: { actions: [ !<TriggerSignal> { signal: pinged } ] }, failed: { actions: [ !<TriggerSignal> { signal: failed } ] } }")
        assertEquals(listOf<Any?>(player), sources)
        // The succeeded branch ran. With no duration given, the signal holds 20 ticks, and a
        // signal never triggered reports -1.
        assertEquals(20, SignalManager.INSTANCE.getRemainingTicks("pinged"))
        assertEquals(-1, SignalManager.INSTANCE.getRemainingTicks("failed"))

        // The named chain is written to the config folder and reloaded before use, since from:
        // named refers to it by name.
        File(TaczExpandsMod.requireConfigPath(), "named.yml").writeText("name: named\nactions: [ !<TriggerSignal> { signal: named, duration: 5 } ]\n")
        ChainRegistry.reload()
        run("!<Chain> { actions: [ !<TriggerSignal> { signal: inline, duration: 7 } ], from: named }")
        assertEquals(7, SignalManager.INSTANCE.getRemainingTicks("inline"))
        // Both the inline action (7 ticks) and the named chain's action (5 ticks) ran.
        assertEquals(5, SignalManager.INSTANCE.getRemainingTicks("named"))

        val branch = "!<Branch> { chainCondition: { conditions: [ !<TargetIsPlayer> { is: true } ] }, " +
            "succeeded: { actions: [ !<TriggerSignal> { signal: yes } ] }, failed: { actions: [ !<TriggerSignal> { signal: no } ] } }"
        // target is a player, so the condition holds and only yes is set.
        run(branch, hurt)
        assertEquals(20, SignalManager.INSTANCE.getRemainingTicks("yes"))
        assertEquals(-1, SignalManager.INSTANCE.getRemainingTicks("no"))

        run("!<CancelSkill> { skillName: skill, duration: 20 }")
        assertTrue(ChainRegistry.isCancelled(player, controller))
        // No Bukkit server here (its class name is hidden), so no MythicMobs skill is cast
        var cast = false
        io.lumine.mythic.bukkit.MythicBukkit.inst().getAPIHelper().loadSkill("boom") { cast = true }
        run("!<MythicMobsSkill> { name: boom, parameters: { power: '2' } }")
        assertFalse(cast)
    }

    @Test
    fun `actions on entities`() {
        // The names of Modify's parameters are hidden (""): the first rule, the entity's health, takes ""
        run("!<Modify> { params: [ { name: '', expression: '7' } ] }")
        assertEquals(7f, player.m_21223_())
        run("!<Hurt> { type: 'minecraft:generic', amount: '4', selector: { targetType: TARGET } }", hurt)
        // Starting at 20, target loses the flat 4 and is left with 16.
        assertEquals(16f, target.m_21223_())
        val other = TestWorld.player(level, Vec3(24.5, 65.0, 0.5))
        // PERCENTAGE takes 0.25 of the fresh player's 20, so 5 comes off and 15 is left; with no
        // selector, the context's own entity is hurt.
        run("!<Hurt> { type: 'minecraft:generic', modifier: PERCENTAGE, amount: '0.25' }", HitContext(other))
        assertEquals(15f, other.m_21223_())
        run("!<Ignite> { time: 60, selector: { targetType: TARGET } }", hurt)
        assertEquals(60, target.m_20094_())

        val pig = pig()
        // The summoned pig carries the summoning player's UUID string among its m_19880_()
        // entries.
        assertTrue(pig.m_19880_().contains(player.m_20148_().toString()))
        run("!<TargetRuleTypeData> { selector: { targetType: ENTITY } }")
        assertEquals(player, pig.m_5448_())
        run("!<FlashEmitter> { duration: 40, selector: { targetType: ENTITY } }")
        // The null is checked right after run, with no tick advanced by the test in between.
        assertNull(pig.m_5448_())

        run("!<SelectorTypeData> { selector: { targetType: TARGET } }", hurt)
        assertEquals(target, EventListener.getState(player).pendingTarget)
        run("!<TeamTypeData> { team: red }")
        assertEquals("red", player.m_5647_()!!.m_5758_())
        run("!<PlayerTypeData> { speed: 2.0, duration: 3 }")
        assertNotNull(DashTracker.INSTANCE.activeDashes[player])
        val stone = ForgeRegistries.ITEMS.getValue(ResourceLocation("minecraft:stone"))!!
        run("!<ItemRuleTypeData> { items: [ { item: 'minecraft:stone', count: 3 } ] }")
        assertEquals(3, player.m_150109_().m_18947_(stone))
    }

    @Test
    fun `actions on the held gun, the hit block and the player's inputs`() {
        for (ammo in listOf("test:slug", "test:round")) {
            // Five of each ammo are given, so both ammo ids are in the inventory when SetAmmoType
            // switches.
            player.m_150109_().m_36054_(AmmoItemBuilder.create().setId(ResourceLocation(ammo)).setCount(5).build())
        }
        val gunData = CommonAssetsManager.get().getGunIndex(GUN).get().gunData
        run("!<SetAmmoType> { index: 1 }")
        assertEquals(ResourceLocation("test:slug"), IAccessorGunData.getCurrentAmmoId(gunData, gun))
        run("!<SetAmmoType> { ammoType: 'test:round' }")
        assertEquals(ResourceLocation("test:round"), IAccessorGunData.getCurrentAmmoId(gunData, gun))
        run("!<SetTexture> { id: 'test:gold' }")
        assertEquals("test:gold", GunNbtHelper.getDisplayName(gun))

        val pos = BlockPos(30, 64, 0)
        level.m_46597_(pos, Blocks.f_50069_.m_49966_())
        val blockHit = BulletBlockHitEvent(player, bullet, BlockHitResult(Vec3(30.5, 65.0, 0.5), Direction.UP, pos, false))
        // The first 0.5 is recorded as progress 0.5. The second brings the total to 1.0, after
        // which the state at pos is expected to satisfy m_60795_().
        run("!<BlockRuleTypeData> { amount: 0.5 }", blockHit)
        assertEquals(0.5f, BlockBreakProgressManager.INSTANCE.findProgress(level, pos)!!.getProgress())
        run("!<BlockRuleTypeData> { amount: 0.5 }", blockHit)
        assertTrue(level.m_8055_(pos).m_60795_())

        run("!<ParticleEmitter> { type: smoke, mode: BALL, x: '40', y: '65', z: '0', radius: 2, maxNum: 5, duration: 20, startDelay: 0, blockSight: true }")
        // Both test segments cross their emitter's centre; only the blockSight: true emitter is
        // counted by hasActiveEmitter.
        assertTrue(EmitterRegistry.hasActiveEmitter(level, Vec3(39.0, 65.0, 0.0), Vec3(41.0, 65.0, 0.0)))
        run("!<ParticleEmitter> { type: smoke, mode: BALL, x: '50', y: '65', z: '0', radius: 2, maxNum: 5, duration: 20, startDelay: 0, blockSight: false }")
        assertFalse(EmitterRegistry.hasActiveEmitter(level, Vec3(49.0, 65.0, 0.0), Vec3(51.0, 65.0, 0.0)))

        run("!<InputTypeData> { actions: [ Fire, Reload ], duration: 20, identifier: test }")
        assertTrue(MissileMessenger.isActionCancelled(player, InputAction.Action.Reload))
        // The release names the same identifier, test, and lifts the cancel set under it.
        run("!<InputTypeData> { actions: [ Fire, Reload ], identifier: test, release: true }")
        assertFalse(MissileMessenger.isActionCancelled(player, InputAction.Action.Fire))
    }

    @Test
    fun `actions the selected players' clients carry out`() {
        // the stand-in client joins a world first, so that it has a local player to carry the actions out
        val local = Minecraft.m_91087_().run { f_91074_ ?: joinWorld("local") }
        local.m_8061_(EquipmentSlot.MAINHAND, gun.m_41777_())
        val holder = IClientPlayerGunOperator.fromLocalPlayer(local).getDataHolder()
        run("!<SudoAction> { action: FORCE_SHOOT }")
        assertTrue(holder.clientShootTimestamp > 0)
        run("!<KeyTypeData> { key: INSPECT }")
        assertTrue(holder.clientInspectTimestamp > 0)
        run("!<BaseTypeData> {}")
        assertTrue(ActionController.isDrawing)
        run("!<ShapeTypeData> { amplitude: 3.0, duration: 10 }")
        // 10 ticks at 50 ms each gives 500 ms.
        assertEquals(500L, ShakeController.current!!.durationMs)
        run("!<WeatherTypeData> { duration: 80 }")
        assertEquals(80, PowderSnowOverlay.INSTANCE.getTime())
        run("!<RangeTypeData> { speed: 5.0, yaw: 90.0 }")
        // Only the most recent pending event is checked.
        assertEquals(90f, ActionController.pendingEvents().last().yaw)
        run("!<DurationTypeData> { speed: 2, fade: 10, position: 4 }")
        assertEquals(listOf(2, 10, 4), listOf(PlaybackControl.speed, PlaybackControl.fadeTime, PlaybackControl.position))

        run("!<ValueTypeData> { name: answer, expression: '6 * 7' }")
        // The expression 6 * 7 is evaluated and stored as the string "42".
        assertEquals("42", ClientVariableManager.getVariable("answer"))
        run("!<InvalidateCache> { name: answer }")
        assertEquals("", ClientVariableManager.getVariable("answer"))
        // Set to true first, so the action's false is the visible change.
        AmmoPartState.scopeElementVolatile = true
        run("!<OptionTypeData> { option: '', value: false }")
        assertFalse(AmmoPartState.scopeElementVolatile)
        AmmoPartState.putScopeElementRender("reticle", true)
        run("!<IconTypeData> { element: reticle, visible: false }")
        assertFalse(AmmoPartState.getScopeElementRender("reticle"))
        run("!<ZoneTypeData> { signal: lamp, activeA: true, activeB: false }")
        assertEquals(listOf(true, false), listOf(ClientSignalState.isActiveA("lamp"), ClientSignalState.isActiveB("lamp")))
        run("!<HudTypeData> { action: ADD_REDIRECT, animation: reload, redirect: reload_fast }")
        assertEquals("reload_fast", AmmoPartState.getAnimationRedirect("reload"))
        run("!<HudTypeData> { action: REMOVE_REDIRECT, animation: reload }")
        assertNull(AmmoPartState.getAnimationRedirect("reload"))
        run("!<NetworkTypeData> { sound: 'test:click', group: clicks }")
        // One sound is cached under the group name clicks.
        assertEquals(1, SoundCacheManager.INSTANCE.getCache()["clicks"]!!.size)
    }

    @Test
    fun `every catalog action encodes and decodes back to itself`() {
        val serializer = PolymorphicSerializer(Action::class)
        val yaml = TacEntityUtils.getYaml()
        // Adding or removing a catalog example means updating 38.
        assertEquals(38, ScriptCatalog.actions.size)
        for (example in ScriptCatalog.actions) {
            // assertEquals compares with equals, so each action type needs value equality for the
            // round trip to pass.
            assertEquals(example, yaml.decodeFromString(serializer, yaml.encodeToString(serializer, example)))
        }
    }

    companion object {
        /**
         * The gun id every test registers and gives to the gun stack.
         */
        val GUN = ResourceLocation("test", "shotgun")
    }
}
