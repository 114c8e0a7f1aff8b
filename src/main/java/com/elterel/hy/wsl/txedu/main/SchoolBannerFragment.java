/*
 * A request for the school's title images, made with userInfo's school id, runs on the io
 * scheduler. Each reply passes through ResultUtils.getResult and is then parsed by Gson into
 * TitleImageBean objects, all off the main thread. On the main thread the list replaces
 * titleImages, and its image URLs become the banner pages in the same order. Because of that
 * shared order, a tap's position indexes straight into titleImages. onPause and onResume stop and
 * restart the automatic page turning.
 */
package com.elterel.hy.wsl.txedu.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.BaseFragment;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.TitleImageBean;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A home page with the school's banner of title images on top (the class home MainFragment and
 * the office home OfficeFragment): it loads the images, turns the pages while shown, and a tap
 * opens the image's linked school page. userInfo must be set before loadTitleImages runs.
 */
public abstract class SchoolBannerFragment extends BaseFragment implements OnItemClickListener {
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    /**
     * Read only in loadTitleImages, where getSchserid builds the request.
     */
    UserInfo userInfo;
    /**
     * Null until the first reply, so taps before then do nothing.
     */
    List<TitleImageBean> titleImages;

    // Banner item click: opens the linked school page when the item has a url
    @Override
    public void onItemClick(int position) {
        if (titleImages != null && titleImages.size() > 0) {
            // A tap opens a page only when the url is non-empty and is not the literal text
            // "null". A null url fails the isEmpty test.
            if (!TextUtils.isEmpty(titleImages.get(position).getUrl()) &
                    !"null".equals(titleImages.get(position).getUrl())) {
                Intent intent = new Intent(getActivity(), IncludeWebActivity.class);
                // The link is BaseURL plus the resolved url plus the item's serid as the id query:
                // serid "7" ends the link in "?id=7".
                intent.putExtra("url", Constants_api.BaseURL + ImageUtils.getImageUrl(titleImages.get(position).getUrl())
                        + "?id=" + titleImages.get(position).getSerid());
                intent.putExtra("title", "学校");
                startActivity(intent);
            }
        }
    }

    void loadTitleImages() {
        // The request is registered through addObservable and subscribed on Schedulers.io.
        addObservable(apiService.request(RequestBodyUtil.getStringBody(ParameterUtil.getTitleImagesStr(userInfo.getSchserid()))).subscribeOn(Schedulers.io())
                .map(s -> ResultUtils.getResult(s))
                .map(s -> {
                        // A TypeToken carries the generic List<TitleImageBean> type to Gson, which
                        // a plain class literal cannot express.
                        List<TitleImageBean> list = gson.fromJson(s, new TypeToken<List<TitleImageBean>>() {
                        }.getType());
                        return list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TitleImageBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and neither titleImages nor the banner pages
                        // are changed.
                        KLog.e(e.toString());
                    }

                    @Override
                    public void onNext(List<TitleImageBean> images) {
                        // titleImages is set before the pages, so any tap on the new pages reads
                        // the matching list.
                        titleImages = images;
                        List<String> httpList = new ArrayList<>();
                        for (int i = 0; i < images.size(); i++) {
                            // Entry i of httpList comes from images.get(i), which keeps banner
                            // page i tied to titleImages.get(i).
                            httpList.add(Constants_api.BaseURL + ImageUtils.getImageUrl(images.get(i).getImgurl()));
                        }
                        // Each page gets a new BannerHolder. The two indicator icons mark the
                        // other pages and the current one, and taps come back to onItemClick.
                        convenientBanner.setPages(new CBViewHolderCreator<BannerHolder>() {
                                    @Override
                                    public BannerHolder createHolder() {
                                        return new BannerHolder();
                                    }
                                }, httpList)
                                .setPageIndicator(new int[]{R.mipmap.ic_circle_white, R.mipmap.ic_circle_navigation})
                                .setOnItemClickListener(SchoolBannerFragment.this)
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    }
                }));
    }

    /**
     * The bundled image shown while a banner page loads: 1 gets mainthree, 2 gets maintwo, and 0
     * or anything above 2 gets mainone.
     */
    int placeholder(int position) {
        int resId = R.mipmap.mainone;
        switch (position) {
            case 0:
                break;
            case 1:
                resId = R.mipmap.mainthree;
                break;
            case 2:
                resId = R.mipmap.maintwo;
                break;
        }
        return resId;
    }

    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-turning restarts at one page every 3000 ms, which is three seconds.
        convenientBanner.startTurning(3000L);
    }

    /**
     * One ImageView per banner page: createView makes it and UpdateUI loads that page's URL into
     * it.
     */
    public class BannerHolder implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Glide is tied to the activity. It caches the source download on disk and shows
            // iv_img_loading if the load fails, and the placeholder by page position while it
            // loads.
            Glide.with(getActivity())
                    .load(data)
                    .centerCrop()
                    .error(R.drawable.iv_img_loading)
                    .placeholder(placeholder(position))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .into(imageView);
        }
    }
}
