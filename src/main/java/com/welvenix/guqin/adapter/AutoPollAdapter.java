/*
 * Feeds a RecyclerView an effectively endless list of identical rows from the auto_list_item
 * layout, so a scrolling list never runs out of items. onCreateViewHolder inflates each row and
 * the holder looks up its image once. onBindViewHolder does nothing, so every row shows whatever
 * the layout itself defines.
 */
package com.welvenix.guqin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvenix.guqin.R;

public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {
    private final Context mContext;

    public AutoPollAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.auto_list_item, parent, false);
        return new BaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
    }

    // 近似无限的条目数，用于循环滚动
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * Caches the row's ImageView so the lookup happens once per inflated view, not once per bind.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_login_bg);
        }
    }
}
