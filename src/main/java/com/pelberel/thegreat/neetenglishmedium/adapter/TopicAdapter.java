/*
 * Binds each topic's title and icon into a row and passes the tapped TopicModel, without a
 * position, to the listener set by setOnItemClickListener.
 */
package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.model.TopicModel;

import java.util.ArrayList;

/**
 * The study topics of the PDF dashboard: title and icon. An entry with no icon is a blank row.
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {
    private final Activity activity;
    private final ArrayList<TopicModel> arrayList;
    private OnItemClickListener clickListener;

    public TopicAdapter(Activity activity, ArrayList<TopicModel> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the activity's inflater; the parent supplies layout params, but
        // the row is not attached to it.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TopicModel model = arrayList.get(position);
        holder.title.setText(model.getTitle());
        // 0 is not a valid resource id, so it means no icon. Clearing the drawable also stops a
        // recycled row from keeping its previous icon.
        if (model.getIcons() == 0) {
            holder.icon.setImageDrawable(null);
        } else {
            holder.icon.setImageResource(model.getIcons());
        }
        holder.itemView.setOnClickListener(view -> {
            // A tap with no listener set does nothing.
            if (clickListener != null) clickListener.onItemClick(model);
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
        void onItemClick(TopicModel topicModel);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        MaterialTextView title;
        ImageView icon;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.image);
        }
    }
}
