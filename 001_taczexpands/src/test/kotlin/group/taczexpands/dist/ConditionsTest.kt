/*
 * Tests the mod's condition types: each YAML snippet is decoded into an EventFilter by the mod's
 * Yaml, and its accepts result is checked against a context. The fields set up a player at the
 * origin holding the rifle, a target player 3 blocks along x, a bullet owned by the player, and a
 * hurt context for 5 damage that is not a headshot. The init blocks load the rifle's gun data,
 * which allows fire mode auto and a scope, and bind stone and the player entity type to test tags.
 * The tests cover the hurt target, the surrounding world, the inventory and effects, the held gun,
 * and expressions, signals, chains and permissions, and they round-trip every condition example in
 * the catalog.
 */
package group.taczexpands.dist

import com.tacz.guns.api.event.common.EntityHurtByGunEvent
import com.tacz.guns.api.item.gun.FireMode
import com.tacz.guns.api.item.nbt.AttachmentItemDataAccessor
import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.CommonAssetsManager
import java.io.File
import kotlinx.serialization.PolymorphicSerializer
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.registries.Registries
import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceLocation
import net.minecraft.tags.TagKey
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.Vec3
import net.minecraftforge.registries.ForgeRegistries
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** Every registered condition type, decoded from YAML by the mod's Yaml and asked on a context of a stand-in world. */
class ConditionsTest {
    private val level = TestWorld.level()
    private val player = TestWorld.player(level, Vec3(0.5, 65.0, 0.5))
    private val target = TestWorld.player(level, Vec3(3.5, 65.0, 0.5))
    private val gunItem = ModItems.MODERN_KINETIC_GUN.get()
    private val gun = ItemStack(gunItem)
    private val bullet = EntityKineticBullet(EntityKineticBullet.TYPE, level).also { it.m_5602_(player) }
    /**
     * The event records 5 damage with headshot false, which the DamageTypeData cases in the first
     * test check against.
     */
    private val hurt = EntityHurtContext(player, target, bullet, EntityHurtByGunEvent.Pre(bullet, target, player, GUN, 5f, false))

    /**
     * Property initializers and init blocks run top to bottom, so the stack gets its gun id after
     * the fields above are built.
     */
    init {
        CommonAssetsManager.get().loadGun(GUN, "{}", """{"ammo":"test:round","fire_mode":["auto"],"allow_attachments":["scope"]}""")
        gunItem.setGunId(gun, GUN)
        player.m_8061_(EquipmentSlot.MAINHAND, gun)
    }

    private fun condition(yaml: String): EventFilter =
        TacEntityUtils.getYaml().decodeFromString(PolymorphicSerializer(EventFilter::class), yaml)

    private fun check(context: HitContext, vararg cases: Pair<String, Boolean>) =
        cases.forEach { (yaml, expected) -> assertEquals(expected, condition(yaml).accepts(context), yaml) }

    private fun stone(pos: BlockPos) = level.m_46597_(pos, Blocks.f_50069_.m_49966_())

    init {
        // The tag prefix of block and entity lists is hidden (""), so every entry is read as a tag: bind test tags
        Blocks.f_50069_.m_204297_().m_205769_(listOf(TagKey.m_203882_(Registries.f_256747_, ResourceLocation("test:hard"))))
        // The player entity type gets test:people, which is the tag TargetIsEntities lists.
        EntityType.f_20532_.m_204041_().m_205769_(listOf(TagKey.m_203882_(Registries.f_256939_, ResourceLocation("test:people"))))
    }

    @Test
    fun `conditions on the hurt target and the hit`() {
        val speed = ForgeRegistries.MOB_EFFECTS.getValue(ResourceLocation("minecraft:speed"))!!
        // Speed lasts 100 ticks, so '50..100' passes and '101..' fails.
        target.m_7292_(MobEffectInstance(speed, 100))
        // An emitter placed at the target's center, for the ParticleTypeData check.
        EmitterRegistry.addEmitter(Emitter("", "", level, TacEntityUtils.getCenter(target), Emitter.Mode.BALL, 1f, 1, 100, 0, true, 0f))
        check(
            hurt,
            "!<TargetIsPlayer> { is: true }" to true,
            "!<TargetIsPlayer> { is: false }" to false,
            "!<TargetIsEntities> { entities: [ 'test:people' ] }" to true,
            "!<TargetIsEntities> { entities: [ 'test:animals' ] }" to false,
            "!<EffectTypeData> { effects: [ { effect: 'minecraft:speed', range: '50..100' } ] }" to true,
            "!<EffectTypeData> { effects: [ { effect: 'minecraft:speed', range: '101..' } ] }" to false,
            "!<DamageTypeData> { range: '4..6', headshot: false }" to true,
            "!<DamageTypeData> { headshot: true }" to false,
            "!<ParticleTypeData> { is: true }" to true,
            "!<TargetTypeData> { selector: { targetType: SELF }, range: '1' }" to true,
            "!<TargetTypeData> { selector: { targetType: SELF }, range: '2..' }" to false,
        )
        // Outside a hurt context there is no damage to check
        check(HitContext(player), "!<DamageTypeData> { headshot: false }" to false)
    }

