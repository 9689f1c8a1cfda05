/*
 * Shows the privacy policy in a WebView under a toolbar titled "Privacy Policy", whose up button
 * finishes the activity. The address comes from PrivacyConfig.privacyPolicyUrl, and nothing loads
 * when it is null. http and https links stay inside the WebView, other schemes go to the system as
 * ACTION_VIEW intents, and load errors appear as a toast.
 */
package st.app.crazysnapeffect.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import st.app.crazysnapeffect.R;

import unnamed.PrivacyConfig;

public class WebActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Privacy Policy");
        }

        webView = findViewById(R.id.wvPrivacyPolicy);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // A starting scale of 1 combined with overview mode and a wide viewport opens the page
        // zoomed out to fit the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new PolicyWebViewClient(this));

        // Any Exception or Error while loading is swallowed, so the activity stays open with an
        // empty view.
        try {
            if (PrivacyConfig.privacyPolicyUrl != null) {
                webView.loadUrl(PrivacyConfig.privacyPolicyUrl);
            }
        } catch (Exception e) {

        } catch (Error e) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Finishes on the up arrow, but still passes the item to super.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    class PolicyWebViewClient extends WebViewClient {

        final WebActivity webActivity;

        PolicyWebViewClient(WebActivity webActivity) {
            this.webActivity = webActivity;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Toast.makeText(webActivity, description, Toast.LENGTH_SHORT).show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean override = false;
            // Returning true stops the WebView from loading non-web links such as mailto: or tel:.
            // They open through the system instead, and if no app can handle them the tap is
            // ignored.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                override = true;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    webActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {

                }
            }
            return override;
        }
    }
}
