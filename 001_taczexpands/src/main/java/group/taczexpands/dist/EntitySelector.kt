/*
 * Resolves which entities an effect applies to, from a hit context and a selector description.
 * Each EntitySelector builds its parent selector from selectorData.parent. selectEntities takes
 * the parent's first pick as its origin, or the context's player when there is no parent or the
 * parent picks nothing. It then branches on the target type and gathers candidates from a box
 * query, bullet target flags, a raycast or a fixed shape. Numeric parameters are expanded against
 * the context by resolveParam, and refreshCache can freeze a result, filling parent caches before
 * this one.
 */
package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3
import net.minecraftforge.server.ServerLifecycleHooks

/**
 * One node of a selector chain. It holds mutable state in cache, so reusing an instance can return
 * an earlier result.
 */
class EntitySelector(val selectorData: SelectorData) {
    companion object {
        /**
         * Parameter keys and option values, addressed only by position, so reordering or removing
         * an entry changes which parameter every later branch reads.
         */
        private val strings = arrayOf(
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
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
        )
    }

    /**
     * Built eagerly during construction, so the whole parent chain is instantiated at once; the
     * chain must end in a selector whose parent is null.
     */
    val source = selectorData.parent?.let { EntitySelector(it) }
    /**
     * Null means nothing is frozen. Only refreshCache writes it, and once it is set,
     * selectEntities returns this list for every later context, whatever that context holds.
     */
    var cache: List<Entity>? = null

