/*
 * Lists a string array in an AdapterView, one item_tuning row per string. It uses the usual
 * view-holder pattern: a recycled row reuses its cached TextView, and only the text is reset for
 * the new position.
 */
package com.welvenix.guqin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvenix.guqin.R;

public class TunAdapter extends BaseAdapter {
    /**
     * The constructor always replaces this empty default, so passing null makes getCount throw a
     * NullPointerException.
     */
    private String[] beans = new String[0];
    private Context context;

    public TunAdapter(String[] beans, Context context) {
        this.beans = beans;
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.length;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the array directly, so a position outside 0 to length-1 throws.
        return beans[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate and tag a new row only when there is none to recycle; otherwise reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tuning, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.content = convertView.findViewById(R.id.item_tuning_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.content.setText(beans[position]);
        return convertView;
    }

    class ViewHolder {
        public TextView content;
    }
}
