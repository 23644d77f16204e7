/*
 * Pairs a serializable item-id-and-count record with a lazily resolved Forge Item, and adds
 * nullable-receiver CompoundTag extensions that forward to ItemDataKt; the JvmName keeps this
 * file's facade class distinct from ItemDataKt.
 */
@file:JvmName("ItemDataExtensions")

package group.taczexpands.dist

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraftforge.registries.ForgeRegistries

@Serializable
public data class ItemData(val item: String, val count: Int) {

    // Resolved from the Forge item registry on first access; not part of the serialized form.
    @Transient
    public val itemType: Item by lazy { resolveItemFromRegistry(this) }
}

/**
 * Checks containsKey before getValue so the !! is not reached for unregistered ids, which throw
 * instead; since it runs inside lazy, a throw leaves the value unset and the lookup repeats on the
 * next access.
 */
private fun resolveItemFromRegistry(value: ItemData): Item {
    val itemId = ResourceLocation(value.item)
    if (!ForgeRegistries.ITEMS.containsKey(itemId)) {
        throw Exception("Unknown has item type $itemId.");
    }
    return ForgeRegistries.ITEMS.getValue(itemId)!!
}

// The NBT property accessors of ItemDataKt as extensions on a compound tag.
fun <T> CompoundTag?.getNbtValueOrDefault(property: NbtProperty<T>): T = ItemDataKt.getNbtValueOrDefault(this, property)

fun <T> CompoundTag?.hasNbtValue(property: NbtProperty<T>): Boolean = ItemDataKt.hasNbtValue(this, property)

fun <T> CompoundTag?.setNbtValue(property: NbtProperty<T>, value: T) = ItemDataKt.setNbtValue(this, property, value)

fun <T> CompoundTag?.unsetNbtValue(property: NbtProperty<T>) = ItemDataKt.unsetNbtValue(this, property)

/**
 * Passes the generator through uninvoked; any call of it happens inside ItemDataKt.
 */
fun <T> CompoundTag?.getOrSetNbtValue(property: NbtProperty<T>, generator: () -> T): T =
    ItemDataKt.getOrSetNbtValue(this, property, generator)
