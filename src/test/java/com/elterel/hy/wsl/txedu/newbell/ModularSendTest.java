/*
 * Drives the newBell composer from a logged-in session through to the back end. A module screen is
 * opened from the module grid, its add button starts the composer, and the composer's result is
 * handed back to the screen that opened it. Each test then checks that the local Realm record is
 * marked IsUploading, runs the upload service the send started, and polls until the record reaches
 * Success. After that it checks the back end's stored JSON for the class, the date or the upload
 * path. runStartedService takes the next service the application started, so it must follow the
 * send that started it.
 */
package com.elterel.hy.wsl.txedu.newbell;

import static com.elterel.hy.wsl.txedu.compose.ComposeTest.clickPopupItem;
import static com.elterel.hy.wsl.txedu.compose.ComposeTest.picture;
import static com.elterel.hy.wsl.txedu.growth.ModuleTest.clickModule;
import static com.elterel.hy.wsl.txedu.growth.ModuleTest.enter;
import static com.elterel.hy.wsl.txedu.newbell.ModularTest.returnResult;
import static com.elterel.hy.wsl.txedu.newbell.ModularTest.rows;
import static com.elterel.hy.wsl.txedu.newbell.ModularTest.runStartedService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.elterel.hy.newBell.Modular.Bean.ClassCircleBean;
import com.elterel.hy.newBell.Modular.Bean.ClassHonorBean;
import com.elterel.hy.newBell.Modular.Bean.ClassWorkBean;
import com.elterel.hy.newBell.Modular.View.ModularActivity;
import com.elterel.hy.newBell.Modular.View.SendModularActivity;
import com.elterel.hy.newBell.ViewPageModular.Bean.FoodBean;
import com.elterel.hy.newBell.ViewPageModular.View.ViewPageModularActivity;
import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.ENUM.SendEum;
import com.elterel.hy.wsl.txedu.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;

import io.realm.Realm;
import server.BackEnd;
import server.Store;

/** A teacher sends an activity, an honour, a circle post and a cook a food menu through newBell's composer. */
public class ModularSendTest extends AppTest {

