/*
 * Holds the drawable id that OptionsBuilder uses as its default placeholder and error image.
 */
package app.res;

public final class LauncherRes {
    public static final int ic_launcher = 0x7f020043;
}
