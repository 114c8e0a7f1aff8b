/*
 * Reacts when the honor list finishes loading its first page for a user whose type is not "T". If
 * the first item was last edited more than 15 days ago, it wires the activity's reminder button to
 * again(). It then asks the server whether a reminder may be sent, and shows the reminder layout
 * depending on the answer. It writes into the activity's btn_cui, layout_cui and
 * compositeSubscriptions, running the request on the io scheduler and handling results on the main
 * thread.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.view.View;
import android.widget.Toast;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.mainmodule.classhonor.THonorBean;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.view.TRecyclerView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

 class HonorDataListener implements TRecyclerView.OnHonorDataFinshListener {
     final SimpleTrvActivity activity;
    HonorDataListener(SimpleTrvActivity activity) {
        this.activity = activity;
    }
    @Override
    public void oHonorDataFinsh(List dataList, int pageIndex) {
        // Only page 1 runs this check, and only its first item is read, cast to THonorBean.
        if(pageIndex==1&&!BellSchApplication.getUserInfo().getUserType().equals("T")){
            THonorBean th= (THonorBean) dataList.get(0);
            // Replacing the 'T' between the date and time parts lets the "yyyy-MM-dd HH:mm:ss"
            // pattern parse the timestamp.
            String t = th.edittime.replace("T", " ");
            String format = "yyyy-MM-dd HH:mm:ss";
            Long times = DateUtil.convert2long(t, format);
            // Elapsed milliseconds divided by 1000 give seconds; 1296000 is 15 × 86400, so 16 days
            // ago (1382400 s) passes and 14 days does not.
            long secondsSinceEdit = (System.currentTimeMillis() - times) / 1000;
            // last edit older than 15 days (in seconds)
            if(secondsSinceEdit>1296000){
                activity.btn_cui.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.again();
                    }
                });
                // Adding the request to the activity's composite subscription ties it to the
                // activity's other subscriptions.
                activity.compositeSubscriptions.add(
                        activity.apiService.getCuiIsNo2(RequestBodyUtil.getStringBody(ParameterUtil.getCuiIsNo(BellSchApplication.getUserInfo().getSchserid(),BellSchApplication.getUserInfo().getClassId() ,activity.modetype)))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(json -> {
                                    try {
                                        JSONArray jsar=new JSONArray(json);
                                        // Both IsRemind and createtime come from the first object
                                        // of the response array.
                                        String  isRemind = jsar.optJSONObject(0).getString("IsRemind");
                                        String sstime = jsar.optJSONObject(0).getString("createtime").replace("T", " ");
                                        String fo = "yyyy-MM-dd HH:mm:ss";
                                        Long times1= DateUtil.convert2long(sstime, fo);
                                        // An empty IsRemind means no reminder is allowed. "1"
                                        // shows the layout only if createtime is more than
                                        // 86400000 ms (24 h) old, so a reminder 10 hours ago
                                        // (36000000 ms) leaves it hidden. Any other value shows
                                        // the layout at once.
                                        if(isRemind.equals("")){
                                            Toast.makeText(activity, "不可催啦", Toast.LENGTH_SHORT).show();
                                        }else{
                                            if(isRemind.equals("1")){
                                                long msSinceReminder=System.currentTimeMillis()-times1;
                                                // already reminded: allow again after one day (in milliseconds)
                                                if(msSinceReminder>86400000){
                                                    activity.layout_cui.setVisibility(View.VISIBLE);
                                                }
                                            }else{
                                                activity.layout_cui.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        // Parse failures show a toast with the exception text
                                        // instead of changing the layout.
                                        e.printStackTrace();
                                        Toast.makeText(activity, "解析出错"+e.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                        , throwable -> {
                                            // Any error from the request stream ends in a generic
                                            // toast.
                                            Toast.makeText(activity, "异常出错", Toast.LENGTH_SHORT).show();
                                        })
                );
            }
        }

    }
}
