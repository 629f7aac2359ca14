/*
 * Tests AppUtil's package, intent and store helpers on a Robolectric device whose package list
 * each test builds. installStore, which AppUtilExample also uses, adds a fake store app. The
 * gotoMarket helper calls AppUtil.gotoMarket and takes back the activity it started, and
 * assertStarted checks that activity's action, market: link and target package. Robolectric resets
 * the package manager for each test, so a store is present only if an installStore call in that
 * test added it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Installs a store app as one activity with a launcher filter and a VIEW filter for market: links. */
    static void installStore(Application app, String pkg) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName store = new ComponentName(pkg, pkg + ".Store");
        pm.addActivityIfNotPresent(store);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        // Implicit intents passed to startActivity carry the DEFAULT category, so the VIEW filter
        // needs that category to match market: links.
        view.addDataScheme("market");
        pm.addIntentFilterForActivity(store, launcher);
        pm.addIntentFilterForActivity(store, view);
    }

    private Intent gotoMarket(String market) {
        AppUtil.gotoMarket(app, market);
        // getNextStartedActivity removes the intent it returns, so each call in one test sees only
        // its own launch, and null means nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertStarted(Intent started, String url, String pkg) {
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(url), started.getData());
        assertEquals(pkg, started.getPackage());
    }

    @Test
    public void initSdkParamsTakesTheFirstTrueFlagsSet() {
        // Each field is then compared with an exact string, so any change to the values that
        // init_sdk_params sets makes this test fail.
        AppUtil.init_sdk_params();
        assertEquals("YOUR_APP_SECRET", AppUtil.app_secret);
        assertEquals("YOUR_AD_APP_ID", AppUtil.ad_app_id);
        assertEquals("YOUR_SPLASH_AD_ID", AppUtil.ad_id_splash);
        assertEquals("YOUR_NATIVE_EXPRESS_AD_ID", AppUtil.ad_id_native_express);
        assertEquals("YOUR_BANNER_AD_ID", AppUtil.ad_id_banner);
        assertEquals("YOUR_INTERSTITIAL_AD_ID", AppUtil.ad_id_cp);
        assertEquals("YOUR_VIDEO_AD_ID", AppUtil.ad_id_video);
    }

    @Test
    public void getPackageNameIsOwnPackageOrNullWhenNotInstalled() {
        assertEquals(app.getPackageName(), AppUtil.getPackageName(app));
        // Once the app's own package is removed, getPackageName returns null instead of throwing.
        shadowOf(app.getPackageManager()).removePackage(app.getPackageName());
        assertNull(AppUtil.getPackageName(app));
    }

    @Test
    public void isPackageExistNeedsAnActivity() throws Exception {
        installStore(app, AppUtil.PACKAGE_OPPO_MARKET);
        // A package with no activities counts as missing, like the vivo store that was never
        // installed, so isPackageExist is true only when the package has an activity.
        PackageInfo noActivities = new PackageInfo();
        noActivities.packageName = "com.example.service";
        shadowOf(app.getPackageManager()).installPackage(noActivities);

        assertTrue(AppUtil.isPackageExist(app, AppUtil.PACKAGE_OPPO_MARKET));
        assertFalse(AppUtil.isPackageExist(app, AppUtil.PACKAGE_VIVO_MARKET));
        assertFalse(AppUtil.isPackageExist(app, "com.example.service"));
    }

    @Test
    public void isIntentAvailableWhenAnActivityHandlesIt() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=x"));
        // No store is installed yet, so nothing resolves the market: VIEW intent; the heytap store
        // adds a matching filter, and then the same intent resolves.
        assertFalse(AppUtil.isIntentAvailable(app, view));
        installStore(app, "com.heytap.market");
        assertTrue(AppUtil.isIntentAvailable(app, view));
    }

    @Test
    public void gotoMarketVivoOpensTheVivoStore() {
        // No vivo store is installed here, yet the intent still targets the vivo package, so the
        // vivo branch starts its link without checking for the store.
        assertStarted(gotoMarket("vivo"), "market://details?id=" + app.getPackageName()
                + "&th_name=need_comment", AppUtil.PACKAGE_VIVO_MARKET);
        shadowOf(app.getPackageManager()).removePackage(app.getPackageName());
        // The null package name is joined into the link as the text "null".
        assertStarted(gotoMarket("vivo"), "market://details?id=null&th_name=need_comment",
                AppUtil.PACKAGE_VIVO_MARKET);
    }

    @Test
    public void gotoMarketOppoFallsBackToHeytapThenNothing() throws Exception {
        String url = "market://details?id=" + app.getPackageName();
        // With neither store installed, "oppo" starts nothing.
        assertNull(gotoMarket("oppo"));
        installStore(app, "com.heytap.market");
        // The oppo link has no th_name parameter, unlike the vivo one.
        assertStarted(gotoMarket("oppo"), url, "com.heytap.market");
        installStore(app, AppUtil.PACKAGE_OPPO_MARKET);
        // With both stores installed, PACKAGE_OPPO_MARKET wins over heytap.
        assertStarted(gotoMarket("oppo"), url, AppUtil.PACKAGE_OPPO_MARKET);
        // Market names match case-sensitively, so "OPPO" and "" start nothing even though both
        // stores are installed.
        assertNull(gotoMarket("OPPO"));
        assertNull(gotoMarket(""));
    }
}
