// Stand-in for Minecraft's Entity: id, UUID, position, rotation, motion, box, flags, tags and saved NBT, in a level.
package net.minecraft.world.entity;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.commands.CommandSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

public class Entity implements CommandSource {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    /** entityData */
    public final SynchedEntityData f_19804_;
    /** tickCount */
    public int f_19797_;
    /** xo, yo, zo: the position at the start of the tick */
    public double f_19854_, f_19855_, f_19856_;
    /** xOld, yOld, zOld */
    public double f_19790_, f_19791_, f_19792_;
    /** yRotO, xRotO */
    public float f_19859_, f_19860_;
    /** hurtMarked: the motion is to be sent to clients */
    public boolean f_19864_;
    /** fallDistance */
    public float f_19789_;
    /** hasImpulse */
    public boolean f_19812_;
    /** noPhysics */
    public boolean f_19794_;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private EntityDimensions dimensions;
    private AABB bb;
    private boolean onGround, shiftKeyDown, sprinting, invulnerable, noGravity;
    private int remainingFireTicks, ticksFrozen;
    private RemovalReason removalReason;
    private Entity vehicle;
    private final Set<String> tags = new LinkedHashSet<>();
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        this.dimensions = type.m_20680_();
        this.m_8097_();
        this.m_6034_(0, 0, 0);
    }

    /** defineSynchedData: subclasses define their synched values here */
    protected void m_8097_() {}

    /** onSyncedDataUpdated: a synched value changed */
    public void m_7350_(EntityDataAccessor<?> key) {}

    /** getEntityData */
    public SynchedEntityData m_20088_() { return f_19804_; }
    /** getType */
    public EntityType<?> m_6095_() { return type; }
    /** level */
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    /** getId */
    public int m_19879_() { return id; }
    /** setId */
    public void m_20234_(int id) { this.id = id; }
    /** getUUID */
    public UUID m_20148_() { return uuid; }
    /** setUUID */
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    /** getName */
    public Component m_7755_() { return type.m_20676_(); }
    /** getScoreboardName */
    public String m_6302_() { return uuid.toString(); }
    /** getTeam */
    public PlayerTeam m_5647_() { return level.m_6188_() == null ? null : level.m_6188_().m_83500_(m_6302_()); }
    /** sendSystemMessage: an entity that is no player reads no messages */
    @Override
    public void m_213846_(Component message) {}

    // ---- position, rotation, motion ----
    /** position */
    public Vec3 m_20182_() { return position; }
    /** getX, getY, getZ */
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    /** blockPosition */
    public BlockPos m_20183_() { return BlockPos.m_274446_(position); }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        bb = dimensions.m_20384_(x, y, z);
    }

    /** setPos(Vec3) */
    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    /** moveTo: sets the position and the old position too */
    public void m_6027_(double x, double y, double z) {
        m_6034_(x, y, z);
        f_19854_ = f_19790_ = x;
        f_19855_ = f_19791_ = y;
        f_19856_ = f_19792_ = z;
    }

    /** moveTo with rotation */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6027_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        f_19859_ = this.yRot;
        f_19860_ = this.xRot;
    }

    /** getYHeadRot: a plain entity has no head of its own (Minecraft answers 0) */
    public float m_6080_() { return 0.0F; }

    /** getYRot, getXRot */
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    /** setYRot */
    public void m_146922_(float yRot) { this.yRot = yRot; }
    /** setXRot */
    public void m_146926_(float xRot) { this.xRot = xRot; }
    /** turn: the mouse's turn of the view by its movement (0.15 degrees a unit), the pitch held within 90 degrees up or down */
    public void m_19884_(double yRot, double xRot) {
        // Minecraft also shifts the old rotations by the same turn, clamps the old pitch, and
        // tells the vehicle; this stub changes only the current rotation.
        this.yRot += (float) yRot * 0.15F;
        this.xRot = Math.max(-90.0F, Math.min(90.0F, this.xRot + (float) xRot * 0.15F));
    }

    /** setRot */
    protected void m_19915_(float yRot, float xRot) {
        this.yRot = yRot % 360.0F;
        this.xRot = xRot % 360.0F;
    }

    /** getDeltaMovement */
    public Vec3 m_20184_() { return deltaMovement; }
    /** setDeltaMovement */
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    /** getEyeHeight */
    public float m_20192_() { return dimensions.f_20378_ * 0.85F; }
    /** getEyeY */
    public double m_20188_() { return position.f_82480_ + m_20192_(); }
    /** getEyePosition */
    public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); }

    /** getEyePosition(partialTick) */
    public Vec3 m_20299_(float partialTick) {
        return new Vec3(Mth.m_14139_(partialTick, f_19854_, m_20185_()), Mth.m_14139_(partialTick, f_19855_, m_20186_()) + m_20192_(), Mth.m_14139_(partialTick, f_19856_, m_20189_()));
    }

    /** getDirection: the horizontal direction the entity faces */
    public Direction m_6350_() { return Direction.m_122364_(yRot); }

    /** getLookAngle */
    public Vec3 m_20154_() { return m_20252_(1.0F); }

    /** getViewVector */
    public Vec3 m_20252_(float partialTick) {
        float x = partialTick == 1.0F ? xRot : Mth.m_14179_(partialTick, f_19860_, xRot);
        float y = partialTick == 1.0F ? yRot : Mth.m_14179_(partialTick, f_19859_, yRot);
        float pitch = x * ((float) Math.PI / 180F), yaw = -y * ((float) Math.PI / 180F);
        float cosYaw = Mth.m_14089_(yaw), sinYaw = Mth.m_14031_(yaw), cosPitch = Mth.m_14089_(pitch), sinPitch = Mth.m_14031_(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    /** distanceToSqr */
    public double m_20238_(Vec3 v) { return position.m_82557_(v); }
    public double m_20275_(double x, double y, double z) { return m_20238_(new Vec3(x, y, z)); }
    /** distanceTo */
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20238_(other.position)); }

    // ---- size ----
    /** getBoundingBox */
    public AABB m_20191_() { return bb; }
    /** getDimensions */
    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }

    /** refreshDimensions */
    public void m_6210_() {
        // Always uses the standing pose here, while Minecraft takes the entity's current pose.
        dimensions = m_6972_(Pose.STANDING);
        bb = dimensions.m_20384_(m_20185_(), m_20186_(), m_20189_());
    }

    // ---- flags ----
    public boolean onGround() { return onGround; }
    /** setOnGround */
    public void m_6853_(boolean onGround) { this.onGround = onGround; }
    /** isShiftKeyDown */
    public boolean m_6144_() { return shiftKeyDown; }
    /** setShiftKeyDown */
    public void m_20260_(boolean down) { shiftKeyDown = down; }
    /** isCrouching */
    public boolean m_6047_() { return shiftKeyDown; }
    /** isSprinting */
    public boolean m_20142_() { return sprinting; }
    /** setSprinting */
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }
    /** isInvulnerable */
    public boolean m_20147_() { return invulnerable; }
    /** setInvulnerable */
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    /** isInvulnerableTo */
    public boolean m_6673_(DamageSource source) { return removalReason != null || invulnerable; }
    /** isNoGravity */
    public boolean m_20068_() { return noGravity; }
    /** setNoGravity */
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    /** setRemainingFireTicks */
    public void m_7311_(int ticks) { remainingFireTicks = ticks; }
    /** getRemainingFireTicks */
    public int m_20094_() { return remainingFireTicks; }
    /** getTicksFrozen */
    public int m_146888_() { return ticksFrozen; }
    /** setTicksFrozen */
    public void m_146917_(int ticks) { ticksFrozen = ticks; }
    /** isPickable */
    public boolean m_6087_() { return false; }
    /** isPushable */
    public boolean m_6094_() { return false; }
    /** canBeCollidedWith */
    public boolean m_5829_() { return false; }
    /** displayFireAnimation: burning and not a spectator */
    public boolean m_6051_() { return remainingFireTicks > 0 && !m_5833_(); }
    /** isSpectator */
    public boolean m_5833_() { return false; }
    /** getVehicle */
    public Entity m_20202_() { return vehicle; }

    /** hurt: a plain entity takes no damage */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    // ---- tags and data ----
    /** addTag */
    public boolean m_20049_(String tag) { return tags.size() < 1024 && tags.add(tag); }
    /** getTags */
    public Set<String> m_19880_() { return tags; }
    /** Forge's persistent data of the entity, saved with it */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- life ----
    /** isRemoved */
    public boolean m_213877_() { return removalReason != null; }
    /** getRemovalReason */
    public RemovalReason m_146911_() { return removalReason; }
    /** isAlive */
    public boolean m_6084_() { return removalReason == null; }
    /** discard */
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    /** remove: takes the entity out of its level */
    public void m_142687_(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        if (level != null) level.removeEntity(this);
    }

    private boolean addedToWorld;

    /** Forge: whether the entity is in its level */
    public boolean isAddedToWorld() { return addedToWorld; }
    /** Forge: called when the entity has joined its level */
    public void onAddedToWorld() { addedToWorld = true; }
    /** Forge: called when the entity has left its level */
    public void onRemovedFromWorld() { addedToWorld = false; }

    /** setOldPosAndRot: what the level does at the start of each entity tick */
    public void m_146867_() {
        f_19854_ = f_19790_ = m_20185_();
        f_19855_ = f_19791_ = m_20186_();
        f_19856_ = f_19792_ = m_20189_();
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    /** tick */
    public void m_8119_() { m_6075_(); }

    /** The fire damage (damageSources().onFire()) a burning entity takes. */
    private static final DamageSource ON_FIRE = new DamageSource(Holder.m_205709_(new DamageType("onFire", 0.0F)), null, null);

    /** baseTick: a burning entity takes 1 fire damage every 20 ticks */
    public void m_6075_() {
        // Unlike Minecraft, there is no fire-immune case, which there burns off 4 ticks at a time
        // without damage, and no lava or client-side check; the rest of Minecraft's base tick,
        // such as water and freezing, is absent.
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0) m_6469_(ON_FIRE, 1.0F);
            remainingFireTicks--;
        }
    }

    // ---- NBT ----
    /** saveWithoutId */
    public CompoundTag m_20240_(CompoundTag tag) {
        // Minecraft also saves fall distance, air, frozen ticks, portal cooldown, custom name and
        // passengers, which this stub leaves out.
        tag.m_128365_("Pos", doubles(m_20185_(), m_20186_(), m_20189_()));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.valueOf(yRot));
        rotation.add(FloatTag.valueOf(xRot));
        tag.m_128365_("Rotation", rotation);
        // Stored as an int here; Minecraft writes Fire as a short.
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128365_("UUID", new IntArrayTag(new int[] {(int) (uuid.getMostSignificantBits() >> 32), (int) uuid.getMostSignificantBits(), (int) (uuid.getLeastSignificantBits() >> 32), (int) uuid.getLeastSignificantBits()}));
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (!tags.isEmpty()) {
            ListTag list = new ListTag();
            for (String t : tags) list.add(StringTag.valueOf(t));
            tag.m_128365_("Tags", list);
        }
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    /** load */
    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", Tag.TAG_DOUBLE);
        ListTag motion = tag.m_128437_("Motion", Tag.TAG_DOUBLE);
        ListTag rotation = tag.m_128437_("Rotation", Tag.TAG_FLOAT);
        // Minecraft zeroes any motion component above 10 in size; this stub keeps the values as
        // read.
        if (motion.size() == 3) m_20334_(number(motion, 0), number(motion, 1), number(motion, 2));
        // Minecraft clamps the read position and throws on a non-finite one; there are no such
        // checks here.
        if (pos.size() == 3) m_6027_(number(pos, 0), number(pos, 1), number(pos, 2));
        if (rotation.size() == 2) {
            m_146922_((float) number(rotation, 0));
            m_146926_((float) number(rotation, 1));
        }
        remainingFireTicks = tag.m_128451_("Fire");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128425_("UUID", Tag.TAG_INT_ARRAY)) {
            int[] a = ((IntArrayTag) tag.m_128423_("UUID")).m_128648_();
            if (a.length == 4) uuid = new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
        }
        if (tag.m_128425_("Tags", Tag.TAG_LIST)) {
            tags.clear();
            ListTag list = tag.m_128437_("Tags", Tag.TAG_STRING);
            // Minecraft reads at most 1024 tags; this stub takes every entry.
            for (int i = 0; i < list.size(); i++) tags.add(list.m_128778_(i));
        }
        if (tag.m_128425_("ForgeData", Tag.TAG_COMPOUND)) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    /** save: with the type id; false for a removed entity */
    public boolean m_20223_(CompoundTag tag) {
        // Here any removal reason refuses to save, whereas Minecraft still saves an entity removed
        // because its chunk unloaded.
        if (removalReason != null) return false;
        ResourceLocation key = BuiltInRegistries.f_256780_.m_7981_(type);
        // An unregistered type is saved without an id here, where Minecraft's save returns false.
        if (key != null) tag.m_128359_("id", key.toString());
        m_20240_(tag);
        return true;
    }

    /** saveAsPassenger */
    public boolean m_20086_(CompoundTag tag) { return m_20223_(tag); }

    /** addAdditionalSaveData */
    protected void m_7380_(CompoundTag tag) {}

    /** readAdditionalSaveData */
    protected void m_7378_(CompoundTag tag) {}

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(DoubleTag.valueOf(v));
        return list;
    }

    private static double number(ListTag list, int i) { return ((net.minecraft.nbt.NumericTag) list.get(i)).m_7061_(); }

    @Override public String toString() { return getClass().getSimpleName() + "[id=" + id + ", " + position + "]"; }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
}
