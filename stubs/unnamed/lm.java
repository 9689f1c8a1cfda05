package unnamed;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads interstitial. There is no ad network here: a load gets no fill
 * (the listener hears that it failed) unless a test has set {@link #fill}.
 */
public class lm {

    public static final int ERROR_CODE_NO_FILL = 3;

    //set by a test only
    public static boolean fill;

    private lg listener = new lg();
    private boolean loaded;

    public lm(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(lg listener) {
        this.listener = listener;
    }

    public void a(li request) {
        loaded = fill;
        if (loaded) {
            listener.a();
        } else {
            listener.a(ERROR_CODE_NO_FILL);
        }
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        if (loaded) {
            loaded = false;
            listener.b();
        }
    }
}
