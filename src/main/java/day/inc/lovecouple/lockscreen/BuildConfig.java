package day.inc.lovecouple.lockscreen;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
