/*
 * Exit screen that shows promoted apps in two three-column grids, "new" and "hot", and offers a
 * return to MainActivity or an exit. The app list is JSON from preferences, or a built-in default
 * when none is stored, parsed with Gson. A Remote Config fetch then stores the latest value and
 * rebuilds the grids. reserOtherData drops installed packages, splits the rest by trend, shuffles
 * each group and sets new adapters. Tapping a tile opens its store page and records the package,
 * which hides that tile's trend label. Yes shows an exit interstitial; a failed or closed ad with
 * a blank action opens ExitActivity in a cleared task.
 */
package com.example.maxplayer.CustomAds;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.maxplayer.Activity.ExitActivity;
import com.example.maxplayer.Activity.MainActivity;
import com.example.maxplayer.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minetia.model.CustomAds;
import com.minetia.utils.AdUtils;
import com.minetia.utils.Global;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class CustomAdsActivity extends AppCompatActivity {
    /**
     * Must exist before getCustAdsList runs, since that method reads from it; onCreate creates it
     * first.
     */
    public PrefManager prefManager;
    public Button mNo, mYes;
    public static final String STORE_ADS_KEY = "store_ads_update";
    public RecyclerView recyclerNewApps, recyclerPopularApps;

    public HashMap<String, Object> firebaseDefaultMap;
    public FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    /**
     * The value Remote Config returns before the fetch completes, taken from the defaults or from
     * earlier activated values.
     */
    public String customAppsString = "";

    /**
     * All parsed entries minus installed packages; newAppsLists and popularAppsLists are rebuilt
     * from it on each refresh.
     */
    public ArrayList<CustomAds> storeAppsLists = new ArrayList<>();
    public ArrayList<CustomAds> newAppsLists = new ArrayList<>();
    public ArrayList<CustomAds> popularAppsLists = new ArrayList<>();
    /**
     * Package names the user has tapped, both from stored history and from this session; the
     * adapters read it when binding rows.
     */
    public final ArrayList<String> alreadyClickedAppsList = new ArrayList<>();
    /**
     * Both outcomes go to manageActions, so a failed ad and a closed ad lead to the same exit
     * path.
     */
    public AdUtils.MyAdsListner myAdsListner = new AdUtils.MyAdsListner() {
        @Override
        public void onAdFailedToLoad(String actionFor) {
            manageActions(actionFor);
        }

        @Override
        public void onAdclosed(String actionFor) {
            manageActions(actionFor);
        }
    };

    /**
     * Back is ignored, so this screen is left through its buttons or the ad flow.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_ads);

        prefManager = new PrefManager(this);
        try {
            mNo = findViewById(R.id.no);
            mYes = findViewById(R.id.yes);
            recyclerNewApps = findViewById(R.id.recycler_newApps);
            recyclerPopularApps = findViewById(R.id.recycler_popularApps);

            // Grids are filled from the stored or default list first so something shows at once;
            // the fetch started next may replace them later.
            getCustAdsList();
            setUpRemoteConfig();

            // Filled after the grids are set up; rows are bound during layout, after onCreate
            // returns, so trend labels still see the history.
            alreadyClickedAppsList.clear();
            alreadyClickedAppsList.addAll(prefManager.getClickedAppsHistory());

            mNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent in = new Intent(CustomAdsActivity.this, MainActivity.class);
                        startActivity(in);
                        finish();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            mYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The outcome arrives through myAdsListner, which decides whether to exit.
                    AdUtils.showExitIntrestitial(CustomAdsActivity.this, myAdsListner, getResources().getString(R.string.font_med), getResources().getString(R.string.font_reg));
                }
            });
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void manageActions(String actionFor) {
        Global.printLog("actionFor====", "====" + actionFor);
        // Only a null or blank actionFor exits; any other value is logged and ignored here.
        if(actionFor == null || actionFor.trim().isEmpty())
            exitFromApp();
    }

    private void exitFromApp() {
        try {
            // openTopActivity uses NEW_TASK, CLEAR_TASK and CLEAR_TOP, so ExitActivity starts with
            // the back stack cleared.
            openTopActivity(ExitActivity.class);
            finish();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpRemoteConfig() {
        firebaseDefaultMap = new HashMap<>();
        // An empty default means getString gives "" until a fetch succeeds; getCustAdsList treats
        // that as a signal to use the built-in list.
        firebaseDefaultMap.put(STORE_ADS_KEY, "");
        mFirebaseRemoteConfig.setDefaults(firebaseDefaultMap);

        mFirebaseRemoteConfig.setConfigSettings(
                new FirebaseRemoteConfigSettings.Builder()
                        .setDeveloperModeEnabled(true)
                        .build()
        );

        customAppsString = mFirebaseRemoteConfig.getString(STORE_ADS_KEY);
        mFirebaseRemoteConfig.fetch()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // On success the fetched values are activated, then stored and reparsed;
                        // on failure the current list is still filtered, split and shuffled again.
                        if (task.isSuccessful()) {
                            mFirebaseRemoteConfig.activateFetched();
                            checkForUpdate();
                        } else {
                            reserOtherData();
                        }
                    }
                });
    }

    private void checkForUpdate() {
        // After activation this is either the remote value or the "" default.
        String latestAppsStr = mFirebaseRemoteConfig.getString(STORE_ADS_KEY);
        Log.e("===", "latestAppsStr: " + latestAppsStr);

        if(prefManager != null) {
            Log.e("=11==", "latestAppsStr: " + latestAppsStr);
            // Stored unconditionally, so an empty remote value overwrites earlier data and the
            // next parse falls back to the built-in list.
            prefManager.setString(STORE_ADS_KEY, latestAppsStr);
        }

        // Reparses from preferences rather than using latestAppsStr directly, so the empty-value
        // fallback lives in one place.
        getCustAdsList();
    }

    public void getCustAdsList() {
        // A missing key yields "" from PrefManager, which takes the fallback below.
        String customAdsStr = prefManager.getString(STORE_ADS_KEY);
        if(customAdsStr == null || customAdsStr.trim().isEmpty())
            customAdsStr = getDefaultStoreAds();

        // Expects {"sort_type": ..., "list": [{id, name, pkg, logo_url, trend}]}. Malformed JSON
        // parses to no list. If no list is parsed, the current lists and grids stay as they are.
        CustomAdsList gsonModels = null;
        try {
            gsonModels = new Gson().fromJson(customAdsStr, CustomAdsList.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // An empty "list" array still passes this check, which clears both grids.
        if(gsonModels != null && gsonModels.getCustomAdsList() != null) {
            storeAppsLists.clear();
            storeAppsLists.addAll(gsonModels.getCustomAdsList());
            reserOtherData();
        }
    }

    /**
     * Built-in list in the same shape the parser expects: three entries, two with trend "New" and
     * one with "Hot".
     */
    public static String getDefaultStoreAds() {
        return "{\n" +
                "  \"sort_type\": \"desc\",\n" +
                "  \"list\": [\n" +
                "    {\n" +
                "      \"id\": 1,\n" +
                "      \"name\": \"Filmize™- 3D Photo Video Maker\",\n" +
                "      \"pkg\": \"com.filmize.threedvideoeditor\",\n" +
                "      \"logo_url\": \"https://lh3.googleusercontent.com/fZkPFjy59brxs7O2iqPFmJyru-Q_VJO8OLLC-eQwWntqo9laLZrTIgeByAP7FxbwM_8=s180-rw\",\n" +
                "      \"trend\": \"New\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2,\n" +
                "      \"name\": \"Learn to Draw\",\n" +
                "      \"pkg\": \"com.freekidspainting.glowcoloringapp\",\n" +
                "      \"logo_url\": \"https://lh3.googleusercontent.com/x4_JzJz8MbGi5FOoUkzBkjtjXlK719Md8lbpc-WoCp5JD9XselK7BCBtpQrTUpK69DU=s180-rw\",\n" +
                "      \"trend\": \"New\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3,\n" +
                "      \"name\": \"Brain Test\",\n" +
                "      \"pkg\": \"com.mindpuzzle.braintest.quiz\",\n" +
                "      \"logo_url\": \"https://lh3.googleusercontent.com/JZnV_YG8qET3S5AtegjXPmTh53KUOw5uMOGCZSUqv5R31eRUp8PwRKNFtMAyAP1aT6Y=s180-rw\",\n" +
                "      \"trend\": \"Hot\"\n" +
                "    }\n" +
                "  ]\n" +
                "}";
    }

    /**
     * Mutates storeAppsLists, so installed packages stay removed until the next parse refills it.
     */
    private void reserOtherData() {
        // Example: with [A installed, B, C], A is removed at i = 0, i drops to -1 and the loop
        // checks B at index 0.
        for (int i = 0; i < storeAppsLists.size(); i++) {
            if(isPackageInstalled(this, storeAppsLists.get(i).getPkg())) {
                storeAppsLists.remove(storeAppsLists.get(i));
                // stay on this index, the next entry has moved into it
                i--;
            }
        }

        // Cleared first because this runs after the first parse, after a fetch and after a failed
        // fetch, and must not duplicate entries.
        newAppsLists.clear();
        popularAppsLists.clear();

        // Trend is matched case-insensitively. Entries whose trend is missing or is neither "new"
        // nor "hot" appear in no grid.
        for (int i = 0; i < storeAppsLists.size(); i++) {
            if ("new".equalsIgnoreCase(storeAppsLists.get(i).getTrend()))
                newAppsLists.add(storeAppsLists.get(i));
            else if("hot".equalsIgnoreCase(storeAppsLists.get(i).getTrend()))
                popularAppsLists.add(storeAppsLists.get(i));
        }

        // A fresh Random each call gives a new tile order on every rebuild.
        Collections.shuffle(newAppsLists, new Random());
        Collections.shuffle(popularAppsLists, new Random());

        // New adapters are set rather than notifying the old ones, which also attaches fresh grid
        // layout managers.
        setNewApps();
        setPopularApps();
    }

    /**
     * A package counts as installed when PackageManager returns its info; NameNotFoundException
     * means it is absent.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void setNewApps() {
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        recyclerNewApps.setLayoutManager(mLayoutManager);

        AppsAdapter adapter = new AppsAdapter(this, newAppsLists);
        recyclerNewApps.setAdapter(adapter);
    }

    private void setPopularApps() {
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        recyclerPopularApps.setLayoutManager(mLayoutManager);

        AppsAdapter adapter = new AppsAdapter(this, popularAppsLists);
        recyclerPopularApps.setAdapter(adapter);
    }

    public class AppsAdapter extends RecyclerView.Adapter<CustomAdsActivity.AppsAdapter.ViewHolder> {

        public ArrayList<CustomAds> appsList;
        public Context mContext;
        /**
         * Shared by every tile in this grid, so one accepted tap blocks taps on all of its tiles
         * for a second.
         */
        public long mLastClickTime = 0;

        public AppsAdapter(Context context, ArrayList<CustomAds> list) {
            mContext = context;
            appsList = list;
        }

        @Override
        public int getItemCount() {
            return appsList.size();
        }

        @Override
        public void onBindViewHolder(CustomAdsActivity.AppsAdapter.ViewHolder holder, final int position) {
            try {
                final CustomAds model = appsList.get(position);
                if (model != null) {
                    // Concatenation turns a null name into the text "null" instead of throwing.
                    holder.tv_title.setText("" + model.getName());

                    Glide.with(mContext).load(model.getLogo_url())
                            .apply(new RequestOptions())
                            .placeholder(R.drawable.ic_logo_mp)
                            .into(holder.iv_logo);

                    // The label shows the trend text unless the trend is blank or the package was
                    // already tapped; for example, a "Hot" tile that was tapped earlier shows no
                    // label.
                    if (model.getTrend() != null && !model.getTrend().trim().isEmpty()) {
                        if(alreadyClickedAppsList != null && alreadyClickedAppsList.size() > 0 && alreadyClickedAppsList.contains(model.getPkg())) {
                            holder.tv_lblAd.setVisibility(View.GONE);
                        } else {
                            holder.tv_lblAd.setVisibility(View.VISIBLE);
                            holder.tv_lblAd.setText("" + model.getTrend());
                        }
                    } else {
                        holder.tv_lblAd.setVisibility(View.GONE);
                    }

                    holder.lnr_main.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Example: a tap at 5000 ms is accepted, one at 5600 ms is dropped,
                            // and one at 6000 ms is accepted, since 1000 is not under 1000.
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                return;
                            }

                            mLastClickTime = SystemClock.elapsedRealtime();

                            openThis(CustomAdsActivity.this, model.getPkg());

                            // Saved to preferences for later sessions and added to the in-memory
                            // list, then this grid rebinds so the tile's label disappears.
                            if (prefManager != null) {
                                prefManager.saveClickedApp(model.getPkg());
                                // Repeated taps can add the same package here more than once; the
                                // stored history keeps it once.
                                alreadyClickedAppsList.add(model.getPkg());
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public CustomAdsActivity.AppsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apps_layout, parent, false);
            return new CustomAdsActivity.AppsAdapter.ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_title, tv_lblAd;
            public RoundedImageView iv_logo;
            public LinearLayout lnr_main;

            public ViewHolder(View v) {
                super(v);
                lnr_main = v.findViewById(R.id.lnr_main);
                iv_logo = v.findViewById(R.id.iv_logo);
                tv_title = v.findViewById(R.id.tv_title);
                tv_lblAd = v.findViewById(R.id.tv_lblAd);
            }
        }
    }

    /**
     * The flags clear the whole task, so the new activity becomes its only entry.
     */
    public void openTopActivity(Class name) {
        startActivity(new Intent(this, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    /**
     * Unlike openTopActivity, this starts ExitActivity on top of the existing task without
     * clearing it.
     */
    private void getNextActivity() {
        try {
            Intent intent = new Intent(this, ExitActivity.class);
            startActivity(intent);
            finish();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null or blank package name.
     */
    public static void openThis(Context context, String pkgName) {
        try {
            if(pkgName != null && !pkgName.trim().isEmpty()) {
                // A market URI is handled by an installed store app; without one,
                // ActivityNotFoundException leads to the Play Store web page for the same id.
                Uri marketUri = Uri.parse("market://details?id=" + pkgName);
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                // NO_HISTORY keeps the store page off the back stack; MULTIPLE_TASK with
                // NEW_DOCUMENT opens it as its own task.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    context.startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    // An exception thrown by this fallback start is not caught by the sibling
                    // catch below; the outer catch logs it.
                    context.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
