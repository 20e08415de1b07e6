package holders;

/** Stand-in for a mutable box holding one value. */
public final class ValueBox {
    public Object value;
}
