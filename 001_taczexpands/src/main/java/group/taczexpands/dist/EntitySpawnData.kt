/*
 * Spawns a custom entity relative to a target and keeps steering it with user-written EvalEx
 * expression strings for position, yaw and pitch. It can also set size, max health and a one-time
 * death action. The constructor evaluates the expressions once, applies pose, size and health, and
 * registers the instance in InstanceRegistry.instances. updatePosition then re-evaluates the same
 * strings on each call until the life limit passes, when it discards the entity and unregisters
 * it. Every evaluation goes through bindVariables, which supplies tick count, angle pairs and the
 * entity's pose to any variable the expression leaves undefined.
 */
package group.taczexpands.dist

import com.ezylang.evalex.Expression
import net.minecraft.util.Mth
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.phys.Vec3

class EntitySpawnData(
    val entity: CustomDataEntity,
    val target: Entity,
    val context: HitContext,
    val x: String?,
    val y: String?,
    val z: String?,
    val yaw: String?,
    val pitch: String?,
    val life: Int,
    val skill: TriggerController,
    val onDeath: ChainAction?,
    widthExpression: String?,
    heightExpression: String?,
    maxHealthExpression: String?,
) {
    /**
     * Guards triggerOnDeath so the death chain runs at most once per instance.
     */
    private var triggeredOnDeath = false

    init {
        // A spawn position is computed only when all three coordinate strings are present, so if x
        // is given but y is null, the entity starts at the target's position. updatePosition later
        // applies each coordinate on its own. Unlike evaluateDouble, an expression that fails here
        // is not caught and propagates out of the constructor.
        val pos = if (x != null && y != null && z != null) {
            val x = ExpressionFunctions.buildExpression(x, context, target, null) { bindVariables(it) }.evaluate().numberValue.toDouble()
            val y = ExpressionFunctions.buildExpression(y, context, target, null) { bindVariables(it) }.evaluate().numberValue.toDouble()
            val z = ExpressionFunctions.buildExpression(z, context, target, null) { bindVariables(it) }.evaluate().numberValue.toDouble()
            Vec3(x, y, z)
        } else {
            target.position()
        }

        val yaw = if (yaw != null) {
            ExpressionFunctions.buildExpression(yaw, context, target, null) { bindVariables(it) }.evaluate().numberValue.toFloat()
        } else {
            target.yHeadRot
        }

        val pitch = if (pitch != null) {
            ExpressionFunctions.buildExpression(pitch, context, target, null) { bindVariables(it) }.evaluate().numberValue.toFloat()
        } else {
            target.xRot
        }

        // The pose is applied before width, height and health are evaluated, so any of those
        // expressions that reads the entity's own position or angles through bindVariables sees
        // the new pose.
        this.entity.setPos(pos)
        this.entity.yRot = yaw
        this.entity.xRot = pitch

        val width = widthExpression?.let { ExpressionFunctions.buildExpression(it, context, target, null) { expr -> bindVariables(expr) }.evaluate().numberValue.toFloat() }
        val height = heightExpression?.let { ExpressionFunctions.buildExpression(it, context, target, null) { expr -> bindVariables(expr) }.evaluate().numberValue.toFloat() }
        val maxHealth = maxHealthExpression?.let { ExpressionFunctions.buildExpression(it, context, target, null) { expr -> bindVariables(expr) }.evaluate().numberValue.toDouble() }

        this.entity.setRenderData(this.entity.getRenderData().apply {
            // Width and height are written only as a pair; if either expression is null, neither
            // value is stored.
            if (width != null && height != null) {
                putFloat(strings[0], width)
                putFloat(strings[1], height)
            }

            // A given max health also sets current health to that value and sets isInvulnerable to
            // false.
            if (maxHealth != null) {
                putDouble(strings[2], maxHealth)
                this@EntitySpawnData.entity.getAttribute(Attributes.f_22276_)?.baseValue =
                    maxHealth
                this@EntitySpawnData.entity.health = maxHealth.toFloat()
                this@EntitySpawnData.entity.isInvulnerable = false
            }
        })

        // Registration is the last step, after the entity has its pose, size and health.
        InstanceRegistry.instances[this.entity] = this
    }

    fun updatePosition() {
        // A negative life disables expiry. With life = 100, the entity is discarded on the first
        // call where tickCount is 101 or more.
        if (this.life >= 0 && this.entity.tickCount > this.life) {
            this.entity.discard()
            InstanceRegistry.instances.remove(this.entity)
            return
        }
        // Each default is the entity's current value, so a missing or failing expression leaves
        // that coordinate or angle unchanged for this call.
        val x = if (this.x != null) {
            this.evaluateDouble(this@EntitySpawnData.x, this.entity.x)
        } else {
            this.entity.x
        }
        val y = if (this.y != null) {
            evaluateDouble(this@EntitySpawnData.y, this.entity.y)
        } else {
            this.entity.y
        }
        val z = if (this.z != null) {
            evaluateDouble(this@EntitySpawnData.z, this.entity.z)
        } else {
            this.entity.z
        }
        val yaw = if (this.yaw != null) {
            evaluateFloat(
                this@EntitySpawnData.yaw, this.entity.yRot
            )
        } else {
            this.entity.yRot
        }
        val pitch = if (this.pitch != null) {
            evaluateFloat(this@EntitySpawnData.pitch, this.entity.xRot)
        } else {
            this.entity.xRot
        }
        entity.moveTo(x, y, z, yaw, pitch)
    }

    /**
     * Returns defaultValue both for a null expression and for any exception thrown while building
     * or evaluating it, after printing the stack trace.
     */
    fun evaluateDouble(expression: String?, defaultValue: Double): Double {
        return try {
            expression?.let { ExpressionFunctions.buildExpression(it, this.context, this.target, null) { expr -> this.bindVariables(expr) }.evaluate().numberValue.toDouble() }
                ?: defaultValue
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    /**
     * Float counterpart of evaluateDouble, with the same null and exception fallbacks.
     */
    fun evaluateFloat(expression: String?, defaultValue: Float): Float {
        return try {
            expression?.let { ExpressionFunctions.buildExpression(it, this.context, this.target, null) { expr -> this.bindVariables(expr) }.evaluate().numberValue.toFloat() }
                ?: defaultValue
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    /**
     * Only variables the expression leaves undefined are bound, each matched against the
     * companion's strings in pairs. Names matching no pair are left unbound. Each branch binds the
     * value on the same expression object, which is then returned.
     */
    fun bindVariables(expression: Expression): Expression {
        expression.undefinedVariables.forEach { variable ->
            when (variable) {
                strings[3], strings[7] -> expression.with(variable, this.entity.tickCount)
                strings[6], strings[10] -> expression.with(variable, anglesTo(target.position()))
                strings[8], strings[11] -> expression.with(variable, anglesTo(this.target.eyePosition))
                strings[12], strings[14] -> expression.with(variable, anglesTo(this.context.player.position()))
                strings[5], strings[9] -> expression.with(variable, anglesTo(this.context.player.eyePosition))
                // Binds a five-element array holding x, y and z of the entity's position, then its
                // yaw and pitch.
                strings[4], strings[13] -> {
                    val entityPos = this.entity.position()
                    val angles = arrayOfNulls<Double>(5)
                    angles[0] = entityPos.x
                    angles[1] = entityPos.y
                    angles[2] = entityPos.z
                    angles[3] = this.entity.yRot.toDouble()
                    angles[4] = this.entity.xRot.toDouble()
                    expression.with(variable, angles)
                }
            }
        }
        return expression
    }

    // Yaw and pitch in degrees from this entity's position (raised by 0.5) towards the given point.
    fun anglesTo(vec: Vec3): Array<Double> {
        // Both angles come from Mth.m_14136_ scaled by 57.295776f and passed through Mth.m_14175_.
        // Yaw is also shifted by -90, and pitch is negated. The result is [yaw, pitch].
        val entityPos = entity.position()
        val dx = vec.x - entityPos.x
        val dy = vec.y - entityPos.y - 0.5
        val dz = vec.z - entityPos.z
        val horizontal = Math.sqrt(dx * dx + dz * dz)
        val yawAngle = Mth.m_14175_(Mth.m_14136_(dz, dx) * 57.295776f - 90.0)
        val pitchAngle = Mth.m_14175_(-Mth.m_14136_(dy, horizontal) * 57.295776f)
        return arrayOf(yawAngle, pitchAngle)
    }

    fun triggerOnDeath() {
        // The flag is set before execute runs, so a call to triggerOnDeath made during execute
        // does nothing.
        if (!this.triggeredOnDeath) {
            this.triggeredOnDeath = true
            onDeath?.execute(this@EntitySpawnData.skill, this.context)
        }
    }

    companion object {
        /**
         * The strings are built once, when the companion is initialized. Indices 0 to 2 are
         * render-data keys, and 3 to 14 are variable names used by bindVariables.
         */
        private val strings = initStrings()

        private fun initStrings(): Array<String> {
            return arrayOf(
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
    }

}
