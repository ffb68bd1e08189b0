package unnamed;

/** A callback without arguments (the back callback's enabled-changed listener). */
public interface Invokable {
    void invoke();
}
