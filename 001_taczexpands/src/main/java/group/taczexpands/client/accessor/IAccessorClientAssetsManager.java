package group.taczexpands.client.accessor;

import com.tacz.guns.client.resource.pojo.PackInfo;

import java.util.Map;

/** Duck interface MixinClientAssetsManager puts on the gun mod's client assets: every gun pack's info by namespace. */
public interface IAccessorClientAssetsManager {
    Map<String, PackInfo> taczexpands$getAllPackInfo();
}
