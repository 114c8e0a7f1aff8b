/*
 * Shows a home-screen picker that lists either the user's classes or the user's children beneath
 * an image banner, and records the chosen row as the current class before opening MainActivity.
 * Class and child data are fetched on IO threads into the shared lists list and stuList, and
 * notifyData then attaches the matching adapter; both adapters read those lists directly.
 * shownRole records which list is on screen; role-change events and list clicks both rely on it. A
 * teacher row first loads that class's students, then the class-circle url; a child row fetches
 * the url directly and also looks up the parent name.
 */
package com.elterel.hy.wsl.txedu.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.BaseFragment;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.ChangeRoleBean;
import com.elterel.hy.wsl.txedu.bean.OnlyTeacherBean;
import com.elterel.hy.wsl.txedu.bean.ShouldRefreshChildBean;
import com.elterel.hy.wsl.txedu.bean.TitleImageBean;
import com.elterel.hy.wsl.txedu.info.StuInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.processdata.FormatJson;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 首页选择班级栏
 */

public class MainChooseFragment extends BaseFragment implements OnItemClickListener {


    /**
     * Class rows from ContactsHandler.ashx; it is cleared and refilled in place, so the
     * ClassAdapter built on it sees new data without being rebuilt.
     */
    private List<OnlyTeacherBean> list = new ArrayList<>();
    /**
     * Children of the current user; it is refilled in place and mirrored into CacheData.stuList
     * after each load.
     */
    private List<StuInfo> stuList = new ArrayList<>();

    /**
     * Read from BellSchApplication in initView and reread on each ChangeRoleBean event, so it must
     * be set before queryData runs.
     */
    private UserInfo user;

    private StuAdapter stuAdapter;
    private ClassAdapter adapter;

    private ListView listView;
    private ConvenientBanner convenientBanner;//顶部广告栏控件
    /**
     * Banner beans in the same order as the banner pages, so a page position indexes this list
     * directly; it stays null until the banner request succeeds.
     */
    private List<TitleImageBean> datas;//顶部广告栏对应的Bean

