/*
 * Exercises the video features under Robolectric: picking a video from the media store and sending
 * it, recording one with the shoot button, and playing video and voice activities from the grid
 * feed. MediaProvider answers media-store queries from a static list that mediaStore fills. The
 * files that video writes give those rows real paths. videoDialog opens the add menu's video
 * dialog and presses a button; each test then follows the started activity with next.
 * ShadowMediaPlayer media info registered beforehand decides how long each playback lasts in
 * looper time.
 */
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
        /**
         * Rows answered for the external video URI, in order. MatrixCursor.addRow matches values
         * to columns by position and rejects a row whose length differs from the projection, so
         * each array must follow the app's column order. The list is static, so it outlives a test
         * unless mediaStore clears it.
         */
        public static final List<Object[]> EXTERNAL = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as ready, so Robolectric can register it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the caller's projected columns; any URI other than the
            // external video one gets it back empty.
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                for (Object[] row : EXTERNAL) {
                    c.addRow(row);
                }
            }
            return c;
        }

        /**
         * Apart from query, the provider answers nothing: type lookups and every write return null
         * or 0.
         */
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

    /**
     * Writes the given number of zero bytes to DCIM/name on external storage, creating DCIM first,
     * and returns the absolute path. An existing file is overwritten. The content is not a real
     * video, so the sizes and durations the picker shows come from the media-store rows, not from
     * the file.
     */
    public static String video(String name, int bytes) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f.getAbsolutePath();
    }

    /** The person allows reading external storage, whose media store lists these videos (name, size, duration, path). */
    public static void mediaStore(Object[]... videos) {
        // Granting the read permission up front lets the picker query the media store without a
        // permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Cleared before filling because EXTERNAL is static and would otherwise keep rows from an
        // earlier test.
        MediaProvider.EXTERNAL.clear();
        MediaProvider.EXTERNAL.addAll(java.util.Arrays.asList(videos));
        // Registering under MediaStore.AUTHORITY routes content-resolver queries for the video URI
        // to MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** Opens the class-activity add menu's video dialog and clicks one of its buttons. */
    static void videoDialog(android.support.v4.app.FragmentActivity feed, int button) {
        // Three steps in order: the add button opens the popup, its item opens the dialog, and the
        // dialog's button starts the next screen. In these tests btn_confirm leads to the picker
        // and btn_cancel to the recorder.
        feed.findViewById(R.id.add).performClick();
        com.elterel.hy.wsl.txedu.compose.ComposeTest.clickPopupItem("视频活动");
        com.elterel.hy.wsl.txedu.homework.TxHomeWorkTest.dialog(feed).getView().findViewById(button).performClick();
    }

    /**
     * The class activity's "本地上传": the picker lists the media store's videos; one over 6 MB is refused, a smaller
     * one opens SendVideoActivity (flags 0), which previews it and sends it with its text as a video activity.
     */
    @Test
    public void teacherPicksALocalVideoAndSendsIt() throws IOException {
        String small = video("small.mp4", 2048);
        // Sizes and durations come from these rows: 8 * 1024 * 1024 = 8388608 bytes shows as
        // "8.0M" and 65000 ms as "1:05", while 3250585 bytes, about 3.10 MiB, shows as "3.1M".
        mediaStore(new Object[]{"big.mp4", 8L * 1024 * 1024, 65000L, video("big.mp4", 16)},
                new Object[]{"small.mp4", 3250585L, 5000L, small});

        ClassWorkActivity feed = ClassWorkTest.apiUrlFeed("13800000001");
        videoDialog(feed, R.id.btn_confirm);
        SelectVideoActivity select = next(feed, SelectVideoActivity.class);
        GridView grid = (GridView) select.findViewById(R.id.gridview);
        // The adapter is only set once the media-store query finishes, so both the null check and
        // the count are awaited.
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals(android.view.View.GONE, select.findViewById(R.id.rl_tip).getVisibility());
        String cells = ClassWorkTest.shown(select);
        assertTrue(cells, cells.contains("1:05") && cells.contains("8.0M") && cells.contains("3.1M"));

        // Position 0 is the 8 MB row, over the 6 MB limit, so only a toast follows and no activity
        // starts.
        grid.performItemClick(null, 0, 0);
        assertEquals("暂时无法上传6M以上的视频", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 1, 1);
        SendVideoActivity send = next(select, SendVideoActivity.class);
        // Flags 0 is the class-activity path; the grid feed's picker below is opened with flags 2
        // and returns a result instead.
        assertEquals(0, send.getIntent().getFlags());
        assertEquals(small, send.getIntent().getStringExtra("FILENAME"));

        // the preview plays the file in place once the surface exists, and offers play again when it ends
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(small),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        send.findViewById(R.id.iv_start).performClick();
        assertEquals(android.view.View.GONE, send.findViewById(R.id.iv_start).getVisibility());
        android.view.SurfaceView surface = (android.view.SurfaceView) ((android.view.ViewGroup) send.findViewById(R.id.moviePlayerView)).getChildAt(0);
        // No real surface is created under Robolectric, so each registered callback is told the
        // surface exists; that is what lets the preview start playing in place.
        for (android.view.SurfaceHolder.Callback c : Shadows.shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        // One second in, still inside the 2000 ms clip, the start button stays hidden; two more
        // seconds pass the end, and completion shows it again.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(android.view.View.GONE, send.findViewById(R.id.iv_start).getVisibility());
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(android.view.View.VISIBLE, send.findViewById(R.id.iv_start).getVisibility());

        ((EditText) send.findViewById(R.id.content)).setText("运动会视频");
        send.findViewById(R.id.send).performClick();
        // Sending finishes the screen; the upload itself only happens when
        // ClassWorkTest.runService runs the started service afterwards.
        idleUntil(send::isFinishing);
        ClassWorkTest.runService(send);
        idleUntil(() -> ClassWorkOps.newest("1001").get("title").getAsString().equals("运动会视频"));
        // "2" here matches the filetype 2 that marks a video activity in parentPlaysAnOnlineVideo.
        assertEquals("2", ClassWorkOps.newest("1001").get("Modular").getAsString());
    }

    /**
     * The class activity's "录制上传": with the three permissions VideoRecorderActivity (flags 0) records while the
     * button is held; a press under two seconds is dropped with a toast, a longer one opens SendVideoActivity with the
     * recorded file.
     */
    @Test
    public void teacherRecordsAVideo() throws InterruptedException {
        // All three permissions are granted before the recorder opens, so it asks for none.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The shadow camera lists one back-facing camera at index 0 for the recorder to open.
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);

        ClassWorkActivity feed = ClassWorkTest.apiUrlFeed("13800000001");
        videoDialog(feed, R.id.btn_cancel);
        VideoRecorderActivity recorder = next(feed, VideoRecorderActivity.class);
        assertEquals(0, recorder.getIntent().getFlags());
        android.view.View shoot = recorder.findViewById(R.id.shoot_button);
        File dir = new File(Environment.getExternalStorageDirectory(), "ElteRel/video");

        // A press released 100 ms later is under the two-second minimum. The toast follows, and no
        // file is kept, although the directory must exist because listFiles returns null for a
        // missing one.
        shoot.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        shoot.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("视频录制时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(0, dir.listFiles().length);

        shoot.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Both the wall clock, through the real sleep, and the event times reach 2500 ms, past the
        // two-second minimum whichever one the recorder measures.
        Thread.sleep(2500);
        shoot.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 2500, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        SendVideoActivity send = next(recorder, SendVideoActivity.class);
        assertEquals(0, send.getIntent().getFlags());
        File[] videos = dir.listFiles();
        assertEquals(1, videos.length);
        // The send screen is handed the very file just recorded, the only one in the directory.
        assertEquals(videos[0].getPath(), send.getIntent().getStringExtra("FILENAME"));
        assertTrue(videos[0].getName().startsWith("recording") && videos[0].getName().endsWith(".mp4"));
    }

    /** A video activity in the grid feed: its picture opens the jiecao player set to the video's address and title. */
    @Test
    public void parentPlaysAnOnlineVideo() {
        // Stores a class activity with filetype 2, which the feed labels "视频活动" and shows with a
        // clickable video picture.
        BackEnd.call(server.Request.ofXml("ClassActivities.ashx", "<t>2</t><schid>100</schid><classid>1001</classid><userid>2001</userid>"
                + "<usertype>T</usertype><filetype>2</filetype><imgurl>../upload/video/1.mp4</imgurl><daliy>运动会开幕式</daliy>"));
        android.app.Activity home = ClassWorkTest.home("13800000002");
        ClassWorkTest.openModule(home, "班级活动");
        com.elterel.hy.newBell.Modular.View.ModularActivity feed = next(home, com.elterel.hy.newBell.Modular.View.ModularActivity.class);
        idleUntil(() -> ClassWorkTest.shown(feed).contains("运动会开幕式"));
        // The first laid-out row is the stored activity, the only one asserted on.
        android.view.View row = ((android.support.v7.widget.RecyclerView) feed.findViewById(R.id.recyclerview)).getChildAt(0);
        assertTrue(ClassWorkTest.texts(row).contains("视频活动"));
        row.findViewById(R.id.VideoIMG).performClick();
        PlayerVideoActivity player = next(feed, PlayerVideoActivity.class);
        fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard view =
                (fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard) player.findViewById(R.id.video_player);
        // The player's address is Constants_api.SERVER prefixed to ImageUtils.getImageUrl of the
        // stored relative path, so a change to either part shows up here.
        assertEquals(com.elterel.hy.wsl.txedu.application.Constants_api.SERVER
                + com.elterel.hy.wsl.txedu.utils.ImageUtils.getImageUrl("../upload/video/1.mp4"), view.url);
        assertEquals("运动会开幕式", view.titleTextView.getText().toString());
    }

    /** A voice activity in the grid feed: a tap plays the clip (PlayerMeidaVoice) with the animation until it ends. */
    @Test
    public void parentPlaysAVoiceClip() {
        // Filetype 3 makes the stored activity a voice activity with a play icon.
        BackEnd.call(server.Request.ofXml("ClassActivities.ashx", "<t>2</t><schid>100</schid><classid>1001</classid><userid>2001</userid>"
                + "<usertype>T</usertype><filetype>3</filetype><imgurl>../upload/voice/1.mp3</imgurl><daliy>儿歌</daliy>"));
        // The voice address is built on BaseURL, unlike the video's SERVER, and the 3000 ms media
        // info must be registered under exactly this string.
        String url = com.elterel.hy.wsl.txedu.application.Constants_api.BaseURL
                + com.elterel.hy.wsl.txedu.utils.ImageUtils.getImageUrl("../upload/voice/1.mp3");
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        android.app.Activity home = ClassWorkTest.home("13800000002");
        ClassWorkTest.openModule(home, "班级活动");
        com.elterel.hy.newBell.Modular.View.ModularActivity feed = next(home, com.elterel.hy.newBell.Modular.View.ModularActivity.class);
        idleUntil(() -> ClassWorkTest.shown(feed).contains("儿歌"));
        android.view.View row = ((android.support.v7.widget.RecyclerView) feed.findViewById(R.id.recyclerview)).getChildAt(0);
        assertTrue(ClassWorkTest.texts(row).contains("语音活动"));
        android.widget.ImageView icon = (android.widget.ImageView) row.findViewById(R.id.voice_play);

        row.findViewById(R.id.voice).performClick();
        assertTrue(com.elterel.hy.wsl.txedu.utils.PlayerMeidaVoice.isPlaying);
        assertTrue(((android.graphics.drawable.AnimationDrawable) icon.getBackground()).isRunning());
        // Four seconds pass the 3000 ms clip, so completion clears PlayerMeidaVoice.isPlaying and
        // swaps the animation background for another drawable.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertTrue(!com.elterel.hy.wsl.txedu.utils.PlayerMeidaVoice.isPlaying);
        assertTrue(!(icon.getBackground() instanceof android.graphics.drawable.AnimationDrawable));
    }

    /**
     * The grid feed's (ModularActivity mode 2) video activity: the picker opened with flags 2 hands the chosen file
     * back, and the feed opens its composer (SendModularActivity, menu item 3) on that file.
     */
    @Test
    public void teacherPicksAVideoForTheGridFeed() throws IOException {
        String small = video("small.mp4", 2048);
        mediaStore(new Object[]{"small.mp4", 3250585L, 5000L, small});

        com.elterel.hy.newBell.Modular.View.ModularActivity feed = com.elterel.hy.wsl.txedu.classwork.ClassWorkFeedTest.gridFeed("13800000001");
        videoDialog(feed, R.id.btn_confirm);
        // Peeking leaves the started intent recorded for next; the same intent is later handed to
        // receiveResult, which finds the request code by it.
        android.content.Intent pick = Shadows.shadowOf(feed).peekNextStartedActivityForResult().intent;
        SelectVideoActivity select = next(feed, SelectVideoActivity.class);
        // Flags 2 makes the picker hand the chosen path back as a result instead of opening
        // SendVideoActivity.
        assertEquals(2, select.getIntent().getFlags());
        GridView grid = (GridView) select.findViewById(R.id.gridview);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        assertTrue(select.isFinishing());
        assertEquals(small, Shadows.shadowOf(select).getResultIntent().getStringExtra("filePath"));

        // Delivers the picker's result code and intent to the feed as the system would on return,
        // which makes the feed start its composer.
        Shadows.shadowOf(feed).receiveResult(pick, Shadows.shadowOf(select).getResultCode(), Shadows.shadowOf(select).getResultIntent());
        com.elterel.hy.newBell.Modular.View.SendModularActivity compose = next(feed, com.elterel.hy.newBell.Modular.View.SendModularActivity.class);
        assertEquals(3, compose.getIntent().getFlags());
        assertEquals(small, compose.getIntent().getStringExtra("filePath"));
    }
}
