/*
 * Registers the mod's custom living entity type and its creative tab through deferred registers on
 * the mod event bus, and gives that entity its attributes when Forge asks for them. The object
 * also holds the shared logger. Its init hooks everything onto the bus, and the two getters return
 * registry objects whose values exist only after registration has run.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import java.util.function.Supplier
import net.minecraft.core.registries.Registries
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.MobCategory
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.ItemStack
import net.minecraftforge.event.entity.EntityAttributeCreationEvent
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegistryObject
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import thedarkcolour.kotlinforforge.KotlinModLoadingContext

/**
 * The mod's logger and its registrations on the mod bus: the custom model entity type (with its attributes)
 * and the mod's creative tab.
 */
object EntityTypes {
    private val strings = arrayOf(
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
    )

    @JvmStatic
    val logger: Logger = LoggerFactory.getLogger(TaczExpandsMod::class.java)

    /**
     * Both registers use the same namespace, strings[0].
     */
    private val ENTITY_TYPES: DeferredRegister<EntityType<*>> = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, strings[0])
    private val CREATIVE_TABS: DeferredRegister<CreativeModeTab> = DeferredRegister.create(Registries.f_279569_, strings[0])

    /**
     * The registry name strings[1] is also the id passed to the builder's final call.
     */
    private val CUSTOM_DATA_ENTITY: RegistryObject<EntityType<CustomDataEntity>> = ENTITY_TYPES.register(strings[1]) {
        EntityType.Builder.m_20704_(EntityType.EntityFactory<CustomDataEntity> { type, level -> CustomDataEntity(type, level) }, MobCategory.MISC)
            .m_20699_(1.0f, 1.0f)
            .m_20712_(strings[1])
    }

    private val CREATIVE_TAB: RegistryObject<CreativeModeTab> = CREATIVE_TABS.register(strings[2]) {
        CreativeModeTab.m_257815_()
            .m_257941_(Component.m_237115_(strings[3]))
            .m_257737_ { ItemStack(ModItems.MODERN_KINETIC_GUN.get()) }
            .m_257652_()
    }

    /**
     * Deferred entries only appear if register(modBus) runs before the registry events fire, so
     * this object must be initialised during mod loading.
     */
    init {
        val modBus = KotlinModLoadingContext.get().getKEventBus()
        ENTITY_TYPES.register(modBus)
        CREATIVE_TABS.register(modBus)
        // Each living entity type needs an attribute set, and CustomDataEntity gets the default
        // LivingEntity attributes, built when the event fires.
        modBus.addListener { event: EntityAttributeCreationEvent ->
            event.put(CUSTOM_DATA_ENTITY.get(), LivingEntity.m_21183_().m_22265_())
        }
    }

    /**
     * This returns the registry object itself, and calling get() on it before registration has
     * completed fails.
     */
    @JvmStatic
    fun supplier(): Supplier<EntityType<CustomDataEntity>> = CUSTOM_DATA_ENTITY

    @JvmStatic
    fun getCreativeTab(): RegistryObject<CreativeModeTab> = CREATIVE_TAB
}
