package unnamed;

/** Per-thread holder used around resource lookups. */
public final class ResourcesHelper {

    public static final ThreadLocal threadLocal = new ThreadLocal();
}
