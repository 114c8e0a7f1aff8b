/*
 * Builds RxJava observables for server requests, picture compression and file uploads. The request
 * methods send params as a string body through ApiService and subscribe on the io scheduler. The
 * compress methods copy the path list, run a compressing function on io and deliver the result on
 * the main thread. The upload methods build multipart parts, a modetype field followed by one file
 * part per path, and post them to UploadFile.ashx.
 */
package com.elterel.hy.wsl.txedu.utils.rxjava;

import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.utils.PictureCompressUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxUtil {

    public static Observable<String> createWebAppObservable(ApiService apiService, String params) {
        // Same as createNameObservable with the endpoint name fixed.
        return createNameObservable(apiService, "webappapi.ashx", params);
    }

    public static Observable<String> createNameObservable(ApiService apiService, String name, String params) {
        return apiService.requestByName(name, RequestBodyUtil.getStringBody(params))
                .subscribeOn(Schedulers.io());
    }

    public static Observable<String> createAppNameObservable(ApiService apiService, String appName, String params) {
        return apiService.requestByAppName(appName, RequestBodyUtil.getStringBody(params))
                .subscribeOn(Schedulers.io());
    }

    // ---- 图片压缩：结果为各图 JPEG 的 Base64（无换行）以 "|" 相连；内存不足时发出 "OutOfMemoryError"。在 io 线程压缩，主线程收到。

    /** 普通：长边不超过 800，质量 70。 */
    public static Observable<String> createSmallCompressObservable(List<String> paths) {
        return createCompressObservable(paths, list -> PictureCompressUtil.compressToBase64(list, 800, 70));
    }

    /** 高清：长边不超过 1600，质量 90。 */
    public static Observable<String> createCompressClearObservable(List<String> paths) {
        return createCompressObservable(paths, list -> PictureCompressUtil.compressToBase64(list, 1600, 90));
    }

    /** 只压大小：尺寸不变，每张压到 maxKb KB 以内。没有图片（null 或空）时发出 ""。 */
    public static Observable<String> createOnlySizeCompressObservable(final int maxKb, List<String> paths) {
        return createCompressObservable(paths, list -> PictureCompressUtil.compressToSize(list, maxKb));
    }

    private static Observable<String> createCompressObservable(List<String> paths, final Func1<List<String>, String> compress) {
        // The path list is copied when this method is called, so later changes to the caller's
        // list do not reach the compression; null becomes an empty list.
        return Observable.just(paths == null ? new ArrayList<String>() : (List<String>) new ArrayList<>(paths))
                .subscribeOn(Schedulers.io())
                .map(new Func1<List<String>, String>() {
                    @Override
                    public String call(List<String> list) {
                        try {
                            return compress.call(list);
                        } catch (OutOfMemoryError e) {
                            // OutOfMemoryError is an Error rather than an exception, so it is
                            // caught here and sent as a normal item. Subscribers must compare the
                            // string to detect it.
                            return "OutOfMemoryError";
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    // ---- 文件上传：multipart 发往 UploadFile.ashx，字段 modetype，每个文件一段 "file"；
    // 返回 {"code":"200","result":["服务器路径",...]}（与所传文件同序）。

    /** 图片（image/png）。 */
    public static Observable<String> uploadFileObservable(ApiService apiService, List<String> paths, String modeType) {
        return uploadFileObservable(apiService, paths, modeType, "image/png");
    }

    public static Observable<String> uploadFileObservable(ApiService apiService, List<String> paths, String modeType, String mediaType) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // A null modeType is sent as an empty field.
        parts.add(MultipartBody.Part.createFormData("modetype", modeType == null ? "" : modeType));
        // paths must not be null, or this loop throws NullPointerException before any request is
        // built.
        for (String path : paths) {
            File file = new File(path);
            parts.add(MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse(mediaType), file)));
        }
        // The parts go out in order: modetype first, then the files in list order, which matches
        // the order of the paths in the reply.
        return apiService.postRequestWithUrl("UploadFile.ashx", parts.toArray(new MultipartBody.Part[parts.size()]))
                .subscribeOn(Schedulers.io());
    }

    /** 一段录音（file/mp3）。 */
    public static Observable<String> uploadMP3Observable(ApiService apiService, String path, String modeType, String mediaType) {
        // Wraps the one path in a list so the general multipart upload can be reused.
        List<String> paths = new ArrayList<>();
        paths.add(path);
        return uploadFileObservable(apiService, paths, modeType, mediaType);
    }
}
