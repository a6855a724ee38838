// Stand-in for the obfuscated consent SDK's entry point (a consent service, not rebuilt): a gives
// the consent information, b shows the consent form when needed; the form closes without error
// asynchronously on the main looper.
package n3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class f_2 {
    private f_2() {
    }

    public interface FormDismissedListener {
        void onConsentFormDismissed(e_2 error);
    }

    public static c_2 a(Context context) {
        return new c_2(context);
    }

    public static void b(Activity activity, FormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
