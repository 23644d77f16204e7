// Stand-in for Minecraft's Level: holds entities and block states, answers entity queries by box and block ray clips, keeps time and weather.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.scores.Scoreboard;

public class Level {
    private static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.m_135788_(new ResourceLocation("dimension"));
    /** OVERWORLD, NETHER, END */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("the_end"));

    /** isClientSide */
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Scoreboard scoreboard;
    protected long gameTime, dayTime;
    protected float rainLevel, thunderLevel;

    public Level(ResourceKey<Level> dimension, boolean isClientSide, Scoreboard scoreboard) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        this.scoreboard = scoreboard;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() { return dimension; }
    /** registryAccess */
    public RegistryAccess m_9598_() { return RegistryAccess.INSTANCE; }
    /** getScoreboard */
    public Scoreboard m_6188_() { return scoreboard; }
    /** getGameTime */
    public long m_46467_() { return gameTime; }
    /** getDayTime */
    public long m_46468_() { return dayTime; }
    /** isRaining */
    public boolean m_46471_() { return rainLevel > 0.2F; }
    /** isThundering */
    public boolean m_46470_() { return thunderLevel > 0.9F && m_46471_(); }

    // ---- blocks ----
    /** getBlockState: air where nothing was set */
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos.m_121878_(), Blocks.f_50016_.m_49966_()); }

    /** setBlock */
    public boolean m_46597_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60795_()) blocks.remove(pos.m_121878_());
        else blocks.put(pos.m_121878_(), state);
        return true;
    }

    /** destroyBlock: turns the block to air (dropping nothing: the stand-in has no loot); false if it was air */
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        if (m_8055_(pos).m_60795_()) return false;
        return m_46597_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** getFluidState: a liquid block is its own fluid */
    public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_278721_() ? FluidState.FULL : FluidState.EMPTY; }

    /** clipWithInteractionOverride */
    public BlockHitResult m_45558_(Vec3 from, Vec3 to, BlockPos pos, VoxelShape shape, BlockState state) { return shape.m_83220_(from, to, pos); }

    /** clip: the first block (or fluid, if the context asks) on the ray, else a miss at its end */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.m_45702_(), to = ctx.m_45693_();
        if (!from.equals(to)) {
            double ex = Mth.m_14139_(-1.0E-7, to.f_82479_, from.f_82479_), ey = Mth.m_14139_(-1.0E-7, to.f_82480_, from.f_82480_), ez = Mth.m_14139_(-1.0E-7, to.f_82481_, from.f_82481_);
            double sx = Mth.m_14139_(-1.0E-7, from.f_82479_, to.f_82479_), sy = Mth.m_14139_(-1.0E-7, from.f_82480_, to.f_82480_), sz = Mth.m_14139_(-1.0E-7, from.f_82481_, to.f_82481_);
            int x = Mth.m_14107_(sx), y = Mth.m_14107_(sy), z = Mth.m_14107_(sz);
            BlockHitResult hit = clipAt(ctx, new BlockPos(x, y, z));
            if (hit != null) return hit;
            double dx = ex - sx, dy = ey - sy, dz = ez - sz;
            int signX = Mth.m_14205_(dx), signY = Mth.m_14205_(dy), signZ = Mth.m_14205_(dz);
            double stepX = signX == 0 ? Double.MAX_VALUE : signX / dx, stepY = signY == 0 ? Double.MAX_VALUE : signY / dy, stepZ = signZ == 0 ? Double.MAX_VALUE : signZ / dz;
            double tx = stepX * (signX > 0 ? 1.0 - Mth.m_14185_(sx) : Mth.m_14185_(sx));
            double ty = stepY * (signY > 0 ? 1.0 - Mth.m_14185_(sy) : Mth.m_14185_(sy));
            double tz = stepZ * (signZ > 0 ? 1.0 - Mth.m_14185_(sz) : Mth.m_14185_(sz));
            while (tx <= 1.0 || ty <= 1.0 || tz <= 1.0) {
                if (tx < ty && tx < tz) {
                    x += signX;
                    tx += stepX;
                } else if (ty < tz) {
                    y += signY;
                    ty += stepY;
                } else {
                    z += signZ;
                    tz += stepZ;
                }
                hit = clipAt(ctx, new BlockPos(x, y, z));
                if (hit != null) return hit;
            }
        }
        Vec3 d = from.m_82546_(to);
        return BlockHitResult.m_82426_(to, Direction.m_122366_(d.f_82479_, d.f_82480_, d.f_82481_), BlockPos.m_274446_(to));
    }

    private BlockHitResult clipAt(ClipContext ctx, BlockPos pos) {
        BlockState state = m_8055_(pos);
        Vec3 from = ctx.m_45702_(), to = ctx.m_45693_();
        BlockHitResult block = m_45558_(from, to, pos, ctx.m_45694_(state, this, pos), state);
        BlockHitResult fluid = ctx.m_45698_(m_6425_(pos), this, pos).m_83220_(from, to, pos);
        if (block == null) return fluid;
        if (fluid == null) return block;
        return from.m_82557_(block.m_82450_()) <= from.m_82557_(fluid.m_82450_()) ? block : fluid;
    }

    // ---- entities ----
    /** getEntity */
    public Entity m_6815_(int id) { return entities.get(id); }

    /** All entities in the level. */
    public List<Entity> getAllEntities() { return new ArrayList<>(entities.values()); }

    /** players */
    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities.values()) if (e instanceof Player) players.add((Player) e);
        return players;
    }

    /** getEntities: those whose box meets the given box, but the excepted one */
    public List<Entity> m_45933_(Entity except, AABB box) { return m_6249_(except, box, e -> true); }

    /** getEntities with a filter */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities.values()) if (e != except && e.m_20191_().m_82381_(box) && filter.test(e)) found.add(e);
        return found;
    }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_45976_(Class<T> clazz, AABB box) { return m_6443_(clazz, box, e -> true); }

    /** getEntitiesOfClass with a filter */
    public <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities.values()) if (clazz.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(clazz.cast(e))) found.add(clazz.cast(e));
        return found;
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entities.containsKey(entity.m_19879_())) return false;
        entity.setLevel(this);
        entities.put(entity.m_19879_(), entity);
        entity.onAddedToWorld();
        return true;
    }

    /** Takes a removed entity out of the level (called by the entity). */
    public void removeEntity(Entity entity) {
        if (entities.remove(entity.m_19879_(), entity)) entity.onRemovedFromWorld();
    }

    /** Ticks time and every entity once, as the server does each tick. */
    public void tickEntities() {
        gameTime++;
        dayTime++;
        for (Entity entity : new ArrayList<>(entities.values())) {
            if (entity.m_213877_()) continue;
            entity.m_146867_();
            entity.f_19797_++;
            entity.m_8119_();
        }
    }
}
