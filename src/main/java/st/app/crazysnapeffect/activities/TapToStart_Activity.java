/*
 * Runs the launch screen. On creation it sets up the ad helpers, loads one StartApp native ad into
 * the free-app slot, prepares an AdMob interstitial and an optional banner, and asks for storage
 * and camera permissions. Three background tasks post this app's package name to the ad server and
 * parse the JSON replies into AdInfo lists. Each task then calls showAdGrid, which draws the first
 * list as a three-column grid; tapping a cell reports the click and opens the store. Tapping start
 * opens MainActivity and then either shows the interstitial or finishes. An "ACTION_CLOSE"
 * broadcast also finishes the screen, and a preference flag limits the install report to the first
 * launch.
 */
package st.app.crazysnapeffect.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import st.app.crazysnapeffect.R;

import unnamed.AdViewHolder;
import unnamed.AdsHelper;
import unnamed.AdConfig;
import unnamed.ItemClickHelper;

/**
 * Tap to start activity
 * <p>
 * Shows the start button together with a native ad, a banner and a grid of promoted apps.
 */

public class TapToStart_Activity extends Activity {

    /**
     * Key of the boolean flag kept in the preferences file named after the package;
     * wasLaunchedBefore sets it to true on the first run.
     */
    private static String INSTALL_PREF_KEY = "install_pref_infius";

    private Context appContext;
    private Activity hostActivity;


    private ImageView freeAppImage = null;
    /**
     * Built with this while the fields are initialized, before onCreate; onCreate calls loadAd,
     * and the results arrive in NativeAdListener.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Stays null until a native ad arrives, so freeAppClick does nothing before then.
     */
    private NativeAdDetails nativeAdDetails = null;
    private TextView freeAppTitle = null;

    private AdEventListener adListener = new NativeAdListener();

    InterstitialAd interstitialAd;

    ImageView startImageView;

    RecyclerView adRecyclerView;

    /**
     * The fetch methods fill these lists on AsyncTask worker threads, and showAdGrid reads them on
     * the UI thread after a task's onPostExecute runs.
     */
    ArrayList<AdInfo> firstAdList = new ArrayList<>();
    ArrayList<AdInfo> secondAdList = new ArrayList<>();
    ArrayList<AdInfo> allAdList = new ArrayList<>();
    /**
     * Holds the "success" value from whichever fetch parsed a reply last; showAdGrid draws the
     * grid only when it is 1.
     */
    int successCode = 0;
    /**
     * Raw reply body from the last updateDownloadCount or reportInstall call; it is only logged,
     * never parsed.
     */
    String lastResponse = "";

    /**
     * Registered in setupViews and unregistered in onDestroy.
     */
    private CloseActionReceiver closeReceiver;

    /**
     * Holds one promoted app as a name, a package and an icon URL. The static lists hold the
     * latest fetched results, so other code can read them without a reference to this activity.
     */
    public static class AdInfo {

        /**
         * The static setters store the activity's own list object, so a static field and its
         * matching instance field point to the same ArrayList.
         */
        public static ArrayList<AdInfo> firstAds = new ArrayList<>();
        public static ArrayList<AdInfo> allAds = new ArrayList<>();
        public static ArrayList<AdInfo> secondAds = new ArrayList<>();

        String appName = "", packageName = "", iconUrl = "";

        public static void setAllAds(ArrayList<AdInfo> list) {
            AdInfo.allAds = list;
        }

        public static void setFirstAds(ArrayList<AdInfo> list) {
            AdInfo.firstAds = list;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public static ArrayList<AdInfo> getSecondAds() {
            return secondAds;
        }

        public static void setSecondAds(ArrayList<AdInfo> sec_ads) {
            AdInfo.secondAds = sec_ads;
        }
    }

