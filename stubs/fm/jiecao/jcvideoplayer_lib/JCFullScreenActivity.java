// Stand-in for JCFullScreenActivity of the jiecao video player 4.x (not in the served 4.8.3, which plays full
// screen through JCVideoPlayer.startFullscreen instead): startActivity opens the video full screen over the
// calling activity with the given player class.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;

public final class JCFullScreenActivity {

    private JCFullScreenActivity() {
    }

    /** objects: the player's setUp extras, the first one the title. */
    public static void startActivity(Context context, String url, Class videoPlayerClass, Object... objects) {
        JCVideoPlayer.startFullscreen(context, videoPlayerClass, url, objects);
    }
}
