/*
 * Declares the Retrofit calls to the school server, each returning an RxJava Observable that
 * performs the HTTP request when subscribed. Most return the reply body as a String, and the three
 * ClassAnnouncement calls return it parsed into ResultListBean. Requests come in four forms: a raw
 * RequestBody posted to a fixed or named handler, url-encoded form fields, GET query parameters,
 * and one multipart upload. Methods with @Url ignore the base address and take a full address from
 * the caller. Threading and parsing of the String replies are left to the caller.
 */
package com.elterel.hy.wsl.txedu.application;

import com.elterel.hy.wsl.txedu.bean.ResultListBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 学校服务器接口，基地址为 R.string.base_url。
 * 请求体是 ParameterUtil 拼出的 xml（rss/channel/t），或表单字段（t 为操作码）。
 */
public interface ApiService {

    /**
     * With no leading slash, Retrofit resolves these paths relative to the base URL rather than
     * from the host root.
     */
    String APPS = "webapp/apps/";

    /**
     * Posts a body that is already built (BasePresenter wraps the parameter string) to
     * hyv3Appsapi.ashx.
     */
    @POST(APPS + "hyv3Appsapi.ashx")
    Observable<String> request(@Body RequestBody body);

    /**
     * {name} is a single path segment that Retrofit percent-encodes, so a '/' in name is escaped.
     * requestByAppName is the form that allows slashes.
     */
    @POST(APPS + "{name}")
    Observable<String> requestByName(@Path("name") String name, @Body RequestBody body);

    /**
     * encoded = true passes the value through unescaped, so path may span several segments under
     * webapp/ instead of under APPS.
     */
    @POST("webapp/{path}")
    Observable<String> requestByAppName(@Path(value = "path", encoded = true) String path, @Body RequestBody body);

    @POST
    Observable<String> requestByUrl(@Url String url, @Body RequestBody body);

    /**
     * This and the next two declare the same request as requestByUrl, with the caller's URL and a
     * raw body; they differ only in name.
     */
    @POST
    Observable<String> requestByNametwo(@Url String url, @Body RequestBody body);

    @POST
    Observable<String> requestByOfficeWork(@Url String url, @Body RequestBody body);

    @POST
    Observable<String> requestByOfficeWorkRead(@Url String url, @Body RequestBody body);

    /**
     * The same path and body type as request, so the operation is chosen inside the body, not by
     * this method.
     */
    @POST(APPS + "hyv3Appsapi.ashx")
    Observable<String> getCui2(@Body RequestBody body);

    /**
     * Identical on the wire to request and getCui2.
     */
    @POST(APPS + "hyv3Appsapi.ashx")
    Observable<String> getCuiIsNo2(@Body RequestBody body);

    @POST(APPS + "UpdateApk.ashx")
    Observable<String> update(@Body RequestBody body);

    @POST(APPS + "hwHealth.ashx")
    Observable<String> requestHealth(@Body RequestBody body);

    /**
     * A multipart post to a named handler. Each Part carries its own name and content, and the
     * varargs let one request carry any number of parts. name is encoded as one path segment, as
     * in requestByName.
     */
    @Multipart
    @POST(APPS + "{name}")
    Observable<String> postRequestWithUrl(@Path("name") String name, @Part MultipartBody.Part... parts);

    /**
     * Form fields are sent url-encoded, for example t=...&schid=..., and Retrofit leaves out any
     * field whose argument is null.
     */
    @FormUrlEncoded
    @POST(APPS + "hyv3Appsapi.ashx")
    Observable<String> getFirstImg(@Field("t") String t, @Field("schid") String schid);

    /**
     * Paged by pagesize and page, both sent as strings, within the starttime to endtime range; the
     * times pass through as given.
     */
    @FormUrlEncoded
    @POST(APPS + "ClassHonors.ashx")
    Observable<String> getHonorHistory(@Field("t") String t, @Field("userid") String userid, @Field("schid") String schid,
                                       @Field("classid") String classid, @Field("starttime") String start,
                                       @Field("endtime") String end, @Field("pagesize") String pageSize, @Field("page") String page);

