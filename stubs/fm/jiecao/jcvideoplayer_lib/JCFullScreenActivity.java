// Stand-in for JCFullScreenActivity of the jiecao video player 4.x (not in the served 4.8.3, whose own full-screen
// player needs ijkplayer, which is not served): startActivity hands the video to the device's video player
// (ACTION_VIEW, type video/*) with the first of the player's extras as the title.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class JCFullScreenActivity {

    private JCFullScreenActivity() {
    }

    /** objects: the player's setUp extras, the first one the title. */
    public static void startActivity(Context context, String url, Class videoPlayerClass, Object... objects) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        if (objects != null && objects.length > 0) {
            intent.putExtra(Intent.EXTRA_TITLE, String.valueOf(objects[0]));
        }
        context.startActivity(intent);
    }
}
