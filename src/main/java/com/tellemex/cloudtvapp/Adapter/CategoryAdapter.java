/*
 * Binds category rows to the shared item_card layout through ChannelAdapter.ViewHolder, which it
 * can reach because both adapters are in one package.
 */
package com.tellemex.cloudtvapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tellemex.cloudtvapp.Activity.CategoryActivity;
import com.tellemex.cloudtvapp.Item.CategoryItem;
import com.tellemex.cloudtvapp.R;

import java.util.List;

/** Category cards; a tap opens CategoryActivity as the view-all buttons do. */
public class CategoryAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {
    private final Context mContext;
    private final List<CategoryItem> mList;

    public CategoryAdapter(Context mContext, List<CategoryItem> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ChannelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card itself.
        return new ChannelAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ChannelAdapter.ViewHolder holder, int position) {
        CategoryItem item = mList.get(position);
        // These extras are the ones CategoryActivity reads: title becomes its screen title and id
        // selects channels by cat_id, so a category with id 5 opens the channels whose cat_id is
        // 5.
        holder.bind(item.getTitle(), item.getImage(),
                new Intent(mContext, CategoryActivity.class).putExtra("title", item.getTitle()).putExtra("id", item.getId()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
