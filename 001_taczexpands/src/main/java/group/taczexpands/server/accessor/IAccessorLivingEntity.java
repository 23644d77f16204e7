package group.taczexpands.server.accessor;

/** Duck interface MixinLivingEntity puts on living entities: ticks left of the blindness a flash gave them. */
public interface IAccessorLivingEntity {
    void taczexpands$setBlindTime(int ticks);

    int taczexpands$getBlindTime();
}
