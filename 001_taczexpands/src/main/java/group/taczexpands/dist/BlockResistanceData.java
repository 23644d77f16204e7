/*
 * Immutable value describing how a block resists penetration: an integer resistance level plus
 * four flags for destroying the block, showing particles on penetration, accumulating block damage
 * and deflection. Each flag can be read through both a get- and an is-style getter, and resistance
 * through both getResistanceLevel and getResistance. New variants come from copy, where the static
 * overload merges chosen fields of an existing instance with supplied values. equals and hashCode
 * both use all five fields, so instances compare by value.
 */
package group.taczexpands.dist;

// 定义一个用于表示方块穿透数据的数据类。
public final class BlockResistanceData {

    /**
     * The single stored value behind both getResistanceLevel and getResistance.
     */
    private final int resistance;
    private final boolean shouldDestroyBlock;
    private final boolean particleOnPenetrate;
    private final boolean accumulateBlockDamage;
    private final boolean deflectable;

    public BlockResistanceData(int resistance, boolean shouldDestroyBlock, boolean particleOnPenetrate, boolean accumulateBlockDamage, boolean deflectable) {
        this.resistance = resistance;
        this.shouldDestroyBlock = shouldDestroyBlock;
        this.particleOnPenetrate = particleOnPenetrate;
        this.accumulateBlockDamage = accumulateBlockDamage;
        this.deflectable = deflectable;
    }

    public final int getResistanceLevel() {
        return resistance;
    }

    public final boolean getShouldDestroyBlock() {
        return shouldDestroyBlock;
    }

    public final boolean getParticleOnPenetrate() {
        return particleOnPenetrate;
    }

    public final boolean getAccumulateBlockDamage() {
        return accumulateBlockDamage;
    }

    public final boolean getDeflectable() {
        return deflectable;
    }

    public final int getResistance() {
        return resistance;
    }

    /**
     * The is-prefixed getters return exactly the same fields as the get-prefixed ones above, so a
     * renamed or added field needs both variants.
     */
    public final boolean isShouldDestroyBlock() {
        return shouldDestroyBlock;
    }

    public final boolean isParticleOnPenetrate() {
        return particleOnPenetrate;
    }

    public final boolean isAccumulateBlockDamage() {
        return accumulateBlockDamage;
    }

    public final boolean isDeflectable() {
        return deflectable;
    }

    /**
     * Builds a new instance from the arguments alone; the receiver's own fields are never read, so
     * every value must be passed in.
     */
    public final BlockResistanceData copy(int resistance, boolean shouldDestroyBlock, boolean particleOnPenetrate, boolean accumulateBlockDamage, boolean deflectable) {
        return new BlockResistanceData(resistance, shouldDestroyBlock, particleOnPenetrate, accumulateBlockDamage, deflectable);
    }

    // mask 中置位的参数取原对象的值。
    public static BlockResistanceData copy(BlockResistanceData blockResistanceData, int resistance, boolean shouldDestroyBlock, boolean particleOnPenetrate, boolean accumulateBlockDamage, boolean deflectable, int mask, Object marker) {
        // Bits 1, 2, 4, 8 and 16 map to the five fields in declaration order; for example, mask 5
        // keeps the original resistance and particleOnPenetrate and takes the other three from the
        // arguments.
        if ((mask & 1) != 0) {
            resistance = blockResistanceData.resistance;
        }
        if ((mask & 2) != 0) {
            shouldDestroyBlock = blockResistanceData.shouldDestroyBlock;
        }
        if ((mask & 4) != 0) {
            particleOnPenetrate = blockResistanceData.particleOnPenetrate;
        }
        if ((mask & 8) != 0) {
            accumulateBlockDamage = blockResistanceData.accumulateBlockDamage;
        }
        if ((mask & 16) != 0) {
            deflectable = blockResistanceData.deflectable;
        }
        // The instance copy ignores its receiver, so the result depends only on the merged
        // argument values.
        return blockResistanceData.copy(resistance, shouldDestroyBlock, particleOnPenetrate, accumulateBlockDamage, deflectable);
    }

    @Override
    public String toString() {
        return "BlockResistanceData(resistance=" + this.resistance + ", shouldDestroyBlock=" + this.shouldDestroyBlock + ", particleOnPenetrate=" + this.particleOnPenetrate + ", accumulateBlockDamage=" + this.accumulateBlockDamage + ", deflectable=" + this.deflectable + ")";
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order with multiplier 31, matching the five fields
        // equals compares, so equal instances always hash the same.
        int result = Integer.hashCode(this.resistance);
        result = result * 31 + Boolean.hashCode(this.shouldDestroyBlock);
        result = result * 31 + Boolean.hashCode(this.particleOnPenetrate);
        result = result * 31 + Boolean.hashCode(this.accumulateBlockDamage);
        result = result * 31 + Boolean.hashCode(this.deflectable);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so a null argument returns false here.
        if (!(other instanceof BlockResistanceData)) {
            return false;
        }
        BlockResistanceData blockResistanceData = (BlockResistanceData) other;
        if (this.resistance != blockResistanceData.resistance) {
            return false;
        }
        if (this.shouldDestroyBlock != blockResistanceData.shouldDestroyBlock) {
            return false;
        }
        if (this.particleOnPenetrate != blockResistanceData.particleOnPenetrate) {
            return false;
        }
        if (this.accumulateBlockDamage != blockResistanceData.accumulateBlockDamage) {
            return false;
        }
        if (this.deflectable != blockResistanceData.deflectable) {
            return false;
        }
        return true;
    }

}
