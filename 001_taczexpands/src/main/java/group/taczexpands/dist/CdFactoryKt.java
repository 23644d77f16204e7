/*
 * Builds entity selectors from optional selector data, falling back to the default primary or
 * secondary data when the source is null, and refreshes each selector's cache against the hit
 * context before handing it back.
 */
package group.taczexpands.dist;

public final class CdFactoryKt {
    public static final EntitySelector createPrimary(SelectorData source, HitContext data) {
        EntitySelector selector = (source == null ? new EntitySelector(SelectorData.Companion.defaultPrimary()) : new EntitySelector(source));
        selector.refreshCache(data);
        return selector;
    }

    public static final EntitySelector createSecondary(SelectorData source, HitContext data) {
        EntitySelector selector = (source == null ? new EntitySelector(SelectorData.Companion.defaultSecondary()) : new EntitySelector(source));
        selector.refreshCache(data);
        return selector;
    }
}
