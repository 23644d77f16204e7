/*
 * Cancelable Forge bus event holding a living entity and a zoom number, both fixed at
 * construction; listeners may cancel it, and the code that posts it can check for that.
 */
package group.taczexpands.dist;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

// 定义一个实体开镜事件类。
@Cancelable
public final class EntityZoomEvent extends Event {

    private final LivingEntity entity;
    private final int zoomNumber;

    public EntityZoomEvent(LivingEntity entity, int zoomNumber) {
        this.entity = entity;
        this.zoomNumber = zoomNumber;
    }

    public final int getZoomNumber() {
        return zoomNumber;
    }

    public final LivingEntity getEntity() {
        return entity;
    }

}
