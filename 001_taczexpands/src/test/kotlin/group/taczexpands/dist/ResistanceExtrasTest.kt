package group.taczexpands.dist

import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.CommonAssetsManager
import group.taczexpands.common.accessor.IAccessorGunData
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.Vec3
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Gun data "extras" read through the mixins, and bullets meeting blocks of a given resistance. */
class ResistanceExtrasTest {
    private fun gun(dataJson: String): Pair<ItemStack, com.tacz.guns.resource.pojo.data.gun.GunData> {
        val id = ResourceLocation("test", "gun" + System.nanoTime())
        val index = CommonAssetsManager.get().loadGun(id, "{}", dataJson)
        val stack = ItemStack(ModItems.MODERN_KINETIC_GUN.get())
        ModItems.MODERN_KINETIC_GUN.get().setGunId(stack, id)
        return stack to index.gunData
    }

    @Test
    fun `gun data read by Gson keeps its extras and answers through IAccessorGunData`() {
        val (stack, data) = gun("""{"ammo":"test:ball","bullet":{"damage":4},"extras":{"durability":40,"switch_condition":"EMPTY",
            "extra_ammo":[{"ammo_id":"test:ap","delay":0.5,"bullet":{"damage":9}}]}}""")
        assertEquals(40, (data as IAccessorGunData).`taczexpands$getExtraHolder`().durability)
        assertEquals(40, IAccessorGunData.getExtraHolder(stack)!!.durability)
        assertEquals(ResourceLocation("test:ball"), IAccessorGunData.getCurrentAmmoId(data, stack))
        assertEquals(4f, IAccessorGunData.getCurrentBulletData(data, stack).damageAmount)
        assertNull(IAccessorGunData.getCurrentExtraAmmo(data, stack))

        GunNbtHelper.setGunIdTag(stack, ResourceLocation("test:ap"))
        assertEquals(ResourceLocation("test:ap"), IAccessorGunData.getCurrentAmmoId(data, stack))
        assertEquals(9f, IAccessorGunData.getCurrentBulletData(data, stack).damageAmount)
        assertEquals(0.5f, IAccessorGunData.getCurrentExtraAmmo(data, stack)!!.delaySeconds())
        assertTrue(IAccessorGunData.isValidAmmoId(data, stack, ResourceLocation("test:ball")))
        assertFalse(IAccessorGunData.isValidAmmoId(data, stack, ResourceLocation("test:other")))
        assertEquals(AmmoSwitchCondition.EMPTY, IAccessorGunData.getSwitchAmmoCondition(data, stack))
    }

    @Test
    fun `gun data without extras answers with empty extras`() {
        val (stack, data) = gun("""{"ammo":"test:ball"}""")
        assertEquals(0, IAccessorGunData.getExtraHolder(stack)!!.durability)
        assertTrue(IAccessorGunData.getExtraAmmoList(data, stack).isEmpty())
        assertEquals(AmmoSwitchCondition.NONE, IAccessorGunData.getSwitchAmmoCondition(data, stack))
    }

    private val level: ServerLevel = TestWorld.level()

    private val table = """{"block_resistance":{"table":[
        {"key":"minecraft:stone","resistance":10,"destroyable":false,"accumulate_damage":true},
        {"key":"minecraft:glass","resistance":2,"destroyable":true,"accumulate_damage":false}]}}"""

    /** A 5-damage bullet fired along +z from the player's eyes at the given height, ticked until it ends or flies 20 ticks. */
    private fun shoot(y: Double): EntityKineticBullet {
        val (stack, data) = gun("""{"ammo":"test:ball","bullet":{"damage":5,"speed":0.5,"friction":0,"gravity":0,"extras":$table}}""")
        val shooter = TestWorld.player(level, Vec3(0.5, y, 0.5))
        shooter.m_8061_(EquipmentSlot.MAINHAND, stack)
        val bullet = EntityKineticBullet(level, shooter, null, data.bulletData, 0f, 0f)
        level.m_7967_(bullet)
        repeat(20) { if (!bullet.m_213877_()) bullet.m_8119_() }
        return bullet
    }

    @Test
    fun `a block that accumulates damage stops bullets until its break progress is full, then lets one through`() {
        val wall = BlockPos(0, 101, 5)
        level.m_46597_(wall, Blocks.f_50069_.m_49966_())
        assertTrue(shoot(100.0).m_213877_())
        assertEquals(0.5f, BlockBreakProgressManager.INSTANCE.findProgress(level, wall).progress)
        val second = shoot(100.0)
        assertFalse(second.m_213877_())
        assertTrue(second.m_20189_() > 6.0)
        assertTrue(level.m_8055_(wall).m_60713_(Blocks.f_50069_))
    }

    @Test
    fun `a weak destroyable block is broken and passed, a block without an entry stops the bullet`() {
        val glass = BlockPos(0, 121, 5)
        level.m_46597_(glass, Blocks.f_50058_.m_49966_())
        assertFalse(shoot(120.0).m_213877_())
        assertTrue(level.m_8055_(glass).m_60795_())

        level.m_46597_(BlockPos(0, 141, 5), Blocks.f_50493_.m_49966_())
        assertTrue(shoot(140.0).m_213877_())
    }
}
