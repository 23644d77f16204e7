// Stand-in for Kotlin for Forge's KotlinModLoadingContext: the mod bus of the mod being loaded.
package thedarkcolour.kotlinforforge;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

public class KotlinModLoadingContext {
    private static final KotlinModLoadingContext INSTANCE = new KotlinModLoadingContext();

    public static KotlinModLoadingContext get() {
        return INSTANCE;
    }

    public IEventBus getKEventBus() {
        return ModLoadingContext.get().getActiveContainer().getEventBus();
    }
}
