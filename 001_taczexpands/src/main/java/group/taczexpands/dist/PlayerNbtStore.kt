package group.taczexpands.dist

import net.minecraft.client.Minecraft
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.LivingEntity

/**
 * The custom data of current player.
 *
 * This object is used on Client-side to get/set player data
 */
object PlayerNbtStore {
    private var data = CompoundTag()

    /**
     * Set player data.
     *
     * @param data Custom data
     */
    fun setData(data: CompoundTag) { this.data = data }

    /**
     * Reset player data to empty.
     */
    fun resetData() { data = CompoundTag() }

    /**
     * Get player data.
     *
     * @param entity Target entity; data is only returned for the client player
     */
    fun getDataFor(entity: LivingEntity) = if (entity == Minecraft.m_91087_().f_91074_) data else null

    /**
     * Get player data.
     *
     * The difference between this and [getDataFor] is this method get client data directly but [getDataFor] will check if the player is client-side player
     */
    fun getData() = data

    fun registerProvider() {
        // Register provider
        PlayerExtraDataProvider.INSTANCE.setClientGetPlayerExtraDataDelegate(::getDataFor)
    }
}
