package app.common;

/**
 * Created once when the class initializes; every user shares this instance.
 */
public abstract class AppConstants {
    public static final l3.b logger = l3.d.b();
}
