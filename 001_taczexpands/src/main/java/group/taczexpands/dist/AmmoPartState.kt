/*
 * Holds client-side state that the gun renderer shares: which ammo a model should show, per-key
 * scope element render flags, per-key animation name redirects and a timed under-barrel lock. The
 * two matchers read the held gun on every call and advance one shared lastAmmoId/delay pair, so a
 * model shows an ammo change only after the new round's delay has run out. Callers fill the maps
 * through the put methods. clearIfVolatile empties them as the volatile flags allow, and clearAll
 * wipes everything. lockUnderBarrel arms a deadline that releaseUnderBarrelLock checks on each
 * client tick and then clears.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.item.IGun
import group.taczexpands.common.accessor.IAccessorGunData
import kotlin.jvm.optionals.getOrNull
import net.minecraft.client.Minecraft
import net.minecraft.resources.ResourceLocation

object AmmoPartState {

    /**
     * Ammo id the model currently shows. It lags behind the gun's real current ammo until the
     * pending delay expires, and null means no id has been seen since the last reset.
     */
    var lastAmmoId: String? = null

    /**
     * Absolute deadline in epoch milliseconds for adopting the new ammo id. It is null while no
     * switch is pending, and 0 when the switch has no delay and completes on the same call.
     */
    var delay: Long? = null

    private val scopeElementRenderMap = mutableMapOf<String, Boolean>()
    /**
     * When true, clearIfVolatile empties the scope render map; otherwise its entries survive that
     * call.
     */
    var scopeElementVolatile: Boolean = false

    private val animationRedirectMap = mutableMapOf<String, String>()
    var animationRedirectVolatile: Boolean = false

    /**
     * Epoch milliseconds at which the under-barrel lock ends; 0 means no lock is pending.
     */
    var underBarrelLockReleaseTime: Long = 0L

    /**
     * Lookup strings for the matchers. Slots 0 to 7 serve matchesAmmoPart and slots 8 to 15 serve
     * matchesAmmoPartKeyed, all filled once by the init block.
     */
    private lateinit var strings: Array<String>

    fun resetAmmoState() {
        lastAmmoId = null
        delay = null
    }

    /**
     * A key that was never stored reads as false.
     */
    fun getScopeElementRender(key: String): Boolean = scopeElementRenderMap[key] ?: false

    fun putScopeElementRender(key: String, value: Boolean) {
        scopeElementRenderMap[key] = value
    }

    fun clearScopeElementRenders() = scopeElementRenderMap.clear()

    fun getAnimationRedirect(key: String): String? = animationRedirectMap[key]

    fun putAnimationRedirect(key: String, value: String) {
        animationRedirectMap[key] = value
    }

    fun removeAnimationRedirect(key: String) {
        animationRedirectMap.remove(key)
    }

    fun clearAnimationRedirects() = animationRedirectMap.clear()

    /**
     * Without a local player nothing is set. Otherwise the release time is now plus the given
     * seconds (1.5 gives now + 1500 ms), and the player's state is locked with a condition that
     * always returns true.
     */
    fun lockUnderBarrel(seconds: Float) {
        val player = net.minecraft.client.Minecraft.m_91087_().f_91074_ ?: return
        underBarrelLockReleaseTime = System.currentTimeMillis() + (seconds * 1000).toLong()
        com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator.fromLocalPlayer(player)
            .dataHolder.lockState { true }
    }

    fun resetUnderBarrelLockReleaseTime() { underBarrelLockReleaseTime = 0L }

    /** Client tick: the under-barrel lock ends once its release time has passed. */
    fun releaseUnderBarrelLock() {
        // With no player present the timer is kept, so the release is retried on a later tick.
        if (underBarrelLockReleaseTime == 0L || System.currentTimeMillis() < underBarrelLockReleaseTime) return
        val player = net.minecraft.client.Minecraft.m_91087_().f_91074_ ?: return
        com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator.fromLocalPlayer(player)
            .dataHolder.lockState(null)
        resetUnderBarrelLockReleaseTime()
    }

    /**
     * Unlike clearAll, this keeps the under-barrel timer and clears only the maps flagged
     * volatile; the ammo tracking is always reset.
     */
    fun clearIfVolatile() {
        if (scopeElementVolatile) clearScopeElementRenders()
        if (animationRedirectVolatile) clearAnimationRedirects()
        resetAmmoState()
    }

    fun clearAll() {
        clearScopeElementRenders()
        clearAnimationRedirects()
        resetUnderBarrelLockReleaseTime()
        resetAmmoState()
    }

    private fun parentOf(part: com.tacz.guns.client.model.bedrock.BedrockPart): com.tacz.guns.client.model.bedrock.BedrockPart? = part.parent

    /**
     * Lazy depth-first pre-order walk over a part and all its descendants, so any() stops at the
     * first match.
     */
    private fun buildDescendants(part: com.tacz.guns.client.model.bedrock.BedrockPart): Sequence<com.tacz.guns.client.model.bedrock.BedrockPart> = sequence {
        yield(part)
        part.children.forEach { child -> yieldAll(buildDescendants(child)) }
    }

    /**
     * Returns whether this part's name suffix equals the ammo that should be visible. If there is
     * no player, gun or gun index, the part matches only the fixed default suffix and the shared
     * ammo state is left untouched. A part with a null name throws.
     */
    fun matchesAmmoPart(part: com.tacz.guns.client.model.bedrock.BedrockPart): Boolean {
        val suffix = part.name!!.removePrefix(strings[0])
        val default = suffix == strings[1]

        val player = Minecraft.m_91087_().f_91074_ ?: return default
        val stack = player.m_21205_()
        val itemGun = IGun.getIGunOrNull(stack) ?: return default
        val index = TimelessAPI.getCommonGunIndex(itemGun.getGunId(stack)).getOrNull() ?: return default
        val currentAmmoId = IAccessorGunData.getCurrentAmmoId(index.gunData, stack).toString()
        // The first call after a reset adopts the current ammo directly, so no switch is pending.
        if (lastAmmoId == null) lastAmmoId = currentAmmoId
        if (lastAmmoId != currentAmmoId) {
            // The deadline is computed once per switch, from the ammo now in the magazine, else
            // from the previous ammo's extra entry, else 0. For example, delaySeconds 0.25 gives
            // now + 250 ms, and later calls only compare against it.
            if (delay == null) {
                val inMagAmmo = IAccessorGunData.getCurrentBaseAmmo(index.gunData, stack)
                    ?: IAccessorGunData.getCurrentExtraAmmo(index.gunData, stack)
                if (inMagAmmo != null && inMagAmmo.hasDelay()) delay = System.currentTimeMillis() + (inMagAmmo.delaySeconds() * 1000).toLong()
                else {
                    val notInMagAmmo = IAccessorGunData.getExtraAmmo(index.gunData, stack, ResourceLocation(lastAmmoId!!), true)
                    if (notInMagAmmo != null && notInMagAmmo.hasDelay()) delay = System.currentTimeMillis() + (notInMagAmmo.delaySeconds() * 1000).toLong()
                    else delay = 0L
                }
            }
            // Once the deadline has passed, the new id is adopted and the delay cleared; with a
            // delay of 0 this happens on the same call.
            if (System.currentTimeMillis() >= delay!!) {
                lastAmmoId = currentAmmoId
                delay = null
            }
        }
        // Non-default ammo shows its own part only if some part anywhere in the model carries the
        // transformed id; otherwise a fallback suffix is used. The gun's default ammo maps to its
        // own fixed suffix.
        val target = if (lastAmmoId != index.gunData.ammoId.toString()) {
            val realAmmoId = lastAmmoId!!.replace(strings[3], strings[4])
            // walks up to the root part of the model
            val model = generateSequence(part) { parentOf(it) }.last()
            if (buildDescendants(model).any { part -> part.name?.startsWith(strings[5]) == true && part.name!!.removePrefix(strings[6]) == realAmmoId }) realAmmoId else strings[7]
        } else strings[2]
        return suffix == target
    }

    /**
     * Makes the same decision as matchesAmmoPart using strings 8 to 15. It advances the same
     * lastAmmoId and delay, so calling both matchers in one frame shares a single switch timer.
     */
    fun matchesAmmoPartKeyed(part: com.tacz.guns.client.model.bedrock.BedrockPart): Boolean {
        val suffix = part.name!!.removePrefix(strings[8])
        val default = suffix == strings[9]

        val player = Minecraft.m_91087_().f_91074_ ?: return default
        val stack = player.m_21205_()
        val itemGun = IGun.getIGunOrNull(stack) ?: return default
        val index = TimelessAPI.getCommonGunIndex(itemGun.getGunId(stack)).getOrNull() ?: return default
        val currentAmmoId = IAccessorGunData.getCurrentAmmoId(index.gunData, stack).toString()
        if (lastAmmoId == null) lastAmmoId = currentAmmoId
        if (lastAmmoId != currentAmmoId) {
            if (delay == null) {
                val inMagAmmo = IAccessorGunData.getCurrentBaseAmmo(index.gunData, stack)
                    ?: IAccessorGunData.getCurrentExtraAmmo(index.gunData, stack)
                if (inMagAmmo != null && inMagAmmo.hasDelay()) delay = System.currentTimeMillis() + (inMagAmmo.delaySeconds() * 1000).toLong()
                else {
                    val notInMagAmmo = IAccessorGunData.getExtraAmmo(index.gunData, stack, ResourceLocation(lastAmmoId!!), true)
                    if (notInMagAmmo != null && notInMagAmmo.hasDelay()) delay = System.currentTimeMillis() + (notInMagAmmo.delaySeconds() * 1000).toLong()
                    else delay = 0L
                }
            }
            if (System.currentTimeMillis() >= delay!!) {
                lastAmmoId = currentAmmoId
                delay = null
            }
        }
        val target = if (lastAmmoId != index.gunData.ammoId.toString()) {
            val realAmmoId = lastAmmoId!!.replace(strings[11], strings[12])
            // walks up to the root part of the model
            val model = generateSequence(part) { parentOf(it) }.last()
            if (buildDescendants(model).any { part -> part.name?.startsWith(strings[13]) == true && part.name!!.removePrefix(strings[14]) == realAmmoId }) realAmmoId else strings[15]
        } else strings[10]
        return suffix == target
    }

    private fun initStrings() {
        strings = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }

    /**
     * Fills strings when the object is first accessed, before any matcher can read it.
     */
    init { initStrings() }
}
