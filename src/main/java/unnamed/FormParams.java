package unnamed;

import java.util.ArrayList;

/** Form fields as two parallel lists, for FormRequestBody. */
public final class FormParams {

    public final ArrayList names;
    public final ArrayList values;

    public FormParams(int capacity) {
        names = new ArrayList(capacity);
        values = new ArrayList(capacity);
    }

    public final void add(String name, String value) {
        names.add(name);
        values.add(value);
    }
}
