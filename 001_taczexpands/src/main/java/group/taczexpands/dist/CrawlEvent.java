/*
 * Immutable Forge event that carries a living entity and a flag for whether it is crawling. Both
 * values are fixed in the constructor and only read back through the getters.
 */
package group.taczexpands.dist;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public final class CrawlEvent extends Event
{
    private final LivingEntity entity;
    private final boolean isCrawling;
    
    public final LivingEntity getEntity() {
        return this.entity;
    }
    
    public final boolean isCrawling() {
        return this.isCrawling;
    }
    
    public CrawlEvent(final LivingEntity entity, final boolean isCrawling) {
        this.entity = entity;
        this.isCrawling = isCrawling;
    }
}