    /**
     * Handles the native ad request: on success it fills the free-app image and title, and on
     * failure it writes an error message into the title.
     */
    class NativeAdListener implements AdEventListener {
        @Override
        public void onReceiveAd(Ad ad) {
            // Only the first ad is used, to match setAdsNumber(1) in onCreate; if the list is
            // empty, nativeAdDetails keeps its earlier value.
            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
            if (ads.size() > 0) {
                nativeAdDetails = ads.get(0);
            }

            if (nativeAdDetails != null) {
                // The impression is sent even if the views were not found; the views are enabled
                // and filled only when both were found in onCreate.
                nativeAdDetails.sendImpression(TapToStart_Activity.this);
                if (freeAppImage != null && freeAppTitle != null) {
                    freeAppImage.setEnabled(true);
                    freeAppTitle.setEnabled(true);
                    freeAppImage.setImageBitmap(nativeAdDetails.getImageBitmap());
                    freeAppTitle.setText(nativeAdDetails.getTitle());
                }
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
            if (freeAppTitle != null) {
                // On failure only the title changes; the image keeps whatever the layout gave it.
                freeAppTitle.setText("Error while loading Native Ad");
            }
        }
    }

    /**
     * Sends the click to the StartApp native ad; a click before any ad has arrived is ignored.
     */
    public void freeAppClick(View view) {
        if (nativeAdDetails != null) {
            nativeAdDetails.sendClick(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //hide the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //initalize the configuration for this module
        AdsHelper.getInstance(this).initialize();

        //set the content View
        setContentView(R.layout.taptostartactivity);


        // Initializes StartApp before the loadAd call below uses it.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        freeAppImage = findViewById(R.id.imgFreeApp);
        freeAppTitle = findViewById(R.id.txtFreeApp);
        // Asks for one ad with automatic bitmap download, so onReceiveAd can put getImageBitmap
        // straight into the image view.
        startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true).setPrimaryImageSize(2), adListener);
        // createInterstitialAd sets the field itself as well as returning it; loadInterstitialAd
        // on the next line needs the field to be set already.
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();



        //set the appcontext
        appContext = this;
        //host this activity
        hostActivity = this;

        // The request is made only when SDK_INT is above LOLLIPOP and hasStartupPermissions
        // reports that neither permission is granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!hasStartupPermissions()) {
                requestStartupPermissions();
            }
        }

        // The banner is built in code only when AdConfig.showBannerAd is set, and it goes into the
        // R.id.adView container, which showAdGrid later also fills. Any exception while building
        // or loading is swallowed, so the screen still opens without a banner.
        if (AdConfig.showBannerAd) {
            try {
                AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(getString(R.string.admob_banner_id));
            RelativeLayout rlBannerView = findViewById(R.id.adView);
            rlBannerView.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            } catch (Exception e) {

            }
        }

        //initialize all the views
        setupViews();
    }// end of Oncreate

