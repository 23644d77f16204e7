package group.taczexpands.server.accessor;

/** Duck interface MixinEntity puts on every entity: the extra damage an Ignite action adds to its burning. */
public interface IAccessorEntity {
    void taczexpands$setIgniteExtraDamage(float damage);

    float taczexpands$getIgniteExtraDamage();
}