    @Test
    fun `conditions on the world around the player`() {
        // Stone under the player, tagged test:hard, for SelfStandsOn.
        stone(player.m_20183_().m_7495_())
        val facing = player.m_20183_().m_121945_(player.m_6350_())
        val hitPos = BlockPos(5, 63, 5)
        stone(hitPos)
        // Day time 1000 falls in '0..2000' and not in '2001..'.
        level.m_8615_(1000L)
        val blockHit = BulletBlockHitEvent(player, bullet, BlockHitResult(Vec3(5.5, 64.0, 5.5), Direction.UP, hitPos, false))
        check(
            HitContext(player),
            "!<SelfStandsOn> { blocks: [ 'test:hard' ] }" to true,
            "!<SelfStandsOn> { blocks: [ 'test:soft' ] }" to false,
            "!<Weather> { weathers: [ NONE ] }" to true,
            "!<Weather> { weathers: [ RAIN, THUNDER ] }" to false,
            "!<Time> { range: '0..2000' }" to true,
            "!<Time> { range: '2001..' }" to false,
            "!<IsBraced> { is: false }" to true,
        )
        // With stone in front of the player, IsBraced is now true.
        stone(facing)
        check(HitContext(player), "!<IsBraced> { is: true }" to true)
        // the day time counts on past the first day; the range is of the time of day
        level.m_8615_(25000L)
        check(HitContext(player), "!<Time> { range: '0..2000' }" to true)
        check(
            blockHit,
            "!<HitBlockType> { blocks: [ 'test:hard' ] }" to true,
            "!<HitBlockType> { blocks: [ 'test:soft' ] }" to false,
        )
        // A plain HitContext has no hit block, so even a matching tag fails.
        check(HitContext(player), "!<HitBlockType> { blocks: [ 'test:hard' ] }" to false)
    }

    @Test
    fun `conditions on the inventory and the player's effects`() {
        val stoneItem = ForgeRegistries.ITEMS.getValue(ResourceLocation("minecraft:stone"))!!
        // Three stone in the inventory, checked against the counts asked below.
        player.m_150109_().m_36054_(ItemStack(stoneItem, 3))
        val strength = ForgeRegistries.MOB_EFFECTS.getValue(ResourceLocation("minecraft:strength"))!!
        player.m_7292_(MobEffectInstance(strength, 40))
        check(
            HitContext(player),
            "!<HasItem> { items: [ { item: 'minecraft:stone', count: 2 }, { item: 'minecraft:stone', count: 1 } ] }" to true,
            "!<HasItem> { items: [ { item: 'minecraft:stone', count: 4 } ] }" to false,
            "!<HasEffect> { effects: [ { effect: 'minecraft:strength', range: '1..40' } ] }" to true,
            "!<HasEffect> { effects: [ { effect: 'minecraft:speed', range: '0..' } ] }" to false,
            "!<ConsumeItem> { items: [ { item: 'minecraft:stone', count: 4 } ] }" to false,
        )
        assertEquals(3, player.m_150109_().m_18947_(stoneItem))
        // Asking for 2 passes and takes them: 3 - 2 = 1.
        check(HitContext(player), "!<ConsumeItem> { items: [ { item: 'minecraft:stone', count: 2 } ] }" to true)
        assertEquals(1, player.m_150109_().m_18947_(stoneItem))
    }

