/*
 * Runs the launcher screen once against a local AdServer and prints the native ad title, whether a
 * banner AdView sits in the adView container, and the promoted app names, reusing AppTest's launch
 * and gridNames.
 */
package st.app.crazysnapeffect.activities;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServer;
import st.app.crazysnapeffect.R;
import unnamed.AdConfig;

/**
 * Starts the app: the launcher activity under Robolectric, its host here, with the stand-in ad server, and
 * prints what the start screen shows once its fetches are done. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AdServer server = new AdServer();
        // Must be set before launch, or the start screen's requests would not reach this server.
        AdConfig.adServerUrl = server.url();
        TapToStart_Activity activity = AppTest.launch().get();
        ViewGroup adView = activity.findViewById(R.id.adView);
        System.out.println("Native ad: " + ((TextView) activity.findViewById(R.id.txtFreeApp)).getText());
        System.out.println("Banner: " + (adView.getChildCount() > 0 && adView.getChildAt(0) instanceof AdView ? "shown" : "none"));
        // A null grid means the server returned no apps, so the start screen built no grid.
        System.out.println("Promoted apps: " + (activity.adRecyclerView == null ? "none"
                : String.join(", ", AppTest.gridNames(activity.adRecyclerView))));
        server.stop();
    }
}
