/*
 * Loads gun data from JSON through the gun mod's asset manager and checks that the "extras" block
 * is parsed and answered by IAccessorGunData's static helpers. The gun() helper registers the JSON
 * under a fresh id, binds a new gun stack to that id and returns both. The tests then read
 * durability, current ammo, bullet data and switch condition. They do this first with the gun's
 * own ammo, then after the stack is pointed at an extra ammo.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.CommonAssetsManager
import group.taczexpands.common.accessor.IAccessorGunData
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Gun data "extras" read by Gson through the mixins and answered through IAccessorGunData. */
class GunDataExtrasTest {
    private fun gun(dataJson: String): Pair<ItemStack, com.tacz.guns.resource.pojo.data.gun.GunData> {
        // System.nanoTime gives each call a distinct id, so no test reuses a gun another test
        // loaded.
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
        // The extras can be reached both from the parsed data object and from the stack alone.
        assertEquals(40, (data as IAccessorGunData).`taczexpands$getExtraHolder`().durability)
        assertEquals(40, IAccessorGunData.getExtraHolder(stack)!!.durability)
        assertEquals(ResourceLocation("test:ball"), IAccessorGunData.getCurrentAmmoId(data, stack))
        assertEquals(4f, IAccessorGunData.getCurrentBulletData(data, stack).damageAmount)
        // While the stack names the base ammo, no extra ammo entry is current.
        assertNull(IAccessorGunData.getCurrentExtraAmmo(data, stack))

        // Pointing the stack at test:ap makes that extra ammo current, so its own bullet damage 9
        // and delay 0.5 replace the base bullet's damage 4.
        GunNbtHelper.setGunIdTag(stack, ResourceLocation("test:ap"))
        assertEquals(ResourceLocation("test:ap"), IAccessorGunData.getCurrentAmmoId(data, stack))
        assertEquals(9f, IAccessorGunData.getCurrentBulletData(data, stack).damageAmount)
        assertEquals(0.5f, IAccessorGunData.getCurrentExtraAmmo(data, stack)!!.delaySeconds())
        // The base ammo stays valid while an extra is loaded, and an id listed in neither place is
        // not valid.
        assertTrue(IAccessorGunData.isValidAmmoId(data, stack, ResourceLocation("test:ball")))
        assertFalse(IAccessorGunData.isValidAmmoId(data, stack, ResourceLocation("test:other")))
        assertEquals(AmmoSwitchCondition.EMPTY, IAccessorGunData.getSwitchAmmoCondition(data, stack))
    }

    @Test
    fun `gun data without extras answers with empty extras`() {
        val (stack, data) = gun("""{"ammo":"test:ball"}""")
        // Without extras the holder still exists, with durability 0, an empty extra ammo list and
        // switch condition NONE.
        assertEquals(0, IAccessorGunData.getExtraHolder(stack)!!.durability)
        assertTrue(IAccessorGunData.getExtraAmmoList(data, stack).isEmpty())
        assertEquals(AmmoSwitchCondition.NONE, IAccessorGunData.getSwitchAmmoCondition(data, stack))
    }
}
