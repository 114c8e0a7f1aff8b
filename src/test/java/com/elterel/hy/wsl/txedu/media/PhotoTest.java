/*
 * Drives the full-screen picture viewer through Robolectric. One test reaches it from the second
 * picture of a grid-feed picture activity, then checks the page counter, the pager position and
 * the tip as it swipes. The other uploads a PNG through the BackEnd as a parent's reminder and
 * opens it from the reminder list. Once Glide has drawn it, a long press saves it under a typed
 * name and a plain tap closes the viewer. Both tests lean on the helpers of the OfficeTest chain
 * (next, idleUntil, listRows, shownDialog, dialogButton), and touch feeds raw press and release
 * events.
 */
package com.elterel.hy.wsl.txedu.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.TextView;

import com.elterel.hy.newBell.Modular.View.ModularActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.classwork.ClassWorkFeedTest;
import com.elterel.hy.wsl.txedu.compose.ParentRemindMediaTest;
import com.elterel.hy.wsl.txedu.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.office.OfficeTest;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.Base64;

import server.BackEnd;
import server.Request;

/**
 * Pictures full screen (PhotoVPagerActivity). The tap that closes it and the long press that saves the picture are
 * attached once Glide has loaded the picture, which the stand-in back end serves when it was uploaded.
 */
public class PhotoTest extends OfficeTest {

    /** A picture activity's second picture opens full screen on that picture; a swipe moves the counter. */
    @Test
    public void teacherOpensAPictureFullScreenAndSwipes() {
        ModularActivity feed = ClassWorkFeedTest.gridFeed("13800000001");
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.recyclerview);
        // Scrolling to position 1 makes the recycler bind the second row, so the view-holder
        // lookup below finds it rather than returning null.
        list.scrollToPosition(1);
        // The title text only appears once the feed's data has arrived and the row is bound, so
        // this wait orders the grid lookup after loading.
        idleUntil(() -> com.elterel.hy.wsl.txedu.classwork.ClassWorkTest.shown(feed).contains("春游照片"));
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        GridView pictures = (GridView) row.findViewById(R.id.gridView);
        assertEquals(2, pictures.getAdapter().getCount());
        // Position 1 is the second of the two pictures, so the viewer must open on index 1 rather
        // than 0.
        pictures.performItemClick(null, 1, 1);
        PhotoVPagerActivity photos = next(feed, PhotoVPagerActivity.class);
        // The intent carries every picture of the activity as the relative upload paths, in grid
        // order, not just the tapped one.
        assertArrayEquals(new String[]{"../upload/classwork/1.jpg", "../upload/classwork/2.jpg"},
                photos.getIntent().getStringArrayExtra("img"));
        TextView count = (TextView) photos.findViewById(R.id.count);
        ViewPager pager = (ViewPager) photos.findViewById(R.id.viewPager);
        // The counter is index plus one over the total: index 1 of 2 shows "2/2", and after the
        // swipe index 0 shows "1/2".
        assertEquals("2/2", count.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        // The tip is shown on index 1, the last of two pages, and is hidden once the pager moves
        // to index 0.
        assertEquals(View.VISIBLE, photos.findViewById(R.id.tv_tip).getVisibility());

        // The counter is read straight after setCurrentItem, so the page-change handling must
        // update it without any looper idling.
        pager.setCurrentItem(0);
        assertEquals("1/2", count.getText().toString());
        assertEquals(View.GONE, photos.findViewById(R.id.tv_tip).getVisibility());
    }

    /** A picture a parent sent as a reminder, opened full screen: a long press saves it under a typed name, a tap closes it. */
    @Test
    public void parentSavesAReminderPictureAndTapsToClose() {
        // The save step writes to external storage, which must read as mounted for the file to be
        // created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A real 40 by 30 bitmap compressed to PNG gives bytes Glide can decode, so the ImageView
        // gets a drawable.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The PNG travels Base64-encoded inside the reminder upload, and the BackEnd then serves
        // it to the reminder list.
        BackEnd.call(Request.ofXml("HY_ExhortHandler.ashx", ParameterUtil.sendRemindStr(
                "3001", "手工", "100", "1001", "5001", Base64.getEncoder().encodeToString(png.toByteArray()), "1")));
        SimpleTrvActivity list = ParentRemindMediaTest.reminders();
        ((GridView) listRows(list, 2).get(0).findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        PhotoVPagerActivity photos = next(list, PhotoVPagerActivity.class);
        // The pager's first child is the ImageView of page 0, the picture tapped in the grid.
        ImageView shown = (ImageView) ((ViewPager) photos.findViewById(R.id.viewPager)).getChildAt(0);
        idleUntil(() -> shown.getDrawable() != null); // Glide has loaded the uploaded picture

        // A press, one second of main-looper time, then a release: the gap makes it a long press,
        // which opens the name dialog.
        touch(shown, MotionEvent.ACTION_DOWN);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(shown, MotionEvent.ACTION_UP);
        idleUntil(() -> shownDialog(photos) != null);
        ((EditText) shownDialog(photos).getView().findViewById(R.id.edt)).setText("手工");
        dialogButton(photos, "btnConfirm");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The file is named from the typed text plus ".png" under ElteRel/bitmap, and a non-zero
        // length shows the bytes were written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ElteRel/bitmap/手工.png").length() > 0);

        // Press and release with no time between make a tap; the second of idling afterwards lets
        // posted handling run before isFinishing is read.
        touch(shown, MotionEvent.ACTION_DOWN);
        touch(shown, MotionEvent.ACTION_UP);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(photos.isFinishing());
    }

    /**
     * Builds an event at the view's centre whose down and event times are both the current uptime.
     * Between a down and an up, time passes only through looper idling, so the gap between the two
     * calls decides tap or long press.
     */
    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }
}
