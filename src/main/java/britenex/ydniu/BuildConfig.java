package britenex.ydniu;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
