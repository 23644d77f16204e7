/*
 * Builds a map from gun id to block resistance table while the gun mod loads guns: after each
 * loadGun returns its index, the table in that gun's bullet extras is stored under the gun's id.
 * IAccessorCommonDataManager exposes the map, and its getResistanceTableData lookup returns null
 * for an id that has not been loaded.
 */
package group.taczexpands.common.mixin;

import com.tacz.guns.resource.CommonAssetsManager;
import com.tacz.guns.resource.index.CommonGunIndex;

import group.taczexpands.common.accessor.IAccessorBulletData;
import group.taczexpands.common.accessor.IAccessorCommonDataManager;
import group.taczexpands.dist.BlockResistanceTable;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The block resistance tables by id: each loaded gun's bullet table under the gun's id, for other guns' "reference". */
@Mixin(value = CommonAssetsManager.class, remap = false)
public class MixinCommonAssetsManager implements IAccessorCommonDataManager {

    @Unique
    private final Map<ResourceLocation, BlockResistanceTable> taczexpands$resistanceTables = new HashMap<>();

    @Inject(method = "loadGun", at = @At("RETURN"))
    private void taczexpands$loadResistanceTable(ResourceLocation id, String indexJson, String dataJson, CallbackInfoReturnable<CommonGunIndex> cir) {
        // Runs at RETURN so the returned index, with its parsed bullet data, is available; loading
        // the same id again overwrites the earlier table.
        this.taczexpands$resistanceTables.put(id, IAccessorBulletData.getBulletExtraHolder(cir.getReturnValue().getGunData().getBulletData()).getResistanceTable());
    }

    @Override
    public Map<ResourceLocation, BlockResistanceTable> taczexpands$getResistanceTables() {
        return this.taczexpands$resistanceTables;
    }
}
