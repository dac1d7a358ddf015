/*
 * Starts activities of other installed apps, either through a package's launch intent or by an
 * explicit package and activity name, optionally attaching a bundle of extras.
 */
package cn.welnevan.hussars.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welnevan.android.utils.XUtils;

public class XUtilsApp {


    public static void launchOtherApp(Context context, String packageName, Bundle bundle) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null launch intent means the package is absent or has no launcher entry, so a toast is
        // shown instead of starting anything.
        if (intent == null) {
            XUtils.toast().show("请先安装对应App");
        } else {
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        }
    }

    public static void openOtherApp(Activity currActivity, String packageName, String activityName, Bundle bundle) {
        // Builds a launcher-style MAIN intent aimed at the named component, with no prior check
        // that the component exists.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName component = new ComponentName(packageName, activityName);
        intent.setComponent(component);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        currActivity.startActivity(intent);
    }

}
