/*
 * Immutable message that pairs a sender entity, a receiver entity and a HookContext payload. All
 * three are set once in the constructor and are exposed through getters.
 */
package group.taczexpands.dist;

import net.minecraft.world.entity.LivingEntity;

public final class EntityMessage
{
    private final HookContext data;
    private final LivingEntity to;
    private final LivingEntity from;
    
    public final HookContext getData()
    {
        return this.data;
    }
    
    public final LivingEntity getTo()
    {
        return this.to;
    }
    
    /**
     * The arguments come in the order from, to, data, which is not the order the fields are
     * declared in.
     */
    public EntityMessage(final LivingEntity from, final LivingEntity to, final HookContext data)
    {
        this.from = from;
        this.to = to;
        this.data = data;
    }
    
    public final LivingEntity getFrom()
    {
        return this.from;
    }
}
