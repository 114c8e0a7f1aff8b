package com.elterel.hy.wsl.txedu.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.bean.PlugBean;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.main.SetWorkActivity;
import com.elterel.hy.wsl.txedu.main.StudentActivity;
import com.elterel.hy.wsl.txedu.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.mainmodule.ViewPagerSelectedActivity;
import com.elterel.hy.wsl.txedu.mainmodule.addRess.AddRessBook;
import com.elterel.hy.wsl.txedu.mainmodule.visitor.VisitorManagerActivity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.socks.library.KLog;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class WebUtil {
    public static void goWebClearUnRead(String id, Context ctx,Conversation.ConversationType conversationType,String targetId){
        if (CacheData.cache_plugin.size()>0){
            for (int i =0;i<CacheData.cache_plugin.size();i++){
                if (getPluginImgWithModeType(id).equals(CacheData.cache_plugin.get(i).getPlugimg().trim())){
                    RongIM.getInstance().clearMessagesUnreadStatus(conversationType,targetId,null);
                    EventBus.getDefault().post(new Message());
                    ctx.startActivity(getIntent(CacheData.cache_plugin.get(i),ctx));
                }
            }
        }
    }
    public static Intent getIntent(PlugBean data,Context ctx){
        Intent intent = new Intent(ctx, IncludeWebActivity.class);
        UserInfo userInfo = BellSchApplication.getUserInfo();
        String plugid = TextUtils.isEmpty(data.getPlugid()) ? "0" :data.getPlugid();
        if (BellSchApplication.getUserInfo().getIscloud().equals("true")){
            String userId=userInfo.getUserId();
            String totalUrl;
            String url;
            String add = "True";
            if (TextUtils.isEmpty(data.getPlugurl()) && "docment".equals(data.getPlugimg().trim())) {
                Intent documentIntent = new Intent(ctx, ViewPagerSelectedActivity.class);
                documentIntent.setFlags(1002);
                return documentIntent;
            } else {
                url=data.getSchdoname()+"/"+data.getPlugurl();
                totalUrl=data.getSchdoname()+"/"+data.getAddurl();
                if(TextUtils.isEmpty(data.getAddurl())){
                    add = "False";
                }
                if ("email".equals(data.getPlugimg().trim())) {
                    add = "False";
                }
                if ("plugimg".equals(data.getPlugimg().trim())) {
                    add = "True";
                }
                if ("newss".equals(data.getPlugimg().trim())) {
                    Intent intent2 = new Intent(ctx, SimpleTrvActivity.class);
                    intent2.setFlags(18);
                    intent2.putExtra("newssType",  data.getPlugimg().trim());
                    intent2.putExtra("doname",  data.getSchdoname());
                    return intent2;
                }
                if ("jyjnews".equals(data.getPlugimg().trim())) {
                    Intent intent2 = new Intent(ctx, SimpleTrvActivity.class);
                    intent2.setFlags(18);
                    intent2.putExtra("newssType",  data.getPlugimg().trim());
                    return intent2;
                }
                if ("schedule".equals(data.getPlugimg().trim())) {
                    Intent schedule = new Intent(ctx, SetWorkActivity.class);
                    return schedule;
                }
                if ("resultst".equals(data.getPlugimg().trim())) {
                    Intent myStudents = new Intent(ctx, StudentActivity.class);
                    myStudents.putExtra("pluginId", data.getPlugid());
                    myStudents.putExtra("plugimg", data.getPlugimg().trim());
                    return myStudents;
                }
                if ("visitors".equals(data.getPlugimg().trim())) {
                    Intent visitorManager = new Intent(ctx, VisitorManagerActivity.class);
                    visitorManager.putExtra("pluginId", data.getPlugid());
                    return visitorManager;
                }
                if("edunet".equals(data.getPlugimg().trim())){
                    intent = new Intent(ctx, IncludeWebActivity.class);
                    intent.putExtra("url", "http://m.edu-portal.example");
                    return intent;
                }
                if ("docment".equals(data.getPlugimg().trim())) {
                    add = "False";
                } else if ("contacts".equals(data.getPlugimg().trim())) {
                    intent = new Intent(ctx, AddRessBook.class);
                }
                Bundle b = new Bundle();
                b.putString("add", add);
                b.putString("imagename", data.getPlugimg());
                b.putString("type", data.getPlugname());
                b.putString("url", url + "?uid=" + userId + "&plugid=" + plugid + "&schserid=" + userInfo.getRealSchserid());
                b.putString("addurl", totalUrl + "?uid=" + userId + "&plugid=" + plugid + "&schserid=" + userInfo.getRealSchserid());
                intent.putExtras(b);
                intent.setFlags(4);
            }
        }else {
            String olduserid=userInfo.getOlderUserId();
            String url = BellSchApplication.getUserInfo().getIsHomeUrl()+"/";
            String add = "",addurl = "",totalUrl = "";
            if ("useremail".equals(data.getPlugimg().trim())) {
                totalUrl = url + "webapp/YJ/EmailHome.aspx";
                addurl = url + "webapp/YJ/EmailList.aspx";
                add = data.getAdd();
            } else if ("docment".equals(data.getPlugimg().trim())) {
                add = data.getAdd();
                totalUrl = url + "webapp/BS01/BS01_mainList.aspx";
            } else if ("newss".equals(data.getPlugimg().trim())) {
                add = data.getAdd();
                Intent intent2 = new Intent(ctx, SimpleTrvActivity.class);
                intent2.setFlags(18);
                intent2.putExtra("newssType",  data.getPlugimg().trim());
                intent2.putExtra("doname",  BellSchApplication.getUserInfo().getIsHomeUrl());
                return intent2;
            }  else if ("jyjnews".equals(data.getPlugimg().trim())) {
                add = data.getAdd();
                Intent intent2 = new Intent(ctx, SimpleTrvActivity.class);
                intent2.setFlags(18);
                intent2.putExtra("newssType",  data.getPlugimg().trim());
                return intent2;
            }  else if ("schedule".equals(data.getPlugimg().trim())) {
                add = data.getAdd();
                Intent schedule = new Intent(ctx, SetWorkActivity.class);
                schedule.putExtra("school", url);
                return schedule;
            }  else if ("resultst".equals(data.getPlugimg().trim())) {
                add = data.getAdd();
                String myscoreUrl = url + "webapp/myscore/MyScore2.aspx";
                Intent myStudents = new Intent(ctx, StudentActivity.class);
                myStudents.putExtra("pluginId", data.getPlugid());
                myStudents.putExtra("plugimg", data.getPlugimg().trim());
                return myStudents;
            } else if ("visitors".equals(data.getPlugimg().trim())) {
                add = data.getAdd();
                url = url + "";
                Intent visitorManager = new Intent(ctx, VisitorManagerActivity.class);
                visitorManager.putExtra("pluginId", data.getPlugid());
                return visitorManager;
            } else if ("notice".equals(data.getPlugimg().trim())) {
                add = data.getAdd();
                KLog.e("url地址是多少："+url);
                totalUrl = url + "webapp/tzgg/NewsHome.aspx";
                addurl = url +"webapp/tzgg/AddNews.aspx";
            } else if ("repair".equals(data.getPlugimg().trim())) {
                add = data.getAdd();
                totalUrl = url + "webapp/BX/bx_listall.aspx";
                addurl = url +"webapp/BX/bx_add.aspx";
            } else if ("printpaper".equals(data.getPlugimg().trim())) {
                add = data.getAdd();
                totalUrl = url + "webapp/WY/wy_listall.aspx";
                addurl = url +"webapp/WY/wy_add.aspx";
            } else if ("pavilion".equals(data.getPlugimg().trim())) {
                add = data.getAdd();
                totalUrl = url + "webapp/CG/CGAppList.aspx";
                addurl = url +"webapp/CG/CGSQ.aspx";
            } else if ("applyaticles".equals(data.getPlugimg().trim())) {
                add = data.getAdd();
                totalUrl = url + "webapp/wpsl/WpslHome.aspx";
                addurl = url +"webapp/wpsl/WpslAdd.aspx";
            } else if ("buyaticles".equals(data.getPlugimg().trim())) {
                add = data.getAdd();
                totalUrl = url + "webapp/PurchaseGoods/PGappList.aspx";
                addurl = url +"webapp/PurchaseGoods/PGapply.aspx";
            } else if ("leave".equals(data.getPlugimg().trim())) {
                add = data.getAdd();
                totalUrl = url + "webapp/leave/LeaveHome.aspx";
                addurl = url + "webapp/leave/LeaveApp.aspx";
            } else if ("borrow".equals(data.getPlugimg().trim())) {
                add = data.getAdd();
                totalUrl = url + "webapp/Borrow/BorrowappList.aspx";
                addurl = url + "webapp/Borrow/Borrowapply.aspx";
            } else if ("changeclass".equals(data.getPlugimg().trim())) {
                add = data.getAdd();
                totalUrl = url + "webapp/DK/dk_listall.aspx";
                addurl = url +"webapp/DK/dk_add.aspx";
            } else if ("jspj".equals(data.getPlugimg().trim())) {
                add = data.getAdd();
                totalUrl = url + "webapp/jspj/jspj_evaluateapp.html";
            } else if ("Wages".equals(data.getPlugimg().trim())) {
                add = data.getAdd();
                totalUrl = url + "webapp/TeaPay/TeaPayList.aspx";
            } else if ("leavemanager".equals(data.getPlugimg().trim())) {
                add = data.getAdd();
                totalUrl = url + "webapp/rest/RestHome.aspx";
                addurl = url + "webapp/rest/RestTxAdd.aspx";
            }
            else if ("attendance".equals(data.getPlugimg().trim())) {
                add = data.getAdd();
            } else if ("contacts".equals(data.getPlugimg().trim())) {
                intent = new Intent(ctx, AddRessBook.class);
            }
            Bundle b = new Bundle();
            b.putString("add", add);
            b.putString("imagename", data.getPlugimg());
            b.putString("type",  data.getPname());
            b.putString("url", totalUrl+"?uid="+olduserid+"&plugid="+plugid+"&schserid=100100");
            b.putString("addurl", addurl+"?uid="+olduserid+"&plugid="+plugid+"&schserid=100100");
            intent.putExtras(b);
            intent.setFlags(4);
        }
        return intent;
    }

    public static String getPluginImgWithModeType(String id){
        if (BellSchApplication.getUserInfo().getIscloud().equals("true")){
            if("1001".equals(id)) {
                return "docment";
            } else if("1002".equals(id)) {
                return "notice";
            } else if("1003".equals(id)) {
                return "schedule";
            } else if("1004".equals(id)) {
                return "repair";
            } else if("1005".equals(id)) {
                return "printpaper";
            } else if("1006".equals(id)) {
                return "pavilion";
            } else if("1007".equals(id)) {
                return "applyaticles";
            } else if("1008".equals(id)) {
                return "buyaticles";
            } else if("1009".equals(id)) {
                return "leave";
            } else if("1010".equals(id)) {
                return "email";
            } else if("1011".equals(id)) {
                return "resultst";
            } else if("1012".equals(id)) {
                return "files";
            } else if("1013".equals(id)) {
                return "borrow";
            } else if("1014".equals(id)) {
                return "changeclass";
            } else if("1015".equals(id)) {
                return "Wages";
            } else if("1016".equals(id)) {
                return "";
            } else if("1017".equals(id)) {
                return "";
            } else if("1018".equals(id)) {
                return "leavemanager";
            }else if("1020".equals(id)) {
                return "edunet";
            }
        }else {
            Log.e("-----怎么2-----","我进来了啊啊");
            if("1001".equals(id)) {
                return "docment";
            } else if("1002".equals(id)) {
                return "notice";
            } else if("1003".equals(id)) {
                return "schedule";
            } else if("1004".equals(id)) {
                return "repair";
            } else if("1005".equals(id)) {
                return "printpaper";
            } else if("1006".equals(id)) {
                return "pavilion";
            } else if("1007".equals(id)) {
                return "applyaticles";
            } else if("1008".equals(id)) {
                return "buyaticles";
            } else if("1009".equals(id)) {
                return "leave";
            } else if("1010".equals(id)) {
                return "useremail";
            }  else if("1013".equals(id)) {
                return "borrow";
            } else if("1014".equals(id)) {
                return "changeclass";
            } else if("1015".equals(id)) {
                return "Wages";
            }
        }

        return "";
    }
}
