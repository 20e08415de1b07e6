package br.com.alvebex.gamification;

/** R of the gamification feature module, whose resources are merged into the app's (as the build would write it). */
public final class R {
    private R() {}
    public static final class color extends com.garreno.app.R.color { private color() {} }
    public static final class drawable extends com.garreno.app.R.drawable { private drawable() {} }
    public static final class string extends com.garreno.app.R.string { private string() {} }
}
