/*
 * RecyclerView adapter that shows one HTML link per row. Link labels come from the comma-separated
 * allName and link paths from the pipe-separated allUrl, matched by index. Each path is prefixed
 * with baseUrl. A row click reports the row position, stored in the view's tag.
 */
package com.elterel.hy.wsl.txedu.main;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.utils.RecyclerViewClickManager;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    private String allName;
    private String allUrl;
    private String baseUrl;
    /**
     * May stay null; a click with no listener is only logged.
     */
    private RecyclerViewClickManager.onItemClickListener listener;

    public MyAdapter(String allName,String allUrl,String baseUrl){
        this.allName = allName;
        this.allUrl = allUrl;
        this.baseUrl = baseUrl;
    }

    public void setListener(RecyclerViewClickManager.onItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);

        // The listener is read when the click happens, so setListener also takes effect for rows
        // created earlier; the position comes from the tag set in onBindViewHolder.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    Log.e("-----listen---","yes");
                    listener.onItemClick(v, (Integer) v.getTag());
                }else{
                    Log.e("我为空","我没走点击事件");
                }
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // Both strings are split again on every bind; allName needs at least as many
        // comma-separated entries as allUrl has pipe-separated ones, e.g. names "A,B" with urls
        // "x|y" gives row 1 a link to baseUrl plus "y" labelled B.
        String[] names_ = allName.split(",");
        String[] urls_ = allUrl.split("\\|");

        CharSequence charSequence = Html.fromHtml(getHttpStr(names_[position], urls_[position]));
        holder.tv.setText(charSequence);
    }

    @Override
    public int getItemCount() {
        // Without a pipe the count is 1 even for an empty allUrl; split drops trailing empty
        // entries, so "a|b|" counts as 2 rows.
        if(allUrl.contains("|")){
            String[] urls_ = allUrl.split("\\|");
            return urls_.length;
        }
        return 1;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv;
        public ViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }

    /**
     * Builds an anchor from plain concatenation, e.g. baseUrl "B", url "u" and name "n" give <a
     * href='Bu'>n</a>.
     */
    private String getHttpStr(String name,String url){
        return "<a href='"+baseUrl+url+"'>"+name+"</a>";
    }
}
