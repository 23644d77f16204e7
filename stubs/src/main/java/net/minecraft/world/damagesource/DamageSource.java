// Stand-in for Minecraft's DamageSource: the damage type with the direct and the causing entity.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** typeHolder */
    public Holder<DamageType> m_269150_() { return type; }
    /** getDirectEntity */
    public Entity m_7640_() { return directEntity; }
    /** getEntity */
    public Entity m_7639_() { return causingEntity; }
    /** getMsgId */
    public String m_19385_() { return type.m_203334_().msgId(); }
}
