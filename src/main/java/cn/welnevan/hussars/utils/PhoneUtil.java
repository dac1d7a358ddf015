/*
 * Reads device information: which of a given set of package names are installed, and a best-effort
 * serial number tried from several sources in turn.
 */
package cn.welnevan.hussars.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PhoneUtil {


    public static ArrayList<String> hasInstalled(Context context, String[] packageNames) {
        // Collects every installed package name once, then filters the requested names against it,
        // so the result keeps the caller's order and repeats duplicates.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        List<String> installedNames = new ArrayList<String>();
        for (int i = 0; i < packageInfos.size(); i++) {
            installedNames.add(packageInfos.get(i).packageName);
        }
        ArrayList<String> result = new ArrayList<String>();
        for (String packageName : packageNames) {
            if (installedNames.contains(packageName)) {
                result.add(packageName);
            }
        }
        return result;
    }

    public static String getSN() {
        //获取手机序列号
        String sn = "";
        try {
            String serial = Build.SERIAL;

            // Build.SERIAL is accepted only when non-empty and not Build.UNKNOWN; an exception
            // here just moves on to the next source.
            if (!serial.equals("") && !serial.equals(Build.UNKNOWN)) {
                return serial;
            }
        } catch (Exception e1) {
            //ignore exception

        }

        try {
            // Reflection reaches android.os.SystemProperties to read the ro.serialno property.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String prop = (String) get.invoke(c, "ro.serialno");

            if (!prop.equals("") && !prop.equals(Build.UNKNOWN)) {
                return prop;
            }

            // From Android O, Build.getSerial is the last source tried; on earlier versions the
            // rejected property value is returned as is.
            sn = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : prop;
        } catch (Exception e) {
            // sn is assigned only at the last step, so any failure before it, including one from
            // getSerial, returns the empty string.
            return sn;
        }
        return sn;

    }

}
