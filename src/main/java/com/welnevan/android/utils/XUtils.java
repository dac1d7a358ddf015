/*
 * Static entry points to small helpers. init must receive the Application before the toast,
 * network, cache or app helpers are used, because they read the static app field. page() returns
 * one shared PageUtil that keeps a page list, while every other accessor builds a new helper on
 * each call. intent() returns an IntentBuilder whose setters chain and finish with start or
 * startInFragment.
 */
package com.welnevan.android.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's helpers, each reached through one static call: pages, toasts, strings, network,
 * intents, cache, dates, app info, phone and views.
 */
public class XUtils {
    /**
     * Null until init runs. No helper guards against that, so calling one that reads app before
     * init throws NullPointerException.
     */
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static PageUtil page() {
        // Shared because it holds the page list; a new instance on each call would lose every page
        // tracked before.
        return PageUtil.INSTANCE;
    }

    public static ToastUtil toast() {
        // A fresh object on each call is harmless because these helper classes hold no state of
        // their own.
        return new ToastUtil();
    }

    public static StringUtil string() {
        return new StringUtil();
    }

    public static NetUtil net() {
        return new NetUtil();
    }

    public static IntentUtil intent() {
        return new IntentUtil();
    }

    public static CacheUtil cache() {
        return new CacheUtil();
    }

    public static DateUtil date() {
        return new DateUtil();
    }

    public static AppUtil app() {
        return new AppUtil();
    }

    public static PhoneUtil phone() {
        return new PhoneUtil();
    }

    public static ViewUtil view() {
        return new ViewUtil();
    }

    /**
     * The open pages, so that all of them can be closed at once.
     */
    public static class PageUtil {
        static final PageUtil INSTANCE = new PageUtil();
        /**
         * Weak references keep the list from holding on to pages that have closed. Entries leave
         * only through finishAll, so cleared references stay until then.
         */
        private final List<WeakReference<Activity>> activities = new ArrayList<>();

        public void addActivity(Activity activity) {
            // There is no duplicate check. If the same page is added twice, finishAll finishes it
            // once, because on the second entry isFinishing is already true.
            activities.add(new WeakReference<>(activity));
        }

        public void finishAll() {
            for (WeakReference<Activity> reference : activities) {
                Activity activity = reference.get();
                // Skips pages that were already collected or are finishing, so finish is not
                // called twice on one page.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            // After clearing, a later finishAll starts from an empty list; pages have to be added
            // again.
            activities.clear();
        }
    }

    public static class ToastUtil {
        public void show(String msg) {
            // Uses the application context, so the toast does not depend on the calling page
            // staying open.
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        }

        public void showLong(String msg) {
            Toast.makeText(app, msg, Toast.LENGTH_LONG).show();
        }
    }

    public static class StringUtil {
        public boolean isEmpty(String value) {
            // Null, whitespace only, and the literal text "null" all count as empty. For example,
            // "  " gives true and "null" gives true, but "NULL" gives false because equals is
            // case-sensitive.
            return value == null || value.trim().isEmpty() || "null".equals(value);
        }

        public boolean isNotEmpty(String value) {
            return !isEmpty(value);
        }

        public String getNotNullValue(String value) {
            return getNotNullValue(value, "");
        }

        public String getNotNullValue(String value, String defaultValue) {
            // The value is returned untrimmed when it is not empty. For example, getNotNullValue("
            // ", "-") returns "-", and getNotNullValue(" a ") returns " a ".
            return isEmpty(value) ? defaultValue : value;
        }
    }

    public static class NetUtil {
        public boolean isConnected() {
            ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service or no active network both count as not connected.
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }

        public boolean isAvailable() {
            // Gives exactly the same answer as isConnected.
            return isConnected();
        }
    }

    public static class IntentUtil {
        public IntentBuilder openActivity(Context context, Class<?> cls) {
            return new IntentBuilder(context, cls);
        }
    }

    /**
     * Builds an intent, then starts it from an activity or a fragment.
     */
    public static class IntentBuilder {
        private final Context context;
        private final Intent intent;
        private boolean finish;
        /**
         * -1 means no result is requested. Any value of 0 or more makes start and startInFragment
         * use startActivityForResult, so 0 counts as a request.
         */
        private int requestCode = -1;

        IntentBuilder(Context context, Class<?> cls) {
            this.context = context;
            this.intent = new Intent(context, cls);
        }

        public IntentBuilder putStringExtra(String key, String value) {
            intent.putExtra(key, value);
            return this;
        }

