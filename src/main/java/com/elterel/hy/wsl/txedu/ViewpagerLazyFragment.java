package com.elterel.hy.wsl.txedu;

import com.elterel.hy.wsl.txedu.utils.rxjava.RxUtil;

import rx.Observable;

/**
 * ViewPager 中的懒加载 Fragment：页面对用户可见时才加载数据。
 * isVisible 跟随 setUserVisibleHint；子类在 lazyLoad 中检查它和自己的准备状态。
 */
public abstract class ViewpagerLazyFragment extends BaseFragment {

    /**
     * Fragment当前状态是否可见
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager calls this before onCreateView for the first page, and again on every page
        // change.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 可见时调用，默认加载数据
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 不可见时调用
     */
    protected void onInvisible() {
    }

    /**
     * 延迟加载，子类必须重写此方法
     */
    protected abstract void lazyLoad();

    protected Observable<String> createNameObservable(String name, String params) {
        return RxUtil.createNameObservable(apiService, name, params);
    }
}
