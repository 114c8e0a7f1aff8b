package com.elterel.hy.wsl.txedu.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.classwork.ClassWorkTest;
import com.elterel.hy.wsl.txedu.mainmodule.classwork.ClassWorkActivity;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import server.BackEnd;
import server.ClassWorkOps;

/** Videos: pick a local one, record one, preview and send it, play an online one. */
public class VideoTest extends AppTest {

    /** The device's media store: the videos on external storage (name, size, duration, path). */
    public static class MediaProvider extends ContentProvider {
        static final List<Object[]> EXTERNAL = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                for (Object[] row : EXTERNAL) {
                    c.addRow(row);
                }
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static String video(String name, int bytes) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f.getAbsolutePath();
    }

    /** Opens the class-activity add menu's video dialog and clicks one of its buttons. */
    static void videoDialog(ClassWorkActivity feed, int button) {
        feed.findViewById(R.id.add).performClick();
        android.widget.PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (android.view.View v : ClassWorkTest.all(menu.getContentView())) {
            if (v instanceof android.widget.TextView && "视频活动".equals(((android.widget.TextView) v).getText().toString())) {
                v.performClick();
                break;
            }
        }
        idleUntil(() -> feed.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BaseConfirmCancelDialogFragment));
        BaseConfirmCancelDialogFragment dialog = (BaseConfirmCancelDialogFragment) feed.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BaseConfirmCancelDialogFragment).findFirst().get();
        dialog.getView().findViewById(button).performClick();
    }

    /**
     * The class activity's "本地上传": the picker lists the media store's videos; one over 6 MB is refused, a smaller
     * one opens SendVideoActivity (flags 0), which sends it with its text as a video activity.
     */
    @Test
    public void teacherPicksALocalVideoAndSendsIt() throws IOException {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaProvider.EXTERNAL.clear();
        MediaProvider.EXTERNAL.add(new Object[]{"big.mp4", 8L * 1024 * 1024, 65000L, video("big.mp4", 16)});
        String small = video("small.mp4", 2048);
        MediaProvider.EXTERNAL.add(new Object[]{"small.mp4", 3250585L, 5000L, small});
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);

        ClassWorkActivity feed = ClassWorkTest.apiUrlFeed("13800000001");
        videoDialog(feed, R.id.btn_confirm);
        SelectVideoActivity select = next(feed, SelectVideoActivity.class);
        GridView grid = (GridView) select.findViewById(R.id.gridview);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals(android.view.View.GONE, select.findViewById(R.id.rl_tip).getVisibility());
        String cells = ClassWorkTest.shown(select);
        assertTrue(cells, cells.contains("1:05") && cells.contains("8.0M") && cells.contains("3.1M"));

        grid.performItemClick(null, 0, 0);
        assertEquals("暂时无法上传6M以上的视频", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 1, 1);
        SendVideoActivity send = next(select, SendVideoActivity.class);
        assertEquals(0, send.getIntent().getFlags());
        assertEquals(small, send.getIntent().getStringExtra("FILENAME"));

        ((EditText) send.findViewById(R.id.content)).setText("运动会视频");
        send.findViewById(R.id.send).performClick();
        idleUntil(send::isFinishing);
        ClassWorkTest.runService(send);
        idleUntil(() -> ClassWorkOps.newest("1001").get("title").getAsString().equals("运动会视频"));
        assertEquals("2", ClassWorkOps.newest("1001").get("Modular").getAsString());
    }
}
