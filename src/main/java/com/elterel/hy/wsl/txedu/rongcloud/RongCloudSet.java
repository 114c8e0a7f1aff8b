/*
 * Connects RongIM to the app's cached data. A single instance, created by init, registers a
 * user-info provider and a conversation-list listener. The provider turns a sender id into a name
 * and picture. It checks, in order: plugin ids of the form "type&&x&&y", the fixed module ids, the
 * cached member list, and the system id "001". On a conversation click, handleConversationClick
 * sends module senders and some numeric ids to their own screens instead of a chat. Both paths
 * read CacheData, so names and icons depend on what was cached before RongIM asks.
 */
package com.elterel.hy.wsl.txedu.rongcloud;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.MessageBean;
import com.elterel.hy.wsl.txedu.info.ChildInfo;
import com.elterel.hy.wsl.txedu.info.RightInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.WebUtil;
import com.socks.library.KLog;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class RongCloudSet implements RongIM.LocationProvider {

    private static RongCloudSet mRongCloudSet;
    private Context context;

    /**
     * Only the first call builds the instance and registers the listeners. Later calls do nothing,
     * whatever context they pass.
     */
    public static void init(Context context) {
        if (mRongCloudSet == null) {
            synchronized (RongCloudSet.class) {
                if (mRongCloudSet == null) {
                    mRongCloudSet = new RongCloudSet(context);
                }
            }
        }
    }

    public RongCloudSet(Context con) {
        this.context = con;
        registerListeners();
    }

    /**
     * Every path ends in a UserInfo, falling back to the id itself or to "陌生人" as the name.
     */
    private UserInfo findUserByIdNew(String senderId) {
        KLog.e("消息发送人的ID：" + senderId);
        String name = null;
        String pic = null;

        int userIntId;
        try {
            // A non-numeric id throws here and takes the plugin branch below.
            userIntId = Integer.valueOf(senderId);
        } catch (Exception e) {
            //非数字ID：插件消息的ID形如 "模块类型&&x&&y"，按模块类型取插件名称和图标
            if (senderId.contains("&&") && senderId.split("&&").length == 3 && CacheData.rightList.size() > 0) {
                String[] parts = senderId.split("&&");
                for (RightInfo rightInfo : CacheData.rightList) {
                    if (rightInfo.getModetype().equals(parts[0])) {
                        return new UserInfo(senderId, rightInfo.getPlugname(), Uri.parse("http://cloud.example/EC/webapp/BellMainIMG/" + parts[0] + ".png"));
                    }
                }
            }
            return new UserInfo(senderId, senderId, Uri.parse(""));
        }

        //模块消息：名字换成模块名称，图片换成模块的图片
        if (userIntId >= 1001 && userIntId <= 1030) {
            String moduleImageUrl = "http://modules.example/ModuleImages/" + senderId + ".png";
            Uri resultUrl = Uri.parse(moduleImageUrl);
            if ("1001".equals(senderId))
                return new UserInfo(senderId, "公文收发", resultUrl);
            else if ("1002".equals(senderId))
                return new UserInfo(senderId, "通知公告", resultUrl);
            else if ("1003".equals(senderId))
                return new UserInfo(senderId, "工作安排", resultUrl);
            else if ("1004".equals(senderId))
                return new UserInfo(senderId, "在线报修", resultUrl);
            else if ("1005".equals(senderId))
                return new UserInfo(senderId, "文印申请", resultUrl);
            else if ("1006".equals(senderId))
                return new UserInfo(senderId, "场馆申请", resultUrl);
            else if ("1007".equals(senderId))
                return new UserInfo(senderId, "物品申领", resultUrl);
            else if ("1008".equals(senderId))
                return new UserInfo(senderId, "物品申购", resultUrl);
            else if ("1009".equals(senderId))
                return new UserInfo(senderId, "请假管理", resultUrl);
            else if ("1010".equals(senderId))
                return new UserInfo(senderId, "邮件系统", resultUrl);
            else if ("1011".equals(senderId))
                return new UserInfo(senderId, "成绩查询", resultUrl);
            else if ("1012".equals(senderId))
                return new UserInfo(senderId, "网盘", resultUrl);
            else if ("1013".equals(senderId))
                return new UserInfo(senderId, "物品借用", resultUrl);
            else if ("1014".equals(senderId))
                return new UserInfo(senderId, "调课管理", resultUrl);
            else if ("1015".equals(senderId))
                return new UserInfo(senderId, "工资查询", resultUrl);
            else if ("1016".equals(senderId))
                return new UserInfo(senderId, "值周管理", resultUrl);
            else if ("1017".equals(senderId))
                return new UserInfo(senderId, "协同任务", resultUrl);
            else if ("1018".equals(senderId))
                return new UserInfo(senderId, "调休管理", resultUrl);
            else if ("1030".equals(senderId))
                return new UserInfo(senderId, "公文系统", Uri.parse("http://modules.example/ModuleImages/1001.png"));
        }


        try {
            List<ChildInfo> listAllMember = CacheData.allMemberList;
            // A linear scan in which the first member with an equal userid wins. That member's
            // photo path is prefixed with the server address.
            for (int i = 0; i < listAllMember.size(); i++) {
                ChildInfo bean = listAllMember.get(i);
                String userid = bean.getUserid();
                if (userid.equals(senderId)) {
                    name = bean.getUsername();
                    pic = Constants_api.SERVER + ImageUtils.getImageUrl(bean.getUserphoto());
                    break;
                }

            }

        } catch (Exception e) {
            // Any failure while scanning, such as a null list, falls back to the stranger name
            // with an empty picture.
            e.printStackTrace();
            name = "陌生人";
            pic = "";
        }

        // This check runs after the lookup, so "001" always gets the system name, even if a cached
        // member has that id.
        if (senderId.equals("001"))
            return new UserInfo(senderId, "系统小秘书", Uri.parse(""));

        if (name != null)
            return new UserInfo(senderId, name, Uri.parse(pic));
        else
            return new UserInfo(senderId, "陌生人", Uri.parse(""));

    }

    private void registerListeners() {
        // The true flag asks RongIM to cache the user info this provider returns.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

            @Override
            public UserInfo getUserInfo(String userId) {
                return findUserByIdNew(userId);
            }

        }, true);

        //监听会话列表事件 ，和点击事件
        RongIM.setConversationListBehaviorListener(new MyConversationListBehaviorListener());

    }

    /**
     * Does nothing, and the location callback is not invoked.
     */
    @Override
    public void onStartLocation(Context context,
                                RongIM.LocationProvider.LocationCallback locationCallback) {


    }

    /**
     * Returns true only after handling the click itself: senders 1001–1019 open a web page and
     * clear unread. Other numeric senders have unread cleared and return false, so RongIM opens
     * the chat as usual. Module senders "modetype&&classId&&userType" post a MessageBean and return
     * true; other non-numeric senders return false without clearing unread.
     */
    private boolean handleConversationClick(Context context, UIConversation uiConversation) {
        boolean handled = false;
        String conversationSenderId = uiConversation.getConversationSenderId();//为发送消息人的ID
        // The value stays 0 only when parsing fails, and that path returns from inside the catch.
        int conversSenderId = 0;
        try {
            conversSenderId = Integer.valueOf(conversationSenderId);
        } catch (Exception e) {
            // 模块推送的发送人形如 "模块类型&&班级id&&用户类型"：交给 MainActivity.onEvent(MessageBean) 按模块类型打开界面
            if (conversationSenderId != null && conversationSenderId.split("&&").length == 3) {
                String[] parts = conversationSenderId.split("&&");
                EventBus.getDefault().post(new MessageBean(parts[1], parts[0], parts[2],
                        uiConversation.getConversationTargetId(), uiConversation.getConversationType()));
                handled = true;
            }
            return handled;
        }

        if (!TextUtils.isEmpty(conversationSenderId)) {
            // Only 1001 to 1019 open a web page, although findUserByIdNew names ids up to 1030.
            // Ids from 1020 up open as a normal chat after their unread status is cleared.
            if (conversSenderId > 1000 && conversSenderId < 1020) {
                WebUtil.goWebClearUnRead(conversationSenderId, context, uiConversation.getConversationType(), uiConversation.getConversationTargetId());
                handled = true;
            } else {
                RongIM.getInstance().clearMessagesUnreadStatus(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), null);
            }
        }
        return handled;

    }

    /**
     * 会话列表的点击事件
     */
    private class MyConversationListBehaviorListener implements RongIM.ConversationListBehaviorListener {


        /**
         * Portrait taps and long presses return true, which marks them as handled, so RongIM takes
         * no further action.
         */
        @Override
        public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
            return true;
        }

        @Override
        public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
            return true;
        }

        @Override
        public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
            // Returning false leaves long presses to RongIM's default handling.
            return false;
        }

        @Override
        public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
            return handleConversationClick(context, uiConversation);

        }
    }


}
