/*
 * Opens the photo picker in single mode with the camera row shown, takes a picture through that
 * row, and checks the result in the host's screen dump.
 */
package com.welnevan.image.selector;

import static org.junit.Assert.assertTrue;

import com.pelvolin.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {

    /** The picker's camera row takes a photo and returns its path under "select_result". */
    @Test
    public void cameraPhotoIsReturned() throws Exception {
        AppHost host = new AppHost().launch();
        host.open(PhotoPickerActivity.class.getName(), "select_model=SINGLE", "show_camera=true");
        host.row(null, 0);
        host.answer("src/test/resources/report/photo.png");
        String screen = host.screen();
        // The pattern expects result code -1 (Activity.RESULT_OK). select_result must hold one
        // path ending in /Pictures/IMG_<digits>_<digits>.jpg, which is a new file and not the
        // answered photo.png path.
        assertTrue(screen, screen.matches("(?s).*\\(result -1 Bundle\\[\\{select_result=\\[/.*/Pictures/IMG_\\d+_\\d+\\.jpg]}]\\).*"));
    }
}
