/*
 * Wraps an EntityHurtByGunEvent.Pre as a Forge Event, keeping and returning the same instance, so
 * it can travel over a Forge bus.
 */
package group.taczexpands.dist;

import com.tacz.guns.api.event.common.EntityHurtByGunEvent;

import net.minecraftforge.eventbus.api.Event;

public final class HurtByGunForgeEvent extends Event
{
    private final EntityHurtByGunEvent.Pre event;

    public HurtByGunForgeEvent(EntityHurtByGunEvent.Pre event)
    {
        this.event = event;
    }

    public final EntityHurtByGunEvent.Pre getEvent()
    {
        return this.event;
    }
}
