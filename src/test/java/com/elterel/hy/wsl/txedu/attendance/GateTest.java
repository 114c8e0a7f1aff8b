/*
 * Drives the school-gate module through Robolectric for two accounts. In the first test, the
 * account opens the module, reads the enter list and taps two records into the detail screen,
 * where it checks the photo and video placeholders and the intent the play button starts. In the
 * second test, the account opens the module for a chosen student and switches to the leave list.
 * It then opens the camera screen, accepts the mobile-data prompt and checks that the player
 * starts at the record's exact time.
 */
package com.elterel.hy.wsl.txedu.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.growth.ModuleTest;
import com.elterel.hy.wsl.txedu.mainmodule.attendance.AttandceManagerActivity;
import com.elterel.hy.wsl.txedu.mainmodule.attendance.AttendanceActivity;
import com.elterel.hy.wsl.txedu.mainmodule.attendance.AttendanceEzvizActivity;
import com.elterel.hy.wsl.txedu.view.TRecyclerView;
import com.ezvizuikit.open.EZUIPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The school gate (module type 20): a student's enter and leave records, one record's detail, the camera's playback. */
public class GateTest extends ModuleTest {

    /**
     * Casts the view found by id to TRecyclerView and returns the RecyclerView it wraps, so rows
     * can be read through the plain RecyclerView adapter.
     */
    static RecyclerView list(AttandceManagerActivity screen, int id) {
        return ((TRecyclerView) screen.findViewById(id)).getRecyclerView();
    }

    /**
     * Reads the R.id.day TextView of a row, the label both list rows and detail screens are
     * compared on.
     */
    static String day(View row) {
        return ((TextView) row.findViewById(R.id.day)).getText().toString();
    }

    @Test
    public void parentSeesTheChildsEnterRecordsAndOneRecordsPhotoAndVideo() {
        AttandceManagerActivity gate = openModule(enter("13800000002"), "20", AttandceManagerActivity.class);
        assertEquals("张小宇的考勤", ((TextView) gate.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView in = list(gate, R.id.t_rcv);
        // Records arrive asynchronously, so this waits until an adapter is attached and holds at
        // least the two rows read below; reading earlier would find no rows.
        idleUntil(() -> in.getAdapter() != null && in.getAdapter().getItemCount() >= 2);
        assertEquals("进校时间: 2017-09-05        07:50", day(row(in, 0)));
        // Row 1 is the older of the two entries, since the asserted labels show the list putting
        // newer records first; this record has a photo and a video.
        View first = row(in, 1);
        assertEquals("进校时间: 2017-09-04        07:45", day(first));
        first.performClick();
        AttendanceActivity detail = next(gate, AttendanceActivity.class);
        assertEquals("张小宇的考勤详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2017-09-04          07:45", ((TextView) detail.findViewById(R.id.day)).getText().toString());
        // GONE on both placeholders means the record carries a picture and a video; the record at
        // row 0 shows them VISIBLE further down.
        assertEquals(View.GONE, detail.findViewById(R.id.txt_no_pic).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.txt_no_video).getVisibility());
        detail.findViewById(R.id.img_start).performClick();
        // Play hands the video URL to another app with ACTION_VIEW instead of playing in place, so
        // only the started intent's action and path suffix are checked.
        android.content.Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, play.getAction());
        assertTrue(play.getDataString().endsWith("/upload/gate/1.mp4"));

        // The same list is reused after the detail screen; row 0's record has neither picture nor
        // video.
        row(in, 0).performClick();
        AttendanceActivity bare = next(gate, AttendanceActivity.class);
        assertEquals(View.VISIBLE, bare.findViewById(R.id.txt_no_pic).getVisibility());
        assertEquals(View.VISIBLE, bare.findViewById(R.id.txt_no_video).getVisibility());
    }

    @Test
    public void teacherPicksAStudentAndPlaysTheGateCameraAtTheLeaveTime() {
        // The person allows what the camera screen asks for.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        AttandceManagerActivity gate = openStudent(enter("13800000001"), "20", 0, AttandceManagerActivity.class);
        RadioGroup seg = (RadioGroup) gate.findViewById(R.id.seg);
        // Child 1 of the segmented RadioGroup is the leave tab; clicking it hides the enter list
        // t_rcv in favour of t_rcv_out.
        seg.getChildAt(1).performClick();
        assertEquals(View.GONE, gate.findViewById(R.id.t_rcv).getVisibility());
        RecyclerView out = list(gate, R.id.t_rcv_out);
        View leave = row(out, 0);
        assertEquals("离校时间: 2017-09-04        16:30", day(leave));
        leave.performClick();
        AttendanceEzvizActivity camera = next(gate, AttendanceEzvizActivity.class);
        // The camera screen shows the leave time to the second, while the list row only shows
        // minutes.
        assertEquals("2017-09-04          16:30:10", ((TextView) camera.findViewById(R.id.day)).getText().toString());
        // Not on WiFi: the app asks before playing over mobile data.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EZUIPlayer player = (EZUIPlayer) camera.findViewById(R.id.player_ui);
        // Playback begins only after that button; the wait for STATUS_PLAY comes before the
        // timeline bar is checked.
        idleUntil(() -> player.getStatus() == EZUIPlayer.STATUS_PLAY);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.timershaft_bar).getVisibility());
        // The player's start Calendar, formatted as yyyyMMddHHmmss, must equal the record's leave
        // time to the second, so playback starts at the moment the screen shows.
        assertEquals("20170904163010", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(playTime(player).getTime()));
    }

    /**
     * Reads the player's private mPlayTime field by reflection through field, giving the time the
     * player was asked to play from.
     */
    private static java.util.Calendar playTime(EZUIPlayer player) {
        return field(player, "mPlayTime");
    }
}
