package group.taczexpands.dist

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraftforge.registries.ForgeRegistries

@Serializable
public data class ItemData(val item: String, val count: Int) {

    // Resolved from the Forge item registry on first access; not part of the serialized form.
    @Transient
    public val itemType: Item by lazy { resolveItemFromRegistry(this) }
}

private fun resolveItemFromRegistry(value: ItemData): Item {
    val itemId = ResourceLocation(value.item)
    if (!ForgeRegistries.ITEMS.containsKey(itemId)) {
        throw Exception("Unknown has item type $itemId.");
    }
    return ForgeRegistries.ITEMS.getValue(itemId)!!
}
