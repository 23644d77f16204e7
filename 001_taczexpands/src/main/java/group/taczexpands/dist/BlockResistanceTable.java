/*
 * Gson-loaded resistance table that either lists entries inline or names another table by resource
 * location. getResistanceTable prefers the inline list, then the referenced table's list, then an
 * empty list.
 */
package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;
import com.tacz.guns.resource.CommonAssetsManager;

import group.taczexpands.common.accessor.IAccessorCommonDataManager;

import java.util.List;
import java.util.function.Function;


import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

// 定义一个方块穿透表类，用于管理方块的穿透参数。
public class BlockResistanceTable {

    // 方块穿透数据的缓存函数。
    public transient Function<BlockState, BlockResistanceData> blockResistanceCache = null;

    // 用于标识资源位置的引用。
    @SerializedName(value = "reference")
    private ResourceLocation reference = null;

    // 存储方块穿透条目的列表。
    @SerializedName(value = "table")
    private List<BlockResistanceEntry> resistanceTable = null;

    // 解析资源引用。
    private BlockResistanceTable resolveReference() {
        ResourceLocation reference = this.reference;
        if (reference != null) {
            // Only one hop is followed: getResistanceTable reads the resolved table's field
            // directly, so a reference inside the referenced table is not resolved again.
            return IAccessorCommonDataManager.getResistanceTableData(CommonAssetsManager.get(), reference);
        }
        return this;
    }

    // 获取方块穿透表。
    public List<BlockResistanceEntry> getResistanceTable() {
        List<BlockResistanceEntry> list = this.resistanceTable;
        if (list != null) {
            return list;
        }
        List<BlockResistanceEntry> list2 = resolveReference().resistanceTable;
        if (list2 != null) {
            return list2;
        }
        // Reached when neither source has entries; an immutable empty list, so callers never get
        // null.
        return List.of();
    }
}
