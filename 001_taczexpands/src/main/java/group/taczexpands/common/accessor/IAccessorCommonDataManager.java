package group.taczexpands.common.accessor;

import com.tacz.guns.resource.CommonAssetsManager;

import group.taczexpands.dist.BlockResistanceTable;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Duck interface MixinCommonAssetsManager puts on the gun mod's CommonAssetsManager: the block resistance tables by id. */
public interface IAccessorCommonDataManager {
    Map<ResourceLocation, BlockResistanceTable> taczexpands$getResistanceTables();

    static BlockResistanceTable getResistanceTableData(CommonAssetsManager manager, ResourceLocation id) {
        return ((IAccessorCommonDataManager) manager).taczexpands$getResistanceTables().get(id);
    }
}
