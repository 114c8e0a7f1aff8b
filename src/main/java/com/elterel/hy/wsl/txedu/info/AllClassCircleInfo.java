/*
 * Holds one class-circle post (author, title, date, image, counts, and the aclist and prlist
 * lists) and loads pages of such posts through getPageAt. Each instance carries a cache key built
 * in its constructor from the current user's class id and user type. getPageAt uses that key to
 * read and refill ModuleCache.sListCacche. Most string accessors trim, so those fields must be
 * non-null before they are read or written.
 */
package com.elterel.hy.wsl.txedu.info;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.bean.AllLikeBean;
import com.elterel.hy.wsl.txedu.bean.BaseEntity;
import com.elterel.hy.wsl.txedu.bean.CommitBean;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.elterel.hy.wsl.txedu.utils.ApiUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class AllClassCircleInfo extends BaseEntity.ListBean {

    private String ClassName;
    /**
     * Gson reads this field from either the Editdate or the EditDate JSON name, so both spellings
     * end up here.
     */
    @SerializedName(value = "Editdate", alternate = "EditDate")
    private String Editdate;
    private String ImageUrl;
    private String Mobilename;
    private String PraiseCount;
    private String SerID;
    private int type;
    /**
     * isUpLoad and isLoadError are public, both start false, and can also be set through the
     * chaining setters below.
     */
    public boolean isUpLoad = false;
    public boolean isLoadError = false;
    private String Title;
    private String UserID;
    private String UserType;
    private String reviewcount;
    private String stuphoto;
    private String username;
    private List<CommitBean> aclist;
    private List<AllLikeBean> prlist;


    /**
     * Builds a post locally with empty aclist and prlist, so callers can add to them without a
     * null check. The key joins "class_work", the class id and the user type, e.g. class "12" and
     * type "3" give "class_work123".
     */
    public AllClassCircleInfo(String serID, String userID, String title, String editdate,
                              String imageUrl, String userType, String mobilename, String username, String tx) {
        this.SerID = serID;
        this.UserID = userID;
        this.Title = title;
        this.Editdate = editdate;
        this.ImageUrl = imageUrl;
        this.UserType = userType;
        this.Mobilename = mobilename;
        this.username = username;
        this.stuphoto = tx;
        this.key = "class_work" + BellSchApplication.getUserInfo().getClassId() + BellSchApplication.getUserInfo().getUserType();
        aclist = new ArrayList<CommitBean>();
        prlist = new ArrayList<AllLikeBean>();
    }

    /**
     * Returns this so the flag can be chained onto construction, e.g. new
     * AllClassCircleInfo(...).setUpLoad(true).
     */
    public AllClassCircleInfo setUpLoad(boolean upLoad) {
        isUpLoad = upLoad;
        return this;
    }

    public AllClassCircleInfo setLoadError(boolean loadError){
        isLoadError = loadError;
        return this;
    }

    /**
     * Here the key puts the user type before the class id, under "class_circle", so type "3" and
     * class "12" give "class_circle312", a different cache entry from the other constructor's key.
     * aclist and prlist stay null until they are set.
     */
    public AllClassCircleInfo() {
        key = "class_circle" + mUserInfo.getUserType() + mUserInfo.getClassId();
    }


    public List<CommitBean> getAclist() {
        return aclist;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public void setAclist(List<CommitBean> aclist) {
        this.aclist = aclist;
    }

    /**
     * Like the other trimming accessors, this throws NullPointerException while the field is still
     * null, e.g. right after the no-argument constructor with nothing set.
     */
    public String getClassName() {
        return ClassName.trim();
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName.trim();
    }

    public String getEditdate() {
        return Editdate.trim();
    }

    public void setEditdate(String Editdate) {
        this.Editdate = Editdate.trim();
    }

    public String getImageUrl() {
        return ImageUrl.trim();
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl.trim();
    }

    public String getMobilename() {
        return Mobilename.trim();
    }

    public void setMobilename(String Mobilename) {
        this.Mobilename = Mobilename.trim();
    }

    public String getPraiseCount() {
        return PraiseCount.trim();
    }

    public void setPraiseCount(String PraiseCount) {
        this.PraiseCount = PraiseCount.trim();
    }

    public String getReviewcount() {
        return reviewcount.trim();
    }

    public void setReviewcount(String reviewcount) {
        this.reviewcount = reviewcount.trim();
    }

    public String getSerID() {
        return SerID.trim();
    }

    public void setSerID(String SerID) {
        this.SerID = SerID.trim();
    }

    public String getStuphoto() {
        return stuphoto.trim();
    }

    public void setStuphoto(String stuphoto) {
        this.stuphoto = stuphoto.trim();
    }

    /**
     * Title is stored and returned untrimmed, unlike the other strings, so it may come back null
     * without throwing.
     */
    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getUserID() {
        return UserID.trim();
    }

    public void setUserID(String UserID) {
        this.UserID = UserID.trim();
    }

    public String getUsername() {
        return username.trim();
    }

    public void setUsername(String username) {
        this.username = username.trim();
    }

    public String getUserType() {
        return UserType.trim();
    }

    public void setUserType(String UserType) {
        this.UserType = UserType.trim();
    }

    public List<AllLikeBean> getPrlist() {
        return prlist;
    }

    public void setPrlist(List<AllLikeBean> prlist) {
        this.prlist = prlist;
    }

    /**
     * Any page other than 1, or page 1 with fewer than 10 cached items (e.g. 7), goes to the
     * server.
     */
    @Override
    public Observable getPageAt(int page) {
        // First page is served from cache when a full page is already cached
        if (page == 1
                && ModuleCache.sListCacche.containsKey(key)
                && ModuleCache.sListCacche.get(key).size() >= 10)
            return Observable.just(ModuleCache.sListCacche.get(key));
        // Requests 10 items per page, the same count the cache check treats as a full page. The
        // page number is sent as a string, so page 3 becomes "3". User, school and class ids are
        // read from param.
        return BellSchApplication.getInstance().getApiService().
                getNotice("2", ApiUtil.getValue(param, "key_user_id"),
                        ApiUtil.getValue(param, "key_school_id"),
                        ApiUtil.getValue(param, "key_class_id"), "10", page + "")
                .flatMap(result -> {
                    // The response is used as a ResultListBean, and its result list is what the
                    // observable emits.
                    // Only page 1 replaces the cached list, so the cache holds the latest first
                    // page, which is exactly what the check above reads.
                    if (page == 1)
                        ModuleCache.sListCacche.put(key, result.result);
                    // The whole list is emitted as a single item, not one item per post.
                    return Observable.just(result.result);
                })
                .compose(RxSchedulersHelper.io_main())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