    @FormUrlEncoded
    @POST(APPS + "hyv3Appsapi.ashx")
    Observable<String> getModupermissions(@Field("t") String t, @Field("schid") String schid);

    /**
     * These calls share the hyv3Appsapi.ashx path, so only the t value and the set of fields tell
     * the requests apart.
     */
    @FormUrlEncoded
    @POST(APPS + "hyv3Appsapi.ashx")
    Observable<String> getClassGroup(@Field("t") String t, @Field("schid") String schid, @Field("userid") String userid);

    @FormUrlEncoded
    @POST(APPS + "hyv3Appsapi.ashx")
    Observable<String> getCanSendMsg(@Field("t") String t, @Field("schid") String schid, @Field("modetype") String modeType);

    @FormUrlEncoded
    @POST(APPS + "hyv3Appsapi.ashx")
    Observable<String> senMsg(@Field("t") String t, @Field("schid") String schid, @Field("userid") String userid,
                              @Field("modetype") String modeType, @Field("title") String title, @Field("classid") String classid);

    /**
     * The reply is converted into ResultListBean rather than returned as text, so a body the
     * converter cannot map ends in the Observable's error path.
     */
    @FormUrlEncoded
    @POST(APPS + "ClassAnnouncement.ashx")
    Observable<ResultListBean> getNotice(@Field("t") String t, @Field("userid") String userid, @Field("schid") String schid,
                                         @Field("classid") String classid, @Field("pagesize") String pageSize, @Field("page") String page);

    /**
     * imgs and voice are sent as one string field each, and this call uploads no file data.
     */
    @FormUrlEncoded
    @POST(APPS + "ClassAnnouncement.ashx")
    Observable<ResultListBean> sendNotice(@Field("t") String t, @Field("userid") String userid, @Field("schid") String schid,
                                          @Field("classid") String classid, @Field("content") String content, @Field("title") String title,
                                          @Field("sendtype") String sendType, @Field("receivetype") String receiveType,
                                          @Field("imgs") String imgs, @Field("voice") String voice);

    /**
     * Only the operation code and the notice's serid are sent, with no user or school field.
     */
    @FormUrlEncoded
    @POST(APPS + "ClassAnnouncement.ashx")
    Observable<ResultListBean> deleteNotice(@Field("t") String t, @Field("serid") String serid);

    @FormUrlEncoded
    @POST(APPS + "ClassActivities.ashx")
    Observable<String> getClassWork(@Field("t") String t, @Field("classid") String classid, @Field("schid") String schid,
                                    @Field("starttime") String start, @Field("endtime") String end,
                                    @Field("pagesize") String pageSize, @Field("page") String page);

    /**
     * The widest list query: userid and usertype are sent on top of the class, date range and
     * paging fields.
     */
    @FormUrlEncoded
    @POST(APPS + "ClassStaticList.ashx")
    Observable<String> getClassCircle(@Field("t") String t, @Field("schid") String schid, @Field("userid") String userid,
                                      @Field("usertype") String userType, @Field("classid") String classid,
                                      @Field("starttime") String start, @Field("endtime") String end,
                                      @Field("pagesize") String pageSize, @Field("page") String page);

    // its own handler: t=1 on hyv3Appsapi.ashx is the module permissions
    @FormUrlEncoded
    @POST(APPS + "HistoryClass.ashx")
    Observable<String> getTeacherHistory(@Field("t") String t, @Field("schid") String schid, @Field("userid") String userid,
                                         @Field("usertype") String userType);

    @FormUrlEncoded
    @POST(APPS + "SchoolNews.ashx")
    Observable<String> setReadNews(@Field("t") String t, @Field("schid") String schid, @Field("usertype") String userType,
                                   @Field("id") String id, @Field("title") String title);

    /**
     * One of two lookups of a news api address: this one by school id, the next one by domain
     * name.
     */
    @FormUrlEncoded
    @POST(APPS + "SchoolNews.ashx")
    Observable<String> getSchIDNewsApiUrl(@Field("t") String t, @Field("schid") String schid, @Field("type") String type);

