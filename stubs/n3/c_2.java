// Stand-in for the obfuscated consent SDK's consent information (a consent service, not
// rebuilt): an update succeeds asynchronously on the main looper and records the consent in
// the app's SharedPreferences, after which ads may be requested.
package n3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class c_2 {
    private static final String KEY_CONSENTED = "consented";
    private final SharedPreferences preferences;

    c_2(Context context) {
        preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public interface SuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface FailureListener {
        void onConsentInfoUpdateFailure(e_2 error);
    }

    public void requestConsentInfoUpdate(Activity activity, d_2 parameters,
            SuccessListener onSuccess, FailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            preferences.edit().putBoolean(KEY_CONSENTED, true).apply();
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public boolean canRequestAds() {
        return preferences.getBoolean(KEY_CONSENTED, false);
    }
}
