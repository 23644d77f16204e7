// Stand-in for Minecraft's EntityType: makes entities of one kind, with their size; tags through its registry holder.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Only player and pig are registered here, unlike Minecraft's full set of entity types.
 */
public class EntityType<T extends Entity> {
    /** PLAYER */
    public static final EntityType<Player> f_20532_ = register("player", new EntityType<>((t, l) -> new Player(l, "Player"), MobCategory.MISC, EntityDimensions.m_20395_(0.6F, 1.8F)));
    /** PIG */
    public static final EntityType<Mob> f_20510_ = register("pig", new EntityType<>(Mob::new, MobCategory.CREATURE, EntityDimensions.m_20395_(0.9F, 0.9F)));

    static {
        // The player gets only health and speed 0.1 here; Minecraft also gives attack damage,
        // attack speed and luck.
        DefaultAttributes.SUPPLIERS.put(f_20532_, LivingEntity.m_21183_().m_22268_(Attributes.f_22279_, 0.1).m_22265_());
        DefaultAttributes.SUPPLIERS.put(f_20510_, LivingEntity.m_21183_().m_22268_(Attributes.f_22276_, 10.0).m_22268_(Attributes.f_22279_, 0.25).m_22265_());
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityType<T> type) {
        Registry.m_122965_(BuiltInRegistries.f_256780_, new ResourceLocation(name), type);
        return type;
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
    }

    /** create */
    public T m_20615_(Level level) { return factory.create(this, level); }

    /** builtInRegistryHolder */
    @SuppressWarnings("unchecked")
    public Holder.Reference<EntityType<?>> m_204041_() {
        Holder<EntityType<?>> holder = BuiltInRegistries.f_256780_.m_263177_(this);
        if (!(holder instanceof Holder.Reference)) throw new IllegalStateException("Entity type is not registered");
        return (Holder.Reference<EntityType<?>>) holder;
    }

    /** is(tag) */
    public boolean m_204039_(TagKey<EntityType<?>> tag) { return BuiltInRegistries.f_256780_.m_263177_(this).m_203656_(tag); }

    /** getDimensions */
    public EntityDimensions m_20680_() { return dimensions; }

    /** getCategory */
    public MobCategory m_20674_() { return category; }

    /** getDescription */
    public Component m_20676_() {
        ResourceLocation key = BuiltInRegistries.f_256780_.m_7981_(this);
        // An unregistered type gives entity.unregistered here; Minecraft gives
        // entity.unregistered_sadface.
        return Component.m_237115_(key == null ? "entity.unregistered" : "entity." + key.m_135827_() + "." + key.m_135815_().replace('/', '.'));
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    /**
     * Keeps only factory, category and size, and build does not use the id passed to it.
     */
    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6f, 1.8f);

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }

        /** sized */
        public Builder<T> m_20699_(float width, float height) {
            dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        /** build */
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, dimensions); }
    }
}
