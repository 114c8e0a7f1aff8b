package com.elterel.hy.wsl.txedu.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elterel.hy.newBell.Modular.View.ModularActivity;
import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.classwork.ClassWorkFeedTest;
import com.elterel.hy.wsl.txedu.images.PhotoVPagerActivity;

import org.junit.Before;
import org.junit.Test;

/**
 * Pictures full screen (PhotoVPagerActivity). The tap that closes it and the long press that saves the picture are
 * attached only once Glide has loaded the picture, which never happens under Robolectric here (no view size): they are
 * not tested.
 */
public class PhotoTest extends AppTest {

    @Before
    public void emptyDeviceStore() {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.deleteAll());
        realm.close();
    }

    /** A picture activity's second picture opens full screen on that picture; a swipe moves the counter. */
    @Test
    public void teacherOpensAPictureFullScreenAndSwipes() {
        ModularActivity feed = ClassWorkFeedTest.gridFeed("13800000001");
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.recyclerview);
        list.scrollToPosition(1);
        idleUntil(() -> com.elterel.hy.wsl.txedu.classwork.ClassWorkTest.shown(feed).contains("春游照片"));
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        GridView pictures = (GridView) row.findViewById(R.id.gridView);
        assertEquals(2, pictures.getAdapter().getCount());
        pictures.performItemClick(null, 1, 1);
        PhotoVPagerActivity photos = next(feed, PhotoVPagerActivity.class);
        assertArrayEquals(new String[]{"../upload/classwork/1.jpg", "../upload/classwork/2.jpg"},
                photos.getIntent().getStringArrayExtra("img"));
        TextView count = (TextView) photos.findViewById(R.id.count);
        ViewPager pager = (ViewPager) photos.findViewById(R.id.viewPager);
        assertEquals("2/2", count.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, photos.findViewById(R.id.tv_tip).getVisibility());

        pager.setCurrentItem(0);
        assertEquals("1/2", count.getText().toString());
        assertEquals(View.GONE, photos.findViewById(R.id.tv_tip).getVisibility());
    }
}
