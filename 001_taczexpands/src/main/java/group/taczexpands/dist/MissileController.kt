/*
 * Server-side missile logic for gun bullets. It reads jamming rules from config, keeps each
 * player's lock-on and designation, and on each tick steers a missile bullet toward an entity, a
 * position or a heading the player controls. prepareMissile runs once per bullet: it copies
 * missile settings into the entity's synced data and takes the player's pending target.
 * tickMissile then picks guidance by type, rolls for jammers, applies the flight profile and calls
 * steerBullet. updateLocking, syncMissileState and resetMissileFire work per player on
 * EventListener.PlayerState, and getLockedTarget reads the lock they keep, while tvGuidancePlayers
 * and jammingEntities are state shared by all missiles.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.entity.IGunOperator
import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import group.taczexpands.common.accessor.IAccessorBulletData
import group.taczexpands.common.accessor.IAccessorGunData
import group.taczexpands.server.accessor.IAccessorBullet
import group.taczexpands.server.mixin.accessor.IAccessorChunkMap
import group.taczexpands.server.mixin.accessor.IAccessorServerEntity
import group.taczexpands.server.mixin.accessor.IAccessorTrackedEntity
import java.util.function.Predicate
import kotlin.jvm.optionals.getOrNull
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan
import kotlin.random.Random
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.tags.TagKey
import net.minecraft.util.Mth
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.boss.EnderDragonPart
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3
import net.minecraftforge.registries.ForgeRegistries

object MissileController {
    /**
     * Maps a player to the BulletAim of their TV-guided missile. The first time tickMissile sees
     * an entry with no heading, it fills aim.bullet and the starting yaw and pitch.
     * resetMissileFire reads the entry to hold back fire while that bullet is still present.
     */
    val tvGuidancePlayers = mutableMapOf<ServerPlayer, BulletAim>()
    /**
     * Each key is a fresh lambda compared by identity, so a target listed twice in config yields
     * two separate rules. The pair holds the base jam chance and the radius used for the jammer's
     * covering sphere.
     */
    val jammingEntities = mutableMapOf<Predicate<Entity>, Pair<Double, Double>>()

    /**
     * Rebuilds jammingEntities from the config list. Each line is normalised and split into three
     * fields: target, chance and radius. Lines with a different field count, or with a non-numeric
     * chance or radius, are dropped without error.
     */
    fun reloadJammingEntities() {
        jammingEntities.clear()
        for (line: String in ConfigHolder.jammingEntityList.get()) {
            val parts = line.replace(strings[0], strings[1]).split(strings[2])
            if (parts.size != 3) {
                continue
            }
            val target = parts[0]
            val successChance = parts[1].toDoubleOrNull() ?: continue
            val range = parts[2].toDoubleOrNull() ?: continue

            // A target with the configured prefix is read as an entity type tag with that prefix
            // stripped; otherwise it is looked up as an entity type id.
            val predicate = if (target.startsWith(strings[3])) {
                val tag = TagKey.m_203882_(Registries.f_256939_, ResourceLocation(target.removePrefix(strings[4])))
                Predicate<Entity> { e -> e.m_6095_().m_204039_(tag) }
            } else {
                val type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation(target))
                // An unknown entity type id still gets a rule, but its predicate matches nothing.
                if (type == null) {
                    Predicate<Entity> { false }
                } else {
                    Predicate<Entity> { e -> e.m_6095_() == type }
                }
            }
            jammingEntities[predicate] = Pair(successChance, range)
        }
    }
    /**
     * Solves the ray-sphere quadratic with a normalised direction, so a is 1 and the roots are
     * distances from start along the segment. For start (0,0,0), end (10,0,0), centre (5,1,0) and
     * radius 2: b is -10, c is 22, the discriminant is 12 and the roots are about 3.27 and 6.73.
     * Both lie inside 0..10, so it returns true.
     */
    fun lineIntersectsSphere(start: Vec3, end: Vec3, circleCenter: Vec3, radius: Double): Boolean {
        val lineDir = end.m_82546_(start).m_82541_()
        val toStart = start.m_82546_(circleCenter)

        val a = lineDir.m_82526_(lineDir)
        val b = 2 * toStart.m_82526_(lineDir)
        val c = toStart.m_82526_(toStart) - radius * radius

        // A negative discriminant means even the infinite line misses the sphere.
        val discriminant = b * b - 4 * a * c
        if (discriminant < 0) return false
        // the sphere must meet the segment from start to end, not the line beyond either end
        val root = Math.sqrt(discriminant)
        return (-b + root) / (2 * a) >= 0 && (-b - root) / (2 * a) <= end.m_82546_(start).m_82553_()
    }
    // True when the lines from start to every corner of the entity's box pass through the sphere
    fun isEntityCovered(start: Vec3, entity: Entity, circleCenter: Vec3, radius: Double): Boolean {
        val aabb = entity.m_20191_()
        val vertices = arrayOf(
            Vec3(aabb.f_82288_, aabb.f_82289_, aabb.f_82290_),
            Vec3(aabb.f_82291_, aabb.f_82289_, aabb.f_82290_),
            Vec3(aabb.f_82288_, aabb.f_82289_, aabb.f_82293_),
            Vec3(aabb.f_82291_, aabb.f_82289_, aabb.f_82293_),
            Vec3(aabb.f_82288_, aabb.f_82292_, aabb.f_82290_),
            Vec3(aabb.f_82291_, aabb.f_82292_, aabb.f_82290_),
            Vec3(aabb.f_82288_, aabb.f_82292_, aabb.f_82293_),
            Vec3(aabb.f_82291_, aabb.f_82292_, aabb.f_82293_)
        )

        for (end: Vec3 in vertices) if (!lineIntersectsSphere(start, end, circleCenter, radius)) return false
        return true
    }
    /**
     * Measures the angle between the bullet's velocity and the centre-to-centre direction to the
     * target, and accepts it within the missile's jammableAngle in degrees. Because angleBetween
     * returns 0 for near-zero vectors, a bullet that is almost still passes this check.
     */
    fun isInJammableAngle(bullet: EntityKineticBullet, target: Entity, bulletContext: BulletContext): Boolean {
        // Targets in another level, or already removed, are never jammable.
        if (target.m_9236_() != bullet.m_9236_() || target.m_213877_()) return false

        val velocityDir = bullet.m_20184_()
        val bulletPos = TacEntityUtils.getCenter(bullet)
        val targetPos = TacEntityUtils.getCenter(target)
        val angle = angleBetween(velocityDir, targetPos.m_82546_(bulletPos))
        return angle <= toRadians(bulletContext.bulletExtraData.missileData.jammableAngle.toDouble())
    }
    /**
     * This reads the opposite way to the other angle checks: true means the target has left the
     * cone set by maxOffAxisAngleOnGuidance, or is in another level or removed. tickMissile uses
     * it to drop the jammer for good and the target for the current tick.
     */
    fun isOutOfGuidance(bullet: EntityKineticBullet, target: Entity, bulletContext: BulletContext): Boolean {
        if (target.m_9236_() != bullet.m_9236_() || target.m_213877_()) return true

        val bulletDir = bullet.m_20184_()
        val bulletPos = TacEntityUtils.getCenter(bullet)
        val targetPos = TacEntityUtils.getCenter(target)
        val angle = angleBetween(bulletDir, targetPos.m_82546_(bulletPos))
        return angle > toRadians(bulletContext.bulletExtraData.missileData.maxOffAxisAngleOnGuidance.toDouble())
    }
    /**
     * Lock-on needs the target inside maxOffAxisAngleOnLocking of the shooter's look direction,
     * measured from the eye position, and a clear shot within maxLockingDistance.
     */
    fun canLockOn(shooter: ServerPlayer, target: Entity, config: GunBlockConfig): Boolean {
        if (target.m_9236_() != shooter.m_9236_() || target.m_213877_()) return false

        val lookDir = shooter.m_20154_()
        val playerPos = shooter.m_146892_()
        val targetPos = TacEntityUtils.getCenter(target)
        val angle = angleBetween(lookDir, targetPos.m_82546_(playerPos))
        return angle <= toRadians(config.missileData.maxOffAxisAngleOnLocking.toDouble())
                && TacEntityUtils.hasClearShotTo(shooter, target, config.missileData.maxLockingDistance)
    }
    fun checkMissile(bullet: EntityKineticBullet) {
        if (bullet.m_9236_().f_46443_) return
        val bulletData = (bullet as IAccessorBullet).`taczexpands$getBulletExtraData`().bulletData ?: return
        if (!(bulletData as IAccessorBulletData).`taczexpands$getExtraHolder`().missileData.isMissile) return

        if (bullet.m_19749_() !is ServerPlayer) return
    }
    /**
     * Returns false for client levels, non-missile bullets and bullets not shot by a server
     * player, and true otherwise. The synced-data block below runs once per bullet, guarded by
     * pendingClientSync and then cleared.
     */
    fun prepareMissile(bullet: EntityKineticBullet) : Boolean {
        if (bullet.m_9236_().f_46443_) return false
        val dataHolder = (bullet as IAccessorBullet).`taczexpands$getBulletExtraData`()
        val bulletData = dataHolder.bulletData ?: return false
        val config = (bulletData as IAccessorBulletData).`taczexpands$getExtraHolder`()
        if (!config.missileData.isMissile) return false
        val shooter = bullet.m_19749_() as? ServerPlayer ?: return false
        val bulletContext = BulletContext(dataHolder, bulletData, config)

        // With no guidance delay, the active flag is set here at once.
        if (bulletContext.bulletExtraData.missileData.guidanceDelay <= 0) bullet.m_20088_().m_135381_(BulletEventRegistrar.guidanceActive, true)

        if (bulletContext.dataHolder.pendingClientSync) {
            bulletContext.dataHolder.pendingClientSync = false

            // The overlay texture is pushed only when one is configured; the other values are
            // always pushed.
            if (!bulletContext.bulletExtraData.missileData.tvOverlayTexture.isNullOrEmpty())
                bullet.m_20088_().m_135381_(BulletEventRegistrar.tvOverlayTexture, bulletContext.bulletExtraData.missileData.tvOverlayTexture)
            bullet.m_20088_().m_135381_(BulletEventRegistrar.maxSpeed, bulletContext.bulletExtraData.missileData.maxSpeedPerTick)
            bullet.m_20088_().m_135381_(BulletEventRegistrar.tvRotationClamp, bulletContext.bulletExtraData.missileData.tvRotationClamp)
            bullet.m_20088_().m_135381_(BulletEventRegistrar.accelerationLimit, bulletContext.bulletExtraData.missileData.accelerationLimitPerTick)
            bullet.m_20088_().m_135381_(BulletEventRegistrar.tvRotationLock, bulletContext.bulletExtraData.missileData.tvRotationLock)
            bullet.m_20088_().m_135381_(BulletEventRegistrar.tvRotationClampModifier, bulletContext.bulletExtraData.missileData.tvRotationClampModifier)

            val item: ModernKineticGunItem = ModItems.MODERN_KINETIC_GUN.get()
            val gun: ItemStack = shooter.m_21205_()

            if (gun.m_41720_() == item) {
                // The number from getMagazine picks the flight profile by its position in
                // ExtraDataType.entries; for example, 2 takes the third entry. A negative or
                // missing value leaves flightProfile as it was. An out-of-range value stores null,
                // and tickMissile fills a null profile from the config.
                val secondaryMode = GunNbtHelper.getMagazine(gun)
                if (secondaryMode != null && secondaryMode >= 0)
                    bulletContext.dataHolder.flightProfile = ExtraDataType.entries.getOrNull(secondaryMode)

                bulletContext.dataHolder.firing = GunNbtHelper.isFiring(gun)
            }

            // The player's pending target is handed to this bullet and then cleared, so a later
            // missile cannot take the same pending target.
            val state = EventListener.getState(shooter)

            bulletContext.dataHolder.target = state.pendingTarget
            state.pendingTarget = null
        }

        return true
    }
    /**
     * Runs per player to keep state.lockTarget. Any failed precondition clears the lock at once:
     * wrong item, not aiming, unknown gun id or non-missile ammo. lockLostTicks counts ticks
     * without a valid lock, so a briefly lost target is kept for lockingRemainingTime ticks.
     */
    fun updateLocking(shooter: ServerPlayer, state: EventListener.PlayerState) {
        val item: ModernKineticGunItem = ModItems.MODERN_KINETIC_GUN.get()
        val gun: ItemStack = shooter.m_21205_()

        if (gun.m_41720_() != item) {
            state.lockTarget = null
            return
        }

        if (!IGunOperator.fromLivingEntity(shooter).synIsAiming) {
            state.lockTarget = null
            return
        }

        val commonGunIndex = TimelessAPI.getCommonGunIndex(item.getGunId(gun)).getOrNull()

        if (commonGunIndex == null) {
            state.lockTarget = null
            return
        }

        val config = IAccessorBulletData.getBulletExtraHolder(IAccessorGunData.getCurrentBulletData(commonGunIndex.gunData, gun))
        if (!config.missileData.isMissile) {
            state.lockTarget = null
            return
        }

        val target = state.lockTarget
        if (target != null) {
            // With lockingRemainingTime 20, the lock survives while the counter reads 0 to 19 and
            // is cleared when it reads 20. The counter keeps climbing until a valid tick resets
            // it.
            if (!canLockOn(shooter, target, config)) {
                if (state.lockLostTicks >= config.missileData.lockingRemainingTime) state.lockTarget = null
                else state.lockTarget = state.lockTarget
                state.lockLostTicks = state.lockLostTicks + 1
            }
            else {
                state.lockTarget = state.lockTarget
                state.lockLostTicks = 0
            }
        } else {
            // With no lock, a raycast from the shooter picks the first entity that passes the
            // missile's target predicate.
            val newTarget: Entity? = TacEntityUtils.raycastEntity(shooter, config.missileData.maxLockingDistance) {
                    e -> TacEntityUtils.getTargetPredicate(config.missileData).apply(shooter, e)
            }

            if (newTarget == null) {
                state.lockTarget = null
                return
            }

            // Dragon parts are swapped for their parent entity, which must pass the predicate
            // again before it is locked.
            val targetEntity = if (newTarget is EnderDragonPart && newTarget.f_31010_ != null) newTarget.f_31010_ else newTarget

            if (!TacEntityUtils.getTargetPredicate(config.missileData).apply(shooter, targetEntity)) {
                state.lockTarget = null
                return
            }

            state.lockTarget = targetEntity
            state.lockLostTicks = 0
        }
    }

    /**
     * For example, 180 degrees gives pi.
     */
    fun toRadians(angleInDegrees: Double): Double {
        return angleInDegrees * Math.PI / 180.0
    }

    /**
     * Heading priority is an explicit priorityDir, then the direction to selected, then the
     * current velocity direction, then aimDirection for a nearly still bullet. The wanted speed is
     * the current speed plus thrustPerTick, capped at maxSpeedPerTick; for speed 1.5, thrust 0.2
     * and cap 3 it is 1.7.
     */
    fun steerBullet(bullet: EntityKineticBullet, selected: Vec3?, bulletContext: BulletContext, priorityDir: Vec3? = null) {
        val bulletPos = TacEntityUtils.getCenter(bullet)
        val vel = bullet.m_20184_()
        val speed = vel.m_82553_()

        var targetDir: Vec3

        if (priorityDir != null) targetDir = priorityDir
        else if (selected != null) targetDir = selected.m_82546_(bulletPos).m_82541_()
        else if (speed > 0.001) targetDir = vel.m_82541_()
        else targetDir = bullet.aimDirection()

        val thrust = bulletContext.bulletExtraData.missileData.thrustPerTick
        val desiredVel: Vec3 = targetDir.m_82490_(min(speed + thrust, bulletContext.bulletExtraData.missileData.maxSpeedPerTick.toDouble()))

        // A nearly still bullet takes the desired velocity straight away, since no turn can be
        // measured from a zero heading.
        if (speed <= 0.001) { bullet.m_20256_(desiredVel); return }

        // The turn limit in radians is accelerationLimitPerTick divided by speed, so faster
        // bullets turn more slowly. Speed 2 with a limit of 0.2 allows 0.1 rad, about 5.7 degrees,
        // per tick.
        val maxTurnRate = bulletContext.bulletExtraData.missileData.accelerationLimitPerTick / speed

        val newVel: Vec3
        // When the wanted turn exceeds the limit, the velocity is rotated by exactly the limit
        // about the axis perpendicular to both vectors. Because that axis is perpendicular to the
        // velocity, the rotation reduces to v times cos plus (axis cross v) times sin. This keeps
        // the speed unchanged, so no thrust is added on a turn-limited tick.
        if (acos(vel.m_82541_().m_82526_(desiredVel.m_82541_())) > maxTurnRate) {
            val axis = vel.m_82537_(desiredVel).m_82541_()
            val cosTheta = cos(maxTurnRate)
            val sinTheta = sin(maxTurnRate)

            val newX = vel.f_82479_ * cosTheta + (axis.f_82480_ * vel.f_82481_ - axis.f_82481_ * vel.f_82480_) * sinTheta
            val newY = vel.f_82480_ * cosTheta + (axis.f_82481_ * vel.f_82479_ - axis.f_82479_ * vel.f_82481_) * sinTheta
            val newZ = vel.f_82481_ * cosTheta + (axis.f_82479_ * vel.f_82480_ - axis.f_82480_ * vel.f_82479_) * sinTheta

            newVel = Vec3(newX, newY, newZ)
        } else {
            newVel = desiredVel
        }

        val newDir = newVel.m_82541_()

        // The final speed is clamped to maxSpeedPerTick by rescaling the direction, comparing
        // squared lengths.
        if (newVel.m_82556_() > bulletContext.bulletExtraData.missileData.maxSpeedPerTick * bulletContext.bulletExtraData.missileData.maxSpeedPerTick)
            bullet.m_20256_(newDir.m_82490_(bulletContext.bulletExtraData.missileData.maxSpeedPerTick.toDouble()))
        else
            bullet.m_20256_(newVel)
    }

    /**
     * Builds the 16 text constants, each taken from AesCipher.decrypt, that the object uses for
     * parsing jamming lines, for error messages and for the missile-fire cancel identifier.
     */
    private fun initStrings(): Array<String> {
        val array = Array(16) { _ -> "" }
        array[0] = AesCipher.decrypt("", longArrayOf())
        array[1] = AesCipher.decrypt("", longArrayOf())
        array[2] = AesCipher.decrypt("", longArrayOf())
        array[3] = AesCipher.decrypt("", longArrayOf())
        array[4] = AesCipher.decrypt("", longArrayOf())
        array[5] = AesCipher.decrypt("", longArrayOf())
        array[6] = AesCipher.decrypt("", longArrayOf())
        array[7] = AesCipher.decrypt("", longArrayOf())
        array[8] = AesCipher.decrypt("", longArrayOf())
        array[9] = AesCipher.decrypt("", longArrayOf())
        array[10] = AesCipher.decrypt("", longArrayOf())
        array[11] = AesCipher.decrypt("", longArrayOf())
        array[12] = AesCipher.decrypt("", longArrayOf())
        array[13] = AesCipher.decrypt("", longArrayOf())
        array[14] = AesCipher.decrypt("", longArrayOf())
        array[15] = AesCipher.decrypt("", longArrayOf())
        return array
    }
    private val strings = initStrings()
    private val INTERNAL_MISSILE_CANCEL_IDENTIFIER = strings[15]
    /**
     * Exposes the same identifier that resetMissileFire passes to MissileMessenger.
     */
    val cancelIdentifier: String get() = INTERNAL_MISSILE_CANCEL_IDENTIFIER

    /**
     * Converts pitch and yaw in degrees to a unit direction, with yaw negated and pitch positive
     * downward. Pitch 0 and yaw 0 give (0, 0, 1), yaw 90 gives (-1, 0, 0), and pitch 90 gives (0,
     * -1, 0).
     */
    fun rotationToDirection(pitch: Float, yaw: Float): Vec3 {
        val pitchRadians = pitch * (Math.PI.toFloat() / 180F)
        val yawRadians = -yaw * (Math.PI.toFloat() / 180F)

        val cosYaw = Mth.m_14089_(yawRadians)
        val sinYaw = Mth.m_14031_(yawRadians)

        val cosPitch = Mth.m_14089_(pitchRadians)
        val sinPitch = Mth.m_14031_(pitchRadians)

        return Vec3(
            (sinYaw * cosPitch).toDouble(),
            -sinPitch.toDouble(),
            (cosYaw * cosPitch).toDouble()
        )
    }
    /**
     * Inverse of rotationToDirection: (-1, 0, 0) gives yaw atan2(1, 0), that is 90, and pitch 0. A
     * direction whose horizontal part is under 0.001 is treated as straight up or down. It then
     * gets yaw 0, with pitch -90 for upward y and 90 otherwise.
     */
    fun toYawPitch(dir: Vec3): Pair<Float, Float> {
        val x = dir.f_82479_
        val y = dir.f_82480_
        val z = dir.f_82481_

        val horizontalDistance = sqrt(x * x + z * z)
        if (horizontalDistance < 0.001) {
            val pitch = if (y > 0.0) -90.0F else 90.0F
            return Pair(0.0f, pitch)
        }

        val yawRad = atan2(-x, z)
        // Pitch is negated on return so that upward directions give negative pitch, matching
        // rotationToDirection.
        val pitchRad = asin(y / sqrt(x * x + y * y + z * z))

        val yaw = Math.toDegrees(yawRad).toFloat()
        val pitch = Math.toDegrees(pitchRad).toFloat()

        val clampedYaw = if (yaw > 180f) {
            yaw - 360f
        } else if (yaw < -180f) {
            yaw + 360f
        } else {
            yaw
        }

        return Pair(clampedYaw, -pitch)
    }

    /**
     * dir is a world position, not a direction. Guidance to it is lost when the bullet's velocity
     * points more than maxOffAxisAngleOnGuidance away from it, or when isClearPathWithin reports
     * no clear path within maxLockingDistance.
     */
    fun isGuidanceLost(bullet: EntityKineticBullet, dir: Vec3, bulletContext: BulletContext): Boolean {
        if (angleBetween(bullet.m_20184_(), dir.m_82546_(TacEntityUtils.getCenter(bullet))) > toRadians(bulletContext.bulletExtraData.missileData.maxOffAxisAngleOnGuidance.toDouble())) return true
        if (!TacEntityUtils.isClearPathWithin(bullet, dir, bulletContext.bulletExtraData.missileData.maxLockingDistance)) return true

        return false
    }
    /**
     * Runs one guidance tick and returns a pair. The first value is true when guidance ran this
     * tick, including the TV binding tick. The second is true only when the proximity fuze range
     * was reached. Both are false on the client, for non-missiles, for bullets not shot by a
     * server player, and outside the powered window.
     */
    fun tickMissile(bullet: EntityKineticBullet): Pair<Boolean, Boolean> {
        if (bullet.m_9236_().f_46443_) return false to false
        val dataHolder = (bullet as IAccessorBullet).`taczexpands$getBulletExtraData`()
        val bulletData = dataHolder.bulletData ?: return false to false
        val config = (bulletData as IAccessorBulletData).`taczexpands$getExtraHolder`()
        if (!config.missileData.isMissile) return false to false
        val shooter = bullet.m_19749_() as? ServerPlayer ?: return false to false
        val bulletContext = BulletContext(dataHolder, bulletData, config)

        // Once per bullet, the tracked entity's server entity gets update interval 1 through the
        // accessor interfaces. A failure is logged and the tick goes on.
        if (bulletContext.dataHolder.pendingTrackingUpdate) {
            bulletContext.dataHolder.pendingTrackingUpdate = false

            val level = bullet.m_9236_() as? ServerLevel ?: return false to false
            try {
                val chunkMap = level.m_7726_().f_8325_
                val entityMap = (chunkMap as IAccessorChunkMap).getEntityMap()
                val trackedEntity = entityMap.get(bullet.m_19879_())
                val serverEntity = (trackedEntity as IAccessorTrackedEntity).getServerEntity()
                (serverEntity as IAccessorServerEntity).setUpdateInterval(1)
            } catch (e: Exception) {
                TacEntityUtils.getLogger().error(strings[11])
                e.printStackTrace()
            }
        }

        // Guidance runs only while the tick counter f_19797_ lies between guidanceDelay and
        // guidanceDelay plus fuel, both inclusive; with delay 10 and fuel 40 that is ticks 10 to
        // 50. Outside that window the bullet is not steered here.
        if (bullet.f_19797_ < bulletContext.bulletExtraData.missileData.guidanceDelay) return false to false
        if (bullet.f_19797_ > bulletContext.bulletExtraData.missileData.guidanceDelay + bulletContext.bulletExtraData.missileData.fuel) {
            // sync
            if (bulletContext.bulletExtraData.missileData.guidanceType == GuidanceType.TV) {
                bullet.m_20088_().m_135381_(BulletEventRegistrar.speed, bullet.m_20184_().m_82553_().toFloat())
            }
            return false to false
        }

        // NONE keeps flying along the current velocity, only gaining thrust.
        when (bulletContext.bulletExtraData.missileData.guidanceType) {
            GuidanceType.NONE -> {
                steerBullet(bullet, null, bulletContext)
                return true to false
            }
            // TV guidance follows the yaw and pitch stored for the shooter in tvGuidancePlayers;
            // without an entry the bullet flies straight. The speed value in synced data is
            // refreshed on every TV tick.
            GuidanceType.TV -> {
                val aim = tvGuidancePlayers[shooter]
                if (aim == null) {
                    steerBullet(bullet, null, bulletContext)
                    bullet.m_20088_().m_135381_(BulletEventRegistrar.speed, bullet.m_20184_().m_82553_().toFloat())
                    return true to false
                }

                val yaw = aim.yaw
                val pitch = aim.pitch
                // The first tick with an aim but no heading binds the shooter's camera to this
                // bullet. It seeds the heading from the velocity, or from aimDirection when nearly
                // still, and raises the tracking range to 512. The bullet is not steered on this
                // tick.
                if (yaw == null || pitch == null) {
                    aim.bullet = bullet

                    val packet = ActionPacket(ActionPacket.Action.BindCamera, bullet.m_19879_())
                    NetworkSender.INSTANCE.sendToPlayer(packet, shooter)

                    val vel = bullet.m_20184_()
                    val (startYaw, startPitch) = if (vel.m_82556_() < 0.001)
                        toYawPitch(bullet.aimDirection())
                    else
                        toYawPitch(vel)
                    aim.yaw = startYaw
                    aim.pitch = startPitch

                    val level = bullet.m_9236_() as? ServerLevel ?: return true to false
                    try {
                        val chunkMap = level.m_7726_().f_8325_
                        val entityMap = (chunkMap as IAccessorChunkMap).getEntityMap()
                        val trackedEntity = entityMap.get(bullet.m_19879_())
                        (trackedEntity as IAccessorTrackedEntity).setRange(512)
                    } catch (e: Exception) {
                        TacEntityUtils.getLogger().error(strings[14])
                        e.printStackTrace()
                    }

                    bullet.m_20088_().m_135381_(BulletEventRegistrar.speed, bullet.m_20184_().m_82553_().toFloat())
                    return true to false
                }

                // Later ticks steer along the stored heading, which overrides any target.
                steerBullet(bullet, null, bulletContext, rotationToDirection(pitch, yaw))
                bullet.m_20088_().m_135381_(BulletEventRegistrar.speed, bullet.m_20184_().m_82553_().toFloat())
                return true to false
            }
            else -> {
                // In simple-locking or firing mode the missile finds its own target. Otherwise it
                // copies the shooter's designated target and position every tick, so both follow
                // whatever the player designates.
                if (bulletContext.bulletExtraData.missileData.isSimpleLocking || bulletContext.dataHolder.firing) {
                    if (bulletContext.bulletExtraData.missileData.guidanceType == GuidanceType.SEMI_ACTIVE_LASER) {
                        // Semi-active laser re-reads the shooter's finished lock every tick, so
                        // the target drops as soon as getLockedTarget returns null. With no lock,
                        // an aiming shooter holding a missile gun designates the block point hit
                        // by a raycast; in every other case targetPos is cleared.
                        bulletContext.dataHolder.target = getLockedTarget(shooter)
                        if (bulletContext.dataHolder.target == null && TacEntityUtils.isHoldingMissileGun(shooter) && IGunOperator.fromLivingEntity(shooter).synIsAiming) {
                            val ray = TacEntityUtils.raycastBlocks(shooter, bulletContext.bulletExtraData.missileData.maxLockingDistance, 1f, false)
                            if (ray.m_6662_() != HitResult.Type.MISS) bulletContext.dataHolder.targetPos = ray.m_82450_()
                            else bulletContext.dataHolder.targetPos = null
                        }
                        else bulletContext.dataHolder.targetPos = null
                    }
                    // Active radar scans only while it has no target. The cooldown is read before
                    // the decrement, so scans happen interval plus one ticks apart. With an
                    // interval of 5, a scan on tick 0 is followed by readings 5, 4, 3, 2, 1 and 0,
                    // and the next scan comes on tick 6.
                    if (bulletContext.bulletExtraData.missileData.guidanceType == GuidanceType.ACTIVE_RADAR &&
                        bulletContext.dataHolder.target == null) {
                        val radarCooldown = bulletContext.dataHolder.radarCooldown
                        bulletContext.dataHolder.radarCooldown = radarCooldown - 1
                        if (radarCooldown <= 0) {
                            bulletContext.dataHolder.radarCooldown = ConfigHolder.radarScanInterval.get()
                            val center = TacEntityUtils.getCenter(bullet)
                            // Candidates in the locking cone are sorted nearest first, so the
                            // closest entity that passes the target predicate is taken, after
                            // dragon parts are replaced by their parent.
                            val potentialTargets =
                                TacEntityUtils.getEntitiesInCone(
                                    bullet,
                                    bulletContext.bulletExtraData.missileData.maxLockingDistance,
                                    bulletContext.bulletExtraData.missileData.maxOffAxisAngleOnLocking
                                ).sortedBy { TacEntityUtils.getCenter(it).m_82557_(center) }

                            for (potentialTarget in potentialTargets) {

                                val targetEntity =
                                    if (potentialTarget is EnderDragonPart && potentialTarget.f_31010_ != null)
                                        potentialTarget.f_31010_
                                    else
                                        potentialTarget

                                if (TacEntityUtils.getTargetPredicate(bulletContext.bulletExtraData.missileData).apply(shooter, targetEntity)) {
                                    bulletContext.dataHolder.target = targetEntity
                                    break
                                }
                            }
                        }
                    }
                }
                else {
                    val state = EventListener.getState(shooter)
                    bulletContext.dataHolder.target = state.designatedTarget
                    bulletContext.dataHolder.targetPos = state.designatedPos
                }
            }
        }

        // A jammer, once picked, stays in dataHolder across ticks and replaces the target until it
        // leaves the guidance cone.
        var targetEntity = bulletContext.dataHolder.target
        var jamTarget = bulletContext.dataHolder.jammer

        // Jamming scans run only while no jammer is held, on the same cooldown pattern as the
        // radar scan but with jammingScanInterval.
        if (jamTarget == null) {
            val jammingCooldown = bulletContext.dataHolder.jammingCooldown
            bulletContext.dataHolder.jammingCooldown = jammingCooldown - 1
            if (jammingCooldown <= 0) {
                bulletContext.dataHolder.jammingCooldown = ConfigHolder.jammingScanInterval.get()
                val center = TacEntityUtils.getCenter(bullet)
                val jammedEntities =
                    TacEntityUtils.getEntitiesInCone(
                        bullet,
                        bulletContext.bulletExtraData.missileData.maxJammableDistance,
                        bulletContext.bulletExtraData.missileData.jammableAngle
                    ).sortedBy { TacEntityUtils.getCenter(it).m_82557_(center) }

                scan@ for (jammedEntity in jammedEntities) {

                    val jammerEntity =
                        if (jammedEntity is EnderDragonPart && jammedEntity.f_31010_ != null)
                            jammedEntity.f_31010_
                        else
                            jammedEntity

                    // Each nearby entity, nearest first, is tested against every jamming rule. The
                    // first successful roll wins and ends the whole scan through the labelled
                    // break.
                    for ((predicate, odds) in jammingEntities) {
                        val (probability, multiplier) = odds
                        if (predicate.test(jammerEntity) && TacEntityUtils.hasClearShotTo(bullet, jammerEntity, bulletContext.bulletExtraData.missileData.maxJammableDistance)) {
                            // The chance starts at the rule's base value. It is doubled when the
                            // jammer's sphere, with the rule's second value as radius, hides every
                            // corner of the current target from the bullet, or when there is no
                            // target. It is then scaled by closeness and by one minus
                            // guidanceStability. For base 0.3, covered, a jammer 25 out of 100
                            // away and stability 0.2: 0.3 x 2 x 0.75 x 0.8 gives 0.36.
                            val forwardMultiplier = 1.0 - TacEntityUtils.getCenter(jammerEntity).m_82546_(TacEntityUtils.getCenter(bullet)).m_82553_().div(bulletContext.bulletExtraData.missileData.maxJammableDistance).coerceIn(0.0, 1.0)
                            val stabilityFactor = (1f - bulletContext.bulletExtraData.missileData.guidanceStability.coerceIn(0f, 1f)).toDouble()
                            val isBlocked = if (targetEntity != null) {
                                isEntityCovered(center, targetEntity, TacEntityUtils.getCenter(jammerEntity), multiplier)
                            } else true
                            var chance = probability * if (isBlocked) 2.0 else 1.0
                            chance = (chance * forwardMultiplier * stabilityFactor).coerceIn(0.0, 1.0)
                            if (Random.nextFloat() < chance) {
                                jamTarget = jammerEntity
                                bulletContext.dataHolder.jammer = jammerEntity
                                break@scan
                            }
                        }
                    }
                }
            }
        }

        // A jammer that leaves the guidance cone is cleared from dataHolder, so later scans can
        // pick a new one. While it holds, it becomes the entity the missile chases.
        if (jamTarget != null) {
            if (isOutOfGuidance(bullet, jamTarget, bulletContext)) {
                jamTarget = null
                bulletContext.dataHolder.jammer = null
            } else {
                targetEntity = jamTarget
            }
        }

        // A target outside the guidance cone is ignored for this tick only; dataHolder.target
        // itself is kept.
        if (jamTarget == null && targetEntity != null) if (isOutOfGuidance(bullet, targetEntity, bulletContext))
            targetEntity = null

        var waypoint: Vec3? = bulletContext.dataHolder.targetPos

        // The stored targetPos is also dropped for this tick when guidance to it is lost; an
        // entity target below overwrites it in every profile.
        if (waypoint != null) if (isGuidanceLost(bullet, waypoint, bulletContext)) waypoint = null

        if (targetEntity != null) {
            // The proximity fuze is checked before any steering. When the range is positive and
            // the centre-to-centre distance reaches it, the tick ends with the second value true
            // and no steering.
            if (
                bulletContext.bulletExtraData.missileData.proximityFuzeRange > 0
                && TacEntityUtils.getCenter(targetEntity).m_82546_(TacEntityUtils.getCenter(bullet)).m_82553_() <= bulletContext.bulletExtraData.missileData.proximityFuzeRange)
                return true to true

            // A profile not set from the gun at launch falls back to the config flightProfileType
            // and is then kept in dataHolder.
            if (bulletContext.dataHolder.flightProfile == null)
                bulletContext.dataHolder.flightProfile = bulletContext.bulletExtraData.missileData.flightProfileType

            when (bulletContext.dataHolder.flightProfile!!) {
                ExtraDataType.PURE_PURSUIT ->
                    waypoint = TacEntityUtils.getCenter(targetEntity)
                ExtraDataType.HEIGHT_OFFSET_PURE_PURSUIT ->
                    waypoint = TacEntityUtils.getCenter(targetEntity).m_82520_(0.0, bulletContext.bulletExtraData.missileData.heightOffset.toDouble(), 0.0)
                // Leads the target: distance divided by bullet speed estimates the ticks to
                // impact. The aim point is shifted by target velocity times that time times
                // navigationGain. For distance 30, speed 3 and gain 1, a target moving 0.5 per
                // tick along x is led by 5 blocks.
                ExtraDataType.PROPORTIONAL_NAVIGATION -> {
                    val distance = TacEntityUtils.getCenter(targetEntity).m_82546_(TacEntityUtils.getCenter(bullet)).m_82553_() / bullet.m_20184_().m_82553_()
                    waypoint = TacEntityUtils.getCenter(targetEntity).m_82549_(
                        targetEntity.m_20184_().m_82490_(distance * bulletContext.bulletExtraData.missileData.navigationGain)
                    )
                }
                // Runs in three stages kept in dataHolder: direct pursuit while farther than
                // climbDistance, then a climb, then a dive. The climbing and diving flags are set
                // in this branch and nothing in this method clears them. A stage change takes
                // effect on the same tick it is set.
                ExtraDataType.TOP_ATTACK -> {
                    val distance = TacEntityUtils.getCenter(targetEntity).m_82546_(TacEntityUtils.getCenter(bullet)).m_82553_()
                    if (!bulletContext.dataHolder.climbing) {
                        if (distance > bulletContext.bulletExtraData.missileData.climbDistance)
                            waypoint = TacEntityUtils.getCenter(targetEntity)
                        else // for future ticks
                            bulletContext.dataHolder.climbing = true
                    }
                    if (bulletContext.dataHolder.climbing && !bulletContext.dataHolder.diving) {
                        val bulletPos = TacEntityUtils.getCenter(bullet)
                        val point = TacEntityUtils.getCenter(targetEntity).m_82546_(bulletPos)
                        // dive once the target lies within the strike angle below, else climb at the ascent angle
                        if (angleBetween(point, Vec3(0.0, -1.0, 0.0)) <= toRadians(bulletContext.bulletExtraData.missileData.strikeAngle.toDouble())) {
                            bulletContext.dataHolder.diving = true
                        } else {
                            // The climb aims along the horizontal line to the target, raised by
                            // the ascent angle relative to the bullet. A horizontal gap of 40 with
                            // an ascent angle of 30 degrees gives a rise of about 23.1.
                            val alpha = toRadians(bulletContext.bulletExtraData.missileData.ascentAngle.toDouble())
                            val horizontalDistance = Vec3(point.f_82479_, 0.0, point.f_82481_).m_82553_()
                            val y = horizontalDistance * tan(alpha)
                            val dir = Vec3(point.f_82479_, y, point.f_82481_)
                            waypoint = dir.m_82549_(bulletPos)
                        }
                    }
                    if (bulletContext.dataHolder.diving)
                        waypoint = TacEntityUtils.getCenter(targetEntity)
                }
            }
        }

        // A null waypoint makes steerBullet keep the current heading while adding thrust.
        steerBullet(bullet, waypoint, bulletContext)
        return true to false
    }

    /**
     * Returns the angle in radians between two vectors. It returns 0 when either vector has
     * squared length under 0.001, which makes any cone check pass for such vectors.
     */
    fun angleBetween(vector1: Vec3, vector2: Vec3): Double {
        // Degenerate cases
        if (vector1.m_82556_() < 0.001 || vector2.m_82556_() < 0.001)
            return 0.0

        // The dot product is clamped because rounding can push it slightly past 1, where acos
        // would give NaN.
        return acos(
            vector1.m_82541_().m_82526_(vector2.m_82541_()).coerceIn(-1.0, 1.0)
        )
    }

    /**
     * Returns the shooter's lock only when it is complete. The same gun, aiming and missile checks
     * as updateLocking must hold, and lockingTicks must have reached lockingTime. With lockingTime
     * 40, a lock held for 39 ticks still gives null.
     */
    fun getLockedTarget(shooter: ServerPlayer) : Entity? {
        val state = EventListener.getState(shooter)

        val lockedTarget = state.lockTarget ?: return null

        val item: ModernKineticGunItem = ModItems.MODERN_KINETIC_GUN.get()
        val gun = shooter.m_21205_()

        if (gun.m_41720_() != item) return null

        val operator = IGunOperator.fromLivingEntity(shooter)
        if (!operator.synIsAiming) return null

        val commonGunIndex = TimelessAPI.getCommonGunIndex(item.getGunId(gun)).getOrNull() ?: return null
        val config = IAccessorBulletData.getBulletExtraHolder(IAccessorGunData.getCurrentBulletData(commonGunIndex.gunData, gun))

        if (!config.missileData.isMissile) return null
        return if (state.lockingTicks >= config.missileData.lockingTime) state.lockTarget else null
    }

    /**
     * Decides whether the shooter's missile-fire input is released or cancelled, tagging either
     * call with the internal cancel identifier. Holding anything but the gun, or a gun with no
     * index, releases at once; non-missile ammo falls through to the release at the end.
     */
    fun resetMissileFire(shooter: ServerPlayer, state: EventListener.PlayerState) {
        val item: ModernKineticGunItem = ModItems.MODERN_KINETIC_GUN.get()
        val gun: ItemStack = shooter.m_21205_()
        if (gun.m_41720_() != item) {
            MissileMessenger.releaseAction(shooter, InputAction.Action.MissileFire, INTERNAL_MISSILE_CANCEL_IDENTIFIER)
            return
        }
        val commonGunIndex = TimelessAPI.getCommonGunIndex(item.getGunId(gun)).getOrNull() ?: run {
            MissileMessenger.releaseAction(shooter, InputAction.Action.MissileFire, INTERNAL_MISSILE_CANCEL_IDENTIFIER)
            return
        }
        val config = IAccessorBulletData.getBulletExtraHolder(IAccessorGunData.getCurrentBulletData(commonGunIndex.gunData, gun))

        if (config.missileData.isMissile) {
            if (config.missileData.mustLocking) {
                // With mustLocking, lock mode needs a finished lock and designation mode needs a
                // designated target; otherwise firing is cancelled.
                if ((config.missileData.isSimpleLocking || GunNbtHelper.isFiring(gun)) && (state.lockTarget == null || state.lockingTicks < config.missileData.lockingTime)) {
                    MissileMessenger.cancelAction(shooter, InputAction.Action.MissileFire, 999999, INTERNAL_MISSILE_CANCEL_IDENTIFIER)
                    return
                } else if (!config.missileData.isSimpleLocking && !GunNbtHelper.isFiring(gun) && state.designatedTarget == null) {
                    MissileMessenger.cancelAction(shooter, InputAction.Action.MissileFire, 999999, INTERNAL_MISSILE_CANCEL_IDENTIFIER)
                    return
                }
            }

            // A TV missile blocks new fire while its aim has no bullet yet or its bullet is not
            // yet removed.
            if (config.missileData.guidanceType == GuidanceType.TV) {
                val aim = tvGuidancePlayers[shooter]
                if (aim != null) {
                    val bullet = aim.bullet
                    if (bullet == null || !bullet.m_213877_()) {
                        MissileMessenger.cancelAction(shooter, InputAction.Action.MissileFire, 999999, INTERNAL_MISSILE_CANCEL_IDENTIFIER)
                        return
                    }
                }
            }
        }

        MissileMessenger.releaseAction(shooter, InputAction.Action.MissileFire, INTERNAL_MISSILE_CANCEL_IDENTIFIER)
    }

    /**
     * Fills state.syncedTargetId and syncedLockTime for the shooter, with 0 and 1 as the reset
     * pair used whenever there is no target. Lock mode reports the lockTarget with the full
     * lockingTime. Designation mode reports the designated target with a lock time of 1.
     */
    fun syncMissileState(shooter: ServerPlayer, state: EventListener.PlayerState) {
        val item: ModernKineticGunItem = ModItems.MODERN_KINETIC_GUN.get()
        val gun: ItemStack = shooter.m_21205_()

        if (gun.m_41720_() != item) {
            state.syncedTargetId = 0
            state.syncedLockTime = 1
            return
        }

        val commonGunIndex = TimelessAPI.getCommonGunIndex(item.getGunId(gun)).getOrNull()

        if (commonGunIndex == null) {
            state.syncedTargetId = 0
            state.syncedLockTime = 1
            return
        }

        val config = IAccessorBulletData.getBulletExtraHolder(IAccessorGunData.getCurrentBulletData(commonGunIndex.gunData, gun))
        if (!config.missileData.isMissile) {
            state.syncedTargetId = 0
            state.syncedLockTime = 1
            return
        }

        if (config.missileData.isSimpleLocking || GunNbtHelper.isFiring(gun)) {
            if (state.lockTarget == null) {
                state.syncedTargetId = 0
                state.syncedLockTime = 1
            }
            else {
                state.syncedTargetId = state.lockTarget!!.m_19879_()
                state.syncedLockTime = config.missileData.lockingTime
            }
        } else {
            val target = state.designatedTarget
            if (target == null) {
                state.syncedTargetId = 0
                state.syncedLockTime = 1
            } else {
                state.syncedTargetId = target.m_19879_()
                state.syncedLockTime = 1
            }
        }
    }
}
