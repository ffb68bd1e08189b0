package unnamed;

/** Called before notification channels are made; the platform (API 26+) needs nothing more. */
public final class ChannelSupport {

    public static void prepare() {
    }
}
