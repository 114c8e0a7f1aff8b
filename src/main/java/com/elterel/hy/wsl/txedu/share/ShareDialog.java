/*
 * Shows a full-width dialog at the bottom of the screen with five share targets in a grid, and
 * forwards a tap on each to one of the abstract methods a subclass must supply. The order of the
 * list built in onCreate fixes the grid positions. The switch maps them back: 0 to
 * shareFOnClickListener, 1 to shareCOnClickListener, 2 to shareQQSession, 3 to shareQQCircle and 4
 * to shareToWeBo. Adding or reordering an entry therefore needs a matching change in the switch. A
 * tap outside the dialog or on the cancel text dismisses it.
 */
package com.elterel.hy.wsl.txedu.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.bean.ShareBean;

import java.util.ArrayList;
import java.util.List;

public abstract class ShareDialog extends Dialog {
    /**
     * Kept for the adapter; the same context also goes to the Dialog constructor.
     */
    private Context context;

    public ShareDialog(Context context) {
        // Applies the myDialog style resource to every instance.
        super(context, R.style.myDialog);
        this.context = context;
    }

    public abstract void shareFOnClickListener();

    public abstract void shareCOnClickListener();

    public abstract void shareToWeBo();

    public abstract void shareQQSession();

    public abstract void shareQQCircle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shar_wx);
        GridView shareGridView = (GridView) findViewById(R.id.gridView_type);
        TextView cancel_btn = (TextView) findViewById(R.id.tv_cancel);
        Window window = getWindow();
        // Full width and content height, pinned to the bottom edge of the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        final List<ShareBean> shareBeanList = new ArrayList<>();
        // The position of each entry here is the switch case it triggers below.
        shareBeanList.add(new ShareBean("微信好友", R.drawable.ic_share_wechat_f));
        shareBeanList.add(new ShareBean("朋友圈", R.drawable.ic_share_wechat_moment_f));
        shareBeanList.add(new ShareBean("QQ", R.drawable.ic_share_qq));
        shareBeanList.add(new ShareBean("QQ空间", R.drawable.ic_share_qq_circle));
        shareBeanList.add(new ShareBean("微博", R.drawable.ic_share_webo));
        ShareDialogAdapter adapter = new ShareDialogAdapter(shareBeanList, context);
        shareGridView.setAdapter(adapter);
        shareGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside 0 to 4 match no case, and a tap on them does nothing.
                switch (position) {
                    case 0:
                        shareFOnClickListener();
                        break;
                    case 1:
                        shareCOnClickListener();
                        break;
                    case 2:
                        shareQQSession();
                        break;
                    case 3:
                        shareQQCircle();
                        break;
                    case 4:
                        shareToWeBo();
                        break;
                }
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
