/*
 * Shared helpers for gun and trigger code, held in a singleton whose init builds a YAML decoder
 * that knows every EventFilter and Action subtype. The rest answers geometry, health, NBT,
 * targeting and scheduling queries. Sight and aim checks pair a distance cut-off with a block ray
 * trace in which only a MISS counts as clear, and the cone and ray searches share getCenter and
 * the same exclusion checks. Block-resistance lookups and target predicates are built once from a
 * config object and stored back onto it. Task helpers append ScheduledTask entries to the mod's
 * shared list unless ChainRegistry reports the chain as cancelled.
 */
package group.taczexpands.dist

import com.charleskorn.kaml.Yaml
import com.charleskorn.kaml.YamlConfiguration
import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.item.IGun
import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import com.tacz.guns.resource.index.CommonGunIndex
import com.tacz.guns.util.block.BlockRayTrace
import group.taczexpands.common.accessor.IAccessorBulletData
import group.taczexpands.common.accessor.IAccessorGunData
import java.util.function.BiFunction
import java.util.function.Function
import java.util.function.Predicate
import kotlin.jvm.optionals.getOrNull
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.registries.Registries
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.Tag
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.tags.TagKey
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.boss.EnderDragonPart
import net.minecraft.world.entity.player.Player
import net.minecraft.world.entity.projectile.ProjectileUtil
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ClipContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.EntityHitResult
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3
import net.minecraftforge.registries.ForgeRegistries
import org.slf4j.Logger

object TacEntityUtils {
    /**
     * Starts empty and is replaced by initStrings in init. getTagStringList reads indexes 0 to 3
     * as NBT keys, and getTargetPredicate reads 4 to 10 as target keywords and prefixes, so both
     * index before init finishes would fail.
     */
    private var strings: Array<String> = arrayOf()

    private val logger: Logger
    /**
     * Built once in init and handed out by getYaml, so every caller decodes with the same
     * registered subtypes.
     */
    private val yaml: Yaml

    init {

        // This must stay after the strings declaration. Its arrayOf() initializer runs first in
        // source order, and placing init above it would let the empty array overwrite the filled
        // one.
        initStrings()

        val kaml: YamlConfiguration = YamlConfiguration(true)

        // Registers the concrete classes that may appear where YAML holds an EventFilter or an
        // Action. A subtype left out of these lists cannot be decoded polymorphically, so each new
        // filter or action class needs its own subclass line here.
        val module = SerializersModule {
            // Conditions that triggers evaluate; each entry ties the class to its generated
            // serializer.
            polymorphic(EventFilter::class) {
                subclass(PlayerTargetCondition::class, PlayerTargetCondition.serializer())
                subclass(EntityTypeTarget::class, EntityTypeTarget.serializer())
                subclass(SelfStandsOn::class, SelfStandsOn.serializer())
                subclass(HitBlockType::class, HitBlockType.serializer())
                subclass(WeatherData::class, WeatherData.serializer())
                subclass(EffectTypeData::class, EffectTypeData.serializer())
                subclass(TimeRange::class, TimeRange.serializer())
                subclass(HasItem::class, HasItem.serializer())
                subclass(HasEffect::class, HasEffect.serializer())
                subclass(ConsumeItem::class, ConsumeItem.serializer())
                subclass(ExpressionTypeData::class, ExpressionTypeData.serializer())
                subclass(ConditionSet::class, ConditionSet.serializer())
                subclass(TargetTypeData::class, TargetTypeData.serializer())
                subclass(BracedState::class, BracedState.serializer())
                subclass(SignalState::class, SignalState.serializer())
                subclass(SettingTypeData::class, SettingTypeData.serializer())
                subclass(SoundTypeData::class, SoundTypeData.serializer())
                subclass(ParticleTypeData::class, ParticleTypeData.serializer())
                subclass(DamageTypeData::class, DamageTypeData.serializer())
                subclass(HasPermission::class, HasPermission.serializer())
                subclass(ChainCondition::class, ChainCondition.serializer())
                subclass(AmmoTypeData::class, AmmoTypeData.serializer())
                subclass(AmmoCount::class, AmmoCount.serializer())
                subclass(FireModeTypeData::class, FireModeTypeData.serializer())
                subclass(AttachmentTypeData::class, AttachmentTypeData.serializer())
                subclass(SkinTypeData::class, SkinTypeData.serializer())
            }

            // Effects that triggers run, registered the same way as the filters above.
            polymorphic(Action::class) {
                subclass(RunCommand::class, RunCommand.serializer())
                subclass(ModifyAction::class, ModifyAction.serializer())
                subclass(ShapeTypeData::class, ShapeTypeData.serializer())
                subclass(ParticleEmitter::class, ParticleEmitter.serializer())
                subclass(SummonFunction::class, SummonFunction.serializer())
                subclass(SelectorTypeData::class, SelectorTypeData.serializer())
                subclass(FlashEmitter::class, FlashEmitter.serializer())
                subclass(SudoAction::class, SudoAction.serializer())
                subclass(RangeTypeData::class, RangeTypeData.serializer())
                subclass(CancelSkill::class, CancelSkill.serializer())
                subclass(TeamTypeData::class, TeamTypeData.serializer())
                subclass(InvalidateCache::class, InvalidateCache.serializer())
                subclass(ZoneTypeData::class, ZoneTypeData.serializer())
                subclass(WeatherTypeData::class, WeatherTypeData.serializer())
                subclass(BlockRuleTypeData::class, BlockRuleTypeData.serializer())
                subclass(TargetRuleTypeData::class, TargetRuleTypeData.serializer())
                subclass(TriggerSignal::class, TriggerSignal.serializer())
                subclass(BaseTypeData::class, BaseTypeData.serializer())
                subclass(PlayerTypeData::class, PlayerTypeData.serializer())
                subclass(Hurt::class, Hurt.serializer())
                subclass(IgniteEffect::class, IgniteEffect.serializer())
                subclass(ItemRuleTypeData::class, ItemRuleTypeData.serializer())
                subclass(ChainAction::class, ChainAction.serializer())
                subclass(Branch::class, Branch.serializer())
                subclass(OptionTypeData::class, OptionTypeData.serializer())
                subclass(InputTypeData::class, InputTypeData.serializer())
                subclass(ValueTypeData::class, ValueTypeData.serializer())
                subclass(SetAmmoType::class, SetAmmoType.serializer())
                subclass(IconTypeData::class, IconTypeData.serializer())
                subclass(MythicMobsSkill::class, MythicMobsSkill.serializer())
                subclass(DurationTypeData::class, DurationTypeData.serializer())
                subclass(SetTexture::class, SetTexture.serializer())
                subclass(KeyTypeData::class, KeyTypeData.serializer())
                subclass(HudTypeData::class, HudTypeData.serializer())
                subclass(NetworkTypeData::class, NetworkTypeData.serializer())
            }
        }

        // Every decode through getYaml uses this module and configuration, so module changes take
        // effect only here.
        yaml = Yaml(module, kaml)
        logger = TaczExpandsMod.getLogger()

    }

