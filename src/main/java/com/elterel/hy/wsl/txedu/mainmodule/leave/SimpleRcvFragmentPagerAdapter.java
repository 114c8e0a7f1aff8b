/*
 * Builds a pager whose pages are list fragments, one for each pair of request string and holder
 * name at the same index. Each fragment keeps its strings in its arguments, resolves the holder
 * class by reflection when its view is created, and hands the parameters to a TRecyclerView that
 * fetches at once. The pager's visibility hint is passed on to the list, so only the page the user
 * sees is marked active.
 */
package com.elterel.hy.wsl.txedu.mainmodule.leave;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.utils.recyclerView.DividerItemDecoration;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;
import com.elterel.hy.wsl.txedu.view.TRecyclerView;
import com.socks.library.KLog;

/**
 * 每一页是一个 TRecyclerView 列表：第 i 页的请求串是 params[i]（放进 key_all，%1$d 是页码），
 * 条目是名为 holderNames[i] 的 ViewHolder。名字后面的 "_TODAY" 只标明是“今日”页，去掉后才是类名。
 * 每页都带 save=true，让条目 bean 把第一页放进 ModuleCache（TLeaveInfo、TAllLeaveBean 只在这时缓存或请求）。
 */
public class SimpleRcvFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * 条目 ViewHolder 所在的包，按顺序查找
     */
    private static final String[] HOLDER_PACKAGES = {
            "com.elterel.hy.wsl.txedu.mainmodule.food.",
            "com.elterel.hy.wsl.txedu.mainmodule.leave.",
            "com.elterel.hy.wsl.txedu.mainmodule.homework.",
            "com.elterel.hy.wsl.txedu.mainmodule."
    };
    private static final String TODAY = "_TODAY";

    private String[] params;
    private String apiUrl;
    private String[] holderNames;

    public SimpleRcvFragmentPagerAdapter(FragmentManager fm, String[] params, String apiUrl, String[] holderNames) {
        super(fm);
        this.params = params;
        this.apiUrl = apiUrl;
        this.holderNames = holderNames;
    }

    @Override
    public Fragment getItem(int position) {
        // params and holderNames are read at the same index; getCount keeps position below both
        // lengths.
        return RcvFragment.getInstance(params[position], apiUrl, holderNames[position]);
    }

    @Override
    public int getCount() {
        // Arrays of different length give the shorter count, for example 3 request strings and 2
        // holder names give 2 pages.
        return params == null ? 0 : Math.min(params.length, holderNames.length);
    }

    /**
     * "ChildLeaveViewHolder_TODAY" -> mainmodule.leave.ChildLeaveViewHolder
     */
    @SuppressWarnings("unchecked")
    public static Class<? extends BaseViewHolder> getHolderClass(String holderName) {
        // Example: "ChildLeaveViewHolder_TODAY" has 26 characters, the suffix 6, so substring(0,
        // 20) leaves "ChildLeaveViewHolder"; a name without the suffix is used as it is.
        String name = holderName.endsWith(TODAY) ? holderName.substring(0, holderName.length() - TODAY.length()) : holderName;
        // Packages are tried in order: the first one holding a class of that name that also
        // extends BaseViewHolder wins. A found class of another type does not stop the search.
        for (String pkg : HOLDER_PACKAGES) {
            try {
                Class<?> cla = Class.forName(pkg + name);
                if (BaseViewHolder.class.isAssignableFrom(cla))
                    return (Class<? extends BaseViewHolder>) cla;
            } catch (ClassNotFoundException e) {
                // 在下一个包里找
            }
        }
        // Null when no package has a matching BaseViewHolder class; onCreateView then logs the
        // name and shows an empty list.
        return null;
    }

    /**
     * 一页列表
     */
    public static class RcvFragment extends Fragment {
        private TRecyclerView mTrv;

        /**
         * The strings go into the arguments Bundle rather than fields, so the framework can
         * restore them when it recreates the fragment.
         */
        public static RcvFragment getInstance(String keyAll, String apiUrl, String holderName) {
            RcvFragment fragment = new RcvFragment();
            Bundle b = new Bundle();
            b.putString("key_all", keyAll);
            b.putString("key_apiurl", apiUrl);
            b.putString("holder", holderName);
            fragment.setArguments(b);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            Bundle b = getArguments();
            mTrv = new TRecyclerView(getActivity());
            mTrv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The pager can set the visibility hint before the view exists, so the stored hint is
            // applied here when the list is created.
            mTrv.setActive(getUserVisibleHint());
            mTrv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST,
                    ContextCompat.getDrawable(getActivity(), R.drawable.divider_light)));
            Class<? extends BaseViewHolder> cla = getHolderClass(b.getString("holder"));
            if (cla == null) {
                KLog.e("no view holder named " + b.getString("holder"));
                mTrv.setEmpty();
                return mTrv;
            }
            // A missing api address is sent as an empty string rather than null.
            mTrv.setParam("key_all", b.getString("key_all"))
                    .setParam("key_apiurl", b.getString("key_apiurl") == null ? "" : b.getString("key_apiurl"))
                    .setParam("save", "true")
                    .setView(cla);
            mTrv.fetch();
            return mTrv;
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // Before onCreateView and after onDestroyView there is no list, and the hint is only
            // stored by super.
            if (mTrv != null)
                mTrv.setActive(isVisibleToUser);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Dropping the list lets the null check in setUserVisibleHint skip a view that no
            // longer exists.
            mTrv = null;
        }
    }
}
