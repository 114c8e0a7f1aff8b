package com.elterel.hy.wsl.txedu.utils.recyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.mainmodule.addRess.ChildrenInfo;

import java.util.List;

/**
 * 通讯录的分割线：只画在同一首字母分组内相邻的两个成员之间；
 * 分组的最后一个成员下方不画（那里由 TitleItemDecoration 画下一组的字母标题）。
 */
public class MemberDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private List<ChildrenInfo> mDatas;

    public MemberDividerItemDecoration(Context context, List<ChildrenInfo> datas) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.divider_light);
        mDatas = datas;
    }

    /**
     * position 之后还有同一首字母的成员时才需要分割线。
     */
    private boolean hasDivider(int position) {
        if (mDatas == null || position < 0 || position + 1 >= mDatas.size()) {
            return false;
        }
        String letter = mDatas.get(position).getFirstLetter();
        return letter != null && letter.equals(mDatas.get(position + 1).getFirstLetter());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            if (!hasDivider(position)) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (mDivider != null && hasDivider(position)) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
