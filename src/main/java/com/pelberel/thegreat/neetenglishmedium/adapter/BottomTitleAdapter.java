/*
 * Shows each section's index, title and page number and paints the row at selectedPosition with
 * the accent colour, all others white. A tap passes the section and its current position to the
 * listener set by setOnItemClickListener.
 */
package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.model.FabModel;

import java.util.ArrayList;

/**
 * The sections of a PDF in its bottom sheet; the section of the current page is highlighted.
 */
public class BottomTitleAdapter extends RecyclerView.Adapter<BottomTitleAdapter.ViewHolder> {
    private final ArrayList<FabModel> arrayList;
    /**
     * Starts at -1, which matches no row, so nothing is highlighted until a caller sets it and the
     * rows are rebound.
     */
    public int selectedPosition = -1;
    private OnItemClickListener clickListener;

    public BottomTitleAdapter(ArrayList<FabModel> arrayList) {
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bottom_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FabModel model = arrayList.get(position);
        // An index of 3 and a title of "Cells" give "3. Cells".
        holder.title.setText(model.getIndex() + ". " + model.getTitle());
        holder.page.setText(String.valueOf(model.getPageNumber()));
        // Every bind sets a background, so a recycled row loses an old highlight.
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.color.colorAccent : R.color.color_white);
        holder.itemView.setOnClickListener(view -> {
            // Taps before a listener is set do nothing.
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
        void onItemClick(FabModel model, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        MaterialTextView title, page;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            page = itemView.findViewById(R.id.page);
        }
    }
}
