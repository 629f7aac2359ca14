package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import java.util.List;

public class AppUtil {

    public static final String OPPO_MARKET_PAGE = "a.a.a.aoz";
    public static final String VIVO_MARKET_PAGE = "com.bbk.appstore.ui.AppStoreTabActivity";
    public static final String PACKAGE_OPPO_MARKET = "com.oppo.market";
    public static final String PACKAGE_VIVO_MARKET = "com.bbk.appstore";

    /**
     * Public mutable state shared by every caller; init_sdk_params overwrites all seven fields
     * together in whichever branch runs.
     */
    public static String app_secret = "";
    public static String ad_app_id = "";
    public static String ad_id_splash = "";
    public static String ad_id_native_express = "";
    public static String ad_id_banner = "";
    public static String ad_id_cp = "";
    public static String ad_id_video = "";

    /**
     * init_sdk_params checks the three flags in this order and takes the first that returns true,
     * so with these constant results only its first branch runs.
     */
    public static boolean is_slbhman2() {
        return true;
    }
    
    public static boolean is_bhrdxmx() {
        return false;
    }
    
    public static boolean is_bhrtwdzz() {
        return false;
    }


    /**
     * get package name, or null if it cannot be resolved
     */
    public static String getPackageName(Context context) {
        // Stays null when NameNotFoundException is caught, and that null is returned; string
        // concatenation in gotoMarket would then produce "id=null".
        PackageInfo packageInfo;
        String packageName = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return packageName;
    }

    @SuppressLint("WrongConstant")
    public static boolean isPackageExist(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // The intent carries only a package, so any activity in that package matches; at least one
        // result means the package is installed with a resolvable activity.
        List<ResolveInfo> packages = pm.queryIntentActivities(new Intent().setPackage(packageName), PackageManager.GET_INTENT_FILTERS);
        if (packages == null || packages.size() < 1) {
            return false;
        } else {
            return true;
        }
    }

    @SuppressLint("WrongConstant")
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        // Guards startActivity in gotoMarket, which throws ActivityNotFoundException when nothing
        // resolves the intent.
        return list.size() > 0;
    }

    public static void gotoMarket(Context context, String market) {
        if ("vivo".equals(market)) {
            String url = "market://details?id=" + AppUtil.getPackageName(context) + "&th_name=need_comment";
            Log.d("soida", "url:" + url);

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(PACKAGE_VIVO_MARKET);
            context.startActivity(intent);
        }

        // A separate if rather than else-if, but equals means one market string matches at most
        // one branch; a null or unrecognised market does nothing.
        if ("oppo".equals(market)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String url = "market://details?id=" + AppUtil.getPackageName(context);
            Log.d("soida", "url:" + url);

            intent.setData(Uri.parse(url));
            intent.setPackage(PACKAGE_OPPO_MARKET);
            // Fall back to the HeyTap store when the OPPO store is not installed
            if (AppUtil.isIntentAvailable(context, intent)) {
                context.startActivity(intent);
                Log.d("soida", "shop name:com.oppo.market");
            } else {
                // Reuses the same intent, so the details URI is kept and only the target package
                // changes.
                intent.setPackage("com.heytap.market");
                if (AppUtil.isIntentAvailable(context, intent)) {
                    context.startActivity(intent);
                    Log.d("soida", "shop name:com.heytap.market");
                } else {
                    Log.d("soida", "gotoMarket: intent not available.");
                }
            }
        }
    }

    public static void init_sdk_params() {
        if (AppUtil.is_slbhman2()) {
            AppUtil.app_secret = "YOUR_APP_SECRET";
            AppUtil.ad_app_id = "YOUR_AD_APP_ID";
            AppUtil.ad_id_splash = "YOUR_SPLASH_AD_ID";
            AppUtil.ad_id_native_express = "YOUR_NATIVE_EXPRESS_AD_ID";
            AppUtil.ad_id_banner = "YOUR_BANNER_AD_ID";
            AppUtil.ad_id_cp = "YOUR_INTERSTITIAL_AD_ID";
            AppUtil.ad_id_video = "YOUR_VIDEO_AD_ID";
        }else if(AppUtil.is_bhrdxmx()) {
            AppUtil.app_secret = "";
            AppUtil.ad_app_id = "";
            AppUtil.ad_id_splash = "";
            AppUtil.ad_id_native_express = "";
            AppUtil.ad_id_banner = "";
            AppUtil.ad_id_cp = "";
            AppUtil.ad_id_video = "";
        }else if(AppUtil.is_bhrtwdzz()) {
            AppUtil.app_secret = "";
            AppUtil.ad_app_id = "";
            AppUtil.ad_id_splash = "";
            AppUtil.ad_id_native_express = "";
            AppUtil.ad_id_banner = "";
            AppUtil.ad_id_cp = "";
            AppUtil.ad_id_video = "";
        }
    }
}
