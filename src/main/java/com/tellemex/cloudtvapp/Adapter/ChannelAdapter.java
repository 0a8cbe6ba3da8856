/*
 * Binds channel rows to item_card views, and each card opens its stream link with an ACTION_VIEW
 * intent, so the installed app that handles the link's scheme plays it. Its nested ViewHolder is
 * also used by the category and slider adapters.
 */
package com.tellemex.cloudtvapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tellemex.cloudtvapp.Item.ChannelItem;
import com.tellemex.cloudtvapp.R;

import java.util.List;

/** Channel cards; a tap opens the channel's stream link. */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {
    private final Context mContext;
    private final List<ChannelItem> mList;

    public ChannelAdapter(Context mContext, List<ChannelItem> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChannelItem item = mList.get(position);
        // A new intent is built on each bind, so a recycled card carries the current row's link.
        holder.bind(item.getTitle(), item.getImage(), new Intent(Intent.ACTION_VIEW, Uri.parse(item.getStreamLink())));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /** An item_card, image and title, that starts onTap when tapped; all three adapters use it. */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Views are looked up on each call rather than cached. The click listener is replaced each
         * time, so a recycled holder does not keep an earlier row's intent.
         */
        void bind(String title, String image, Intent onTap) {
            ((TextView) itemView.findViewById(R.id.title)).setText(title);
            // Glide ties the load to the view, so a new load into a reused ImageView replaces the
            // pending one.
            Glide.with(itemView).load(image).into((ImageView) itemView.findViewById(R.id.image));
            itemView.setOnClickListener(v -> v.getContext().startActivity(onTap));
        }
    }
}
