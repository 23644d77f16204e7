package group.taczexpands.client.accessor;

import java.util.List;

/** Duck interface MixinGunAnimationStateContext puts on the gun mod's animation state context: the extra animation tracks the mod allocated. */
public interface IAccessorAnimationStateContext {
    List<Integer> taczexpands$getExtraTracks();
}