    /**
     * Answers whether the straight segment from the entity to the target point is free of block
     * collision shapes and no longer than maxDistance. Fluids are ignored, so a path through water
     * still counts as clear.
     */
    @JvmStatic
    fun isClearPathWithin(entity: Entity, target: Vec3, maxDistance: Double): Boolean {
        // Bullets start from getCenter, which for them is the m_20182_ position. Other entities
        // start from a point built from m_20185_, m_20188_ and m_20189_.
        val origin = if (entity is EntityKineticBullet) {
            getCenter(entity)
        } else {
            Vec3(entity.m_20185_(), entity.m_20188_(), entity.m_20189_())
        }
        // The cut-off is compared against maxDistance squared, which avoids a square root. With
        // maxDistance 10, any value above 100 fails before any ray is cast.
        if (target.m_82557_(origin) > maxDistance * maxDistance) {
            return false
        }
        val clipContext = ClipContext(origin, target, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)
        val hitResult = BlockRayTrace.rayTraceBlocks(entity.m_9236_(), clipContext)
        // Any hit type other than MISS, such as a block, counts as blocked.
        return if (hitResult.m_6662_() == HitResult.Type.MISS) {
            true
        } else {
            false
        }
    }

    /**
     * Returns the first entity along the shooter's aim within maxDistance, or null. Candidates
     * pass through isValidRaycastTarget, so each also needs an unobstructed block path to its
     * centre.
     */
    @JvmStatic
    fun raycastEntity(
        shooter: Entity,
        maxDistance: Double,
        filter: Predicate<Entity>? = null
    ): Entity? {
        val origin = shooter.m_146892_()
        val direction = shooter.aimDirection()
        // The end point is the origin pushed maxDistance along aimDirection. For example, with
        // maxDistance 20 and an aim of (0, 0, 1), the end lies 20 blocks further along z.
        val end = origin.m_82549_(direction.m_82490_(maxDistance))
        // ProjectileUtil only tests entities inside this box. It is derived from m_20191_ and the
        // scaled aim vector with a 1.0 margin, so targets far off the aim line are never offered
        // to the predicate.
        val delta = shooter.m_20191_().m_82369_(direction.m_82490_(maxDistance)).m_82400_(1.0)
        // The last argument is maxDistance squared, matching the squared cut-offs used elsewhere
        // in this object.
        val result: EntityHitResult? =
            ProjectileUtil.m_37287_(shooter,
                origin,
                end,
                delta,
                { isValidRaycastTarget(shooter, filter, maxDistance, it) },
                maxDistance * maxDistance)
        // m_82443_ gives the entity that was hit. A null result passes through as null.
        return result?.m_82443_()
    }

