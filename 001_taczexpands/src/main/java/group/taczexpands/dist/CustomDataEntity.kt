/*
 * An invisible-to-equipment living entity that keeps all of its appearance in one synced
 * CompoundTag, the render data. It hands tick, removal and death to static delegates, picked by
 * whether the level is client or server. The second constructor fills that tag from model,
 * texture, animation, attached item, light and optional scale values. Size, the m_6087_ result and
 * saving read the same tag through keys held in the strings array. Each change to the tag triggers
 * m_6210_, so dimensions follow the data.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.Tag
import net.minecraft.network.syncher.EntityDataAccessor
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.EntityDimensions
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.HumanoidArm
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.Pose
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

class CustomDataEntity : LivingEntity {
    companion object {
        /**
         * These are tag keys, built once when the class loads. Indices 0–5 are written by the
         * second constructor, 6–9 control size, 10 feeds m_6087_, 11–12 are used on load and 13 on
         * save.
         */
        private val strings: Array<String> = initStrings()
        /**
         * The delegates live in the companion, so one assignment covers every instance. A null
         * delegate means nothing runs, except on the server tick path.
         */
        var clientRemoveDelegate: ((CustomDataEntity) -> Unit)? = null
        var clientDeathDelegate: ((CustomDataEntity) -> Unit)? = null
        var serverDeathDelegate: ((CustomDataEntity) -> Unit)? = null
        var serverRemoveDelegate: ((CustomDataEntity) -> Unit)? = null
        var clientTickDelegate: ((CustomDataEntity) -> Unit)? = null
        var serverTickDelegate: ((CustomDataEntity) -> Unit)? = null
        /**
         * A single static accessor for the CompoundTag value. Every instance syncs its render data
         * through it.
         */
        val RENDER_DATA_ACCESSOR: EntityDataAccessor<CompoundTag> = SynchedEntityData.m_135353_(CustomDataEntity::class.java, EntityDataSerializers.f_135042_)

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
                AesCipher.decrypt("", longArrayOf())
            )
        }
    }

    override fun onRemovedFromWorld() {
        super.onRemovedFromWorld()

        // The f_46443_ flag of the level decides whether the client or the server removal delegate
        // runs.
        if (this.m_9236_().f_46443_) {
            clientRemoveDelegate?.invoke(this)
        } else {
            serverRemoveDelegate?.invoke(this)
        }
    }

    constructor(type: EntityType<CustomDataEntity>, level: Level) : super(type, level) {
        f_19794_ = true   // 无物理碰撞
        m_20242_(true) // 无重力
        m_20331_(true) // 无敌
    }

    override fun m_6051_(): Boolean {
        return false
    }

    override fun m_6094_(): Boolean {
        return false
    }

    override fun m_6168_(): Iterable<ItemStack> {
        return emptyList()
    }

    override fun m_5829_(): Boolean {
        return false
    }

    override fun m_6087_(): Boolean {
        // The result depends only on looking up the key strings[10] in the current render data.
        return getRenderData().m_128441_(strings[10])
    }

    // 禁用装备功能
    override fun m_6844_(slot: EquipmentSlot): ItemStack {
        return ItemStack.f_41583_ // 空物品
    }

    // 禁用装备设置
    override fun m_8061_(slot: EquipmentSlot, stack: ItemStack) {
        // 不做任何处理
    }

    // 定义实体的惯用手
    override fun m_5737_(): HumanoidArm {
        return HumanoidArm.RIGHT
    }

    override fun m_6972_(pose: Pose): EntityDimensions {
        // A custom size applies only when both keys 6 and 7 are present; width and height are then
        // read from keys 8 and 9. For example, 0.5 and 1.8 there give a 0.5 by 1.8 box, and
        // otherwise the super size is used.
        if (getRenderData().m_128441_(strings[6]) && getRenderData().m_128441_(strings[7])) {
            return EntityDimensions.m_20395_(getRenderData().m_128457_(strings[8]), getRenderData().m_128457_(strings[9]))
        }
        return super.m_6972_(pose)
    }

    // 不作为乘客保存
    override fun m_20086_(tag: CompoundTag): Boolean {
        return false
    }

    // 不写入存档
    override fun m_20223_(tag: CompoundTag): Boolean {
        return false
    }

    // 无敌状态下免疫所有伤害
    override fun m_6673_(damageSource: DamageSource): Boolean {
        // Once the constructor's m_20331_(true) is in effect, every damage source is ignored
        // before super is asked.
        if (this.m_20147_()) {
            return true
        }
        return super.m_6673_(damageSource)
    }

    fun getRenderData(): CompoundTag {
        return this.f_19804_.m_135370_(RENDER_DATA_ACCESSOR)
    }

    override fun m_8097_() {
        super.m_8097_()

        // 注册数据访问器
        this.f_19804_.m_135372_(RENDER_DATA_ACCESSOR, CompoundTag())
    }

    fun setRenderData(tag: CompoundTag) {
        // The whole tag is replaced, so callers must pass a complete tag rather than a partial
        // one.
        this.f_19804_.m_276349_(RENDER_DATA_ACCESSOR, tag, true)
    }

    override fun m_7380_(tag: CompoundTag) {
        // Saving writes the full render data as one nested tag under key 13.
        tag.m_128365_(strings[13], this.getRenderData())
    }

    override fun m_7350_(accessor: EntityDataAccessor<*>) {
        super.m_7350_(accessor)

        if (RENDER_DATA_ACCESSOR == accessor) {
            // Dimensions are refreshed so that m_6972_ reads the new size keys on both sides.
            this.m_6210_()
        }
    }

    override fun m_7378_(tag: CompoundTag) {
        // Loading happens only when key 11 holds a compound; the render data is then replaced with
        // the compound stored at key 12.
        if (tag.m_128425_(strings[11], Tag.TAG_COMPOUND.toInt())) {
            this.setRenderData(tag.m_128469_(strings[12]))
        }
    }

    override fun m_8119_() {
        super.m_8119_()

        if (this.m_9236_().f_46443_) {
            clientTickDelegate?.invoke(this)
        } else {
            // A server instance with no tick delegate calls m_146870_ on itself on its first tick.
            if (serverTickDelegate == null) {
                m_146870_()
            } else {
                serverTickDelegate?.invoke(this)
            }
        }
    }

    override fun m_6153_() {
        super.m_6153_()

        if (this.m_9236_().f_46443_)
        {
            clientDeathDelegate?.invoke(this)
        } else {
            serverDeathDelegate?.invoke(this)
        }
    }

    /**
     * This delegates to the primary constructor with the supplied type, so the collision, gravity
     * and invulnerability settings apply here too.
     */
    constructor(
        level: Level,
        pos: Vec3,
        eyeHeight: Float,
        viewScale: Float,
        modelId: String,
        textureId: String,
        animationId: String,
        attachedItemId: String,
        packedLight: Int,
        scale: String?
    ) : 
    this(EntityTypes.supplier().get(), level) 
    {
        m_146884_(pos)
        m_19915_(eyeHeight, viewScale)
        // Scale is stored only when it is non-null, so a null scale leaves key 5 missing from the
        // tag.
        setRenderData(CompoundTag().also { data ->
            data.m_128359_(strings[0], modelId)
            data.m_128359_(strings[1], textureId)
            data.m_128359_(strings[2], animationId)
            data.m_128359_(strings[3], attachedItemId)
            data.m_128405_(strings[4], packedLight)
            scale?.let { data.m_128359_(strings[5], it) }
        })
        // The size is recomputed after the position and render data are in place.
        m_6210_()
    }
}
