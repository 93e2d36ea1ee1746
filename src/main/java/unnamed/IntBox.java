/*
 * Holds one int in a public field so several holders of the reference can read and change it.
 */
package unnamed;

/**
 * A mutable int holder.
 */
final class IntBox {
    public int value;
}
