package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Mode 3: okhttp3 callback of the push-token registration POST; the answer is not read, only its
 * body closed. Mode 7: the pending-purchases params a billing client builder holds.
 */
public final class MultiCallback implements Callback {

    public final int mode;

    public MultiCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.toString();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        response.close();
    }
}
