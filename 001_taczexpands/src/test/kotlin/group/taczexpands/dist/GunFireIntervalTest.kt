/*
 * Checks the shoot interval the gun data reports for a player holding the gun as the fov scale on
 * that stack changes. At 600 rpm the interval is 60000 / 600 = 100 ms. A scale of 1.5 gives 900
 * rpm, or 66.7 ms, which reads as 66. A scale of 4 would give 2400 rpm, but the cap of 1200 gives
 * 60000 / 1200 = 50 ms.
 */
package group.taczexpands.dist

import com.tacz.guns.api.item.gun.FireMode
import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.CommonAssetsManager
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.scores.Scoreboard
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** J123: the gun mod's fire interval, as MixinGunData rescales it by the fov-scale value on the held gun. */
class GunFireIntervalTest {
    @Test
    fun `the fire interval follows the held gun's fov scale, capped at 1200 rounds a minute`() {
        val id = ResourceLocation("test", "interval")
        val data = CommonAssetsManager.get().loadGun(id, "{}", """{"ammo":"test:a","rpm":600}""").gunData
        val shooter = Player(Level(Level.f_46428_, false, Scoreboard()), "shooter")
        val gun = ItemStack(ModItems.MODERN_KINETIC_GUN.get())
        ModItems.MODERN_KINETIC_GUN.get().setGunId(gun, id)
        shooter.m_8061_(EquipmentSlot.MAINHAND, gun)

        // No fov scale is set yet, so the plain 600 rpm interval applies.
        assertEquals(100L, data.getShootInterval(shooter, FireMode.SEMI, gun))
        GunNbtHelper.setFovScale(gun, 1.5f)
        assertEquals(66L, data.getShootInterval(shooter, FireMode.SEMI, gun))
        GunNbtHelper.setFovScale(gun, 4f)
        assertEquals(50L, data.getShootInterval(shooter, FireMode.SEMI, gun))
    }
}
