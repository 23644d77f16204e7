/*
 * An Element that carries an EntitySelector, set once in the constructor.
 */
package group.taczexpands.dist;

public final class SelectorEvent extends Element {

    private final EntitySelector _selector;

    public final EntitySelector getSelector() {
        return this._selector;
    }

    public SelectorEvent(final EntitySelector selector) {
        this._selector = selector;
    }
}
