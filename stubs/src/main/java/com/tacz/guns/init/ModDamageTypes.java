// Stand-in for the gun mod's ModDamageTypes: only the members the mod calls.
package com.tacz.guns.init;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public final class ModDamageTypes {
    public static final ResourceKey<DamageType> BULLET = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("tacz", "bullet"));

    static {
        // the gun mod's data pack defines its damage type; the stand-in game has no data packs for it, so it is registered here
        Registry.m_122965_(BuiltInRegistries.DAMAGE_TYPE, BULLET.m_135782_(), new DamageType("bullet", 0.1f));
    }

    private ModDamageTypes() {
    }

    /** A damage source of the given type from the level's damage type registry. */
    public static DamageSource source(Level level, ResourceKey<DamageType> type, Entity direct, Entity causing) {
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_203636_(type).get(), direct, causing);
    }
}
