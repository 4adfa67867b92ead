package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder (not the real library): caches
 * the row's views and sets them; addOnClickListener reports clicks on a child view to the
 * adapter's OnItemChildClickListener with the data position.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    BaseQuickAdapter mAdapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /** visible true shows the view, false makes it GONE. */
    public BaseViewHolder setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Child clicks go to the adapter's OnItemChildClickListener; ids missing from the row are skipped. */
    public BaseViewHolder addOnClickListener(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapter != null && mAdapter.getOnItemChildClickListener() != null) {
                        int position = getLayoutPosition() - mAdapter.getHeaderLayoutCount();
                        if (position >= 0) {
                            mAdapter.getOnItemChildClickListener().onItemChildClick(mAdapter, v, position);
                        }
                    }
                }
            });
        }
        return this;
    }
}
