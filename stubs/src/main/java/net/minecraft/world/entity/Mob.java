// Stand-in for Minecraft's Mob: a living entity with a target and senses.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final Sensing sensing = new Sensing(this);
    private LivingEntity target;

    public Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    /** getTarget */
    public LivingEntity m_5448_() { return target; }
    /** setTarget */
    public void m_6710_(LivingEntity target) { this.target = target; }
    /** getSensing */
    public Sensing m_21574_() { return sensing; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        sensing.m_26789_();
    }
}
