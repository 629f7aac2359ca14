/*
 * Runs AppUtil by hand on a Robolectric device and prints what it sees instead of asserting. Store
 * packages from the comma-separated stores property are installed first, so that the package
 * checks and gotoMarket can find them. Then the SDK fields and the package checks are printed, and
 * the activity that gotoMarket(market) started is read back and printed.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The example, run by hand: Robolectric plays the device, with the store apps named in -Dstores
 * installed, and the game's calls run as the game makes them, ending in gotoMarket(-Dmarket).
 * mvn -B -q test -Dtest=AppUtilExample -Dmarket=oppo -Dstores=com.heytap.market
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String store : System.getProperty("stores", "").split(",")) {
            // An unset stores property gives "", which splits into one empty element, so this
            // check stops a package with no name from being installed.
            if (!store.isEmpty()) {
                AppUtilTest.installStore(app, store);
            }
        }

        AppUtil.init_sdk_params();
        System.out.println("app_secret=" + AppUtil.app_secret + " ad_app_id=" + AppUtil.ad_app_id
                + " ad_id_splash=" + AppUtil.ad_id_splash
                + " ad_id_native_express=" + AppUtil.ad_id_native_express
                + " ad_id_banner=" + AppUtil.ad_id_banner + " ad_id_cp=" + AppUtil.ad_id_cp
                + " ad_id_video=" + AppUtil.ad_id_video);
        System.out.println("getPackageName=" + AppUtil.getPackageName(app));
        for (String pkg : new String[] {AppUtil.PACKAGE_OPPO_MARKET, "com.heytap.market",
                AppUtil.PACKAGE_VIVO_MARKET}) {
            System.out.println("isPackageExist " + pkg + "=" + AppUtil.isPackageExist(app, pkg));
        }

        AppUtil.gotoMarket(app, System.getProperty("market"));
        // This returns null when gotoMarket started no activity, which the print reports as
        // "started nothing".
        Intent started = shadowOf(app).getNextStartedActivity();
        System.out.println(started == null ? "gotoMarket started nothing"
                : "gotoMarket started " + started.getAction() + " " + started.getData()
                        + " in " + started.getPackage());
    }
}
