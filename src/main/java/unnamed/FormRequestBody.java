package unnamed;

import java.util.ArrayList;

import okhttp3.FormBody;

/** An OkHttp form body from parallel name and value lists. */
public final class FormRequestBody {

    public final FormBody body;

    public FormRequestBody(ArrayList names, ArrayList values) {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < names.size(); i++) {
            builder.add((String) names.get(i), (String) values.get(i));
        }
        body = builder.build();
    }
}
