/*
 * Asks for storage read access first and builds the screen only if it is granted. The image paths
 * are then read from MediaStore on an IO thread and put into images on the main thread, and the
 * grid adapter reads that list by position. In multi-pick mode each tap toggles a path in
 * selected, capped at maxSize, and the send button returns that list. In single-photo mode a tap
 * returns just the tapped path. The adapter draws each check mark from selected, so every change
 * to selected is followed by notifyDataSetChanged.
 */
package com.elterel.hy.wsl.txedu.images;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.hy.wsl.txedu.Adapter.ListBaseAdapter;
import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Picks pictures from the device's images (MediaStore), newest first.
 * In: "imgsSize" the most that may be picked (9 by default), "selectImg" the paths already
 * picked, "isSelectPhoto" true for a single photo (avatar), which a tap returns at once.
 * Out (RESULT_OK): "android.intent.extra.RETURN_RESULT", every picked path, the ones already
 * picked included.
 */
public class RCSelectImageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Fallback cap, used when the imgsSize extra is absent or not positive.
     */
    private static final int DEFAULT_MAX = 9;

    private Toolbar toolbar;
    private TextView tvTitle;
    private TextView tvSend;
    private TextView tvTip;
    private GridView gridview;
    private SelectImageAdapter adapter;
    /**
     * Picked paths in the order they were picked.
     */
    private ArrayList<String> selected = new ArrayList<>();
    /**
     * Paths shown in the grid, in grid order. getView and onItemClick index this list by position,
     * so it is refilled in place rather than replaced.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Upper bound checked when a tap would add a path to selected.
     */
    private int maxSize = DEFAULT_MAX;
    /**
     * When true, the check marks and the send button are hidden and a tap ends the screen.
     */
    private boolean isSelectPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rc_select_image);

        // The images are read only with read access; on refusal the screen closes with nothing picked.
        addObservable(RxPermissions.getInstance(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        // The views are found and the listeners set only on this branch, so a
                        // refusal finishes before any of them exist.
                        if (granted) {
                            initView();
                            initEvent();
                        } else {
                            showToast("没有读取图片的权限");
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }
                }));
    }

    @Override
    public void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSend = (TextView) findViewById(R.id.tv_send);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        gridview = (GridView) findViewById(R.id.gridview);
        initBackActivity(toolbar);
        tvTitle.setText("选择图片");

        Intent intent = getIntent();
        // Any zero or negative value falls back to 9, so imgsSize=0 shows "完成(0/9)" on the button.
        maxSize = intent.getIntExtra("imgsSize", DEFAULT_MAX);
        if (maxSize <= 0) {
            maxSize = DEFAULT_MAX;
        }
        isSelectPhoto = intent.getBooleanExtra("isSelectPhoto", false);
        ArrayList<String> already = intent.getStringArrayListExtra("selectImg");
        // Null, empty and repeated paths are dropped and the order is kept, so ["a", "", "a", "b"]
        // becomes ["a", "b"].
        if (already != null) {
            for (String path : already) {
                if (path != null && path.length() > 0 && !selected.contains(path)) {
                    selected.add(path);
                }
            }
        }
        // A single photo is returned by the tap itself, so there is nothing to confirm.
        tvSend.setVisibility(isSelectPhoto ? View.GONE : View.VISIBLE);
        // Called after selected is filled, so the button counts the paths passed in.
        updateSend();

        adapter = new SelectImageAdapter(this);
        gridview.setAdapter(adapter);
        tvTip.setText("正在获取所有图片...请稍后");
        tvTip.setVisibility(View.VISIBLE);

        // The emitted constant only starts the chain. queryImages runs on an IO thread, and the
        // result is delivered on the main thread, where the views may be touched.
        addObservable(Observable.just(Constants.DEFAULT)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, List<String>>() {
                    @Override
                    public List<String> call(String s) {
                        return queryImages();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<String>>(this) {
                    @Override
                    public void onError(Throwable e) {
                        // A failed query leaves images empty and shows the same tip as an empty
                        // result.
                        super.onError(e);
                        tvTip.setText("暂无本地图片");
                        tvTip.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<String> paths) {
                        super.onNext(paths);
                        // Cleared and refilled rather than reassigned, because getView and
                        // onItemClick read this field by position.
                        images.clear();
                        images.addAll(paths);
                        adapter.notifyDataSetChanged();
                        if (images.isEmpty()) {
                            tvTip.setText("暂无本地图片");
                            tvTip.setVisibility(View.VISIBLE);
                        } else {
                            tvTip.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    @Override
    public void initEvent() {
        gridview.setOnItemClickListener(this);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while selected is empty, so a tap here does not return an
                // empty list.
                returnResult(selected);
            }
        });
    }

    /**
     * Paths of the images on the device (external, then internal storage), newest first. Rows
     * whose file is gone are left out.
     */
    private List<String> queryImages() {
        // A set keeps the first place of a path that both stores list, without a list scan per row.
        Set<String> paths = new LinkedHashSet<>();
        // Only the file path column is read, and it is read below as column 0.
        String[] projection = {MediaStore.Images.Media.DATA};
        // Each store is sorted by modification time, newest first. The two stores are not merged
        // by date.
        String order = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        ContentResolver cr = getContentResolver();
        // External images come first, and for a path found in both stores the set keeps that first
        // position.
        for (android.net.Uri uri : new android.net.Uri[]{MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.INTERNAL_CONTENT_URI}) {
            // Rows of zero size are left out by the query itself.
            Cursor cursor = cr.query(uri, projection, MediaStore.Images.Media.SIZE + ">0", null, order);
            // query may return null, and that store is then skipped.
            if (cursor == null) {
                continue;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Index rows can outlive their files, so each path is checked on disk. This runs
                // once per row on the IO thread.
                if (path != null && new File(path).exists()) {
                    paths.add(path);
                }
            }
            cursor.close();
        }
        // The set's insertion order becomes the list order.
        return new ArrayList<>(paths);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes images, the list the grid shows.
        String path = images.get(position);
        if (isSelectPhoto) {
            // Single-photo mode returns a new one-item list and leaves selected untouched.
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            returnResult(one);
            return;
        }
        // A second tap on a picked path unpicks it, and this works even at the cap.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxSize) {
            showToast("最多只能选择" + maxSize + "张图片");
            return;
        } else {
            selected.add(path);
        }
        // The counter is updated first, then the grid is redrawn so every visible check mark
        // matches selected.
        updateSend();
        adapter.notifyDataSetChanged();
    }

    private void updateSend() {
        // Shows the picked count over the cap, so 3 of 9 gives "完成(3/9)".
        tvSend.setText("完成(" + selected.size() + "/" + maxSize + ")");
        tvSend.setEnabled(selected.size() > 0);
    }

    private void returnResult(ArrayList<String> paths) {
        Intent data = new Intent();
        // setResult must come before finish for the caller to receive the paths.
        data.putStringArrayListExtra(Intent.EXTRA_RETURN_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * One picture with its check mark.
     */
    class SelectImageAdapter extends ListBaseAdapter<String> {

        SelectImageAdapter(Context context) {
            // Handed the images list, the same list getView reads by position.
            super(context, images);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reused rows keep their ViewHolder in the tag, so findViewById runs only when a row
            // is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_rc_select_image, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
                holder.check = (ImageView) convertView.findViewById(R.id.iv_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = images.get(position);
            // Glide loads the file on each bind. Calling into() on a reused ImageView replaces any
            // pending load for its old path.
            Glide.with(context).load(new File(path)).centerCrop().into(holder.image);
            if (isSelectPhoto) {
                holder.check.setVisibility(View.GONE);
            } else {
                holder.check.setVisibility(View.VISIBLE);
                // The mark is recomputed from selected on every bind, so it stays correct after
                // notifyDataSetChanged.
                holder.check.setImageResource(selected.contains(path)
                        ? R.drawable.ic_image_checked : R.drawable.ic_image_unchecked);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView image;
            ImageView check;
        }
    }
}
