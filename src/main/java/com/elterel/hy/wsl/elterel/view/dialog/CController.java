/*
 * Installs a custom view into a Dialog's window. CParams collects builder-style settings such as
 * title, message, buttons, view and listeners. Its apply method copies only the view, either an
 * instance or a layout id, and the prepare listener into the controller. installContent then picks
 * the View instance over the layout id, inflating when needed, sets the result as the window
 * content, and calls the prepare listener with the view and the dialog. The constructor requests
 * no title, so it must run before any content is set.
 */
package com.elterel.hy.wsl.elterel.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * description: 负责展示的类,主要用来展示View
 */
public class CController {
    private final Window mWindow;
    private final Context mContext;
    /**
     * A value of 0 means no layout id is set; setView(View) resets it to 0.
     */
    private int mViewLayoutResId;//for：传进来的id
    public CParams.OnPrepareViewListener mOnPrepareViewListener;
    private View mView;

    /**
     * 构造方法
     *
     */
    public CController(Context context, DialogInterface dialogInterface,
            Window window) {
        mContext = context;
        mWindow = window;
        // requestFeature must be called before the window gets content, otherwise Android throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * do:添加contentView到Dialog上并调用OnPrepareViewListener
     *
     */
    public void installContent(Dialog dialog) {
        View view;
        // A View instance wins. Otherwise a non-zero layout id is inflated without a parent. With
        // neither set, the view is null.
        view = mView != null ? mView : (mViewLayoutResId != 0 ? View.inflate(mContext,
                mViewLayoutResId, null) : null);
        mWindow.setContentView(view);
        if (mOnPrepareViewListener != null) {
            // The listener may receive a null view when neither a View nor a layout id was set.
            mOnPrepareViewListener.onPrepareListView(view, dialog);
        }

    }

    /**
     * do:child view 初始化完成后回调
     *
     */
    public void setOnPrepareViewListener(CParams.OnPrepareViewListener listener) {
        this.mOnPrepareViewListener = listener;
    }

    /**
     * 将通过id填充得到的View设置进来
     */
    public void setView(int layoutResId) {
        // Each setView overload clears the other source, so only the last call counts.
        mView = null;
        mViewLayoutResId = layoutResId;
    }

    /**
     * 将通过实例化得到的View设置进来
     */
    public void setView(View view) {
        mView = view;
        mViewLayoutResId = 0;
    }


    public static class CParams {
        /*title 和 消息*/
        public CharSequence mTitle;
        public CharSequence mMessage;

        /*按钮部分*/
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        /**
         * The positive button defaults to dismissing on click, while the negative button defaults
         * to not dismissing.
         */
        public boolean mPositiveDoDismiss = true;//是否点击时都隐藏,默认是true的

        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public boolean mNegativeDoDismiss = false;//是否点击时都隐藏,默认是false

        /**
         * view结构
         */
        public View mView;
        public int mViewLayoutResId;

        // OnKeyListener:监听按键事件的处理程序
        public DialogInterface.OnKeyListener mOnKeyListener;

        // 触屏的是否能够dismiss与监听事件
        public boolean mCancelable;
        public DialogInterface.OnCancelListener mOnCancelListener;

        // 销毁的监听事件
        public DialogInterface.OnDismissListener mOnDismissListener;
        public CController.CParams.OnPrepareViewListener mOnPrepareViewListener;

        public final Context mContext;
        public final LayoutInflater mInflater;

        /**
         * 构造方法
         */
        public CParams(Context context) {
            // mCancelable defaults to true.
            mContext = context;
            //默认可以取消
            mCancelable = true;
            //从系统服务中获取Inflater对象
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * 将CParams中的View属性设置到Controller中
         */
        public void apply(CController controller) {
            // A View takes precedence over a layout id. If neither is set, the controller keeps
            // whatever view it already had. Title, message, buttons and the other listeners are
            // not transferred here.
            if (mView != null) {
                controller.setView(mView);
            } else if (mViewLayoutResId != 0) {
                controller.setView(mViewLayoutResId);
            }
            if (mOnPrepareViewListener != null)
                controller.setOnPrepareViewListener(mOnPrepareViewListener);
        }

        /**
         * do:child view 初始化完成后回调
         */
        public interface OnPrepareViewListener {
            void onPrepareListView(View view, Dialog dialog);
        }
    }


}
