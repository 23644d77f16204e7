/*
 * Wraps the gun pre-hurt event in a cancelable Forge event, so listeners on this bus can inspect
 * the original hit and mark the wrapper canceled.
 */
package group.taczexpands.dist;

import com.tacz.guns.api.event.common.EntityHurtByGunEvent;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public final class GunHurtEvent extends Event {
    private final EntityHurtByGunEvent.Pre event;

    public final EntityHurtByGunEvent.Pre getEvent() {
        return this.event;
    }

    public GunHurtEvent(EntityHurtByGunEvent.Pre event) {
        this.event = event;
    }
}