    /** Picks one picture in the composer's photo grid (its last cell opens the picker) and hands it back. */
    static void pickPicture(SendModularActivity send) throws Exception {
        // nanoTime gives each call its own picture name, so two picks in one run do not share one.
        String picture = picture("p" + System.nanoTime(), Color.BLACK);
        GridView grid = (GridView) send.findViewById(R.id.grd);
        // The picker cell is the grid's last position; with no picture chosen yet and only that
        // cell shown, getCount() is 1 and the click goes to position 0.
        int last = grid.getAdapter().getCount() - 1;
        // performItemClick needs a view, so one is built from the adapter rather than looked up
        // among the grid's children.
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
        // The picker was started for a result; taking it from the shadow yields its intent and
        // removes it, so later lookups see only later starts.
        Intent picker = shadowOf(send).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture);
        // Delivers RESULT_OK with a one-path list, the shape a picker returns, to the composer's
        // result handling.
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Intent.EXTRA_RETURN_RESULT, picked));
    }

    /**
     * Queries the default Realm for the first object whose field equals the value; when nothing
     * matches the result is null, which is why the polling conditions below check for null before
     * reading a status.
     */
    static <T extends io.realm.RealmObject> T record(Class<T> type, String field, String value) {
        return Realm.getDefaultInstance().where(type).equalTo(field, value).findFirst();
    }

    /**
     * Finds a stored JSON object in the named back-end list by one field; the back end's field
     * names differ from the local ones (Honor, Title, foodname against title and foodName).
     */
    static JsonObject stored(String list, String field, String value) {
        return Store.find(BackEnd.store().list(list), field, value);
    }

    /** Sends from the module screen's composer; the composer is the screen the opener started last. */
    static void compose(Activity opener, String content, boolean picture) throws Exception {
        SendModularActivity send = next(opener, SendModularActivity.class);
        if (picture) {
            pickPicture(send);
        }
        ((EditText) send.findViewById(R.id.edtContent)).setText(content);
        send.findViewById(R.id.send).performClick();
        // returnResult fails if the composer did not finish, so a send it refused stops the test
        // here.
        returnResult(opener, send);
    }

    static String title(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition is null for a position not yet laid out, so each step
        // yields null instead of throwing and the caller's condition just stays false.
        View row = list.findViewHolderForAdapterPosition(position) == null ? null : list.findViewHolderForAdapterPosition(position).itemView;
        TextView t = row == null ? null : (TextView) row.findViewById(R.id.title);
        return t == null ? null : t.getText().toString();
    }

    @Test
    public void teacherSendsPictureActivityThatShowsUploadingThenSent() throws Exception {
        Activity main = enter("13800000001");
        clickModule(main, "2");
        ModularActivity works = next(main, ModularActivity.class);
        // The add button's id comes from a library's R class, not the app's.
        works.findViewById(com.hugo.watcher.R.id.add).performClick();
        clickPopupItem("图文活动");
        compose(works, "秋游去植物园", true);
        RecyclerView list = (RecyclerView) works.findViewById(R.id.recyclerview);
        // Read before runStartedService, so the record can only hold the uploading status here.
        ClassWorkBean local = record(ClassWorkBean.class, "title", "秋游去植物园");
        assertEquals(SendEum.IsUploading, local.getSendStatus());
        assertEquals("1", local.realmGet$modularType());
        // The new activity must be the top row: title returns null until that row is laid out.
        idleUntil(() -> rows(list) > 0 && "秋游去植物园".equals(title(list, 0)));

        // Without running the service the record would stay IsUploading and the next wait could
        // not end.
        runStartedService();
        ClassWorkBean sent = record(ClassWorkBean.class, "title", "秋游去植物园");
        // sent is a live Realm object, so each poll reads the status as the service has written
        // it.
        idleUntil(() -> sent.getSendStatus() == SendEum.Success);
        // The uploaded picture's path is server-relative and its folder follows the module number:
        // file2 for module 2.
        assertTrue(sent.getUrl().startsWith("../upload/file2/"));
    }

    @Test
    public void teacherSendsHonourWithAPicture() throws Exception {
        Activity main = enter("13800000001");
        clickModule(main, "15");
        ModularActivity honours = next(main, ModularActivity.class);
        RecyclerView list = (RecyclerView) honours.findViewById(R.id.recyclerview);
        // At least two rows must show before adding, so the screen has loaded its stored honours
        // before the new one arrives.
        idleUntil(() -> rows(list) > 1);
        honours.findViewById(com.hugo.watcher.R.id.add).performClick();
        compose(honours, "朗诵比赛一等奖", true);
        // While the upload is pending, the top row shows its uploading view.
        idleUntil(() -> rows(list) > 0 && list.getChildAt(0).findViewById(R.id.uploadingView).getVisibility() == View.VISIBLE);

        runStartedService();
        // The record is queried afresh on every poll and may be null in between.
        idleUntil(() -> { ClassHonorBean b = record(ClassHonorBean.class, "title", "朗诵比赛一等奖"); return b != null && b.getSendStatus() == SendEum.Success; });
        JsonObject h = stored("honours", "Honor", "朗诵比赛一等奖");
        // The honour is filed under the class of the teacher who sent it, and its picture under
        // the module's folder, file15.
        assertEquals("1001", Store.s(h, "classid"));
        assertTrue(Store.s(h, "HonorUrl").startsWith("../upload/file15/"));
        idleUntil(() -> rows(list) > 0 && list.getChildAt(0).findViewById(R.id.uploadingView).getVisibility() == View.GONE);
        // The count is taken once the upload has finished, so the delete below must leave exactly
        // one row fewer.
        int shown = rows(list);
        list.getChildAt(0).findViewById(R.id.deleteIMG).performClick();
        ModularTest.confirmDialog();
        // Both sides must drop the honour: the back end's list no longer contains the stored
        // object, and the screen shows shown - 1 rows.
        idleUntil(() -> !BackEnd.store().list("honours").contains(h) && rows(list) == shown - 1);
    }

    @Test
    public void teacherPostsToTheClassCircle() throws Exception {
        Activity main = enter("13800000001");
        clickModule(main, "23");
        ModularActivity circle = next(main, ModularActivity.class);
        circle.findViewById(com.hugo.watcher.R.id.add).performClick();
        clickPopupItem("添加照片");
        compose(circle, "今天的手工课", true);
        // Checked straight after the send, before the service runs.
        assertEquals(SendEum.IsUploading, record(ClassCircleBean.class, "title", "今天的手工课").getSendStatus());
        RecyclerView list = (RecyclerView) circle.findViewById(R.id.recyclerview);
        // (the circle's first row is its header)
        idleUntil(() -> rows(list) > 1 && "今天的手工课".equals(title(list, 1)));

        runStartedService();
        idleUntil(() -> { ClassCircleBean b = record(ClassCircleBean.class, "title", "今天的手工课"); return b != null && b.getSendStatus() == SendEum.Success; });
        JsonObject post = stored("circles", "Title", "今天的手工课");
        // After sending, the local post carries the server's SerID, which ties the two copies
        // together.
        assertEquals(Store.s(post, "SerID"), record(ClassCircleBean.class, "title", "今天的手工课").getSerID());
        assertTrue(Store.s(post, "ImageUrl").startsWith("../upload/file23/"));
    }

    @Test
    public void cookSendsAFoodMenuWithAPicture() throws Exception {
        // A different account from the teacher tests, the one that sends food menus.
        Activity main = enter("13800000003");
        clickModule(main, "7");
        ViewPageModularActivity food = next(main, ViewPageModularActivity.class);
        View add = food.findViewById(com.hugo.watcher.R.id.add);
        // The add button may be hidden until the screen has loaded, so the click waits for it.
        idleUntil(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        SendModularActivity send = next(food, SendModularActivity.class);
        pickPicture(send);
        // onDateSet takes a zero-based month, as DatePickerDialog reports it, so 8 is September;
        // the stored datetime below must read 2017-09-20.
        send.onDateSet(null, 2017, 8, 20);
        ((EditText) send.findViewById(R.id.edtContent)).setText("番茄炒蛋、米饭");
        send.findViewById(R.id.send).performClick();
        // This screen opened the composer itself, so the result goes back to it rather than
        // through compose.
        returnResult(food, send);
        assertEquals(SendEum.IsUploading, record(FoodBean.class, "foodName", "番茄炒蛋、米饭").getSendStatus());

        runStartedService();
        // A list reload can replace the local row with the server's copy for a moment: wait for a sent one.
        idleUntil(() -> { FoodBean b = record(FoodBean.class, "foodName", "番茄炒蛋、米饭"); return b != null && b.getSendStatus() == SendEum.Success; });
        // The back end keys the dish under lower-case foodname, while the local bean uses
        // foodName.
        JsonObject menu = stored("foods", "foodname", "番茄炒蛋、米饭");
        assertEquals("2017-09-20", Store.s(menu, "datetime"));
        assertTrue(Store.s(menu, "imgurl").startsWith("../upload/file7/"));
    }
}