    @Test
    fun `conditions on the held gun`() {
        // The gun's switches, skin, chosen ammo and gun data are kept under one hidden key ("") each, so they
        // overwrite one another: each is set and asked in turn, the way the code allows.
        // An installed scope, stored as GunNbtHelper reads it (the inner key is hidden, ""), found through the gun id
        // GunNbtHelper reads at the stack's hidden key ("") while no gun data is there yet
        gun.m_41784_().m_128359_("", GUN.toString())
        gun.m_41784_().m_128365_("AttachmentSCOPE", CompoundTag().also { slot ->
            slot.m_128365_("", CompoundTag().also { it.m_128359_(AttachmentItemDataAccessor.ATTACHMENT_ID_TAG, "test:scope") })
        })
        check(
            HitContext(player),
            "!<AttachmentTypeData> { attachments: [ 'test:scope' ] }" to true,
            "!<AttachmentTypeData> { attachments: [ 'test:grip' ] }" to false,
        )
        // The key written above is removed again before the fire mode and ammo count are set.
        gun.m_41784_().m_128473_("")
        gunItem.setFireMode(gun, FireMode.AUTO)
        gunItem.setCurrentAmmoCount(gun, 5)
        // The ammo count set to 5 matches '5' and not '6..'; 'test:round' is the rifle's ammo;
        // AUTO is the fire mode set above.
        check(
            HitContext(player),
            "!<AmmoCount> { range: '5' }" to true,
            "!<AmmoCount> { range: '6..' }" to false,
            "!<AmmoTypeData> { ammos: [ 'test:round' ] }" to true,
            "!<AmmoTypeData> { ammos: [ 'test:slug' ] }" to false,
            "!<FireModeTypeData> { modes: [ AUTO ] }" to true,
            "!<FireModeTypeData> { modes: [ SEMI, BURST ] }" to false,
        )
        // the flashlight and under-barrel switches read the same key
        GunNbtHelper.setAdsEnabled(gun, true)
        check(
            HitContext(player),
            "!<SettingTypeData> { flashlight: true, underBarrel: true }" to true,
            "!<SettingTypeData> { flashlight: false }" to false,
            "!<SettingTypeData> { underBarrel: false }" to false,
        )
        GunNbtHelper.setSilenced(gun, true)
        check(HitContext(player), "!<SoundTypeData> { is: true }" to true)
        GunNbtHelper.setDisplayName(gun, "test:gold")
        check(HitContext(player), "!<SkinTypeData> { ids: [ 'test:gold' ] }" to true, "!<SkinTypeData> { ids: [ ] }" to false)
        // With an empty main hand even '{ is: false }' fails, so these conditions need a gun in
        // hand.
        player.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_)
        check(HitContext(player), "!<SoundTypeData> { is: false }" to false, "!<AmmoTypeData> { ammos: [ 'test:round' ] }" to false)
    }

    @Test
    fun `expressions, signals, chains and permissions`() {
        // Sends alarm for 20 ticks, inside '1..20'; 'other' was never sent, so it fails even
        // '0..'.
        SignalManager.INSTANCE.sendSignal("alarm", 20)
        // A named condition list, as a file in the config folder (its folder name is hidden, so the folder itself)
        File(TaczExpandsMod.requireConfigPath(), "not-player.yml").writeText("name: not-player\nconditions: [ !<TargetIsPlayer> { is: false } ]\n")
        // The reload picks up the not-player file, so a Chain can name it through from.
        ChainRegistry.reload()
        // The target is a player, so the Chain that pulls in not-player fails even though its own
        // condition passes.
        check(
            hurt,
            "!<ExpressionTypeData> { expression: '1 + 1 == 2' }" to true,
            "!<ExpressionTypeData> { expression: '1 > 2' }" to false,
            "!<Variables> { variables: [ { expression: '2 > 1' } ] }" to true,
            "!<Variables> { variables: [ { expression: '2 < 1' } ] }" to false,
            "!<SignalState> { signal: alarm, range: '1..20' }" to true,
            "!<SignalState> { signal: other, range: '0..' }" to false,
            "!<Chain> { conditions: [ !<TargetIsPlayer> { is: true }, !<SignalState> { signal: alarm, range: '1..' } ] }" to true,
            "!<Chain> { conditions: [ !<TargetIsPlayer> { is: true } ], from: not-player }" to false,
            // No Bukkit server here (its class name is hidden), so no permission is held
            "!<HasPermission> { node: 'test.node' }" to false,
        )
    }

    @Test
    fun `every catalog condition encodes and decodes back to itself`() {
        val serializer = PolymorphicSerializer(EventFilter::class)
        val yaml = TacEntityUtils.getYaml()
        // The catalog must hold exactly 26 conditions; adding or removing one means changing this
        // count.
        assertEquals(26, ScriptCatalog.conditions.size)
        for (example in ScriptCatalog.conditions) {
            // Each example must decode equal to itself after encoding, so any field that does not
            // survive the round trip fails this test.
            assertEquals(example, yaml.decodeFromString(serializer, yaml.encodeToString(serializer, example)))
        }
    }

    companion object {
        /**
         * One id, used for the gun data, the stack's gun id and the hurt event.
         */
        val GUN = ResourceLocation("test", "rifle")
    }
}
