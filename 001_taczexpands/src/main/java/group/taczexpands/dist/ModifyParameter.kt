/*
 * Holds one deserialized modification rule (a parameter name, an action, an optional selector, an
 * expression and an optional list of entity type ids) and applies it to the entities an Element
 * selects for a hit context. applyToEntities loops over those entities, evaluates the expression
 * once per entity through ExpressionFunctions, and dispatches on name. The result is written into
 * health or attributes, per-player state, bullet fields, the held gun's NBT, hurt damage,
 * expression variables, score entries or a scoreboard objective. Every name and action key is read
 * by index from the companion's strings table, and the init block rejects disallowed action and
 * name pairs at construction.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType
import group.taczexpands.server.accessor.IAccessorBullet
import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet
import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.AttributeModifier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.scores.criteria.ObjectiveCriteria
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.server.ServerLifecycleHooks

/**
 * Serializable rule whose expression is read from the "expression" key into expressionStr; action
 * falls back to strings[3] when absent, and selector and entities may be omitted.
 */
@Serializable
data class ModifyParameter(val name: String, val action: String = strings[3], val selector: SelectorData? = null, @SerialName("expression") val expressionStr: String,val entities: List<String>? = null) {

    /**
     * Construction succeeds only when action equals strings[0], or when action equals strings[1]
     * and name equals strings[2]; any other pair throws, so a bad entry fails while the rule is
     * being deserialized rather than when it is applied.
     */
    init {
        if(action != strings[0] && (action != strings[1] || name  != strings[2])){
            throw Exception("Unknown action $action, only Damage can be reset. ")
        }
    }

    /**
     * Resolved on first access, which happens in the strings[22] branch, so an unknown id throws
     * at the first matching application rather than at load; stays null when entities is null and
     * is empty for an empty list.
     */
    val entityTypeList: List<EntityType<*>>? by lazy {
        entities?.map { id ->
            val rl = ResourceLocation(id)
            // The registry membership check comes before getValue, so the non-null assertion below
            // only runs for ids already known to be registered.
            if (!ForgeRegistries.ENTITY_TYPES.containsKey(rl)) {
                throw Exception("Unknown target entity type $rl. ")
            }
            ForgeRegistries.ENTITY_TYPES.getValue(rl)!!
        }?.toList()
    }

    @Transient
    val actionType: Unit = when {
        else -> Unit
    }

    /**
     * Combines the same five constructor fields that equals compares, with null selector or
     * entities counting as 0; the lazy list and actionType are left out. Example with name hash 1,
     * action hash 2, null selector, expression hash 3 and null entities: 31*1+2=33, 31*33+0=1023,
     * 31*1023+3=31716, 31*31716+0=983196.
     */
    override fun hashCode() = 31 * (31 * (31 * (31 * name.hashCode() + action.hashCode()) + (selector?.hashCode() ?: 0)) + expressionStr.hashCode()) + (entities?.hashCode() ?: 0)

    /**
     * Prints the constructor fields under the label Parameter, leaving out the derived entity type
     * list.
     */
    override fun toString() = "Parameter(name=$name, action=$action, selector=$selector, expressionStr=$expressionStr, entities=$entities)"

    /**
     * Rebuilds the expression on every call with the given context and entity bound, so one rule
     * can produce a different value for each selected entity; the result is taken as a BigDecimal
     * numberValue.
     */
    fun evaluateValue(context: HitContext, entity: Entity): BigDecimal {
        val expr = ExpressionFunctions.buildExpressionWithDefaults(expressionStr, context, entity)
        return expr.evaluate().numberValue
    }

    /**
     * Field-by-field comparison matching hashCode, so two rules deserialized from identical data
     * are equal and hash alike.
     */
    override fun equals(other: Any?): Boolean = when {
                this === other -> true
                other !is ModifyParameter -> false
                name != other.name -> false
                action != other.action -> false
                selector != other.selector -> false
                expressionStr != other.expressionStr -> false
                entities != other.entities -> false
                else -> true
            }

