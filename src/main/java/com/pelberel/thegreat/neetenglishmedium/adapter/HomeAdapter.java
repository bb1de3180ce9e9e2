/*
 * Shows the home screen entries, each with a title, subtitle and icon taken from a HomeModel. A
 * row tap is passed, together with the model and its position, to the single listener set through
 * setOnItemClickListener. Taps do nothing until a listener has been set.
 */
package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.model.HomeModel;
import com.pelberel.thegreat.neetenglishmedium.widget.MyBoldTextView;
import com.pelberel.thegreat.neetenglishmedium.widget.MyTextView;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    /**
     * Public, and read directly by binding and getItemCount, so any change made to it needs a
     * notify call on this adapter before it shows.
     */
    public ArrayList<HomeModel> arrayList;
    private onItemClickListener clickListener;

    public HomeAdapter(ArrayList<HomeModel> arrayList) {

        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public HomeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_data_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeAdapter.ViewHolder holder, int position) {
        HomeModel model = arrayList.get(position);
        holder.title.setText(model.getTitle());
        holder.subTitle.setText(model.getSubTitle());
        // getIcon is used as a drawable resource id.
        holder.imageView.setImageResource(model.getIcon());
        holder.itemView.setOnClickListener(view -> {
            // The model and position are captured when the row is bound. The null check makes a
            // tap before setOnItemClickListener do nothing.
            if (clickListener != null) clickListener.onClick(model,position);
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    static class ViewHolder extends RecyclerView.ViewHolder{
        public MyBoldTextView title;
        public MyTextView subTitle;
        public ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.title);
            subTitle=itemView.findViewById(R.id.subtitle);
            imageView=itemView.findViewById(R.id.image);
        }
    }
    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setOnItemClickListener(onItemClickListener itemClickListener){
        clickListener = itemClickListener;
    }
    public interface onItemClickListener{
        void onClick(HomeModel homeModel,int position);
    }
}