        public IntentBuilder putIntExtra(String key, int value) {
            intent.putExtra(key, value);
            return this;
        }

        public IntentBuilder putSerializableExtra(String key, Serializable value) {
            intent.putExtra(key, value);
            return this;
        }

        public IntentBuilder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Closes the starting page once the new one is started.
         */
        public IntentBuilder finish(boolean finish) {
            this.finish = finish;
            return this;
        }

        public void start() {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (requestCode >= 0) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
                // The finish flag acts only when the context is an Activity. It is ignored for
                // other contexts and by startInFragment.
                if (finish) {
                    activity.finish();
                }
            } else {
                // Starting from a context that is not an Activity needs a new task. On this path
                // the request code is ignored.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

        /**
         * Starts from the fragment, so the result returns to it. The builder's context and the
         * finish flag are not used.
         */
        public void startInFragment(Fragment fragment) {
            if (requestCode >= 0) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                fragment.startActivity(intent);
            }
        }
    }

    /**
     * Values kept across starts, typed by the default that get is given.
     */
    public static class CacheUtil {
        private SharedPreferences prefs() {
            // Fetched again on every call from one private preferences file shared by set, get and
            // remove.
            return app.getSharedPreferences("xutils_cache", Context.MODE_PRIVATE);
        }

        /**
         * A null value removes the key. Integer, Boolean, Long and Float are stored with their own
         * types, and anything else is stored as its toString text. For example, a Double 2.5 is
         * stored as the String "2.5".
         */
        public void set(String key, Object value) {
            SharedPreferences.Editor editor = prefs().edit();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else {
                editor.putString(key, value.toString());
            }
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a get right after this sees the new value.
            editor.apply();
        }

        public Object get(String key, Object defaultValue) {
            SharedPreferences prefs = prefs();
            // A missing key returns the default unchanged, including a null default.
            if (!prefs.contains(key)) {
                return defaultValue;
            }
            // The type read is chosen by the default's type, not by how the key was stored. For
            // example, set("n", 5) followed by get("n", "") asks for a String from an int entry,
            // and SharedPreferences throws ClassCastException.
            if (defaultValue instanceof Integer) {
                return prefs.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return prefs.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Long) {
                return prefs.getLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Float) {
                return prefs.getFloat(key, (Float) defaultValue);
            }
            // On this branch the default must be a String or null, since any other type fails the
            // cast.
            return prefs.getString(key, (String) defaultValue);
        }

        public void remove(String key) {
            prefs().edit().remove(key).apply();
        }
    }

    public static class DateUtil {
        public String getDateStrByDate(Date date) {
            // A null date gives an empty string rather than throwing.
            return getDateStrByDate(date, "yyyy-MM-dd HH:mm:ss");
        }

        public String getDateStrByDate(Date date, String pattern) {
            // A new formatter on each call, with the China locale fixed so output does not change
            // with the device locale.
            return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        }

        public Date getDateByDateStr(String value, String pattern) {
            try {
                // Parses from the start of the text, so trailing text is ignored. A parse failure,
                // or a null value or pattern, returns null instead of throwing.
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(value);
            } catch (ParseException | NullPointerException e) {
                return null;
            }
        }
    }

    public static class AppUtil {
        private PackageInfo info() {
            try {
                return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            } catch (Exception e) {
                // On failure an empty PackageInfo is returned, so the version code reads 0 and the
                // version name reads null.
                return new PackageInfo();
            }
        }

        public int getAppVersionCode() {
            return info().versionCode;
        }

        public String getAppVersionName() {
            return info().versionName;
        }
    }

    public static class PhoneUtil {
        /**
         * Opens the dialler with the number filled in.
         */
        public void jumpDialUI(Context context, String phone) {
            // ACTION_DIAL only opens the dialler with the number; the user still has to place the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            // Same rule as in IntentBuilder.start: a context that is not an Activity needs a new
            // task to start an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        public void showKeyboard(Activity activity, boolean show) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Both showing and hiding act on the focused view, so with nothing focused the call
            // does nothing.
            if (manager == null || activity.getCurrentFocus() == null) {
                return;
            }
            if (show) {
                manager.showSoftInput(activity.getCurrentFocus(), 0);
            } else {
                manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    public static class ViewUtil {
        public void focusMoveToEnd(EditText editText) {
            editText.requestFocus();
            // Focus is requested first, then the cursor is placed after the last character; for
            // empty text that is position 0.
            editText.setSelection(editText.getText().length());
        }
    }
}
