/*
 * Passes the shooter, the hurt entity, the kinetic bullet and TaCZ's pre-hurt gun event straight
 * to EntityHurtContext, adding no state or behaviour of its own.
 */
package group.taczexpands.dist;

import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class ServerGunHurtEvent extends EntityHurtContext {
   public ServerGunHurtEvent(ServerPlayer shooter, Entity hurtEntity, EntityKineticBullet bullet, EntityHurtByGunEvent.Pre event) {
      super(shooter, hurtEntity, bullet, event);
   }
}
