// Stand-in for Minecraft's MobEffects: the vanilla effects the stand-in game registers.
package net.minecraft.world.effect;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only speed and strength are registered in this stub; Minecraft's class registers every vanilla
 * effect.
 */
public class MobEffects {
    /** MOVEMENT_SPEED */
    public static final MobEffect f_19596_ = register("speed", new MobEffect(MobEffectCategory.BENEFICIAL, 3402751));
    /** DAMAGE_BOOST */
    public static final MobEffect f_19600_ = register("strength", new MobEffect(MobEffectCategory.BENEFICIAL, 16762624));

    private static MobEffect register(String name, MobEffect effect) { return Registry.m_122965_(BuiltInRegistries.f_256974_, new ResourceLocation(name), effect); }
}