    @FormUrlEncoded
    @POST(APPS + "SchoolNews.ashx")
    Observable<String> getSchNewsApiUrl(@Field("t") String t, @Field("domname") String domName, @Field("type") String type);

    /**
     * The only form call on a fixed path without a t field; type, dates and the time range go as
     * given.
     */
    @FormUrlEncoded
    @POST(APPS + "Document.ashx")
    Observable<String> getDocument(@Field("type") String type, @Field("userid") String userid, @Field("dates") String dates,
                                   @Field("starttime") String start, @Field("endtime") String end);

    /**
     * A GET: time and code are appended as query parameters, and a null argument leaves its
     * parameter out.
     */
    @GET(APPS + "Ezviz.ashx")
    Observable<String> getEzvizData(@Query("time") String time, @Query("code") String valiCode);

    /**
     * From here most calls take a full address from the caller, so the class work and class circle
     * handlers need not sit on the base server.
     */
    @POST
    Observable<String> requestByclassWork(@Url String url, @Body RequestBody body);

    /**
     * A paged list sent as form fields to the caller's URL; pagesize and page are strings.
     */
    @FormUrlEncoded
    @POST
    Observable<String> requestByClassWorkList(@Url String url, @Field("t") String t, @Field("schid") String schid,
                                              @Field("classid") String classid, @Field("pagesize") String pageSize, @Field("page") String page);

    /**
     * A delete by serid alone, like deleteNotice, but to the caller's URL.
     */
    @FormUrlEncoded
    @POST
    Observable<String> requestByClassWorkDelect(@Url String url, @Field("t") String t, @Field("serid") String serid);

    /**
     * Sends userid and senduserid together with the name, photo and type, so the server receives
     * display data with the request itself.
     */
    @FormUrlEncoded
    @POST
    Observable<String> requestByClassWorkGood(@Url String url, @Field("t") String t, @Field("schid") String schid,
                                              @Field("classid") String classid, @Field("userid") String userid,
                                              @Field("senduserid") String sendUserId, @Field("serid") String serid,
                                              @Field("username") String userName, @Field("userphoto") String userPhoto,
                                              @Field("usertype") String userType);

    /**
     * voice and img travel as plain string fields next to content; preid and typeid pass through
     * as given.
     */
    @FormUrlEncoded
    @POST
    Observable<String> requestByClassWorkCommit(@Url String url, @Field("t") String t, @Field("userid") String userid,
                                                @Field("senduserid") String sendUserId, @Field("serid") String serid,
                                                @Field("preid") String preid, @Field("typeid") String typeid,
                                                @Field("content") String content, @Field("voice") String voice,
                                                @Field("img") String img, @Field("schid") String schid, @Field("classid") String classid);

    /**
     * data and content are both sent, and mobilename goes along with the user and class fields.
     */
    @FormUrlEncoded
    @POST
    Observable<String> requestByClassWorkAdd(@Url String url, @Field("t") String t, @Field("data") String data,
                                             @Field("type") String type, @Field("userid") String userid,
                                             @Field("usertype") String userType, @Field("mobilename") String mobileName,
                                             @Field("schid") String schid, @Field("classid") String classid,
                                             @Field("content") String content);

    @POST
    Observable<String> requestByClasscircle(@Url String url, @Body RequestBody body);

    /**
     * pagesize and page are ints here, unlike the String paging elsewhere. Retrofit writes them as
     * decimal text, so page 2 goes out as page=2.
     */
    @FormUrlEncoded
    @POST
    Observable<String> getClassCircledata(@Url String url, @Field("t") String t, @Field("classid") String classid,
                                          @Field("schid") String schid, @Field("serid") String serid,
                                          @Field("pagesize") int pageSize, @Field("page") int page);

    /**
     * The class circle delete takes only the operation code and serid.
     */
    @FormUrlEncoded
    @POST
    Observable<String> requestByClasscircleDelect(@Url String url, @Field("t") String t, @Field("serid") String serid);

