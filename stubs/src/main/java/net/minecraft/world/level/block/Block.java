// Stand-in for Minecraft's Block: a block kind with its default state; air and liquids have no collision shape.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final boolean air;
    private final boolean liquid;
    private final BlockState defaultState;

    public Block(boolean air, boolean liquid) {
        this.air = air;
        this.liquid = liquid;
        this.defaultState = new BlockState(this);
    }

    public Block() { this(false, false); }

    public boolean isAir() { return air; }
    public boolean isLiquid() { return liquid; }

    /** builtInRegistryHolder */
    public Holder.Reference<Block> m_204297_() {
        Holder<Block> holder = BuiltInRegistries.f_256975_.m_263177_(this);
        // A block missing from the registry throws here, unlike Minecraft, where every block
        // carries its own holder from construction.
        if (!(holder instanceof Holder.Reference)) throw new IllegalStateException("Block is not registered: " + this);
        return (Holder.Reference<Block>) holder;
    }

    /** defaultBlockState */
    public BlockState m_49966_() { return defaultState; }
}
