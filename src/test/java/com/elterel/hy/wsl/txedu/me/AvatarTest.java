/*
 * Follows the parent's avatar change end to end. The profile starts the image picker for a result,
 * and the test hands back a generated picture. The profile then starts CropImageActivity, which
 * rotates the picture, uploads it and finishes with the new path. The test checks that user 3001's
 * "userphoto" in the store, the saved user preferences and the crop result all carry the same new
 * path.
 */
package com.elterel.hy.wsl.txedu.me;

import static com.elterel.hy.wsl.txedu.accounts.AccountsTest.openMeTab;
import static com.elterel.hy.wsl.txedu.accounts.AccountsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.images.RCSelectImageActivity;
import com.elterel.hy.wsl.txedu.view.CropImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.BackEnd;
import server.Store;

/** The avatar from the profile through the picker and the crop screen. */
public class AvatarTest extends AppTest {

    @Test
    public void avatarIsCroppedRotatedAndUploaded() throws Exception {
        // The generated picture is 40 wide and 30 high, as the size checks after loading and after
        // rotating show.
        String picture = com.elterel.hy.wsl.txedu.compose.ComposeTest.picture("avatar", Color.BLUE);
        // The photo path before the change, kept to prove that the upload replaced it.
        String before = Store.s(BackEnd.store().user("3001"), "userphoto");

        MeFragment me = openMeTab(loginAs("13800000002"));
        tapRow(me, 0);
        AboutMeActivity profile = next(me.getActivity(), AboutMeActivity.class);
        profile.findViewById(R.id.txRL).performClick();
        // get takes the picker request off the started list. Its intent is kept because
        // receiveResult needs it to route the result back to the profile.
        Intent toPicker = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(RCSelectImageActivity.class.getName(), toPicker.getComponent().getClassName());
        Intent picked = new Intent();
        ArrayList<String> list = new ArrayList<>();
        list.add(picture);
        // The picker's result carries the chosen paths as a string list under EXTRA_RETURN_RESULT,
        // here one entry.
        picked.putStringArrayListExtra(Intent.EXTRA_RETURN_RESULT, list);
        shadowOf(profile).receiveResult(toPicker, Activity.RESULT_OK, picked);

        // peek leaves the crop request on the started list, unlike get above. Its intent is kept
        // to return the crop result at the end.
        Intent toCrop = shadowOf(profile).peekNextStartedActivityForResult().intent;
        CropImageActivity crop = next(profile, CropImageActivity.class);
        CropImageView image = (CropImageView) crop.findViewById(R.id.gl_modify_avatar_image);
        assertEquals(40, image.getBitmap().getWidth());
        // Rotating right swaps the sides, so 40x30 becomes 30x40. The rotation completes only
        // after the looper runs, hence the wait on the width.
        crop.findViewById(R.id.gl_modify_avatar_rotate_right).performClick();
        idleUntil(() -> image.getBitmap().getWidth() == 30);
        assertEquals(40, image.getBitmap().getHeight());
        crop.findViewById(R.id.gl_modify_avatar_save).performClick();
        idleUntil(crop::isFinishing);
        assertTrue(ShadowToast.showedToast("修改头像成功"));

        String after = Store.s(BackEnd.store().user("3001"), "userphoto");
        assertNotEquals(before, after);
        assertTrue(after, after.startsWith("../upload/photo/"));
        assertEquals(after, BellSchApplication.getShareUsersp().getString("userphoto", ""));
        Intent back = shadowOf(crop).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The returned "path" must end with the stored path minus its first three characters, the
        // "../" prefix. For example "../upload/photo/a.jpg" is matched by a path ending in
        // "upload/photo/a.jpg".
        assertTrue(back.getStringExtra("path"), back.getStringExtra("path").endsWith(after.substring(3)));
        // Delivers the crop result to the profile, so its result handling runs with the new path.
        shadowOf(profile).receiveResult(toCrop, Activity.RESULT_OK, back);
    }
}
