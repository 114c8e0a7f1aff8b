/*
 * Tests the teacher composers for class notices and class activities, and provides the static
 * helpers the other compose tests import. picture() writes a real JPEG, and pickPictures hands its
 * paths back as the picker would. runStartedService runs the upload service the composer started,
 * and stored or storedAfter read the back end's lists. Each sending test goes in the same order:
 * log in, count the seeded list, open a composer, type, tap complete, run the started service,
 * then wait for one more stored item and check its fields. The refusal tests instead check for a
 * toast and for no started service.
 */
package com.elterel.hy.wsl.txedu.compose;

import static com.elterel.hy.wsl.txedu.accounts.AccountsTest.type;
import static com.elterel.hy.wsl.txedu.mainmodule.ListScreensTest.openClassNotices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.growth.ModuleTest;
import com.elterel.hy.wsl.txedu.mainmodule.AllSendPicActivity;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.images.RCSelectImageActivity;
import com.elterel.hy.wsl.txedu.service.UpLoadModuleService;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.BackEnd;
import server.ComposeOps;
import server.Store;

public class ComposeTest extends AppTest {

    // ---- helpers ----

    /** A small JPEG in the app's files dir, as the picker would return its path. */
    public static String picture(String name, int color) throws Exception {
        // The name picks the file, so each picture in one test needs its own name or it overwrites
        // the last.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".jpg");
        // A 40×30 bitmap filled with one colour; compressing it as JPEG produces the FF D8 start
        // bytes the notice test checks for.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    /** Clicks the item with this text in the popup window shown last. */
    public static void clickPopupItem(String text) {
        // The popup is not in any activity's view tree, so it is reached through the app's latest
        // popup window.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View item = ModuleTest.textView(content, text);
        assertNotNull("popup item " + text, item);
        item.performClick();
    }

    /** Every text shown under the view, joined with new lines. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Only visible TextViews count, so tests that assert a text is absent also pass when its
        // view is hidden.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        // Depth-first in child order, so texts appear in layout order; the feed test compares
        // positions in the result to check ordering.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Picks these pictures the way the picker returns them to the composer. */
    public static void pickPictures(Activity composer, String... paths) {
        pickPictures(composer, R.id.grd, paths);
    }

    /** The same, through the composer's picture grid of that id. */
    public static void pickPictures(Activity composer, int gridId, String... paths) {
        android.widget.GridView grid = (android.widget.GridView) composer.findViewById(gridId);
        // Tapping the first grid cell starts the image picker for a result.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent toPicker = shadowOf(composer).getNextStartedActivityForResult().intent;
        // Fails unless that tap opened RCSelectImageActivity.
        assertEquals(RCSelectImageActivity.class.getName(), toPicker.getComponent().getClassName());
        Intent result = new Intent();
        ArrayList<String> list = new ArrayList<>();
        for (String p : paths) {
            list.add(p);
        }
        // The paths go under Intent.EXTRA_RETURN_RESULT, in the order given.
        result.putStringArrayListExtra(Intent.EXTRA_RETURN_RESULT, list);
        // Delivers the result to the composer at once, as if the picker had returned OK.
        shadowOf(composer).receiveResult(toPicker, Activity.RESULT_OK, result);
    }

    /** Runs the upload service the composer started, as the system would. */
    static UpLoadModuleService runStartedService(Activity from) {
        // This consumes the started-service intent, so a second call only finds a service started
        // later.
        Intent intent = shadowOf(from).getNextStartedService();
        assertNotNull("no service started", intent);
        assertEquals(UpLoadModuleService.class.getName(), intent.getComponent().getClassName());
        // startCommand with flags 0 and start id 1 runs onStartCommand on the test thread, and the
        // created service is returned.
        return Robolectric.buildService(UpLoadModuleService.class, intent).create().startCommand(0, 1).get();
    }

    /**
     * Opens the list's add popup, picks the notice kind by its text and returns the composer the
     * list started.
     */
    static AllSendPicActivity composeNotice(SimpleTrvActivity list, String kind) {
        list.findViewById(R.id.add).performClick();
        clickPopupItem(kind);
        return next(list, AllSendPicActivity.class);
    }

    static List<JsonObject> stored(String list) {
        return Store.objects(BackEnd.store().list(list));
    }

    /** Waits until the stand-in stores one more item in the list than the given count (the seed's), and returns the last. */
    static JsonObject storedAfter(String list, int before) {
        // Example: with 3 seeded notices, before is 3, and the wait ends once a fourth is stored.
        // That fourth one, at index 3, is returned on the assumption that new items are appended.
        idleUntil(() -> stored(list).size() > before);
        List<JsonObject> all = stored(list);
        return all.get(all.size() - 1);
    }

    // ---- notices ----

    @Test
    public void teacherSendsTextNoticeAndItShowsInTheList() {
        loginAs("13800000001");
        int seeded = stored("notices").size();
        SimpleTrvActivity list = openClassNotices();
        AllSendPicActivity composer = composeNotice(list, "文本通知");
        type(composer, R.id.edtTitle, "明天停课");
        type(composer, R.id.edtContent, "因天气原因明天停课一天");
        composer.findViewById(R.id.complete).performClick();
        // The composer closes as soon as complete is tapped, before the upload service has run.
        assertTrue(composer.isFinishing());

        runStartedService(composer);
        JsonObject n = storedAfter("notices", seeded);
        assertEquals("明天停课", Store.s(n, "title"));
        assertEquals("1001", Store.s(n, "classid"));
        // A text-only notice is stored with an empty file list.
        assertEquals("", Store.s(n, "fileurl"));

        // A fresh list screen has to show the notice fetched from the back end.
        SimpleTrvActivity again = openClassNotices();
        idleUntil(() -> texts(again.findViewById(R.id.trv)).contains("明天停课"));
    }

    @Test
    public void noticeWithTwoPicturesUploadsBoth() throws Exception {
        loginAs("13800000001");
        int seeded = stored("notices").size();
        AllSendPicActivity composer = composeNotice(openClassNotices(), "图文通知");
        pickPictures(composer, picture("a", Color.RED), picture("b", Color.BLUE));
        type(composer, R.id.edtTitle, "运动会照片");
        type(composer, R.id.edtContent, "请家长查看");
        composer.findViewById(R.id.complete).performClick();

        runStartedService(composer);
        // fileurl joins the uploaded file names with "|", so two pictures give two names.
        String[] files = Store.s(storedAfter("notices", seeded), "fileurl").split("\\|");
        assertEquals(2, files.length);
        for (String f : files) {
            // Each upload's data is stored Base64-encoded and is decoded to its bytes here.
            byte[] jpeg = java.util.Base64.getDecoder().decode(Store.s(ComposeOps.upload(BackEnd.store(), f), "data"));
            // FF D8 is the JPEG start-of-image marker, which shows the upload holds the compressed
            // picture.
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);
        }
    }

