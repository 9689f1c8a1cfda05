/*
 * Shows the main layout; its privacy policy handler opens WebActivity, which the tests show
 * loading the privacy policy URL into a web view.
 */
package st.app.crazysnapeffect.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import st.app.crazysnapeffect.R;

/**
 * Main activity, opened by the start screen
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void privacyPolicyClick(View view) {
        startActivity(new Intent(this, WebActivity.class));
    }
}
