package unnamed;

/** Options of a consent info request; mode is the flag set the caller passes. */
public final class ConsentRequestOptions {

    public final int mode;

    public ConsentRequestOptions(int mode) {
        this.mode = mode;
    }
}
