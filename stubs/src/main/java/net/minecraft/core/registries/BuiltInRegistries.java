// Stand-in for Minecraft's BuiltInRegistries: the registries that hold what is registered (damage types too, which the stand-in has no data packs for).
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new LinkedHashMap<>();

    /** BLOCK */
    public static final Registry<Block> f_256975_ = add(new Registry<>(Registries.f_256747_));
    /** ENTITY_TYPE */
    public static final Registry<EntityType<?>> f_256780_ = add(new Registry<>(Registries.f_256939_));
    /** ITEM */
    public static final Registry<Item> f_257033_ = add(new Registry<>(Registries.f_256913_));
    /** MOB_EFFECT */
    public static final Registry<MobEffect> f_256974_ = add(new Registry<>(Registries.f_256929_));
    /** CREATIVE_MODE_TAB */
    public static final Registry<CreativeModeTab> f_279662_ = add(new Registry<>(Registries.f_279569_));
    /** SOUND_EVENT */
    public static final Registry<SoundEvent> f_256894_ = add(new Registry<>(Registries.f_256840_));
    /**
     * Minecraft's BuiltInRegistries has no damage-type registry, since damage types come from data
     * packs; here it is built in and holds only the one entry registered below.
     */
    public static final Registry<DamageType> DAMAGE_TYPE = add(new Registry<>(Registries.f_268580_));

    static {
        // what the game's own data pack and bootstrap would register
        Registry.m_122965_(DAMAGE_TYPE, new ResourceLocation("generic"), new DamageType("generic", 0.0F));
        for (Class<?> c : new Class<?>[] {Blocks.class, Items.class, MobEffects.class, EntityType.class}) {
            try {
                Class.forName(c.getName(), true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static <T> Registry<T> add(Registry<T> registry) {
        REGISTRIES.put(registry.m_123023_(), registry);
        return registry;
    }

    /** The registry under a registry key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> get(ResourceKey<? extends Registry<? extends T>> key) { return (Registry<T>) REGISTRIES.get(key); }
}
