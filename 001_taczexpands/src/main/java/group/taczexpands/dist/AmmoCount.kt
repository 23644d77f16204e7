package group.taczexpands.dist

import com.mojang.brigadier.StringReader
import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.pojo.data.gun.Bolt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

import net.minecraft.commands.arguments.RangeArgument

/**
 * Filter that passes when the ammo count of the gun in the main hand lies within [range].
 *
 * A round in the barrel is counted as well, unless the gun is open-bolt or has no gun index.
 *
 * [range] uses Minecraft's int range syntax, e.g. `10`, `10..30`, `30..` or `..10`.
 */
@Serializable
@SerialName("AmmoCount")
data class AmmoCount(val range: String) : EventFilter {
    override fun accepts(context: HitContext): Boolean {
        val gun = ModItems.MODERN_KINETIC_GUN.get()
        val unmodifiableGunItem = context.player.m_21205_()
        if (unmodifiableGunItem.m_41720_() != gun) return false

        val ammoAddon = if (gun.hasBulletInBarrel(unmodifiableGunItem)) {
            val index = TimelessAPI.getCommonGunIndex(gun.getGunId(unmodifiableGunItem)).orElse(null)
            if (index != null && index.gunData.bolt != Bolt.OPEN_BOLT) 1 else 0
        } else 0

        if (!ammoRange.m_55390_(gun.getCurrentAmmoCount(unmodifiableGunItem) + ammoAddon)) return false

        return true
    }

    @Transient
    val ammoRange = RangeArgument.Ints().parse(StringReader(range))

    companion object {
        private val EXAMPLE = AmmoCount(AesCipher.decrypt("", longArrayOf()))

        fun getExample() = EXAMPLE
    }
}
