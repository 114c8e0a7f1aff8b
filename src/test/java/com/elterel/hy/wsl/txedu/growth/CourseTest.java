/*
 * Checks the class timetable screen (module type 4) for a parent with no stored timetable and for
 * the class teacher with one. The timetable is stored in the "timetables" list before opening. The
 * screen builds its title, publisher line and image visibility from that entry, or shows a prompt
 * when there is none.
 */
package com.elterel.hy.wsl.txedu.growth;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.mainmodule.course.ClassCourseActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import server.BackEnd;

/** The class timetable (module type 4): the stored picture with who published it, or the prompt to ask the class teacher. */
public class CourseTest extends ModuleTest {

    @Test
    public void parentWithoutATimetableIsToldToAskTheClassTeacher() {
        ClassCourseActivity course = openModule(enter("13800000002"), "4", ClassCourseActivity.class);
        TextView title = (TextView) course.findViewById(R.id.titleLabel);
        // The prompt is set only after the load answer, which also closes the loading dialog, so
        // the title is read once the dialog is gone.
        idleUntil(() -> !course.dialogView.isShowing());
        assertEquals("班主任老师尚未添加课程表，请联系班主任老师", title.getText().toString());
        assertEquals(View.GONE, course.findViewById(R.id.imageView).getVisibility());
    }

    @Test
    public void classTeacherSeesThePublishedTimetableAndMayReplaceIt() {
        // The screen builds its text from this entry: title is classname plus " 课程表", and the
        // content line is teaname + "老师 发表于 " + datatime.
        JsonObject t = new JsonObject();
        t.addProperty("classid", "1001");
        t.addProperty("teaname", "王丽");
        t.addProperty("classname", "一年级(1)班");
        t.addProperty("datatime", "2017-09-01 08:00");
        t.addProperty("imageURL", "../../upload/course/1001.jpg");
        BackEnd.store().list("timetables").add(t);
        ClassCourseActivity course = openModule(enter("13800000001"), "4", ClassCourseActivity.class);
        TextView title = (TextView) course.findViewById(R.id.titleLabel);
        idleUntil(() -> "一年级(1)班 课程表".contentEquals(title.getText()));
        assertEquals("王丽老师 发表于 2017-09-01 08:00", ((TextView) course.findViewById(R.id.contentLabel)).getText().toString());
        assertEquals(View.VISIBLE, course.findViewById(R.id.imageView).getVisibility());
        // The add button is visible to this class teacher, letting them replace the picture.
        assertEquals(View.VISIBLE, course.findViewById(R.id.add).getVisibility());
    }
}