    @Test
    public void noticeWithoutTitleIsRefused() {
        loginAs("13800000001");
        AllSendPicActivity composer = composeNotice(openClassNotices(), "文本通知");
        type(composer, R.id.edtContent, "只有内容");
        composer.findViewById(R.id.complete).performClick();
        // With content but no title, the toast uses the title-and-content string, no upload starts
        // and the composer stays open.
        assertEquals(composer.getString(R.string.title_content_not_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(composer).getNextStartedService());
        assertTrue(!composer.isFinishing());
    }

    // ---- class activities (opened as ClassWorkActivity.goToSendClassWorkActivity builds the intent) ----

    static AllSendPicActivity classWorkComposer(int flags, boolean textOnly) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AllSendPicActivity.class);
        // The flags pick the kind of class activity: below, flags 1 with send_type "text" stores
        // Modular 4, and flags 7 stores Modular 5 with a URL.
        i.setFlags(flags);
        if (textOnly) {
            i.putExtra("send_type", "text");
        }
        i.putExtra("APIURL", BackEnd.baseUrl() + "/webapp/apps/ClassactivityMent.ashx");
        return Robolectric.buildActivity(AllSendPicActivity.class, i).setup().get();
    }

    @Test
    public void textClassActivityIsStored() {
        loginAs("13800000001");
        int seeded = stored("classworks").size();
        AllSendPicActivity composer = classWorkComposer(1, true);
        type(composer, R.id.edtContent, "下周一春游");
        composer.findViewById(R.id.complete).performClick();
        runStartedService(composer);
        JsonObject w = storedAfter("classworks", seeded);
        assertEquals("下周一春游", Store.s(w, "title"));
        assertEquals("4", Store.s(w, "Modular"));
    }

    @Test
    public void linkMustBeAWebAddress() throws Exception {
        loginAs("13800000001");
        int seeded = stored("classworks").size();
        AllSendPicActivity composer = classWorkComposer(7, false);
        type(composer, R.id.edtContent, "安全教育视频");
        // With flags 7 the title field holds the link; text that is not a web address is refused
        // with a toast and no upload.
        type(composer, R.id.edtTitle, "not a link");
        composer.findViewById(R.id.complete).performClick();
        assertEquals("请输入正确的地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(composer).getNextStartedService());

        type(composer, R.id.edtTitle, "http://video.example/safety");
        Thread.sleep(1100); // the send button takes one tap a second
        composer.findViewById(R.id.complete).performClick();
        runStartedService(composer);
        JsonObject w = storedAfter("classworks", seeded);
        assertEquals("5", Store.s(w, "Modular"));
        // The accepted link is stored in the url field.
        assertEquals("http://video.example/safety", Store.s(w, "url"));
    }
}
