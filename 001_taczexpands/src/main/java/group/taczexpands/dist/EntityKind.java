package group.taczexpands.dist;

import java.util.List;

/**
 * Whose main-hand item EntityNbtFunction reads: the expression's own entity or its target.
 */
public enum EntityKind {
    SELF,
    TARGET;

    public String getName() {
        return name();
    }

    public static List<EntityKind> getEntries() {
        return List.of(values());
    }
}
