/*
 * Draws a circular countdown button: a background ring, a filled arc that grows clockwise from
 * three o'clock as progress climbs from 0 to time, and centred text. start schedules a TimerTask
 * that calls addProcess every time*10 ms, so the arc closes in about time seconds. A click jumps
 * straight to the end through setProcessEnd. Either path reaches the one branch that fires
 * OnAnimEndListener and cancels the Timer, and detaching from the window cancels it too.
 */
package com.elterel.hy.wsl.txedu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.elterel.hy.wsl.txedu.R;

import java.util.Timer;
import java.util.TimerTask;

import rx.subscriptions.CompositeSubscription;

public class CountdownView extends View {
       private Paint mPaint;
       private float ringWidth; //圆环的宽度
       private int fillRoundColor; //填充色设置
       private int bgRoundColor;//环形颜色
       /**
        * Length of the countdown in seconds and the value progress counts up to; with the default
        * 3, each tick adds 0.03 and ticks come every 30 ms.
        */
       private float time = 3;
       private int textColor;
       private String text;
       /**
        * Text size in pixels; 15 is the fallback when the attribute is absent.
        */
       private int textSize = 15;
       private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
       /**
        * One Timer and one TimerTask per view: once cancelled or scheduled, neither can be
        * scheduled again, so start works only once per instance.
        */
       private Timer mTimer = new Timer();
       /**
        * Runs from 0 up to time; onDraw turns progress / time into the sweep angle of the arc.
        */
       private float progress = 0f;
       /**
        * Set once the end is reached, so the listener fires and the timer is cancelled a single
        * time even if ticks and a click both arrive.
        */
       private boolean mEnded;
       /**
        * 子线程
        */
       private TimerTask mTimerTask;
       public CountdownView(Context context) {
               super(context);
               init(context, null);
       }
       public CountdownView(Context context, AttributeSet attrs) {
               super(context, attrs);
               init(context, attrs);
       }
       public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
               super(context, attrs, defStyleAttr);
               init(context, attrs);
       }
       private void init(Context context, AttributeSet attrs) {
               mPaint = new Paint();
               //读取 Countdown 自定义属性
               TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Countdown);
               // Attributes are read by index within R.styleable.Countdown, so its attrs must stay
               // in this order: background colour, fill colour, text colour, text, ring width,
               // text size.
               bgRoundColor = typedArray.getColor(0, Color.parseColor("#B0B0B0"));
               fillRoundColor = typedArray.getColor(1, Color.parseColor("#FFFFFF"));
               textColor = typedArray.getColor(2, Color.parseColor("#FFFFFF"));
               text = typedArray.getString(3);
               // The default ring width is 7 pixels, since getDimension returns its default
               // unconverted.
               ringWidth = typedArray.getDimension(4, 7);
               textSize = typedArray.getDimensionPixelSize(5, textSize);
               typedArray.recycle();
               mTimerTask = new TimerTask() {
                       @Override
                       public void run() {
                               addProcess();
                       }
               };
               // Tapping the view ends the countdown at once.
               setOnClickListener(new OnClickListener() {
                       @Override
                       public void onClick(View view) {
                               setProcessEnd();
                       }
               });
       }
       @Override
       protected void onDraw(Canvas canvas) {
               // The ring is centred at (width/2, width/2), so the view is meant to be square;
               // width 100 and ringWidth 7 give centre 50 and radius 43, and the stroke, centred
               // on the radius, covers 39.5 to 46.5.
               super.onDraw(canvas);
        //圆心的x坐标
               int centre = (getWidth()) / 2;
               //圆环的半径
               int radius = (int) (centre - ringWidth);
       /*
        *  画圆环的风格属性
        */
               mPaint.setAntiAlias(true); // 消除锯齿
               mPaint.setColor(bgRoundColor); // 设置环形颜色
               mPaint.setStyle(Paint.Style.STROKE); //没有实心效果
               mPaint.setStrokeWidth(ringWidth); //设置笔触宽度
       /*
        *  画圆
        */
               canvas.drawCircle(centre, centre, radius, mPaint); //圆心x y 半径 画笔
               mPaint.setColor(fillRoundColor);  //设置进度颜色
               mPaint.setStrokeWidth(ringWidth); //设置笔触宽度
               // The sweep is 360 * progress / time degrees clockwise from three o'clock: with
               // time 3 and progress 1.5 the arc covers 180 degrees.
               RectF oval = new RectF(centre - radius, centre - radius, centre
                       + radius, centre + radius);  //让圆环 有弧度
               /**
                * 画圆弧
                * 第一个参数 RectF类型的椭圆
                * 第二个参数 设置开始的角度 注意：0度是三点钟方向，也就是正东方，顺时针画弧度
                * 第三个参数 当前进度的角度，比如进度为 36 ,画笔个旋转36度
                * 第4个参数 画笔是否联通，也就是画圆心和圆 弧之间的 弧高的线  And
                * 第5个参数 画笔属性设置好（颜色）
                */
               canvas.drawArc(oval, 0, 360 * progress / time, false, mPaint);
               mPaint.setStrokeWidth(0);
               mPaint.setTextSize(textSize);
               mPaint.setColor(textColor);
               //  进行文字居中的设置
               if (TextUtils.isEmpty(text)) {
                       // The replacement is stored in the field, so later draws reuse it without
                       // this check.
                       text = "跳";
               }
               Rect bounds = new Rect();
               mPaint.getTextBounds(text, 0, text.length(), bounds);
               Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
               // ascent is negative, so this places the middle of the font's ascent-to-descent
               // span on half the height: ascent -14 and descent 4 give height/2 + 9 - 4 =
               // height/2 + 5.
               int baseLine = getMeasuredHeight() / 2 + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
               //  进行文字居中的设置
               canvas.drawText(text, getMeasuredWidth() / 2 - bounds.width() / 2, baseLine, mPaint);
       }

       /**
        * 添加进度
        */
       public synchronized void addProcess() {
               // Runs on the Timer thread while ticking and on the UI thread after a click;
               // synchronized with setProcessEnd so both see one progress value.
               if (progress < time) {
                       // One hundredth of time per tick, so about 100 ticks fill the ring.
                       progress += (time / 100);
                       postInvalidate();  //不在ui线程中的刷新
               } else if (!mEnded) {
                mEnded = true;
                if (mOnAnimEndListener != null){
                        // onAnimEnd runs on whichever thread reaches this branch, the Timer thread
                        // when ticks finish, so a listener must post any view work to the UI
                        // thread.
                        mOnAnimEndListener.onAnimEnd();
                }
                       // Cancelling both stops further ticks and ends the Timer's background
                       // thread.
                       mTimerTask.cancel();
                mTimer.cancel();
               }
       }

       public synchronized void setProcessEnd() {
               // Jumping to time makes the following addProcess reach its end, which the first time
               // fires the listener and stops the timer.
               progress = time;
               postInvalidate();  //不在ui线程中的刷新
        addProcess();
       }


       public  void start(){
               // The first tick runs at once and later ones every Math.round(time * 10) ms: time 3
               // gives 30 ms, so 100 ticks take about 3 s. A second call throws
               // IllegalStateException, since the task is already scheduled or the Timer is
               // cancelled.
               mTimer.schedule(mTimerTask, 0, Math.round(time * 10));
       }

       @Override
       protected void onDetachedFromWindow() {
               super.onDetachedFromWindow();
        // Stops the Timer thread when the view leaves the window, so no ticks reach a detached
        // view; a later start throws.
        mTimerTask.cancel();
        mTimer.cancel();
               mCompositeSubscription.clear();
       }

    private OnAnimEndListener mOnAnimEndListener;

    /**
     * May be set before or after start; addProcess checks for null only when the end is reached.
     */
    public void setOnAnimEndListener(OnAnimEndListener onAnimEndListener) {
        mOnAnimEndListener = onAnimEndListener;
    }

    public interface OnAnimEndListener {
        void onAnimEnd();
    }
}
