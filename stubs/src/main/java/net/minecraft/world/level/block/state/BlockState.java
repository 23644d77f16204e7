// Stand-in for Minecraft's BlockState: a block in a level.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * Face sturdiness here ignores the level, position and face, and is true for any block that is
 * neither air nor liquid, whereas Minecraft checks the block's shape on that face.
 */
public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    /** getBlock */
    public Block m_60734_() { return block; }
    /** is(block) */
    public boolean m_60713_(Block other) { return block == other; }
    /** getBlockHolder */
    public Holder<Block> m_222976_() { return BuiltInRegistries.f_256975_.m_263177_(block); }
    /** is(tag) */
    public boolean m_204336_(TagKey<Block> tag) { return m_222976_().m_203656_(tag); }
    /** isAir */
    public boolean m_60795_() { return block.isAir(); }
    /** liquid */
    public boolean m_278721_() { return block.isLiquid(); }
    /** isFaceSturdy */
    public boolean m_60783_(Level level, BlockPos pos, Direction face) { return !block.isAir() && !block.isLiquid(); }

    @Override public String toString() { return "Block{" + BuiltInRegistries.f_256975_.m_7981_(block) + "}"; }
}
