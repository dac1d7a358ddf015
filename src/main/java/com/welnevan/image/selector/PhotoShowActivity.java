/*
 * Builds one list of MediaBeans from either launch form and pages through it. The start methods
 * put a serialized list in the intent; onCreate also turns any plain path list into local image
 * beans appended after it. The adapter's click listener decides by type whether to play or close,
 * and the page listener keeps the "n/total" label in step with the pager.
 */
package com.welnevan.image.selector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welnevan.image.selector.adaper.PhotoShowAdapter;
import com.welnevan.image.selector.bean.MediaBean;

import java.util.ArrayList;

/**
 * Full-screen viewer: one page per item, opened at the given one. A tap on a picture closes the
 * viewer; the play button of a video opens it in a video player. Started by start(...) with
 * MediaBeans, or by PhotoPreviewIntent with local paths ("extra_photos", "extra_current_item").
 */
public class PhotoShowActivity extends Activity {

    private static final String EXTRA_MEDIA = "extra_media";
    private static final String EXTRA_PHOTOS = "extra_photos";
    private static final String EXTRA_CURRENT_ITEM = "extra_current_item";
    private static final String EXTRA_NEED_CACHE = "extra_need_cache";
    private static final String EXTRA_SHOW_INDEX = "extra_show_index";

    /**
     * @param isNeedCache whether the pages may use the image cache
     * @param showIndex   whether "n/total" is shown above the pages
     */
    public static void start(Activity activity, int position, ArrayList<MediaBean> list, boolean isNeedCache,
                             int requestCode, boolean showIndex) {
        // This activity never calls setResult, so the request code brings back RESULT_CANCELED
        // when it closes.
        activity.startActivityForResult(intent(activity, position, list, isNeedCache, showIndex), requestCode);
    }

    /** As above, with the result going to the fragment. */
    public static void start(Activity activity, Fragment fragment, int position, ArrayList<MediaBean> list,
                             boolean isNeedCache, int requestCode, boolean showIndex) {
        fragment.startActivityForResult(intent(activity, position, list, isNeedCache, showIndex), requestCode);
    }

    private static Intent intent(Activity activity, int position, ArrayList<MediaBean> list, boolean isNeedCache,
                                 boolean showIndex) {
        Intent intent = new Intent(activity, PhotoShowActivity.class);
        // Travels as a Serializable, so every bean in the list must be serializable, as MediaBean
        // is.
        intent.putExtra(EXTRA_MEDIA, list);
        intent.putExtra(EXTRA_CURRENT_ITEM, position);
        intent.putExtra(EXTRA_NEED_CACHE, isNeedCache);
        intent.putExtra(EXTRA_SHOW_INDEX, showIndex);
        return intent;
    }

    private final ArrayList<MediaBean> items = new ArrayList<>();
    private TextView indexTv;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_selector_show);
        Intent intent = getIntent();
        // The cast matches how intent() stores the list.
        ArrayList<MediaBean> media = (ArrayList<MediaBean>) intent.getSerializableExtra(EXTRA_MEDIA);
        if (media != null) {
            items.addAll(media);
        }
        ArrayList<String> paths = intent.getStringArrayListExtra(EXTRA_PHOTOS);
        if (paths != null) {
            for (String path : paths) {
                // Path-only entries are marked as local images, since a bare path carries no type.
                MediaBean bean = new MediaBean();
                bean.setFilePath(path);
                bean.setType("TYPE_IMAGE");
                bean.setLocalIs(true);
                items.add(bean);
            }
        }

        indexTv = findViewById(R.id.image_selector_index);
        // Shown by default, which is what the path-based launch gets because it passes no flag.
        indexTv.setVisibility(intent.getBooleanExtra(EXTRA_SHOW_INDEX, true) ? TextView.VISIBLE : TextView.GONE);

        // Caching is off unless the starter asks for it.
        PhotoShowAdapter adapter = new PhotoShowAdapter(this, items, intent.getBooleanExtra(EXTRA_NEED_CACHE, false));
        adapter.setVideoClickListener((view, pos, bean) -> {
            // Any other type, including null, closes the viewer.
            if ("TYPE_VIDEO".equals(bean.getType()) || "TYPE_AUDIO".equals(bean.getType())) {
                play(bean);
            } else {
                finish();
            }
        });
        ViewPager pager = findViewById(R.id.image_selector_pager);
        // The explicit showIndex call after setCurrentItem covers the first page, since no page
        // change need fire for it.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        pager.setAdapter(adapter);
        // Clamps into range: with 5 items, 7 becomes 4 and -2 becomes 0; an empty list gives 0.
        int current = Math.max(0, Math.min(intent.getIntExtra(EXTRA_CURRENT_ITEM, 0), items.size() - 1));
        pager.setCurrentItem(current, false);
        showIndex(current);
    }

    private void showIndex(int position) {
        // One-based: position 0 of 5 items shows "1/5".
        indexTv.setText((position + 1) + "/" + items.size());
    }

    private void play(MediaBean bean) {
        // Only the url is played, so an item without one ignores the tap.
        String url = bean.getUrl();
        if (url == null || url.isEmpty()) {
            return;
        }
        Intent view = new Intent(Intent.ACTION_VIEW);
        // The wildcard MIME type lets any audio or video player offer itself.
        view.setDataAndType(Uri.parse(url), "TYPE_AUDIO".equals(bean.getType()) ? "audio/*" : "video/*");
        // Checking for a handler first avoids ActivityNotFoundException and shows a toast instead.
        if (view.resolveActivity(getPackageManager()) != null) {
            startActivity(view);
        } else {
            Toast.makeText(this, R.string.image_selector_no_player, Toast.LENGTH_SHORT).show();
        }
    }
}
