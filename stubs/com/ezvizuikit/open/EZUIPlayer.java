// Stand-in for the EZVIZ UIKit player view (com.ezvizuikit.open, not served). No EZVIZ cloud or camera is
// reached: setUrl checks the key/token given to EZUIKit and the "ezopen://" address, takes the playback list
// from the address's begin/end (yyyyMMddHHmmss; without them: today up to now) and reports onPrepared, or
// onPlayFail. startPlay/pausePlay/resumePlay/stopPlay move the status (2 stopped, 3 playing, 4 paused) and a
// playback clock that reports onPlayTime every second and onPlayFinish at the end of the list; the picture stays
// black.
package com.ezvizuikit.open;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.videogo.openapi.bean.EZRecordFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class EZUIPlayer extends FrameLayout {

    public static final int STATUS_INIT = 0;
    public static final int STATUS_STOP = 2;
    public static final int STATUS_PLAY = 3;
    public static final int STATUS_PAUSE = 4;

    public interface EZUIPlayerCallBack {
        void onPlaySuccess();

        void onPlayFail(EZUIError error);

        void onVideoSizeChange(int width, int height);

        void onPrepared();

        void onPlayTime(Calendar calendar);

        void onPlayFinish();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private EZUIPlayerCallBack mCallBack;
    private final List<EZRecordFile> mPlayList = new ArrayList<>();
    private int mStatus = STATUS_INIT;
    private Calendar mPlayTime;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mStatus != STATUS_PLAY || mPlayTime == null) {
                return;
            }
            mPlayTime.add(Calendar.SECOND, 1);
            if (mPlayList.isEmpty() || !mPlayTime.before(mPlayList.get(mPlayList.size() - 1).getEndTime())) {
                mStatus = STATUS_STOP;
                if (mCallBack != null) {
                    mCallBack.onPlayFinish();
                }
                return;
            }
            if (mCallBack != null) {
                mCallBack.onPlayTime((Calendar) mPlayTime.clone());
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public EZUIPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setCallBack(EZUIPlayerCallBack callBack) {
        mCallBack = callBack;
    }

    public void setUrl(String url) {
        mPlayList.clear();
        // Only checks that a key and a token were set; the real EZUIKit checks the token against
        // the EZVIZ service, so a wrong or expired token still passes here.
        if (EZUIKit.getAppKey() == null || EZUIKit.getAccessToken() == null) {
            fail(EZUIError.UE_ERROR_ACCESSTOKEN_ERROR_OR_EXPIRE);
            return;
        }
        if (url == null || !url.startsWith("ezopen://")) {
            fail(EZUIError.UE_ERROR_PARAM_ERROR);
            return;
        }
        Uri uri = Uri.parse(url);
        Calendar begin = parse(uri.getQueryParameter("begin"));
        Calendar end = parse(uri.getQueryParameter("end"));
        if (begin == null) {
            begin = Calendar.getInstance();
            begin.set(Calendar.HOUR_OF_DAY, 0);
            begin.set(Calendar.MINUTE, 0);
            begin.set(Calendar.SECOND, 0);
        }
        if (end == null || !end.after(begin)) {
            end = Calendar.getInstance();
            if (!end.after(begin)) {
                end = (Calendar) begin.clone();
                end.add(Calendar.HOUR_OF_DAY, 1);
            }
        }
        mPlayList.add(new EZRecordFile(begin, end, url.contains(".cloud.rec") ? 1 : 2));
        mPlayTime = (Calendar) begin.clone();
        mStatus = STATUS_STOP;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.onPrepared();
                }
            }
        });
    }

    public List<EZRecordFile> getPlayList() {
        return mPlayList.isEmpty() ? null : new ArrayList<>(mPlayList);
    }

    public int getStatus() {
        return mStatus;
    }

    public void startPlay() {
        if (mPlayList.isEmpty()) {
            fail(EZUIError.UE_ERROR_PARAM_ERROR);
            return;
        }
        if (mStatus == STATUS_PLAY) {
            return;
        }
        mStatus = STATUS_PLAY;
        if (mCallBack != null) {
            mCallBack.onPlaySuccess();
        }
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, 1000);
    }

    public void pausePlay() {
        if (mStatus == STATUS_PLAY) {
            mStatus = STATUS_PAUSE;
            mHandler.removeCallbacks(mTick);
        }
    }

    public void resumePlay() {
        if (mStatus == STATUS_PAUSE) {
            mStatus = STATUS_PLAY;
            mHandler.postDelayed(mTick, 1000);
        }
    }

    public void stopPlay() {
        mHandler.removeCallbacks(mTick);
        if (mStatus != STATUS_INIT) {
            mStatus = STATUS_STOP;
        }
    }

    /** Moves the playback clock to the time (kept inside the list). */
    public void seekPlayback(Calendar calendar) {
        if (calendar == null || mPlayList.isEmpty()) {
            return;
        }
        Calendar begin = mPlayList.get(0).getStartTime();
        Calendar end = mPlayList.get(mPlayList.size() - 1).getEndTime();
        if (calendar.before(begin)) {
            mPlayTime = (Calendar) begin.clone();
        } else if (calendar.after(end)) {
            mPlayTime = (Calendar) end.clone();
        } else {
            mPlayTime = (Calendar) calendar.clone();
        }
        if (mCallBack != null && mStatus == STATUS_PLAY) {
            mCallBack.onPlayTime((Calendar) mPlayTime.clone());
        }
    }

    public void releasePlayer() {
        mHandler.removeCallbacksAndMessages(null);
        mStatus = STATUS_INIT;
        mPlayList.clear();
        mCallBack = null;
    }

    /** A height of 0 keeps 16:9 to the width. */
    public void setSurfaceSize(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        int h = height == 0 ? width * 9 / 16 : height;
        if (lp == null) {
            setLayoutParams(new ViewGroup.LayoutParams(width, h));
        } else {
            lp.width = width;
            lp.height = h;
            setLayoutParams(lp);
        }
        if (mCallBack != null) {
            mCallBack.onVideoSizeChange(width, h);
        }
    }

    private void fail(final String code) {
        mStatus = STATUS_STOP;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.onPlayFail(new EZUIError(code));
                }
            }
        });
    }

    private static Calendar parse(String time) {
        if (time == null || time.length() == 0) {
            return null;
        }
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(time));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }
}
