package com.google.common.base;

/** Stand-in for an obfuscated string-building helper no Guava artifact holds: appends a flag and a tail. */
public final class a_2 {
    private a_2() {
    }

    public static String s(StringBuilder builder, boolean flag, String tail) {
        builder.append(flag);
        builder.append(tail);
        return builder.toString();
    }

    public static String q(StringBuilder builder, String value, String tail) {
        builder.append(value);
        builder.append(tail);
        return builder.toString();
    }
}
