/*
 * Stand-in for androidx.appcompat (AppCompatActivity), written for this project.
 * Does: the app's activity base; a FragmentActivity on the framework Activity, so the framework's
 * own theme, window and views do the work. Does not: the AppCompat delegate, support action bar,
 * tinted widget replacement, night mode.
 */
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
