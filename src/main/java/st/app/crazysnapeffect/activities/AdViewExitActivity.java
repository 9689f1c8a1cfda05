/*
 * Shows the exit layout with two button handlers: yes broadcasts "ACTION_CLOSE", which the start
 * screen listens for to finish itself, then closes this screen; no only closes this screen.
 */
package st.app.crazysnapeffect.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import st.app.crazysnapeffect.R;

/**
 * Exit screen: asks whether to leave the app; yes closes the start screen through "ACTION_CLOSE"
 */
public class AdViewExitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
    }

    public void yesClick(View view) {
        sendBroadcast(new Intent("ACTION_CLOSE"));
        finish();
    }

    public void noClick(View view) {
        finish();
    }
}