    /**
     * Wires the start button, registers the close receiver and starts the network tasks. It runs
     * at the end of onCreate, after appContext is set, because wasLaunchedBefore and the fetch
     * methods read appContext.
     */
    private void setupViews() {

        //set up the click listeners
        startImageView = findViewById(R.id.lin_start);

        startImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //request the storage permission if it is not granted yet
                requestStoragePermission();

                // requestStoragePermission does not wait for the user's answer, so MainActivity
                // opens at once. Because it starts before showInterstitialOrExit, the user lands
                // in MainActivity even when this screen finishes; FLAG_ACTIVITY_CLEAR_TOP clears
                // any activities above an existing MainActivity in the task.
                Intent intent = new Intent(TapToStart_Activity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                showInterstitialOrExit();

            }
        });

        //register the app close reciever
        IntentFilter intentFilter = new IntentFilter("ACTION_CLOSE");
        closeReceiver = new CloseActionReceiver();
        registerReceiver(closeReceiver, intentFilter);

        // wasLaunchedBefore writes the flag on its first call, so the install report goes out on
        // the first launch only; later launches find the flag true and skip it.
        if (!wasLaunchedBefore()) {
            new ReportInstallTask().execute();
        }

        // The three tasks run independently, and each calls showAdGrid when it ends, so the grid
        // can be rebuilt up to three times, always from firstAdList.
        new FetchFirstAdsTask().execute();
        new FetchSecondAdsTask().execute();
        new FetchAllAdsTask().execute();
    }

    /**
     * Returns true when SDK_INT is below M or the permission is already granted. Otherwise it
     * starts a request with code 1 and returns false at once; the answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean requestStoragePermission() {
        boolean result = true;

        //check current build version 23 then we have to ask permissions first
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            //check if permission is already access or not
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                result = false;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }

        return result;
    }

    /**
     * Returns false only when the key is missing, and writes true in the same call with commit,
     * which is synchronous. Example: on a fresh install it returns false and stores the flag; on
     * the next launch it returns true.
     */
    private boolean wasLaunchedBefore() {

        boolean result = false;
        //fetch the shared preference
        SharedPreferences prefs = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
        //enquery the key
        boolean installed = prefs.getBoolean(INSTALL_PREF_KEY, false);
        if (!installed) {
            result = false;
            //create first launch key
            prefs.edit().putBoolean(INSTALL_PREF_KEY, true).commit();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Finishes this activity when an "ACTION_CLOSE" broadcast arrives; the IntentFilter in
     * setupViews already limits it to that action.
     */
    class CloseActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("FirstReceiver", "FirstReceiver");
            if (intent.getAction().equals("ACTION_CLOSE")) {
                finish();
            }
        }
    }

    /**
     * Adapter over a list of AdInfo; each cell gets its icon through Picasso and the app name as
     * text. The list is held by reference, so items added to it appear only after a rebind.
     */
    public class AdGridAdapter extends RecyclerView.Adapter<AdViewHolder> {
        ArrayList<AdInfo> items = new ArrayList<>();
        Context context;

        public AdGridAdapter(Context context, ArrayList<AdInfo> items) {
            this.items = items;
            this.context = context;
        }

        //return the sub ui views
        public AdViewHolder inflateItemView(ViewGroup parent, int viewType) {
            //inflate the view from xml layout
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adview_listitem, parent, false);
            return new AdViewHolder(v);
        }

        public void bindItemView(AdViewHolder holder, int position) {

            AdInfo item = items.get(position);
            // Picasso loads the icon URL in the background into the cell's image view; the call
            // uses the activity's appContext, not the adapter's context field.
            Picasso.with(appContext).load(item.getIconUrl()).into(holder.iconView);
            holder.nameView.setText(item.getAppName());
            // setTextSize with a single float argument is in scaled pixels, so this is 12sp.
            holder.nameView.setTextSize(12);
        }

        @Override
        public int getItemCount() {

            return items.size();
        }

        @Override
        public void onBindViewHolder(AdViewHolder holder, int position) {
            bindItemView(holder, position);
        }

        @Override
        public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return inflateItemView(parent, viewType);
        }
    }

    /**
     * Does nothing until showAdGrid has created adRecyclerView, because the field is null before
     * then.
     */
    private void hideAdGrid() {
        if (adRecyclerView != null) {
            adRecyclerView.setVisibility(View.GONE);
        }
    }

    private void showAdGrid() {
        // The grid appears only when the last parsed success value is 1 and firstAdList has at
        // least one entry; otherwise any grid already shown is hidden.
        boolean adsAvailable = successCode == 1 && firstAdList.size() > 0;
        if (adsAvailable) {
            //render the Recycleview
            RelativeLayout rlAdView = findViewById(R.id.adView);

            LayoutInflater layoutInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View adView = layoutInflater.inflate(R.layout.adview_layout, null);
            rlAdView.removeView(adRecyclerView);
            rlAdView.addView(adView);
            adRecyclerView = adView.findViewById(R.id.ad_recycle_view);
            adRecyclerView.setHasFixedSize(true);
            // A frozen RecyclerView skips layout and scroll updates, so the grid stays fixed once
            // it is bound.
            adRecyclerView.setLayoutFrozen(true);
            // Three columns, growing downward; for example, 12 ads fill four rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            adRecyclerView.setLayoutManager(gridLayoutManager);
            AdGridAdapter rvAdapter = new AdGridAdapter(appContext, firstAdList);
            adRecyclerView.setAdapter(rvAdapter);
            // The click position indexes into firstAdList, the same list the adapter shows, so
            // cell i opens the i-th fetched app.
            ItemClickHelper.addTo(adRecyclerView).setOnItemClickListener(new ItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    openAppStore(firstAdList.get(position).getAppName(), firstAdList.get(position).getPackageName());
                }
            });
        } else {
            hideAdGrid();
        }
    }

    /**
     * Runs on a worker thread for FetchFirstAdsTask. It posts the package name as the
     * "packagename" form field and expects JSON with "success" and a "data" array of app_name,
     * package_name and app_icon, adding one AdInfo per entry to firstAdList. Network and JSON
     * errors are swallowed, leaving the entries added so far; if "success" is missing, getInt
     * throws and successCode stays as it was.
     */
    private void fetchFirstAds() {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(AdConfig.adServerUrl + "get12adsnew.php");
        try {
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", appContext.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP Post Request
            HttpResponse response = httpClient.execute(httpPost);
            String jsonData = EntityUtils.toString(response.getEntity());
            Log.i("Response : ", "" + jsonData);
            JSONObject result = new JSONObject(jsonData);

            // Sets the shared code that showAdGrid checks; any value other than 1 leaves the list
            // unchanged.
            successCode = result.getInt("success");
            if (successCode == 1) {
                JSONArray dataArray = result.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonobject = dataArray.getJSONObject(i);
                    String appName = jsonobject.getString("app_name");
                    String appPackage = jsonobject.getString("package_name");
                    String appIcon = jsonobject.getString("app_icon");
                    AdInfo adInfo = new AdInfo();
                    adInfo.setAppName(appName);
                    adInfo.setPackageName(appPackage);
                    adInfo.setIconUrl(appIcon);
                    firstAdList.add(adInfo);
                    // The same list object is stored every time, so repeating this call on each
                    // loop pass only repeats one assignment.
                    AdInfo.setFirstAds(firstAdList);
                }
            }
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } catch (JSONException e) {

        } finally {
            // Runs on every path, including after a swallowed error, so the client's connections
            // are always released.
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Same request and parsing as fetchFirstAds, but the results go into secondAdList and
     * AdInfo.secondAds.
     */
    private void fetchSecondAds() {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(AdConfig.adServerUrl + "get12adsnew.php");
        try {
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", appContext.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP Post Request
            HttpResponse response = httpClient.execute(httpPost);
            String jsonData = EntityUtils.toString(response.getEntity());
            Log.i("Response : ", "" + jsonData);
            JSONObject result = new JSONObject(jsonData);

            successCode = result.getInt("success");
            if (successCode == 1) {
                JSONArray dataArray = result.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonobject = dataArray.getJSONObject(i);
                    String appName = jsonobject.getString("app_name");
                    String appPackage = jsonobject.getString("package_name");
                    String appIcon = jsonobject.getString("app_icon");
                    AdInfo adInfo = new AdInfo();
                    adInfo.setAppName(appName);
                    adInfo.setPackageName(appPackage);
                    adInfo.setIconUrl(appIcon);
                    secondAdList.add(adInfo);
                    AdInfo.setSecondAds(secondAdList);
                }
            }
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } catch (JSONException e) {

        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Posts to getalladsnew.php and parses the same JSON shape, collecting the results in
     * allAdList and AdInfo.allAds.
     */
    private void fetchAllAds() {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(AdConfig.adServerUrl + "getalladsnew.php");
        try {
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(11);
            nameValuePairs.add(new BasicNameValuePair("packagename", appContext.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP Post Request
            HttpResponse response = httpClient.execute(httpPost);
            String jsonData = EntityUtils.toString(response.getEntity());
            Log.i("Response : ", "" + jsonData);
            JSONObject result = new JSONObject(jsonData);

            successCode = result.getInt("success");
            if (successCode == 1) {
                JSONArray dataArray = result.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonobject = dataArray.getJSONObject(i);
                    String appName = jsonobject.getString("app_name");
                    String appPackage = jsonobject.getString("package_name");
                    String appIcon = jsonobject.getString("app_icon");
                    AdInfo adInfo = new AdInfo();
                    adInfo.setAppName(appName);
                    adInfo.setPackageName(appPackage);
                    adInfo.setIconUrl(appIcon);
                    allAdList.add(adInfo);
                    AdInfo.setAllAds(allAdList);
                }
            }
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } catch (JSONException e) {

        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Reports a click on a promoted app by sending this app's package, the clicked package and
     * adtype "1". The reply is stored in lastResponse and logged. It runs on a worker thread
     * through UpdateDownloadTask.
     */
    private void updateDownloadCount(String clickedPackageName) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(AdConfig.adServerUrl + "updatedownloadcount.php");
        try {
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("frompackagename", appContext.getPackageName()));
            nameValuePairs.add(new BasicNameValuePair("clickedpackagename", clickedPackageName));
            nameValuePairs.add(new BasicNameValuePair("adtype", "1"));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP Post Request
            HttpResponse response = httpClient.execute(httpPost);
            String jsonData = EntityUtils.toString(response.getEntity());
            lastResponse = jsonData;
            Log.i("Response : ", "" + lastResponse);

        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Sends only this app's package name to the same endpoint that updateDownloadCount uses;
     * ReportInstallTask calls it on the first launch only.
     */
    private void reportInstall() {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(AdConfig.adServerUrl + "updatedownloadcount.php");
        try {
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("packagename", appContext.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP Post Request
            HttpResponse response = httpClient.execute(httpPost);
            String jsonData = EntityUtils.toString(response.getEntity());
            lastResponse = jsonData;
            Log.i("Response : ", "" + lastResponse);

        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Runs fetchFirstAds off the UI thread, then calls showAdGrid back on the UI thread.
     */
    class FetchFirstAdsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            fetchFirstAds();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            showAdGrid();
        }
    }

    /**
     * Runs fetchSecondAds in the background; afterwards showAdGrid redraws the grid from
     * firstAdList.
     */
    class FetchSecondAdsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            fetchSecondAds();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            showAdGrid();
        }
    }

    /**
     * Runs fetchAllAds in the background; afterwards showAdGrid redraws the grid from firstAdList.
     */
    class FetchAllAdsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            fetchAllAds();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            showAdGrid();
        }
    }

    /**
     * Runs reportInstall in the background and does nothing with the result.
     */
    class ReportInstallTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            reportInstall();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Expects exactly one string argument, the clicked package; calling execute with no arguments
     * makes params[0] throw on the worker thread.
     */
    class UpdateDownloadTask extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            updateDownloadCount(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    private void openAppStore(String name, String packageName) {
        new UpdateDownloadTask().execute(packageName);

        try {
            appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Back does not close this screen: super is not called, and AdViewExitActivity opens on top
     * instead.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(appContext, AdViewExitActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in setupViews.
        unregisterReceiver(closeReceiver);
    }

    /**
     * Returns true when at least one of the two permissions is granted; for example, storage
     * granted and camera denied gives true, so onCreate asks for nothing.
     */
    private boolean hasStartupPermissions() {
        int writeExtStore = ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int camera = ContextCompat.checkSelfPermission(appContext, Manifest.permission.CAMERA);

        return writeExtStore == PackageManager.PERMISSION_GRANTED || camera == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Asks for both permissions with request code 1, the same code requestStoragePermission uses,
     * so both answers reach the same case in onRequestPermissionsResult.
     */
    private void requestStartupPermissions() {
        ActivityCompat.requestPermissions(hostActivity,
                new String[]
                        {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        },
                1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Example: a storage-only request returns one result, so only index 0 is checked; a
            // two-permission request needs both granted; a cancelled request returns an empty
            // array and counts as denied.
            case 1: {

                // If request is cancelled, the result arrays are empty.
                // The storage-only request delivers a single result.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && (grantResults.length < 2 || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {

                    // permission was granted,
                    Toast.makeText(appContext, "Permission Granted.", Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(appContext, "Permission Denied.", Toast.LENGTH_SHORT).show();

                }
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {

                }
            }
        }
    }

    /**
     * Builds the interstitial, assigns it to the field and returns it. The listener requests a new
     * ad each time one is closed, so another can be ready for the next start tap.
     */
    private InterstitialAd createInterstitialAd(){
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_inter_id));
        AdListener interstitialListener=new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                Log.e("Admob ad","adloaded");

            }

            @Override
            public void onAdClosed() {
                // A shown interstitial cannot be shown again, so a new one is loaded as soon as it
                // closes.
                loadInterstitialAd();
            }

            @Override
            public void onAdOpened() {

            }
        };
        interstitialAd.setAdListener(interstitialListener);
        return interstitialAd;
    }

    /**
     * Load the interstitial ad
     */
    private void loadInterstitialAd(){
        // Needs interstitialAd to be set; onCreate calls this right after createInterstitialAd.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * If an ad has finished loading, it is shown and this activity stays open; otherwise the
     * activity finishes at once.
     */
    public void showInterstitialOrExit(){
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }  else {
            finish();
        }
    }
}// end of class
