/*
 * Lets code cast the gun mod's client assets manager to IAccessorClientAssetsManager and read its
 * pack-info map, keyed by namespace.
 */
package group.taczexpands.client.mixin;

import com.tacz.guns.client.resource.ClientAssetsManager;
import com.tacz.guns.client.resource.pojo.PackInfo;

import group.taczexpands.client.accessor.IAccessorClientAssetsManager;

import java.util.Map;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = ClientAssetsManager.class, remap = false)
public abstract class MixinClientAssetsManager implements IAccessorClientAssetsManager {

    @Shadow
    @Final
    private Map<String, PackInfo> packInfo;

    @Override
    public Map<String, PackInfo> taczexpands$getAllPackInfo() {
        // Hands out the manager's own map rather than a copy, so writes through it change the
        // manager.
        return this.packInfo;
    }
}
