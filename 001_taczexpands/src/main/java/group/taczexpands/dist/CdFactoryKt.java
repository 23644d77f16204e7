package group.taczexpands.dist;

public final class CdFactoryKt {
    public static final EntitySelector createPrimary(EntitySelector2 source, HitContext data) {
        EntitySelector selector = (source == null ? new EntitySelector(EntitySelector2.Companion.defaultPrimary()) : new EntitySelector(source));
        selector.refreshCache(data);
        return selector;
    }

    public static final EntitySelector createSecondary(EntitySelector2 source, HitContext data) {
        EntitySelector selector = (source == null ? new EntitySelector(EntitySelector2.Companion.defaultSecondary()) : new EntitySelector(source));
        selector.refreshCache(data);
        return selector;
    }
}
