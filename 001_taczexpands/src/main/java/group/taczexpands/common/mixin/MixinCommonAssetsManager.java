package group.taczexpands.common.mixin;

import com.tacz.guns.resource.CommonAssetsManager;

import group.taczexpands.common.accessor.IAccessorCommonDataManager;
import group.taczexpands.dist.BlockResistanceTable;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = CommonAssetsManager.class, remap = false)
public class MixinCommonAssetsManager implements IAccessorCommonDataManager {

    @Unique
    private final Map<ResourceLocation, BlockResistanceTable> taczexpands$resistanceTables = new HashMap<>();

    @Override
    public Map<ResourceLocation, BlockResistanceTable> taczexpands$getResistanceTables() {
        return this.taczexpands$resistanceTables;
    }
}
