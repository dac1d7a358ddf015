package cn.welnevan.hussars.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.pelvolin.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** Job 19, the map point picker: the places near the position, the one picked comes back. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PoiSelectMapViewActivityTest {

    @Test
    public void listsNearbyPlacesAndReturnsThePickedOne() {
        AppHost host = new AppHost();
        host.allow(Manifest.permission.ACCESS_FINE_LOCATION);
        host.open(PoiSelectMapViewActivity.class.getName());
        host.waitMillis(500);
        // Nearest first, with distances from the position: the search went out with its bound.
        assertTrue(host.texts(), host.texts().contains("titleTv: 湖滨银泰in77\n  distanceTv: 0米\n"));

        Activity picker = host.top();
        host.tap("杭州市第一人民医院");
        host.tap("selectBtn");
        assertEquals(200, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(30.2537, result.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(120.1724, result.getDoubleExtra("longitude", 0), 1e-6);
        assertEquals("浣纱路261号", result.getStringExtra("address"));
    }

    /** Two loading dialogs at once (two requests in flight): one hide leaves none open. */
    @Test
    public void oneHideClosesOverlappingLoadingDialogs() {
        AppHost host = new AppHost();
        host.open(PoiSelectMapViewActivity.class.getName());
        PoiSelectMapViewActivity page = (PoiSelectMapViewActivity) host.top();
        page.showLoadingDialog("正在加载");
        page.showLoadingDialog("正在加载");
        page.hideLoadingDialog();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
