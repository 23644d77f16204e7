/*
 * Predicate that decides whether a given HitContext is accepted.
 */
package group.taczexpands.dist;

public interface EventFilter {
    boolean accepts(HitContext context);
}
