/*
 * Gson-bound entry of a block resistance table; each field reads the JSON key named in its
 * annotation and keeps its Java default (null, 0 or false) when that key is absent.
 */
package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;

// 定义一个方块穿透类，用于定义方块的穿透属性。
public class BlockResistanceEntry {
    @SerializedName("key")
    public String key; // 方块的标识。

    @SerializedName("resistance")
    public int resistance; // 方块的穿透阻力值。

    @SerializedName("destroyable")
    public boolean destroyable; // 方块是否可以被破坏。

    @SerializedName("accumulate_damage")
    public boolean accumulateDamage; // 方块是否可以累积伤害。

    @SerializedName("show_particle")
    public boolean showParticle; // 方块在穿透时是否显示粒子效果。

    @SerializedName("deflectable")
    public boolean deflectable; // 方块是否可偏转。
}