    /**
     * A comment carries serid, both user ids and the text; requestByClasscircleReply adds both
     * users' names and photos and a parentid.
     */
    @FormUrlEncoded
    @POST
    Observable<String> requestByClasscircleComment(@Url String url, @Field("t") String t, @Field("serid") String serid,
                                                   @Field("userid") String userid, @Field("reuserid") String reUserId,
                                                   @Field("content") String content);

    @FormUrlEncoded
    @POST
    Observable<String> requestByClasscircleReply(@Url String url, @Field("t") String t, @Field("serid") String serid,
                                                 @Field("userid") String userid, @Field("reuserid") String reUserId,
                                                 @Field("content") String content, @Field("username") String userName,
                                                 @Field("reusername") String reUserName, @Field("userphoto") String userPhoto,
                                                 @Field("reuserphoto") String reUserPhoto, @Field("parentid") String parentId);

    @FormUrlEncoded
    @POST
    Observable<String> requestByClasscircleGood(@Url String url, @Field("t") String t, @Field("serid") String serid,
                                                @Field("userid") String userid, @Field("classid") String classid,
                                                @Field("schid") String schid, @Field("username") String userName,
                                                @Field("usertype") String userType, @Field("userphoto") String userPhoto);

    /**
     * Differs from requestByAddClasscircle2 only in the media field: imgs here, video there.
     */
    @FormUrlEncoded
    @POST
    Observable<String> requestByAddClasscircle(@Url String url, @Field("t") String t, @Field("userid") String userid,
                                               @Field("schid") String schid, @Field("imgs") String imgs,
                                               @Field("content") String content, @Field("usertype") String userType,
                                               @Field("mobilename") String mobileName, @Field("classid") String classid,
                                               @Field("type") String type);

    @FormUrlEncoded
    @POST
    Observable<String> requestByAddClasscircle2(@Url String url, @Field("t") String t, @Field("userid") String userid,
                                                @Field("schid") String schid, @Field("video") String video,
                                                @Field("content") String content, @Field("usertype") String userType,
                                                @Field("mobilename") String mobileName, @Field("classid") String classid,
                                                @Field("type") String type);

    /**
     * The GET calls below add action and the other values to the query string of the caller's URL,
     * for example ?action=...&schid=...&classid=....
     */
    @GET
    Observable<String> requestByJishiGet(@Url String url, @Query("action") String action, @Query("schid") String schid,
                                         @Query("classid") String classid);

    @GET
    Observable<String> requestByZhihuiTodayGet(@Url String url, @Query("action") String action, @Query("schid") String schid,
                                               @Query("classid") String classid);

    @GET
    Observable<String> requestByZhihuiTodayGOGet(@Url String url, @Query("action") String action, @Query("userid") String userid,
                                                 @Query("classid") String classid);

    /**
     * type is an int, written into the query as decimal text.
     */
    @GET
    Observable<String> requestByAddGet(@Url String url, @Query("action") String action, @Query("schid") String schid,
                                       @Query("serid") String serid, @Query("type") int type, @Query("userid") String userid);

    @GET
    Observable<String> requestByStudentGet(@Url String url, @Query("action") String action, @Query("schid") String schid,
                                           @Query("classid") String classid);

    /**
     * Same parameters as requestByStudentGet; only the name differs.
     */
    @GET
    Observable<String> requestByStudenttGet(@Url String url, @Query("action") String action, @Query("schid") String schid,
                                            @Query("classid") String classid);

    /**
     * page and size are strings here and go into the query unchanged.
     */
    @GET
    Observable<String> requestByStudentDeTailGet(@Url String url, @Query("action") String action, @Query("schid") String schid,
                                                 @Query("stuserid") String stuSerid, @Query("page") String page,
                                                 @Query("size") String size);

    @GET
    Observable<String> requestByStudentGODeTailGet(@Url String url, @Query("action") String action, @Query("schid") String schid,
                                                   @Query("stuserid") String stuSerid, @Query("page") String page,
                                                   @Query("size") String size);
}
