/*
 * Supplies the Rong chat kit with display names and avatars, and handles taps in its conversation
 * list. init creates one instance, whose constructor registers buildUserInfo as the user info
 * provider and the instance itself as the list listener. buildUserInfo resolves an id as the fixed
 * "001" entry, a plugin entry, a known child or a stranger.
 */
package com.elterel.hy.wsl.elterel.rongcloud;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.elterel.hy.wsl.elterel.data.AppData;
import com.elterel.hy.wsl.elterel.info.ChildInfo;
import com.elterel.hy.wsl.elterel.info.RightInfo;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class RongCloudSet implements RongIM.ConversationListBehaviorListener,
        RongIM.LocationProvider {

    private static RongCloudSet instance;

    private Context context;

    public RongCloudSet(Context context) {

        this.context = context;
        initRongListeners();
    }

    private UserInfo buildUserInfo(String targetID) {


        // Both stay null unless a child with this id is found or an exception sets the stranger
        // fallback.
        String name = null;
        String imgUrl = null;
        try {
            List<ChildInfo> childInfos = AppData.childInfos;
            for (int i = 0; i < childInfos.size(); i++) {
                ChildInfo childInfo = childInfos.get(i);
                if (childInfo.getUserid().equals(targetID)) {
                    name = childInfo.getUsername();
                    imgUrl = "http://cloud.example" + ImageUtils.getImagePath(childInfo.getUserphoto());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            name = "陌生人";
            imgUrl = "";
        }
        UserInfo userInfo;
        //判断当前的用户为系统小秘书
        if (targetID.equals("001")) {
            userInfo = new UserInfo(targetID, "系统小秘书", Uri.parse(""));
        } else if (targetID.contains("&&") && targetID.split("&&").length == 3 && AppData.rightInfos
                .size() > 0) {

            for (RightInfo rightInfo : AppData.rightInfos) {
                String[] servId = targetID.split("&&");
                String rightModeType = rightInfo.getModetype();
                //id首段与插件类型相同时，使用插件名称和图标
                if (rightModeType.equals(servId[0])) {
                    userInfo = new UserInfo(targetID, rightInfo.getPlugname(), Uri.parse
                            ("http://cloud.example/EC/webapp/BellMainIMG/" + servId[0] + ".png"));
                    return userInfo;
                }
            }
            //未找到对应用户时显示为陌生人
            if (name == null) {
                userInfo = new UserInfo(targetID, "陌生人", Uri.parse(""));
            } else {
                userInfo = new UserInfo(targetID, name, Uri.parse(imgUrl));
            }
        } else {
            //未找到对应用户时显示为陌生人
            if (name == null) {
                userInfo = new UserInfo(targetID, "陌生人", Uri.parse(""));
            } else {
                userInfo = new UserInfo(targetID, name, Uri.parse(imgUrl));
            }
        }
        return userInfo;
    }

    private void initRongListeners() {
        // Every id the kit asks about is resolved through buildUserInfo.
        RongIM.setUserInfoProvider(userId -> buildUserInfo(userId), true);
        RongIM.setConversationListBehaviorListener(this);
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {

        String userid = uiConversation.getConversationTargetId();
        // A tap on the "001" conversation opens nothing. Returning true in every case tells the
        // kit the tap is handled.
        if (!userid.equals("001")) {
            RongIM.getInstance().startConversation(context, uiConversation.getConversationType(),
                    uiConversation.getConversationTargetId(), uiConversation
                            .getUIConversationTitle());
        }
        return true;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation
            uiConversation) {
        // Returning false leaves long presses and avatar taps to the kit's default handling.
        return false;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType
            conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation
            .ConversationType conversationType, String s) {
        return false;
    }

    public static void init(Context context) {

        // Only the first call builds an instance. Later calls, even with another context, change
        // nothing.
        if (instance == null) {
            synchronized (RongCloudSet.class) {
                if (instance == null) instance = new RongCloudSet(context);
            }
        }
    }

    /**
     * Left empty, so a location request gets no callback.
     */
    @Override
    public void onStartLocation(Context context, LocationCallback locationCallback) {

    }
}