    /**
     * Every branch reads count last and applies take(count) after all filtering. A missing or
     * non-integer count keeps the whole list, while a negative count makes take throw
     * IllegalArgumentException.
     */
    fun selectEntities(context: HitContext): List<Entity> {
        if (cache != null) return cache!!
        // The origin comes from the parent selector, which uses its own cache if refreshCache
        // filled it earlier.
        val entity = source?.selectFirst(context) ?: context.player

        return when (selectorData.targetType) {
            // Returns before any parameter is read, so missing parameters never matter here.
            TargetType.NULL -> emptyList()
            TargetType.SELF -> listOf(entity)
            TargetType.ENTITY -> {
                // For example, a resolved value of "3" keeps the first three matches, while "3.5"
                // fails toIntOrNull and means no limit.
                val count = resolveParam(context, strings[0])?.toIntOrNull()

                // Read raw from params rather than through resolveParam, so placeholders are not
                // expanded in the type value.
                val entityType = selectorData.params[strings[1]] ?: strings[2]
                // Falls back to 5.0 both when the key is absent and when the expanded text is not
                // a number.
                val maxDistance = resolveParam(context, strings[3])?.toDoubleOrNull() ?: 5.0

                // A negative distance selects every player in the same level
                val entities = (if ((maxDistance < 0) && (entityType != strings[4])) {
                    // This path also requires entityType to differ from strings[4], and it keeps
                    // only entries whose m_9236_ equals the origin's, ignoring maxDistance
                    // entirely.
                    ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_().filter { it.m_9236_() == entity.m_9236_() }
                } else {
                    val level = (entity.m_9236_())
                    // A cube reaching maxDistance each way from the origin's three coordinates.
                    // With the default 5.0 it is 10 blocks wide, and since no distance check
                    // follows, corner entities up to about 8.66 away still pass.
                    val box = AABB(
                        entity.m_20185_() - maxDistance, entity.m_20186_() - maxDistance, entity.m_20189_() - maxDistance,
                        entity.m_20185_() + maxDistance, entity.m_20186_() + maxDistance, entity.m_20189_() + maxDistance
                    )
                    (level.m_45933_(entity, box))
                }).filter {
                    // Type filter: strings[5] accepts any entity, strings[6] only LivingEntity,
                    // strings[7] only ServerPlayer. Any other value rejects everything, so an
                    // unknown type gives an empty list. The later branches repeat this pattern
                    // with their own indices.
                    if (entityType == strings[5]) true else {
                        if ((entityType == strings[6]) && (it is LivingEntity)) true else {
                            if ((entityType == strings[7]) && (it is ServerPlayer)) true else false
                        }
                    }
                }

                count?.let { entities.take(it) } ?: entities
            }

            TargetType.TARGET -> {
                val count = resolveParam(context, strings[8])?.toIntOrNull()
                val entityType = selectorData.params[strings[9]] ?: strings[10]
                // True only when the raw value equals strings[12] exactly. When it is absent,
                // every flagged target is kept whatever its flag value.
                val validOnly = (selectorData.params[strings[11]] == strings[12])
                when {
                    // Checked before context.entity, so for this event type the origin is used
                    // even when the context also carries an entity.
                    context is ServerGunHurtEvent -> {
                        // Without a bullet the result is empty, and even the origin is not
                        // returned.
                        val bullet = context.bullet ?: return emptyList()
                        val self = listOf(entity)
                        // Keeps flag entries whose value is true when validOnly is set, then maps
                        // keys to hurtEntity and drops keys whose hurtEntity is null.
                        val hits = BulletExtraData.of(bullet).getTargetFlags().filter { !validOnly || it.value }.keys
                            .mapNotNull { it.hurtEntity }.filter {
                                if (entityType == strings[13]) true else {
                                    if ((entityType == strings[14]) && (it is LivingEntity)) true else {
                                        if ((entityType == strings[15]) && (it is ServerPlayer)) true else false
                                    }
                                }
                            }
                        // Self always comes first and skips the type filter, so count 1 returns
                        // only the origin. If the origin is also among the hits, it appears twice.
                        val entities = self + hits
                        count?.let { entities.take(it) } ?: entities
                    }

                    context.entity != null -> {
                        val bullet = context.bullet ?: return emptyList()
                        // In this branch self is the context's entity, not the parent-derived
                        // origin.
                        val self = listOf(context.entity!!)
                        val hits = BulletExtraData.of(bullet).getTargetFlags().filter { !validOnly || it.value }.keys
                            .mapNotNull { it.hurtEntity }.filter {
                                if (entityType == strings[16]) true else {
                                    if ((entityType == strings[17]) && (it is LivingEntity)) true else {
                                        if ((entityType == strings[18]) && (it is ServerPlayer)) true else false
                                    }
                                }
                            }
                        val entities = self + hits
                        count?.let { entities.take(it) } ?: entities
                    }

                    (context is BulletBlockHitEvent) || (context is BulletHitEvent) -> {
                        // These contexts must carry a bullet: a null bullet throws here instead of
                        // returning an empty list.
                        val bullet = context.bullet!!
                        // Unlike the two branches above, no self entry is prepended, so only
                        // flagged targets appear.
                        val entities = BulletExtraData.of(bullet).getTargetFlags().filter { !validOnly || it.value }.keys
                            .mapNotNull { it.hurtEntity }.filter {
                                if (entityType == strings[19]) true else {
                                    if ((entityType == strings[20]) && (it is LivingEntity)) true else {
                                        if ((entityType == strings[21]) && (it is ServerPlayer)) true else false
                                    }
                                }
                            }
                        count?.let { entities.take(it) } ?: entities
                    }

                    else -> emptyList()
                }
            }

            // Whether requiredTargets resolves to an integer decides the mode. Without it,
            // entities are searched around the position; with it, the bullet's flagged targets are
            // checked against a threshold.
            TargetType.BULLET -> {
                val count = resolveParam(context, strings[22])?.toIntOrNull()
                val entityType = selectorData.params[strings[23]] ?: strings[24]
                val maxDistance = resolveParam(context, strings[25])?.toDoubleOrNull() ?: 5.0
                val requiredTargets = resolveParam(context, strings[26])?.toIntOrNull()
                val validOnly = (selectorData.params[strings[27]] == strings[28])
                val bullet = context.bullet ?: return emptyList()
                // Requires the context to carry a position; a null position throws after the
                // bullet check.
                val center = context.position!!
                when (requiredTargets) {
                    null -> {
                        // Box search around context.position, keeping only entities with line of
                        // sight to that point, then applying the type filter.
                        val entities = (bullet.m_9236_().m_45933_(
                            bullet,
                            AABB(
                                center.f_82479_ - maxDistance, center.f_82480_ - maxDistance, center.f_82481_ - maxDistance,
                                center.f_82479_ + maxDistance, center.f_82480_ + maxDistance, center.f_82481_ + maxDistance
                            )
                        ).mapNotNull { it }.filter { TacEntityUtils.hasLineOfSightTo(it, center) }.filter {
                            if (entityType == strings[29]) true else {
                                if ((entityType == strings[30]) && (it is LivingEntity)) true else {
                                    if ((entityType == strings[31]) && (it is ServerPlayer)) true else false
                                }
                            }
                        })
                        count?.let { entities.take(it) } ?: entities
                    }

                    else -> {
                        val results = BulletExtraData.of(bullet).getTargetFlags()
                            .filter { !validOnly || (it.value) }
                            .keys.mapNotNull { it.hurtEntity }.filter {
                                if (entityType == strings[32]) true else {
                                    if ((entityType == strings[33]) && (it is LivingEntity)) true else {
                                        if ((entityType == strings[34]) && (it is ServerPlayer)) true else false
                                    }
                                }
                            }
                        // Compared against maxDistance squared: with the default 5.0, an entity
                        // passes when m_20238_(center) is at most 25.0.
                        val filtered = results.filter { it.m_20238_(center) <= (maxDistance * maxDistance) }

                        // All or nothing: with requiredTargets 3 and two qualifying targets the
                        // result is empty. With count 1 and three qualifying, one is returned. A
                        // requiredTargets of 0 or less always passes.
                        if (filtered.size >= requiredTargets) count?.let { filtered.take(it) } ?: filtered else emptyList()
                    }
                }
            }
            // Unlike BULLET, the center is read from the bullet itself via m_20182_, so no context
            // position is needed. The search box is derived from the bullet's m_20191_ box widened
            // by radius and shifted by its m_20184_ vector negated.
            TargetType.BULLET_PREDICATE -> {
                val count = resolveParam(context, strings[35])?.toIntOrNull()
                val entityType = selectorData.params[strings[36]] ?: strings[37]
                val radius = resolveParam(context, strings[38])?.toDoubleOrNull() ?: 5.0

                val bullet = context.bullet ?: return emptyList()
                val center = bullet.m_20182_()
                val searchRange = bullet.m_20191_()
                    .m_82400_(radius)
                    .m_82369_(bullet.m_20184_().m_82490_(-1.0))
                    .m_82400_(1.0)

                val entities = (bullet.m_9236_().m_45933_(bullet, searchRange).mapNotNull { it }.filter {
                    TacEntityUtils.hasLineOfSightTo(
                        it,
                        center
                    )
                }.filter {
                    if (entityType == strings[39]) true else {
                        if ((entityType == strings[40]) && (it is LivingEntity)) true else {
                            if ((entityType == strings[41]) && (it is ServerPlayer)) true else false
                        }
                    }
                })

                count?.let { entities.take(it) } ?: entities
            }

            TargetType.RAYCAST -> {
                val count = resolveParam(context, strings[42])?.toIntOrNull()
                val entityType: String = selectorData.params[strings[43]] ?: strings[44]
                // Angle and distance go through placeholder expansion; angle falls back to 45.0.
                val angle = resolveParam(context, strings[45])?.toDoubleOrNull() ?: 45.0
                val distance =
                    resolveParam(context, strings[46])?.toDoubleOrNull() ?: ConfigHolder.defaultRange().get().toInt().toDouble()
                val mode = selectorData.params[strings[47]] ?: strings[48]
                return when (mode) {
                    // This mode returns at most one entity and applies no type, count or
                    // line-of-sight filter.
                    strings[49] -> TacEntityUtils.raycastEntity(entity, distance)?.let { listOf(it) } ?: emptyList()
                    // Cone candidates are filtered for line of sight from the origin before the
                    // type check.
                    strings[50] -> TacEntityUtils.getEyeEntitiesInCone(entity, distance, angle).filter {
                        TacEntityUtils.hasLineOfSight(entity, it)
                    }.filter {
                        if (entityType == strings[51]) true else {
                            // the living-entity option, named as the bullet-predicate selector names it
                            if ((entityType == strings[40]) && (it is LivingEntity)) true else {
                                if (it is ServerPlayer) true else false
                            }
                        }
                    }.let { count?.let { t -> it.take(t) } ?: it }
                    else -> emptyList()
                }
            }

            // Here the type key is named range, and its default is strings[54].
            TargetType.FIXED_POS -> {
                val count = resolveParam(context, strings[52])?.toIntOrNull()
                val range = selectorData.params[strings[53]] ?: strings[54]
                // The coordinates, both pitches, zCoverage and length are mandatory: a missing
                // value throws at the null assertion, and non-numeric text throws
                // NumberFormatException.
                val x = resolveParam(context, strings[55])!!.toDouble()
                val y = resolveParam(context, strings[56])!!.toDouble()
                val z = resolveParam(context, strings[57])!!.toDouble()
                val pitchInner = resolveParam(context, strings[58])!!.toFloat()
                val pitchOuter = resolveParam(context, strings[59])!!.toFloat()
                val zCoverage = resolveParam(context, strings[60])!!.toDouble()
                val scale = resolveParam(context, strings[61])?.toFloatOrNull() ?: 1f
                val length = resolveParam(context, strings[62])!!.toDouble()
                // Only scale has a default, 1f.
                val shapeFilter = ShapeFilter(Vec3(x, y, z), pitchInner, pitchOuter, zCoverage, scale, length)
                // Queries the level of context.player, not of the origin, starting from a
                // zero-size box at (x, y, z) widened by m_82400_(length).
                val entities = context.player.m_9236_()
                    .m_45933_(null, AABB(Vec3(x, y, z), Vec3(x, y, z)).m_82400_(length))
                    .mapNotNull { it }
                    .filter {
                        if (range == strings[63]) true else {
                            if ((range == strings[64]) && (it is LivingEntity)) true else {
                                if ((range == strings[65]) && (it is ServerPlayer)) true else false
                            }
                        }
                    }
                    .filter { shapeFilter.contains(TacEntityUtils.getCenter(it)) && TacEntityUtils.hasLineOfSightTo(it, Vec3(x, y, z)) }
                count?.let { entities.take(it) } ?: entities
            }
        }
    }

    /**
     * Child selectors use this as their origin. It is null when nothing matches, which makes the
     * child fall back to context.player.
     */
    fun selectFirst(context: HitContext): Entity? = selectEntities(context).firstOrNull()

    /**
     * Parents are refreshed first, so their caches exist before this selector's selectEntities
     * asks source for its origin. A non-cacheable node still refreshes its parents but stores
     * nothing itself.
     */
    fun refreshCache(context: HitContext) {
        // Once a list is stored, later calls return at once and never revisit the parents.
        if (cache != null) return
        source?.refreshCache(context)
        if (selectorData.cacheable) {
            cache = selectEntities(context)
        }
    }

    /**
     * Passes the raw value, which may be null for an absent key, with this selector's placeholders
     * and the context. Only numeric parameters come through here; type, mode and validOnly keys
     * are read raw.
     */
    fun resolveParam(context: HitContext, key: String): String? =
        ExpressionFunctions.expandPlaceholders(selectorData.params[key], selectorData.placeholders, context, null)
}
