// Stand-in for Minecraft's EnderDragonPart: a part of a larger entity.
package net.minecraft.world.entity.boss;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class EnderDragonPart extends Entity {
    /** parentMob */
    public final Entity f_31010_;
    /** name */
    public final String f_31011_;

    public EnderDragonPart(Entity parent, String name, float width, float height) {
        // Makes a fresh type, where Minecraft's part reuses its parent dragon's type.
        super(new EntityType<>((t, l) -> null, MobCategory.MISC, EntityDimensions.m_20395_(width, height)), parent.m_9236_());
        this.f_31010_ = parent;
        this.f_31011_ = name;
    }

    @Override public boolean m_6087_() { return true; }
}
