package group.taczexpands.dist;

/**
 * Whose main-hand item EntityNbtFunction reads: the expression's own entity or its target.
 */
public enum EntityKind {
    SELF,
    TARGET
}
