package com.elterel.hy.newBell.ViewPageModular.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.elterel.hy.wsl.txedu.ENUM.SendEum;
import com.elterel.hy.wsl.txedu.R;

/**
 * Base of the Realm-backed module lists. hasFooter tells both the footer row ("loading" or "no
 * more") and the screen's scroll listener whether another page may be fetched.
 */
public abstract class BaseViewModularAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * True while more pages may follow; the screens set it from the server's reply through
     * setHasFooter. Lists that never page (rank) set it false.
     */
    public boolean hasFooter = true;
    private OnItemClickListener onItemClickListener;

    /**
     * The String is the serID (a student list: the stuID) of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, String serID);

        void onItemLongClick(View view, int position, String serID);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
        notifyDataSetChanged();
    }

    /**
     * A tap (only when opens) and a long press on the row go to the listener with serID.
     */
    protected void listenToRow(final RecyclerView.ViewHolder holder, final String serID, final boolean opens) {
        if (onItemClickListener == null) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (opens) {
                    onItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition(), serID);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onItemLongClick(holder.itemView, holder.getLayoutPosition(), serID);
                return true;
            }
        });
    }

    /**
     * The footer row (itme_recycleview_refresh_foot): a spinner with "loading" while more pages
     * may follow, else the end-of-list text.
     */
    protected static class FootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.footView)
        TextView footView;

        public FootViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void show(boolean hasFooter) {
            progressBar.setVisibility(hasFooter ? View.VISIBLE : View.GONE);
            if (hasFooter) {
                footView.setText(R.string.loading);
            } else {
                footView.setText("--已经到底了--");
            }
        }
    }

    /**
     * Binds a footer row's progressBar and footView; the _ViewBinder of each footer holder only
     * says in which fields they go.
     */
    public abstract static class FootBinder<T> implements ViewBinder<T> {
        @Override
        public Unbinder bind(Finder finder, final T target, Object source) {
            set(target, finder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class),
                    finder.findRequiredViewAsType(source, R.id.footView, "field 'footView'", TextView.class));
            return new Unbinder() {
                private boolean bound = true;

                @Override
                public void unbind() {
                    if (!bound) throw new IllegalStateException("Bindings already cleared.");
                    set(target, null, null);
                    bound = false;
                }
            };
        }

        protected abstract void set(T target, ProgressBar progressBar, TextView footView);
    }

    /**
     * A row the user may have sent from this device: its upload spinner, its failure mark and its
     * delete button. Subclasses bind their own views too (ButterKnife.bind in their constructor).
     */
    protected static class SendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.deleteIMG)
        public ImageView deleteIMG;
        @BindView(R.id.failureView)
        public ImageView failureView;
        @BindView(R.id.uploadingView)
        public ProgressBar uploadingView;

        public SendViewHolder(View view) {
            super(view);
        }

        public void showSendStatus(int sendStatus) {
            uploadingView.setVisibility(sendStatus == SendEum.IsUploading ? View.VISIBLE : View.GONE);
            failureView.setVisibility(sendStatus == SendEum.Failure || sendStatus == SendEum.UploadFileFailure ? View.VISIBLE : View.GONE);
        }
    }
}