    /**
     * Rejects the shooter itself, then entities for which m_5833_ is true or m_6087_ is false,
     * then anything the optional filter refuses. A null filter accepts all.
     */
    private fun isValidRaycastTarget(shooter: Entity, filter: Predicate<Entity>?, maxDistance: Double, target: Entity): Boolean {
        if (target == shooter) return false
        if (target.m_5833_()) return false
        if (!target.m_6087_()) return false
        if (filter != null && !filter.test(target)) return false
        // Runs last, so the block ray trace only happens for entities that passed the cheaper
        // checks.
        return hasClearShotTo(shooter, target, maxDistance)
    }

    /**
     * True only when both entities are in the same level, the target's centre lies within
     * maxDistance, and no block collider sits between them.
     */
    @JvmStatic
    fun hasClearShotTo(shooter: Entity, target: Entity, maxDistance: Double): Boolean {
        // Entities in different levels never have a clear shot, whatever their coordinates.
        if (target.m_9236_() != shooter.m_9236_()) {
            return false
        }
        var start: Vec3
        if (shooter is EntityKineticBullet) {
            start = getCenter(shooter)
        } else {
            start = Vec3(shooter.m_20185_(), shooter.m_20188_(), shooter.m_20189_())
        }
        // The ray aims at the target's centre rather than its feet. A target whose centre is
        // behind a wall fails even if part of it is exposed.
        val end = getCenter(target)
        if (end.m_82557_(start) > maxDistance * maxDistance) {
            return false
        }
        val clipContext = ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, shooter)
        val hitResult = BlockRayTrace.rayTraceBlocks(shooter.m_9236_(), clipContext)
        return if (hitResult.m_6662_() == HitResult.Type.MISS) {
            true
        } else {
            false
        }
    }

    /**
     * Bullets use m_20182_ directly. Every other entity uses m_82399_ of its m_20191_ box, so
     * range and aim tests in this object measure to that point.
     */
    @JvmStatic
    fun getCenter(entity: Entity): Vec3 {
        if (entity is EntityKineticBullet) {
            return entity.m_20182_()
        } else {
            return entity.m_20191_().m_82399_()
        }
    }

    /**
     * Returns the nearer of the first entity hit and the first block hit along the aim, or -1.0
     * when neither is within range. Callers must treat a negative value as nothing hit.
     */
    @JvmStatic
    fun getHitDistance(shooter: Entity, range: Double): Double {
        val hitEntity = raycastEntity(shooter, range)
        val entityDistance = hitEntity?.m_20270_(shooter)
        val blockHit = raycastBlocks(shooter, range, 1.0f, false)
        // Block distance is measured from m_20299_(1.0f) to the hit location. A MISS gives null,
        // so an empty trace never counts as a distance.
        val blockDistance = if (blockHit.m_6662_() != HitResult.Type.MISS) {
            shooter.m_20299_(1.0f).m_82554_(blockHit.m_82450_())
        } else {
            null
        }

        // For example, an entity 4.2 away and a block 6.0 away return 4.2. Equal distances return
        // the block distance, because the comparison is strict.
        if (entityDistance != null && blockDistance != null) {
            return if (entityDistance < blockDistance) entityDistance.toDouble() else blockDistance
        }

        if (entityDistance != null) return entityDistance.toDouble()
        if (blockDistance != null) return blockDistance

        return -1.0
    }

    /**
     * Traces from m_20299_ along m_20252_ for maxDistance blocks against collision shapes. Fluid
     * blocks stop the ray only when includeFluids is true.
     */
    @JvmStatic
    fun raycastBlocks(shooter: Entity, maxDistance: Double, partialTick: Float, includeFluids: Boolean): HitResult {
        val start = shooter.m_20299_(partialTick)
        val look = shooter.m_20252_(partialTick)
        // The look vector is scaled per component. A look of (0, 0, 1) with maxDistance 50 ends 50
        // blocks along z from the start.
        val end = start.m_82520_(look.f_82479_ * maxDistance, look.f_82480_ * maxDistance, look.f_82481_ * maxDistance)
        return BlockRayTrace.rayTraceBlocks(
            shooter.m_9236_(),
            ClipContext(
                start,
                end,
                ClipContext.Block.COLLIDER,
                if (includeFluids) ClipContext.Fluid.ANY else ClipContext.Fluid.NONE,
                shooter
            )
        )
    }

    /**
     * When the hit's position is a BlockPos.MutableBlockPos, whose coordinates can be changed in
     * place, a new BlockHitResult is built around m_7949_ of that position with the same location,
     * face and inside flag. Any other hit is returned unchanged.
     */
    @JvmStatic
    fun toImmutableHit(result: BlockHitResult): BlockHitResult {
        return if (result.m_82425_() is BlockPos.MutableBlockPos) {
            BlockHitResult(
                result.m_82450_(),
                result.m_82434_(),
                result.m_82425_().m_7949_(),
                result.m_82436_()
            )
        } else {
            result
        }
    }

    /**
     * Checks block occlusion from the shooter to a fixed point through the level's own m_45547_
     * trace, not BlockRayTrace. Points more than 128.0 away fail at once.
     */
    @JvmStatic
    fun hasLineOfSightTo(shooter: Entity, target: Vec3): Boolean {
        val origin = Vec3(shooter.m_20185_(), shooter.m_20188_(), shooter.m_20189_())
        val destination = Vec3(target.f_82479_, target.f_82480_, target.f_82481_)
        // This limit uses m_82554_ against 128.0 directly, not a squared value as in the methods
        // above.
        if (destination.m_82554_(origin) > 128.0) {
            return false
        }
        val clipResult = shooter.m_9236_().m_45547_(
            ClipContext(
                origin,
                destination,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, shooter
            )
        )
        return if (clipResult.m_6662_() == HitResult.Type.MISS) {
            true
        } else {
            false
        }
    }

    /**
     * Checks whether the shooter can see another entity. Unlike hasClearShotTo, the ray ends at
     * the target's position point rather than its centre.
     */
    @JvmStatic
    fun hasLineOfSight(shooter: Entity, target: Entity): Boolean {
        // LivingEntity shooters defer entirely to m_142582_, so the level check and the 128.0
        // limit below apply only to other entity kinds.
        if (shooter is LivingEntity) {
            return shooter.m_142582_(target)
        }

        if (target.m_9236_() != shooter.m_9236_()) {
            return false
        }
        val origin = Vec3(shooter.m_20185_(), shooter.m_20188_(), shooter.m_20189_())
        val destination = Vec3(target.m_20185_(), target.m_20188_(), target.m_20189_())
        if (destination.m_82554_(origin) > 128.0) {
            return false
        }
        val clipResult = shooter.m_9236_().m_45547_(
            ClipContext(
                origin,
                destination,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, shooter
            )
        )
        return if (clipResult.m_6662_() == HitResult.Type.MISS) {
            true
        } else {
            false
        }
    }

    /**
     * Compares the string lists from getTagStringList. Two stacks that both yield null compare
     * equal, so a stack without the data matches another stack without it.
     */
    @JvmStatic
    fun hasSameTags(a: ItemStack, b: ItemStack): Boolean
    {
        return getTagStringList(a) == getTagStringList(b)
    }

    /**
     * Returns a new Vec3 with the same three components.
     */
    @JvmStatic
    fun copyVec(vec3: Vec3): Vec3 {
        return Vec3(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_)
    }

    /**
     * Returns the strings stored in a list inside the item's NBT, in order. Returns null when the
     * stack has no tag, when either nested entry is missing or has the wrong type, or when the
     * list is empty.
     */
    @JvmStatic
    fun getTagStringList(stack: ItemStack): List<String>? {
        // The early return ensures m_41783_ is non-null for the !! just below.
        if (!stack.m_41782_()) return null

        val itemNbt: CompoundTag = stack.m_41783_()!!
        // 10 = compound tag
        if (itemNbt.m_128425_(strings[0], Tag.TAG_COMPOUND.toInt()) == false) return null

        val gunData: CompoundTag = itemNbt.m_128469_(strings[1])
        // 9 = list tag
        if (gunData.m_128425_(strings[2], Tag.TAG_LIST.toInt()) == false) return null

        // 8 = string tag
        val tagData: ListTag = gunData.m_128437_(strings[3], Tag.TAG_STRING.toInt())
        // An empty list is reported as null, not as an empty list, so callers see one result for
        // both "absent" and "empty".
        if (tagData.size <= 0) return null

        val indices = 0..tagData.size - 1

        // Reads each entry as a string by index, so the returned list keeps the NBT order.
        return indices.map { index -> tagData.m_128778_(index) }
    }

    /**
     * Fills the eleven-entry table that getTagStringList and getTargetPredicate index into. init
     * calls it once.
     */
    private fun initStrings() {
        strings = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }

    /**
     * Living entities report m_21233_. Other entities are asked through VehicleHealthAccessor, but
     * only when ModDetector says the vehicle mod is loaded. A null answer, or no mod, gives 0f.
     */
    @JvmStatic
    fun getMaxHealth(entity: Entity): Float {
        return when {
            entity is LivingEntity -> entity.m_21233_()
            ModDetector.INSTANCE.isVehicleModLoaded() -> {
                VehicleHealthAccessor.INSTANCE.getMaxHealth(entity) ?: 0f
            }
            else -> 0f
        }
    }

    /**
     * Same fallback order as getMaxHealth, using m_21223_ for living entities and 0f when nothing
     * applies.
     */
    @JvmStatic
    fun getHealth(entity: Entity): Float {
        return when {
            entity is LivingEntity -> entity.m_21223_()
            ModDetector.INSTANCE.isVehicleModLoaded() -> {
                VehicleHealthAccessor.INSTANCE.getHealth(entity) ?: 0f
            }
            else -> 0f
        }
    }

    /**
     * Pairs the IGun view of the main-hand stack with the stack itself. The first value is null
     * when the item is not a gun, but the stack is always present.
     */
    @JvmStatic
    fun getHeldGunPair(holder: LivingEntity): Pair<IGun?, ItemStack> {
        return IGun.getIGunOrNull(holder.m_21205_()) to holder.m_21205_()
    }

    /**
     * True only for a main-hand MODERN_KINETIC_GUN whose current bullet data has its missile flag
     * set.
     */
    @JvmStatic
    fun isHoldingMissileGun(holder: LivingEntity): Boolean {
        val item: ModernKineticGunItem = ModItems.MODERN_KINETIC_GUN.get()
        val stack = holder.m_21205_()
        // Other items return false before any gun lookup happens.
        if (stack.m_41720_() != item) return false
        val id = item.getGunId(stack)
        // A gun id with no common index returns false instead of failing.
        val gun: CommonGunIndex = TimelessAPI.getCommonGunIndex(id).getOrNull() ?: return false
        val bulletData = IAccessorGunData.getCurrentBulletData(gun.gunData, stack)
        val holderData = IAccessorBulletData.getBulletExtraHolder(bulletData)
        val missileData = holderData.missileData
        return missileData.isMissile
    }

    /**
     * Adds the full cost of every completed level, then the fraction of the current level held in
     * f_36080_. For example, at level 2 with 0.5: 7 + 9 = 16, plus 0.5 × 11 = 5.5 truncated to 5,
     * giving 21.
     */
    @JvmStatic
    fun getCurrentTotalXp(player: Player): Int {
        var total: Int = 0
        val level = player.f_36078_
        for (i: Int in 0..<level) {
            total += getXpForLevel(i)
        }
        // toInt truncates, so partial progress rounds down.
        total += (player.f_36080_ * getXpForLevel(player.f_36078_)).toInt()
        return total
    }

    // Experience needed to advance from the given level to the next one.
    private fun getXpForLevel(level: Int): Int {
        // Three linear bands. Level 14 needs 7 + 28 = 35, level 15 needs 37, level 29 needs 37 +
        // 70 = 107, and level 30 needs 112, with each later level adding 9.
        return if (level >= 30) {
            112 + (level - 30) * 9
        } else if (level >= 15) {
            37 + (level - 15) * 5
        } else {
            7 + level * 2
        }
    }

    /**
     * Looks up the resistance data for a block state through a lookup function cached on
     * config.resistanceTable. Returns null when neither the configured entries nor the defaults
     * match.
     */
    @JvmStatic
    fun getBlockResistance(config: GunBlockConfig, state: BlockState): BlockResistanceData? {
        // The cache is built only while it is null. Edits to the resistance table after the first
        // call are not seen until something resets blockResistanceCache.
        if (config.resistanceTable.blockResistanceCache == null) {
            val map = config.resistanceTable.getResistanceTable().map { entry ->
                TypeHolder(Registries.f_256747_, entry.key) to
                    BlockResistanceData(entry.resistance, entry.destroyable, entry.showParticle, entry.accumulateDamage, entry.deflectable)
            }.toMap()
            // The map is captured by the closure, so later calls skip rebuilding it. Entries with
            // the same key collapse in toMap, and the last one wins.
            config.resistanceTable.blockResistanceCache = Function { blockState: BlockState -> findResistance(map, blockState) }
        }
        return config.resistanceTable.blockResistanceCache!!.apply(state)
    }

    // Configured entries take precedence over the built-in defaults.
    private fun findResistance(map: Map<TypeHolder<Block>, BlockResistanceData>, state: BlockState): BlockResistanceData? {
        // The first matcher that accepts the block wins. The map from toMap keeps the table's
        // order, so earlier entries win over later overlapping ones such as a tag and a single
        // block.
        for ((matcher, resistance) in map) {
            if (matcher.matches(state.m_222976_())) {
                return resistance
            }
        }
        // Checked only when no configured entry matched. Among the defaults, the first match also
        // wins.
        for ((matcher, resistance) in DefaultBlockResistances.getDefaults()) {
            if (matcher.matches(state.m_222976_())) {
                return resistance
            }
        }
        return null
    }

    /**
     * Collects entities whose centres lie within maxDistance of this entity's centre and within
     * angleDeg of its aim direction. There is no block check, so entities behind walls are
     * included.
     */
    @JvmStatic
    fun getEntitiesInCone(from: Entity, maxDistance: Double, angleDeg: Double): List<Entity> {
        val result = mutableListOf<Entity>()

        val look = from.aimDirection()
        val angleRad = angleDeg * Math.PI / 180.0
        // angleDeg is measured from the aim line to one side. With 30 the threshold is about
        // 0.866, so an entity 45 degrees off (dot about 0.707) is left out.
        val cosThreshold = Math.cos(angleRad)

        val origin = getCenter(from)

        // The cube-shaped query only narrows the candidates. The sphere test below trims the
        // corners.
        val aabb = AABB(
            origin.f_82479_ - maxDistance, origin.f_82480_ - maxDistance, origin.f_82481_ - maxDistance,
            origin.f_82479_ + maxDistance, origin.f_82480_ + maxDistance, origin.f_82481_ + maxDistance
        )

        val entities = from.m_9236_().m_45976_(Entity::class.java, aabb)

        for (entity in entities) {
            if (entity == from) continue
            // Squared comparison again. With maxDistance 8, any squared distance above 64 is
            // skipped.
            if (origin.m_82557_(getCenter(entity)) > maxDistance * maxDistance) continue

            val toEntity = getCenter(entity).m_82546_(origin).m_82541_()
            // Strict greater-than, so an entity exactly on the cone's edge is excluded. With
            // angleDeg 180 the threshold is -1, which admits everything except an entity directly
            // behind.
            if (look.m_82526_(toEntity) > cosThreshold) {
                result.add(entity)
            }
        }

        // Applies the same exclusions as isValidRaycastTarget except the filter and the block
        // trace.
        return result.filter { it != from && !it.m_5833_() && it.m_6087_() }
    }

    /**
     * Same cone test as getEntitiesInCone, except the apex is the m_146892_ point that
     * raycastEntity also starts from. Targets are still measured at their getCenter points.
     */
    @JvmStatic
    fun getEyeEntitiesInCone(from: Entity, maxDistance: Double, angleDeg: Double): List<Entity> {
        val result = mutableListOf<Entity>()

        val look = from.aimDirection()
        val angleRad = angleDeg * Math.PI / 180.0
        val cosThreshold = Math.cos(angleRad)

        // Both the query cube and the distance test are centred here, so the reach extends from
        // this point rather than from the body centre.
        val origin = from.m_146892_()

        val aabb = AABB(
            origin.f_82479_ - maxDistance, origin.f_82480_ - maxDistance, origin.f_82481_ - maxDistance,
            origin.f_82479_ + maxDistance, origin.f_82480_ + maxDistance, origin.f_82481_ + maxDistance
        )

        val entities = from.m_9236_().m_45976_(Entity::class.java, aabb)

        for (entity in entities) {
            if (entity == from) continue
            if (origin.m_82557_(getCenter(entity)) > maxDistance * maxDistance) continue

            val toEntity = getCenter(entity).m_82546_(origin).m_82541_()
            if (look.m_82526_(toEntity) > cosThreshold) {
                result.add(entity)
            }
        }

        return result.filter { it != from && !it.m_5833_() && it.m_6087_() }
    }

    /**
     * Has the (player, target) shape of the target matchers so it can sit in the list built by
     * getTargetPredicate. Both arguments are ignored.
     */
    private fun alwaysTrue(player: ServerPlayer?, target: Entity?): Boolean {
        return true
    }

    private fun alwaysFalse(player: ServerPlayer?, target: Entity?): Boolean {
        return false
    }

    /**
     * Only Player targets can pass. They pass when their m_5647_ differs from the player's, and
     * any non-player target fails.
     */
    private fun isPlayerOnOtherTeam(player: ServerPlayer, target: Entity): Boolean {
        if (target is Player && target.m_5647_() != player.m_5647_()) {
            return true
        }
        return false
    }

    // True when the ten blocks below the target are all air.
    private fun allBlocksBelowMatch(player: ServerPlayer?, target: Entity): Boolean {
        val level: Level = target.m_9236_()
        val basePos: BlockPos = target.m_20183_()

        // The range 1..<11 covers offsets 1 through 10, so the target's own block is not tested
        // and the loop stops at the first mismatch.
        for (i in 1..<11) {
            val pos = basePos.m_6625_(i)
            if (!level.m_8055_(pos).m_60713_(Blocks.f_50016_)) {
                return false
            }
        }
        return true
    }

    /**
     * The player is ignored. Only the target's type is checked against the tag.
     */
    private fun hasEntityTag(tag: TagKey<EntityType<*>>, player: ServerPlayer, entity: Entity): Boolean {
        return entity.m_6095_().m_204039_(tag)
    }

    /**
     * Exact type equality, so subtypes registered under other ids do not match.
     */
    private fun isOfEntityType(type: EntityType<*>, player: ServerPlayer, target: Entity): Boolean {
        return target.m_6095_() == type
    }

    /**
     * True whenever m_20202_ returns a non-null entity. The player argument is unused.
     */
    private fun isRiding(player: ServerPlayer?, target: Entity): Boolean {
        if (target.m_20202_() != null) {
            return true
        }
        return false
    }

    /**
     * Excludes EnderDragonPart entities and accepts all others.
     */
    private fun isNotDragonPart(player: ServerPlayer?, target: Entity): Boolean {
        if (target is EnderDragonPart) {
            return false
        }
        return true
    }

    /**
     * Logical AND over the matchers, stopping at the first false. An empty list accepts every
     * target.
     */
    private fun matchesAll(matchers: List<BiFunction<ServerPlayer, Entity, Boolean>>, player: ServerPlayer, target: Entity): Boolean {
        for (matcher in matchers) {
            if (!matcher.apply(player, target)) {
                return false
            }
        }
        return true
    }

    /**
     * Turns the configured target entries into one predicate that requires every entry to match,
     * and caches it on the config so the parsing happens once.
     */
    @JvmStatic
    fun getTargetPredicate(config: TargetingConfig): BiFunction<ServerPlayer, Entity, Boolean> {
        // Later edits to targetableEntityTypes are ignored while the cached predicate is set.
        if (config.targetableEntityPredicatorCache == null) {
            // Each entry is first compared with the fixed keywords, then checked for the tag
            // prefix, and otherwise treated as an entity type id. Order matters: a keyword is
            // never looked up as an id.
            val matchers = config.targetableEntityTypes.map { entryKey ->
                when (entryKey) {
                    strings[4] -> BiFunction { p: ServerPlayer, t: Entity -> allBlocksBelowMatch(p, t) }
                    strings[5] -> BiFunction { p: ServerPlayer, t: Entity -> isPlayerOnOtherTeam(p, t) }
                    strings[6] -> BiFunction { p: ServerPlayer, t: Entity -> isNotDragonPart(p, t) }
                    strings[7] -> BiFunction { p: ServerPlayer, t: Entity -> isRiding(p, t) }
                    strings[8] -> BiFunction { p: ServerPlayer, t: Entity -> alwaysTrue(p, t) }
                    else -> {
                        // Tag entries become a TagKey in the entity-type registry, built from the
                        // entry with the prefix removed.
                        if (entryKey.startsWith(strings[9])) {
                            val tag = TagKey.m_203882_(
                                Registries.f_256939_,
                                ResourceLocation(entryKey.removePrefix(strings[10]))
                            )
                            BiFunction { p: ServerPlayer, t: Entity -> TacEntityUtils.hasEntityTag(tag, p, t)}
                        } else {
                            // A plain entry is looked up in the Forge entity-type registry by its
                            // ResourceLocation.
                            val type: EntityType<*>? = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation(entryKey))
                            // An unknown id yields a matcher that is always false. Because
                            // matchers combine with AND, one such entry makes the whole predicate
                            // reject every target.
                            if (type == null) {
                                BiFunction { p: ServerPlayer, t: Entity -> alwaysFalse(p, t) }
                            } else {
                                BiFunction<ServerPlayer, Entity, Boolean> { p: ServerPlayer, t: Entity -> isOfEntityType(type, p, t) }
                            }
                        }
                    }
                }
            }
            // The matcher list is captured once. Every later call runs matchesAll over the same
            // list.
            config.targetableEntityPredicatorCache = BiFunction { p: ServerPlayer, t: Entity -> matchesAll(matchers, p, t) }
        }
        return config.targetableEntityPredicatorCache!!
    }

    /**
     * Queues an action with no controller or player, so no cancellation check applies to it.
     */
    @JvmStatic
    fun queueGlobalTask(delayTicks: Int, action: (ScheduledTask) -> Unit) {
        TaczExpandsMod.getScheduledTasks().add(ScheduledTask(null, null, action, delayTicks))
    }

    /**
     * Adds a delayed task tied to a controller and player. Nothing is queued when the player's
     * chain for that controller is already cancelled.
     */
    @JvmStatic
    fun queueTask(controller: TriggerController, player: ServerPlayer?, delayTicks: Int, action: (ScheduledTask) -> Unit) {
        // A null player skips the check, so such tasks are always queued.
        if (player != null && ChainRegistry.isCancelled(player, controller)) return
        TaczExpandsMod.getScheduledTasks().add(ScheduledTask(controller, player, action, delayTicks))
    }

    /**
     * Same cancellation rule as queueTask. The task also carries a callback along with the false
     * flag passed in the fifth position.
     */
    @JvmStatic
    fun queueTaskWithCallback(
        controller: TriggerController,
        player: ServerPlayer?,
        delayTicks: Int,
        action: (ScheduledTask) -> Unit,
        callback: (ScheduledTask) -> Unit
    ) {
        if (player != null && ChainRegistry.isCancelled(player, controller)) return
        TaczExpandsMod.getScheduledTasks().add(ScheduledTask(controller, player, action, delayTicks, false, callback))
    }

    /**
     * Looks at the block next to the player's own block position in the horizontal direction given
     * by m_6350_, then asks m_60783_ about that block's upward face.
     */
    @JvmStatic
    fun isFacingSolidBlock(player: Player): Boolean {
        val level = player.m_9236_()
        val facing = player.m_6350_()
        // m_121945_ steps one block in the facing direction, so only the immediately adjacent
        // block is tested.
        val targetPos = player.m_20183_().m_121945_(facing)
        val targetState = level.m_8055_(targetPos)

        return targetState.m_60783_(level, targetPos, Direction.UP)
    }

    /**
     * In plain mode a value must equal the pattern exactly, not merely contain it. In regex mode
     * the whole value must match. For example, {"ak47"} with "ak" is false either way, while the
     * regex "ak.*" is true.
     */
    @JvmStatic
    fun patternMatchesAnyInSet(values: Set<String>, pattern: String, regex: Boolean): Boolean {
        // The non-regex path uses set membership, which differs from matchesPattern's substring
        // test.
        if (!regex) {
            return values.contains(pattern)
        }

        // Every value is tried with the regex, and the first full match returns true. An empty set
        // returns false.
        for (value in values) {
            if (matchesPattern(value, pattern, true)) {
                return true
            }
        }

        return false
    }

    /**
     * List version of patternMatchesAnyInSet with the same rules: exact membership in plain mode,
     * a full regex match otherwise.
     */
    @JvmStatic
    fun patternMatchesAny(values: List<String>, pattern: String, regex: Boolean): Boolean {
        if (!regex) {
            return values.contains(pattern)
        }

        for (value in values) {
            if (matchesPattern(value, pattern, true)) {
                return true
            }
        }

        return false
    }

    /**
     * Plain mode is a substring test, so "ak47" contains "ak" and matches. Regex mode needs the
     * whole text to match, so "ak" alone does not match "ak47".
     */
    @JvmStatic
    fun matchesPattern(text: String, pattern: String, isRegex: Boolean): Boolean {
        if (!isRegex) {
            return text.contains(pattern)
        }
        // The pattern is compiled again on every call. A malformed pattern throws here instead of
        // returning false.
        return Regex(pattern).matches(text)
    }

    /**
     * Returns the decoder built in init with the registered filter and action subtypes.
     */
    @JvmStatic
    fun getYaml(): Yaml {
        return yaml
    }

    /**
     * Returns the logger taken from TaczExpandsMod during init.
     */
    @JvmStatic
    fun getLogger(): Logger {
        return logger
    }
}