    /**
     * For each entity, the expression is evaluated inside the chosen branch, and a continue skips
     * only the current entity and moves on to the next one; names with no branch fall through to
     * the variable, score and scoreboard handling at the end.
     */
    fun applyToEntities(context: HitContext, element: Element) {
        for(entity in element.kind.selectEntities(context)){
            when(name){
                // The value is computed before the type checks; living entities go through
                // m_21153_, other entities reach VehicleHealthAccessor only when the vehicle mod
                // is detected, and anything else is left unchanged.
                strings[6] -> {
                    val health = evaluateValue(context, entity).toFloat()
                    if (entity is LivingEntity) {
                        entity.m_21153_(health)
                    } else if(ModDetector.INSTANCE.isVehicleModLoaded()){
                        VehicleHealthAccessor.INSTANCE.setHealth(entity, health)
                    }
                }
                // The expression runs even for non-living entities, which are then skipped; a
                // missing attribute instance from m_21051_ is passed over silently by the safe
                // call.
                strings[35] -> {
                    val maxHealth = evaluateValue(context, entity).toFloat()
                    if (entity !is LivingEntity) continue
                    entity.m_21051_(Attributes.f_22276_)?.m_22100_(maxHealth.toDouble())
                }
                // The attribute lookup is checked before evaluation, so entities lacking it never
                // evaluate the expression. With MULTIPLY_BASE the factor scales the base value:
                // base 0.1 and factor 0.5 contribute 0.05 on top of the base.
                strings[11] -> {
                    if (entity !is LivingEntity) continue
                    val attribute = entity.m_21051_(Attributes.f_22279_) ?: continue
                    val factor = evaluateValue(context, entity).toDouble()
                    // Throws a NullPointerException if AttributeUuids has no UUID registered for
                    // this attribute.
                    val uuid = AttributeUuids.uuids[Attributes.f_22279_]!!
                    // The same UUID is passed to m_22120_ before the new modifier carrying it is
                    // handed to m_22118_, so each application deals with one modifier identity per
                    // attribute.
                    attribute.m_22120_(uuid)
                    attribute.m_22118_(
                        AttributeModifier(
                            uuid,
                            strings[48],
                            factor,
                            AttributeModifier.Operation.MULTIPLY_BASE
                        )
                    )
                }
                // Applies only to ServerPlayer; toInt drops the fraction toward zero, so 2.9
                // becomes 2 and -2.9 becomes -2.
                strings[39] -> {
                    val sp = entity as? ServerPlayer ?: continue
                    val num = evaluateValue(context, entity).toInt()
                    val state = EventListener.getState(sp)
                    // The counter is assigned before sync() so the synced state carries the new
                    // value.
                    state.counter = num
                    state.sync()
                }
                // The evaluated number is truncated to an int id and looked up through m_6815_ on
                // the player's m_9236_(), and whatever that returns is stored as the player's
                // target.
                strings[27]  ->{
                    val sp = entity as? ServerPlayer ?: continue
                    val id = evaluateValue(context, entity).toInt()
                    val target = sp.m_9236_().m_6815_(id)
                    EventListener.getState(sp).target = target
                }
                // The vector is written to context.bullet, not to the loop entity, so when several
                // entities are selected each iteration overwrites the bullet and the last entity's
                // value is what remains.
                strings[29] -> {
                    if(context.bullet == null) continue
                    val newSpeed = evaluateValue(context, entity).toDouble()
                    context.bullet!!.m_20256_(context.bullet!!.m_20184_().m_82541_().m_82490_(newSpeed))
                }
                // f_19812_ is set on the entity before its vector is replaced via m_20256_.
                strings[14] -> {
                    val newSpeed = evaluateValue(context, entity).toDouble()
                    entity.f_19812_ = true
                    entity.m_20256_(entity.m_20184_().m_82541_().m_82490_(newSpeed))
                    // For a ServerPlayer the vector is read back after the update, so the
                    // SetVelocity packet carries the new value.
                    if(entity is ServerPlayer){
                        NetworkSender.INSTANCE.sendToPlayer(ActionPacket(
                            ActionPacket.Action.SetVelocity, velocity = entity.m_20184_()), entity)
                    }
                }
                // Non-players make the safe calls do nothing, although the expression is still
                // evaluated for them.
                strings[16] -> {
                    val foodLevel = evaluateValue(context, entity).toInt()
                    val player = entity as? ServerPlayer
                    player?.m_36324_()?.m_38705_(foodLevel)
                }
                // Evaluated for every entity even when the context has no bullet; the write is
                // skipped in that case, and with a bullet the last entity's value wins.
                strings[8] -> {
                    val ticks = evaluateValue(context, entity).toInt()
                    context.bullet?.f_19797_ = ticks
                }
                // First access to entityTypeList here triggers its lazy resolution. When the list
                // is non-empty, the target's type from m_6095_ must be in it; a null target throws
                // through the non-null assertion.
                strings[22] -> {
                    if (!entityTypeList.isNullOrEmpty()) {
                        // A ServerGunHurtEvent context is filtered by target type, and any other
                        // context must be an EntityHurtContext or the entity is skipped.
                        if (context is ServerGunHurtEvent) {
                            if (!entityTypeList!!.contains(context.target!!.m_6095_())) continue
                        } else {
                            if (context !is EntityHurtContext) continue
                            if (!entityTypeList!!.contains(context.target!!.m_6095_())) continue
                        }
                    }
                    // Only EntityHurtContext receives a write; action strings[47] stores the
                    // evaluated amount in the hurt event, while any other action leaves the
                    // expression unevaluated.
                    if (context is EntityHurtContext) {
                        if (action == strings[47]) {
                            val src = evaluateValue(context, entity).toFloat()
                            context.hurtEvent!!.baseAmount = src
                        } else {
                            // Copies the context's own baseAmount back into the hurt event,
                            // discarding whatever amount the event held before.
                            context.hurtEvent!!.baseAmount = context.baseAmount
                        }
                    }
                }
                // This branch and the following bullet setters act only when context.bullet
                // implements IAccessorEntityKineticBullet; a null or other bullet type is ignored
                // after the expression has still been evaluated.
                strings[33] -> {
                    val gravity = evaluateValue(context, entity).toFloat()
                    (context.bullet as? IAccessorEntityKineticBullet)?.setGravity(gravity)
                }
                strings[45] -> {
                    val speed = evaluateValue(context, entity).toFloat()
                    (context.bullet as? IAccessorEntityKineticBullet)?.setSpeed(speed)
                }
                // The value is multiplied by 20 and truncated before being stored as a count: 1.5
                // gives 30, and 0.07 gives 1.4, which becomes 1.
                strings[31] -> {
                    val delay = evaluateValue(context, entity).toFloat()
                    (context.bullet as? IAccessorEntityKineticBullet)?.setExplosionDelayCount((delay * 20).toInt())
                }
                strings[21] -> {
                    val friction = evaluateValue(context, entity).toFloat()
                    (context.bullet as? IAccessorEntityKineticBullet)?.setFriction(friction)
                }
                strings[13] -> {
                    val expRadius = evaluateValue(context, entity).toFloat()
                    (context.bullet as? IAccessorEntityKineticBullet)?.setExplosionRadius(expRadius)
                }
                strings[9] -> {
                    val expDamage = evaluateValue(context, entity).toFloat()
                    (context.bullet as? IAccessorEntityKineticBullet)?.setExplosionDamage(expDamage)
                }
                // Truncation happens before the zero test, so 0.9 becomes 0 and turns the flag
                // off, while 1.2 or -1 turn it on.
                strings[38] -> {
                    val explosion = evaluateValue(context, entity).toInt()
                    (context.bullet as? IAccessorEntityKineticBullet)?.setExplosion(explosion != 0)
                }
                // The truncated value indexes ExtraDataType.entries; an index past the end or
                // below -0.999 gives null and skips the entity, while -0.5 truncates to 0 and
                // picks the first entry.
                strings[10] -> {
                    val dataType = evaluateValue(context, entity).toInt()
                    // Bullets that are not IAccessorBullet, or that return no extra data, are
                    // skipped after the index is resolved.
                    val type = ExtraDataType.entries.getOrNull(dataType) ?: continue
                    val extraData = (context.bullet as? IAccessorBullet)?.`taczexpands$getBulletExtraData`() ?: continue
                    extraData.flightProfile = type
                }
                // This and the following gun branches evaluate first, skip non-living entities,
                // and write only when the stack from m_21205_ is the modern kinetic gun item.
                strings[26] ->{
                    val locked = evaluateValue(context, entity).toInt()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack){
                        // zero clears the flag, positive sets it, negative removes it
                        GunNbtHelper.setLocked(
                            stack,
                            when {
                                locked == 0 -> false
                                locked > 0 -> true
                                else -> null
                            }
                        )
                    }
                    // Runs for any ServerPlayer whether or not the stack matched; living entities
                    // that are not players skip it.
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                // Any non-zero truncated value sets firing, so 0.5 counts as zero and clears it.
                strings[34] ->{
                    val firing = evaluateValue(context, entity).toInt()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack){
                        // Unlike locked, there is no null case here, so negative values also set
                        // the flag.
                        GunNbtHelper.setFiring(stack, firing != 0)
                    }
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                strings[25] -> {
                    val isAvi = evaluateValue(context, entity).toInt()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack){
                        GunNbtHelper.setShootable(
                            stack,
                            when {
                                isAvi == 0 -> false
                                isAvi > 0 -> true
                                else -> null
                            }
                        )
                    }
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                strings[46] -> {
                    val isAvi = evaluateValue(context, entity).toInt()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack){
                        GunNbtHelper.setAutoFire(
                            stack,
                            when {
                                isAvi == 0 -> false
                                isAvi > 0 -> true
                                else -> null
                            }
                        )
                    }
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                // Same pattern as above with the rate truncated to an int before it reaches
                // GunNbtHelper.
                strings[4] -> {
                    val fireRate = evaluateValue(context, entity).toInt()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    // Without braces the if guards only the setter call; the ServerPlayer call
                    // after it runs regardless of what is held.
                    if (stack.m_41720_() == holdStack)
                        GunNbtHelper.setRoundsPerMinute(stack,fireRate)
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                strings[43] -> {
                    val fov = evaluateValue(context, entity).toFloat()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack)
                        GunNbtHelper.setFovScale(stack,fov)
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                strings[44] -> {
                    val speed = evaluateValue(context, entity).toFloat()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack)
                        GunNbtHelper.setSpeed(stack,speed)
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                strings[32] -> {
                    val recoil = evaluateValue(context, entity).toFloat()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack)
                        GunNbtHelper.setRecoil(stack,recoil)
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                strings[37] -> {
                    val spread = evaluateValue(context, entity).toFloat()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack)
                        GunNbtHelper.setSpreadScale(stack,spread)
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                // Goes through the gun item's own setCurrentAmmoCount, while the strings[15]
                // branch writes through GunNbtHelper.setAmmoCount instead.
                strings[17] -> {
                    val ammoCount = evaluateValue(context, entity).toInt()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack)
                        holdStack.setCurrentAmmoCount(stack,ammoCount)
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                strings[15] -> {
                    val ammoCount = evaluateValue(context, entity).toInt()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack)
                        GunNbtHelper.setAmmoCount(stack,ammoCount)
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                strings[41] -> {
                    val magazine = evaluateValue(context, entity).toInt()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack)
                        GunNbtHelper.setMagazine(stack,magazine)
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                // Passes null as the inaccuracy type, unlike the branches below that each pass one
                // InaccuracyType value.
                strings[36] -> {
                    val inaccuracyScale = evaluateValue(context, entity).toFloat()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack)
                        GunNbtHelper.setHipInaccuracyScale(stack,null,inaccuracyScale)
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                // The hip variants for LIE, STAND, MOVE and SNEAK follow here, and AIM is handled
                // under strings[24].
                strings[18] -> {
                    val inaccuracyScale = evaluateValue(context, entity).toFloat()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack)
                        GunNbtHelper.setHipInaccuracyScale(stack,InaccuracyType.LIE,inaccuracyScale)
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                strings[19] -> {
                    val inaccuracyScale = evaluateValue(context, entity).toFloat()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack)
                        GunNbtHelper.setHipInaccuracyScale(stack,InaccuracyType.STAND,inaccuracyScale)
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                strings[23] -> {
                    val inaccuracyScale = evaluateValue(context, entity).toFloat()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack)
                        GunNbtHelper.setHipInaccuracyScale(stack,InaccuracyType.MOVE,inaccuracyScale)
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                strings[28] -> {
                    val inaccuracyScale = evaluateValue(context, entity).toFloat()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack)
                        GunNbtHelper.setHipInaccuracyScale(stack,InaccuracyType.SNEAK,inaccuracyScale)
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                // The aim variants start here with LIE, followed by STAND, MOVE, AIM, a null type
                // under strings[12], and SNEAK under strings[7].
                strings[40] -> {
                    val inaccuracyScale = evaluateValue(context, entity).toFloat()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack)
                        GunNbtHelper.setAimInaccuracyScale(stack,InaccuracyType.LIE,inaccuracyScale)
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                strings[30] -> {
                    val inaccuracyScale = evaluateValue(context, entity).toFloat()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack)
                        GunNbtHelper.setAimInaccuracyScale(stack,InaccuracyType.STAND,inaccuracyScale)
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                strings[20] -> {
                    val inaccuracyScale = evaluateValue(context, entity).toFloat()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack)
                        GunNbtHelper.setAimInaccuracyScale(stack,InaccuracyType.MOVE,inaccuracyScale)
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                strings[5] -> {
                    val inaccuracyScale = evaluateValue(context, entity).toFloat()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack)
                        GunNbtHelper.setAimInaccuracyScale(stack,InaccuracyType.AIM,inaccuracyScale)
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                strings[24] -> {
                    val inaccuracyScale = evaluateValue(context, entity).toFloat()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack)
                        GunNbtHelper.setHipInaccuracyScale(stack,InaccuracyType.AIM,inaccuracyScale)
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                strings[12] -> {
                    val inaccuracyScale = evaluateValue(context, entity).toFloat()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack)
                        GunNbtHelper.setAimInaccuracyScale(stack,null,inaccuracyScale)
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                // Writes a value into the held gun's NBT through GunNbtHelper.setVelocity,
                // separate from the strings[14] branch that changes the entity's own vector.
                strings[42] -> {
                    val value = evaluateValue(context, entity).toFloat()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack)
                        GunNbtHelper.setVelocity(stack,value)
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }
                strings[7] -> {
                    val inaccuracyScale = evaluateValue(context, entity).toFloat()
                    val holdStack = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == holdStack)
                        GunNbtHelper.setAimInaccuracyScale(stack,InaccuracyType.SNEAK,inaccuracyScale)
                    val p = entity as? ServerPlayer
                    p?.f_36095_?.m_38946_()
                }

                else -> {
                    // Names that match no branch are tried in order: a registered expression
                    // variable, then the strings[49], strings[51] and strings[53] prefixes;
                    // anything else logs a warning once per selected entity and throws nothing.
                    val v = ExpressionVariables.findVariable(name)
                    if (v != null) {
                        // Builds the expression directly instead of using evaluateValue, because
                        // fromEvaluation converts the raw evaluation result rather than its
                        // numberValue, so the variable can be of a non-numeric kind.
                        v.setValue(
                            context,entity,v.fromEvaluation(
                                ExpressionFunctions.buildExpressionWithDefaults(expressionStr, context, entity).evaluate()
                            )
                        )
                    }
                    else if (name.startsWith(strings[49])) {
                        // The key is name with strings[50] removed, stored as a FLOAT entry that
                        // getOrCreateEntry creates on first use.
                        val varName = name.removePrefix(strings[50])
                        ScoreData.getData().getOrCreateEntry(
                            NbtValueType.FLOAT,
                            varName
                        ).setValue(
                            entity,evaluateValue(context, entity).toFloat()
                        )
                    }
                    else if (name.startsWith(strings[51])) {
                        // The key is name with strings[52] removed, and the evaluation's
                        // stringValue is stored in a STRING entry.
                        val varName = name.removePrefix(strings[52])
                        ScoreData.getData().getOrCreateEntry(
                            NbtValueType.STRING,
                            varName
                        ).setValue(
                            entity,ExpressionFunctions.buildExpressionWithDefaults(expressionStr, context, entity).evaluate().stringValue
                        )
                    }
                    else if (name.startsWith(strings[53])) {
                        // Uses the scoreboard of the server current at call time from
                        // ServerLifecycleHooks.
                        val sd = ServerLifecycleHooks.getCurrentServer().m_129896_()
                        // Example: if the stripped name is kills, the objective is tacz_kills.
                        val objectiveName = "tacz_" + name.removePrefix(strings[54])
                        // The objective is added only when m_83459_ reports it missing, which must
                        // happen before m_83469_ looks it up below.
                        if (!sd.m_83459_(objectiveName)) {
                            sd.m_83436_(
                                objectiveName,
                                ObjectiveCriteria.f_83588_,
                                Component.m_237113_(objectiveName),
                                ObjectiveCriteria.f_83588_.m_83622_()
                            )
                        }
                        // The score is keyed by the entity's m_6302_() and receives the evaluated
                        // value truncated to an int.
                        val varObj = sd.m_83469_(objectiveName)
                        val score = sd.m_83471_(entity.m_6302_(), varObj)
                        score.m_83402_(evaluateValue(context, entity).toInt())
                    }
                    else TacEntityUtils.getLogger().warn("Modify unknown variable $name")
                }

            }
        }
    }

    /**
     * Shared key table read by the default action, the init check and every dispatch branch, so it
     * exists before any instance is built.
     */
    companion object {
        /**
         * Holds 55 entries, indices 0 to 54, each produced once by AesCipher.decrypt when the
         * companion is initialized; changing an entry's position changes which branch or check it
         * feeds.
         */
        private val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf())
        )
    }
}
