/*
 * Offers the device's images for picking and returns their paths. onCreate reads the mode and
 * camera flag, fills photos once from MediaStore, and wires a ListView whose adapter shifts every
 * picture down one row when the camera row is shown. In multi mode the selected list is both what
 * the done button returns and what the adapter reads for the check marks; a camera shot is
 * appended to it. Every exit goes through finishWith with RESULT_OK. Leaving by back sets no
 * result, so the caller gets RESULT_CANCELED.
 */
package com.welnevan.image.selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Lists the device's pictures (MediaStore, newest first), one row each with its file name, and an
 * optional camera row on top. SINGLE: a tap returns that picture. MULTI: taps toggle, the done
 * button returns the chosen ones. The result is RESULT_OK with the paths in "select_result".
 */
public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_SELECT_MODEL = "select_model";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /**
     * Names the package whose FileProvider authority is used for the camera file.
     */
    public static final String EXTRA_PACKAGE = "package_name";
    public static final String EXTRA_RESULT = "select_result";

    private static final int REQUEST_CAMERA = 1;

    /**
     * photos is filled only in onCreate; selected keeps tap order and never holds duplicates,
     * because a tap either removes or adds.
     */
    private final ArrayList<String> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private boolean multi;
    private boolean showCamera;
    private TextView doneTv;
    /**
     * Set by openCamera and read back in onActivityResult to find the picture the camera wrote.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_selector_picker);
        // Any value other than "MULTI", including a missing extra, means single mode.
        multi = SelectModel.MULTI.name().equals(getIntent().getStringExtra(EXTRA_SELECT_MODEL));
        showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false);

        doneTv = findViewById(R.id.image_selector_done);
        // In single mode a tap already returns, so the button is hidden.
        doneTv.setVisibility(multi ? View.VISIBLE : View.GONE);
        // Done with nothing chosen returns an empty list, still with RESULT_OK.
        doneTv.setOnClickListener(v -> finishWith(selected));

        loadPhotos();
        ListView listView = findViewById(R.id.image_selector_list);
        listView.setEmptyView(findViewById(R.id.image_selector_empty));
        final PhotoAdapter adapter = new PhotoAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Checked before getItem, which returns null for the camera row.
            if (showCamera && position == 0) {
                openCamera();
                return;
            }
            String path = (String) adapter.getItem(position);
            if (!multi) {
                ArrayList<String> one = new ArrayList<>();
                one.add(path);
                finishWith(one);
                return;
            }
            // remove returns false when the path is absent, so a second tap on the same picture
            // deselects it.
            if (!selected.remove(path)) {
                selected.add(path);
            }
            // Until the first tap the button shows its layout text.
            doneTv.setText(getString(R.string.image_selector_done_count, selected.size()));
            // Redraws the rows so the check marks follow selected.
            adapter.notifyDataSetChanged();
        });
    }

    private void loadPhotos() {
        String[] columns = {MediaStore.Images.Media.DATA};
        // Only the file path column is read, newest first; a null cursor leaves photos empty and
        // the empty view shows.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                // Rows without a file path are skipped.
                if (path != null) {
                    photos.add(path);
                }
            }
        } finally {
            cursor.close();
        }
    }

    private void openCamera() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Second-resolution timestamp formatted in the US locale, so the file name uses ASCII
        // digits whatever the device language.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        cameraFile = new File(dir, name);
        String pkg = getIntent().getStringExtra(EXTRA_PACKAGE);
        // The authority is "<package>.fileProvider" and must match a provider declared in the
        // manifest; without the extra, this app's own package is used.
        Uri uri = FileProvider.getUriForFile(this, (pkg != null ? pkg : getPackageName()) + ".fileProvider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to the content URI, which it could not do with a plain file
        // path.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled shot or an empty file leaves the picker open. In single mode selected is
        // empty, so only the new photo is returned; in multi mode it joins the current choice.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.length() > 0) {
            ArrayList<String> result = new ArrayList<>(selected);
            result.add(cameraFile.getPath());
            finishWith(result);
        }
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // For example, 10 pictures with the camera row give 11 rows.
            return photos.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // With the camera row, position 3 maps to photos.get(2); position 0 gives null.
            return showCamera ? (position == 0 ? null : photos.get(position - 1)) : photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows get every view reset below, so no thumbnail or check mark from an
            // earlier row survives.
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.image_selector_picker_item, parent, false);
            ImageView thumb = row.findViewById(R.id.image_selector_thumb);
            TextView nameTv = row.findViewById(R.id.image_selector_name);
            View check = row.findViewById(R.id.image_selector_check);
            String path = (String) getItem(position);
            // A null item is the camera row.
            if (path == null) {
                thumb.setImageDrawable(null);
                nameTv.setText(R.string.image_selector_camera);
                check.setVisibility(View.GONE);
            } else {
                // Loads a 160-pixel thumbnail and shows the placeholder until it arrives.
                Glide.with(PhotoPickerActivity.this).load(new File(path)).override(160)
                        .placeholder(R.mipmap.default_error).into(thumb);
                nameTv.setText(new File(path).getName());
                check.setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
            }
            return row;
        }
    }
}
