/*
 * Keeps its own copy of the card list and binds each card's title and text into the two text views
 * of item_apply. updateList swaps the whole copy and redraws every row. Later changes to the
 * caller's list stay unseen until the next update.
 */
package com.pririrex.piptec.fragment.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririrex.piptec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the cards of the apply screen, each with its title and text.
 */
public class ApplyAdapter extends RecyclerView.Adapter<ApplyAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private final List<ApplyListItems> mItems = new ArrayList<>();

    public ApplyAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void updateList(List<ApplyListItems> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself. The parent only
        // supplies the layout params.
        return new ViewHolder(mInflater.inflate(R.layout.item_apply, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTitle.setText(mItems.get(position).getTitle());
        holder.mText.setText(mItems.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView mTitle;
        final TextView mText;

        ViewHolder(View view) {
            super(view);
            // Both views are looked up once per holder instead of on every bind.
            mTitle = (TextView) view.findViewById(R.id.item_apply_title);
            mText = (TextView) view.findViewById(R.id.item_apply_text);
        }
    }
}
