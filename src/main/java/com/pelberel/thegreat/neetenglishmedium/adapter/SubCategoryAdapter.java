/*
 * Inflates one row per chapter with its title and subtitle. A tap on the row passes the model and
 * its current adapter position to the listener set by setOnItemClickListener.
 */
package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.model.SubCategoryModel;

import java.util.List;

/**
 * The chapters of a book: title and subtitle.
 */
public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolder> {
    private final Context context;
    /**
     * Used as given, so changes to it show only after the owner notifies the adapter.
     */
    private final List<SubCategoryModel> arrayList;
    private OnItemClickListener clickListener;

    public SubCategoryAdapter(Context context, List<SubCategoryModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated from the stored context rather than the parent's.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_sub_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SubCategoryModel model = arrayList.get(position);
        holder.title.setText(model.getTitle());
        holder.subTitle.setText(model.getSubTitle());
        holder.itemView.setOnClickListener(view -> {
            // The position is read at click time, and a tap before a listener is set is ignored.
            if (clickListener != null) clickListener.onItemClick(model, holder.getAbsoluteAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(SubCategoryModel model, int position);
    }

    /**
     * Looks up the two text views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        MaterialTextView title, subTitle;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
