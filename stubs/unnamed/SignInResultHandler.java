// Stand-in for Play services' sign-in result handler (TaskRunnable case 15).
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public class SignInResultHandler {
    public IAccountAccessor accountAccessor;
    public Set scopes;
    public boolean ready;
    public Client client;
    public ConnectionResult failure;

    public void handleFailure(ConnectionResult result) {
        failure = result;
    }

    // The API client given the account once sign-in succeeds.
    public interface Client {
        void b(IAccountAccessor accountAccessor, Set scopes);
    }
}