    /**
     * Written by notifyData, setClassAdapter and setStuAdapter; the row click handler reads it to
     * decide whether a row is a class or a child.
     */
    private int shownRole = -1;//-1表示没有角色点击过，0表示学生，1表示老師

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_class, container, false);
        listView = (ListView) v.findViewById(R.id.listView);
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once.
        EventBus.getDefault().register(this);//注册事件
        // initView must run before queryData because queryData reads user.
        initView();
        initEvent();
        queryData();
        return v;
    }

    private void queryData() {
        showDialog(getString(R.string.loading));

        String type= user.getUserType();
        // Only the exact string "True" counts; any other value, empty or null, is treated as a
        // plain teacher or parent.
        boolean isTAndP =  !TextUtils.isEmpty(user.getIsTandP())&&"True".equals(user.getIsTandP());
                if (isTAndP||"P".equals(type)){
                    if(isTAndP){
                        type="T";
                    }
                    //合并两个异步请求，取班级请求的结果
                    addObservable(Observable.zip(
                            getNotifyMemberObservable(type),
                            getNotifyStudentObservable(),
                            (s1, s2) -> s1).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(getNotifyObservable()));
                }else {
                    // A plain teacher (or any type other than P) loads only the class list;
                    // stuList stays empty.
                    addObservable(getNotifyMemberObservable(type).observeOn(AndroidSchedulers.mainThread()).subscribe(getNotifyObservable()));
                }

    }

    @NonNull
    private DefaultSubscriber<String> getNotifyObservable() {
        // Shared result handler: a successful load rebuilds the adapter through notifyData, and
        // stopLoading closes the dialog opened by queryData.
        return new DefaultSubscriber<String>(getActivity()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("GGG",String.valueOf(e.getMessage()));
                showToast("获取数据失败" );
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                notifyData();
            }

            @Override
            public void stopLoading() {
                dialog_load.dismiss();
            }
        };
    }

    @NonNull
    private Observable<String> getNotifyMemberObservable(String type) {
        // The request is built only from the user id and school id.
        return apiService.requestByName("ContactsHandler.ashx", RequestBodyUtil.getStringBody(ParameterUtil.getClassStr(user.getUserId(), user.getSchserid())))
                .map(s -> {
                    // Runs on the IO thread, so list is replaced there before the result reaches
                    // the main thread.
                    List<OnlyTeacherBean> datas = gson.fromJson(s, new TypeToken<List<OnlyTeacherBean>>() {
                    }.getType());
                    list.clear();
                    list.addAll(datas);
                    return Constants.DEFAULT;
                })
                .subscribeOn(Schedulers.io());
    }

    @NonNull
    private Observable<String> getNotifyStudentObservable() {
        // observeOn comes before map, so stuList and the CacheData copy are changed on the main
        // thread, where the adapters also read them.
        return createSimpleObservable(ParameterUtil.getStudentInfoStr(user.getUserId(), user.getSchserid()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        stuList.clear();
                        stuList.addAll(FormatJson.FormatJasonStudent(s));
                        //设置孩子信息缓存
                        CacheData.stuList.clear();
                        CacheData.stuList.addAll(stuList);
                        return Constants.TRUE;
                    }
                });
    }

    /**
     * Returns nothing; it builds a new adapter each time, so views from the previous adapter are
     * not reused after a reload.
     */
    private void notifyData() {
        // Chooses the adapter from the user flags. A teacher-and-parent user already in the parent
        // role keeps the student list; otherwise such a user gets the class list and shownRole 1.
        if(user.getIsTandP().equals("True") && shownRole == 0){
            stuAdapter = new StuAdapter(stuList);//设置数据源
            listView.setAdapter(stuAdapter);
        }else if(user.getIsTandP().equals("True")){
            shownRole = 1;
            adapter = new ClassAdapter(list);//设置数据源
            listView.setAdapter(adapter);
        }else if(user.getUserType().equals("T")){
            adapter = new ClassAdapter(list);//设置数据源
            listView.setAdapter(adapter);
        } else {
            stuAdapter = new StuAdapter(stuList);//设置数据源
            listView.setAdapter(stuAdapter);
        }
    }

    /**
     * Reuses the existing class adapter when one exists; the list it wraps has already been
     * refreshed in place.
     */
    private void setClassAdapter() {
        shownRole = 1;
        if(adapter == null){
            adapter = new ClassAdapter(list);
        }
        listView.setAdapter(adapter);
    }

    private void setStuAdapter() {
        shownRole = 0;
        if(stuAdapter == null){
            stuAdapter = new StuAdapter(stuList);
        }
        listView.setAdapter(stuAdapter);
    }

    //刷新Choose栏
    public void onEvent(ChangeRoleBean data) {
        // Rereads the stored user first, so the row click handler and adapters see the role that
        // was just switched to.
        user = BellSchApplication.getUserInfo();
        // Any role other than Constants.ROLE_T shows the child list.
        if (Constants.ROLE_T.equals(data.getRole())){
            setClassAdapter();
        }else {
            setStuAdapter();
        }
    }

    public void onEvent(ShouldRefreshChildBean data){
        // Reloads only the children; onNext then runs notifyData, which rebuilds the adapter from
        // the user flags and shownRole.
        addObservable( getNotifyStudentObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getNotifyObservable()));
    }

    @Override
    public void onItemClick(int position) {
        //点击广告图回调
        if(datas.size() > 0){
            // Both checks are evaluated (plain &), and a url that is empty or the literal text
            // "null" makes the banner page inert.
            boolean isNotBlank = !TextUtils.isEmpty(datas.get(position).getUrl()) & !("null".equals(datas.get(position).getUrl()));
            if (isNotBlank) {
                Intent intent = new Intent(getActivity(), IncludeWebActivity.class);
                // The page address is BaseURL, then the image path, then "?id=" and the bean's
                // serid.
                intent.putExtra("url", Constants_api.BaseURL + ImageUtils.getImageUrl(datas.get(position).getUrl()) + "?id=" + datas.get(position).getSerid());
                intent.putExtra("title", "学校");
                startActivity(intent);
            }
        }
    }

    /**
     * Last step of a row click: it stores the returned url in preferences, then opens
     * MainActivity, so MainActivity can read the url.
     */
    private void getClassCircleUrl(String schId) {
        addObservable(RxUtil.createWebAppObservable(apiService, ParameterUtil.getClassCircleUrlStr(schId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(mContext) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // MainActivity is started only after the url has been written.
                        SharedPreferences.Editor userInfoEditor = BellSchApplication.getShareUsersp().edit();
                        userInfoEditor.putString("classcircleurl", s);
                        userInfoEditor.apply();
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure no activity is opened and the user stays on this list.
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void stopLoading() {
                        hideDialog();
                    }
                }));
    }

    /**
     * Teacher path of a row click: it fetches the chosen class's students and then chains to
     * getClassCircleUrl for the same school.
     */
    private void getSelectClassStudent(String schid, String classid) {
        addObservable(RxUtil.createWebAppObservable(apiService, ParameterUtil.getTeacherSelectedStudentInfoStr(schid, classid))
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        String s1 = null;
                        try {
                            // A JSONException is caught here and leaves the result null, yet
                            // onNext still runs and the chain still moves on to getClassCircleUrl.
                            FormatJson.FormatJsonClassStudentThrowException(s);
                            s1 = Constants.TRUE;
                        } catch (JSONException e) {
                        }
                        return s1;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(mContext) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        getClassCircleUrl(schid);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // No stopLoading override exists on this subscriber, so the dialog is
                        // closed directly on error.
                        dialog_load.dismiss();
                        showToast(getString(R.string.exception_network_connection));
                    }
                }));
    }

    /**
     * 初始化listview的头部广告栏
     */
    private void InitHeader() {
        // The header takes list position 0, which is why the row click handler subtracts one from
        // each position.
        View header = View.inflate(getActivity(), R.layout.listview_header_class, null);
        convenientBanner = (ConvenientBanner) header.findViewById(R.id.convenientBanner);
        setTitleImages();
        listView.addHeaderView(header);
    }

    private void setTitleImages() {
        // Errors are swallowed by the empty onError, leaving the banner without pages and datas
        // null.
        compositeSubscriptions.add(apiService.request(RequestBodyUtil.getStringBody(ParameterUtil.getTitleImagesStr(user.getSchserid())))
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return ResultUtils.getResult(s);
                    }
                })
                .map(new Func1<String, List<TitleImageBean>>() {
                    @Override
                    public List<TitleImageBean> call(String s) {
                        List<TitleImageBean> datas = gson.fromJson(s, new TypeToken<List<TitleImageBean>>() {
                        }.getType());
                        return datas;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TitleImageBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<TitleImageBean> titleImageBeen) {
                        // Replaces the banner beans; urls is built in the same order so page i and
                        // datas.get(i) match.
                        datas = titleImageBeen;
                        List<String> urls = new ArrayList<>();
                        //拼装图片路径
                        for (int i = 0; i < datas.size(); i++) {
                            // Each page address is BaseURL plus the image path from
                            // ImageUtils.getImageUrl.
                            urls.add(Constants_api.BaseURL + ImageUtils.getImageUrl(datas.get(i).getImgurl()));
                        }
                        //生成viewpager
                        convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                            @Override
                            public LocalImageHolderView createHolder() {
                                return new LocalImageHolderView();
                            }
                        }, urls)
                                //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合myConvenientBanner使用，
                                .setPageIndicator(new int[]{R.mipmap.ic_circle_white, R.mipmap.ic_circle_navigation})
                                .setOnItemClickListener(MainChooseFragment.this)
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    }
                }));
    }

    /**
     * 广告栏图片的Holder
     */
    public class LocalImageHolderView implements Holder<String> {
        /**
         * One ImageView per holder, created in createView and filled in UpdateUI.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }
        @Override
        public void UpdateUI(Context context, int position, String data) {
            // The placeholder depends on position: pages 0, 1 and 2 get mainone, mainthree and
            // maintwo; page 3 and later keep mainone.
            int drawable = R.mipmap.mainone;
            switch (position){
                case 0:drawable = R.mipmap.mainone;break;
                case 1:drawable = R.mipmap.mainthree;break;
                case 2:drawable = R.mipmap.maintwo;break;
                default:break;
            }
            // Glide loads the remote banner image over the placeholder and shows iv_img_loading if
            // the load fails.
            Glide.with(getActivity())
                    .load(data)
                    .centerCrop()
                    .error(R.drawable.iv_img_loading)
                    .placeholder(drawable)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .into(imageView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        if (convenientBanner != null)
            convenientBanner.startTurning(3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止自动翻页
        if (convenientBanner != null)
            convenientBanner.stopTurning();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);//注销事件
    }

    @Override
    protected void initView() {
        // Must precede InitHeader, whose banner request needs the user's school id.
        user = BellSchApplication.getUserInfo();
        InitHeader();
    }

    @Override
    protected void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String userType = "";
                String classid = "";String schid = "";
                // Cached module data is cleared on every click, including a click on the header.
                ModuleCache.clear();
                // Position 0 is the banner header and is ignored; rows start at 1.
                if (position >= 1) {
                    SharedPreferences.Editor userInfoEditor = BellSchApplication.getShareUsersp().edit();
                    //当前角色选择老师
                    if ((user.getUserType().equals("T") & !"True".equals(user.getIsTandP())) || shownRole == 1) {
                        OnlyTeacherBean bean = list.get(position - 1);
                        userInfoEditor.putString("classid", bean.classid);
                        userInfoEditor.putString("classname", bean.classname);
                        userInfoEditor.putString("usertype", "T");
                        userInfoEditor.putString("schserid", user.getRealSchserid());
                        userInfoEditor.apply();
                        userType = "T";
                        classid = bean.classid;
                        schid = user.getRealSchserid();
                        // Redraws the rows so the check icon follows the class the user just
                        // chose.
                        adapter.notifyDataSetChanged();
                        //当前角色选择学生
                    } else if (((user.getUserType().equals("P") & !"True".equals(user.getIsTandP())) || shownRole == 0)) {
                        StuInfo stuInfo = stuList.get(position-1);
                        // The chosen child is also kept in CacheData for other screens.
                        CacheData.stuInfo = stuList.get(position-1);
                        userInfoEditor.putString("classid", stuInfo.getClassId());
                        userInfoEditor.putString("classname", stuInfo.getClassName());
                        userInfoEditor.putString("usertype", "P");
                        userInfoEditor.putString("schserid", stuInfo.getSchserId());
                        userInfoEditor.apply();
                        // The stored usertype is "P", but the local value is "S", which sends the
                        // flow to the else branch below.
                        userType = "S";
                        classid = stuInfo.getClassId();
                        schid = stuInfo.getSchserId();
                        // Runs alongside the url request and shares this editor, which has already
                        // been applied once.
                        queryParentName(stuInfo.getSchserId(), stuInfo.getStuId(),userInfoEditor);
                    }
                    showDialog(getString(R.string.loading));
                    // Any other userType, including the empty string when neither branch matched,
                    // goes straight to getClassCircleUrl.
                    if (userType.equals("T")) {
                        getSelectClassStudent( schid, classid);
                    } else {
                        getClassCircleUrl(schid);
                    }
                }
            }
        });
    }

    /**
     * Looks up the parent name for the chosen child and writes it as nusername through the editor
     * it is given.
     */
    private void queryParentName(String schid,String stuId,SharedPreferences.Editor userInfoEditor) {
        compositeSubscriptions.add(apiService.request(RequestBodyUtil.getStringBody(ParameterUtil.getPNameStr(schid, user.getUserId(), stuId)))
                .subscribeOn(Schedulers.io())
                .map(s -> ResultUtils.getResult(s))
                .observeOn(AndroidSchedulers.mainThread())//只对本行以下的有效
                .subscribe(s -> {
                            try {
                                // Takes FamName from the first object of the returned JSON array;
                                // an empty or malformed array only prints the exception.
                                userInfoEditor.putString("nusername",new JSONArray(s).getJSONObject(0).getString("FamName"));
                                userInfoEditor.commit();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        },
                        throwable -> KLog.e(throwable.toString())));
    }

    /**
     * Draws class rows and marks the class whose id matches the stored user's class id.
     */
    class ClassAdapter extends BaseAdapter {

        private List<OnlyTeacherBean> datas;

        public ClassAdapter(List<OnlyTeacherBean> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // Reads the outer list rather than datas; every constructor call here passes that same
            // list, so the count and the rows agree.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // No item objects are exposed; click handling indexes list directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ClassHolder holder;

            if (convertView == null) {
                holder = new ClassHolder();
                // Each new row view is inflated once and its holder stored as the tag, so recycled
                // views skip findViewById.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_item_class_class, parent, false);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
                holder.textView = (TextView) convertView.findViewById(R.id.textview);
                convertView.setTag(holder);
            } else {
                holder = (ClassHolder) convertView.getTag();
            }

            OnlyTeacherBean groupInfo = datas.get(position);

            holder.textView.setText(groupInfo.classname);//绘制界面
            // Rereads the stored user for each row, so the icon reflects the class saved by the
            // latest click.
            if (BellSchApplication.getUserInfo().getClassId().equals(groupInfo.classid)) {
                holder.imageView.setImageResource(R.mipmap.ic_class_tip);
            } else {
                holder.imageView.setImageResource(R.mipmap.ic_class_tip_);
            }

            return convertView;
        }
    }

    class ClassHolder {
        ImageView imageView;
        TextView textView;
    }

    /**
     * Draws child rows with photo, name and class name.
     */
    class StuAdapter extends BaseAdapter {

        private List<StuInfo> datas;

        public StuAdapter(List<StuInfo> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // Reads stuList, which is the same list every StuAdapter is built with.
            return stuList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            StuHolder holder;
            if (convertView == null) {
                holder = new StuHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_item_class_student, parent, false);
                holder.stuTx = (CircleImageView) convertView.findViewById(R.id.userTX);
                holder.stuNam = (TextView) convertView.findViewById(R.id.textview);
                holder.stuClassName = (TextView) convertView.findViewById(R.id.tv_class_name);
                convertView.setTag(holder);
            } else {
                holder = (StuHolder) convertView.getTag();
            }

            StuInfo stuInfo = stuList.get(position);
            // Rewrites each "../" in the path to "view/", so "../a/b.jpg" becomes "view/a/b.jpg",
            // and BaseURL is then put in front.
            String userphoto = ImageUtils.getImageUrl(stuInfo.getStuPhoto()).replace("../", "view/");
            // Falls back to the touxiangm image when the photo cannot be loaded.
            Glide.with(getActivity()).load(Constants_api.BaseURL + userphoto).fitCenter()
                    .error(R.mipmap.touxiangm)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.stuTx);//绘制界面
            holder.stuNam.setText(stuInfo.getStuName());//绘制界面
            holder.stuClassName.setText(stuInfo.getClassName());//绘制界面

            return convertView;
        }
    }

    /**
     * Cached row views for StuAdapter, stored as the row's tag.
     */
    class StuHolder {
        TextView stuNam;
        TextView stuClassName;
        CircleImageView stuTx;
    }
}
