/*
 * Chooses between a player's real inventory and a virtual one supplied by LiberateAttachment.
 * resolveInventory returns the virtual inventory when inventory.f_35978_ is liberated, or when
 * GunSmithingManager gives a non-empty result for inventory.m_36056_(). Otherwise it returns the
 * inventory passed in. wrapInventory skips both checks and always goes through the virtual path.
 */
package group.taczexpands.dist;

import com.mafuyu404.taczaddon.common.LiberateAttachment;
import com.mafuyu404.taczaddon.init.GunSmithingManager;

import net.minecraft.world.entity.player.Inventory;

public final class VirtualInventoryHelper
{
    public static final VirtualInventoryHelper INSTANCE;

    public final Inventory resolveInventory(final Inventory inventory) {
        Inventory finalInventory;
        if (LiberateAttachment.isLiberated(inventory.f_35978_)) {
            finalInventory = LiberateAttachment.useVirtualInventory(inventory);
        }
        else {
            // The smithing check only runs when the inventory is not liberated, so both conditions
            // lead to the same virtual inventory.
            final boolean hasSmithingResult = !GunSmithingManager.getResult(inventory.m_36056_()).isEmpty();
            if (hasSmithingResult) {
                finalInventory = LiberateAttachment.useVirtualInventory(inventory);
            }
            else {
                finalInventory = inventory;
            }
        }
        return finalInventory;
    }
    
    public final Inventory wrapInventory(final Inventory inventory) {
        return LiberateAttachment.useVirtualInventory(inventory);
    }
    
    static {
        INSTANCE = new VirtualInventoryHelper();
    }

    private VirtualInventoryHelper() {
    }
}
