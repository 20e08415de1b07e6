package lang;

/** Stand-in for the Unit singleton the decompiled lambdas return: hands back kotlin.Unit itself. */
public final class Unit {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private Unit() {
    }
}
