// Stand-in for the gun mod's LocalPlayerDataHolder: the local player's gun timing state on the client.
package com.tacz.guns.client.gameplay;

import com.tacz.guns.api.entity.IGunOperator;
import net.minecraft.world.item.ItemStack;

import java.util.function.Predicate;

public class LocalPlayerDataHolder {
    /** The client's base time; shots carry their time relative to it. */
    public long clientBaseTimestamp = System.currentTimeMillis();
    public long clientDrawTimestamp = -1L;
    public long clientShootTimestamp = -1L;
    public long clientInspectTimestamp = -1L;
    public boolean isAiming = false;
    public ItemStack drawnGun = ItemStack.f_41583_;
    /** While set and true for the player's operator, the player's gun actions are locked. */
    private Predicate<IGunOperator> lockedCondition = null;

    public void lockState(Predicate<IGunOperator> lockedCondition) {
        this.lockedCondition = lockedCondition;
    }

    public boolean isLocked(IGunOperator operator) {
        return lockedCondition != null && lockedCondition.test(operator);
    }
}
