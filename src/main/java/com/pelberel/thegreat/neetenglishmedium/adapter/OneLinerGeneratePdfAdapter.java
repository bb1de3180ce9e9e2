/*
 * Lists one-line questions with their answers and a checkbox. It is built on ListAdapter, so new
 * lists arrive through submitList and are diffed with the callback passed to the constructor. A
 * checkbox or row tap flips the model's flag and adds or removes one "1" in a shared list
 * published through liveData, whose size is the checked count. setShowing hides or shows every
 * answer at once by rebinding all rows.
 */
package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.model.PDFModel;

import java.util.ArrayList;
import java.util.List;

public class OneLinerGeneratePdfAdapter extends ListAdapter<PDFModel, OneLinerGeneratePdfAdapter.ViewHolder> {
    private final MutableLiveData<List<String>> liveData = new MutableLiveData<>();
    // Holds one "1" entry per checked item
    private final List<String> list = new ArrayList<>();
    /**
     * Starts true, so answers are visible until setShowing(false) is called.
     */
    private boolean isShowing = true;
    public OneLinerGeneratePdfAdapter(@NonNull DiffUtil.ItemCallback<PDFModel> diffCallback) {
        super(diffCallback);
    }
    public void setShowing(boolean showing){
        this.isShowing = showing;
        // The flag is only read at bind time, so all rows are rebound to apply it.
        notifyDataSetChanged();
    }
    public boolean isShowing() {
        return isShowing;
    }
    @NonNull
    @Override
    public OneLinerGeneratePdfAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_liner_pdf_generator,parent,false));
    }


    @Override
    public void onBindViewHolder(@NonNull OneLinerGeneratePdfAdapter.ViewHolder holder, int position) {
        // Rows are read from getCurrentList(), the list ListAdapter holds after the latest
        // submitList.
        holder.question.setText(getCurrentList().get(position).getQuestion());
        holder.answer.setText(getCurrentList().get(position).getAnswers());
        holder.checkBox.setChecked(getCurrentList().get(position).isChecked());
        // Visibility is set in both branches so a recycled holder does not keep the previous
        // setting.
        if (isShowing()){
            holder.answer.setVisibility(View.VISIBLE);
        }else {
            holder.answer.setVisibility(View.GONE);
        }
        holder.checkBox.setOnClickListener(view -> {
            // Writes straight into the model objects of the current list, without submitting a new
            // list. The row's position is read at the tap, since later lists may move it.
            getCurrentList().get(holder.getAbsoluteAdapterPosition()).setChecked(holder.checkBox.isChecked());
            if (holder.checkBox.isChecked()){
                list.add("1");
            }else {
                list.remove("1");
            }
            liveData.setValue(list);
        });
        // The box is read before it changes, so a checked row becomes unchecked and loses one "1",
        // and an unchecked row gains one. Only this holder is updated, with no rebind of other
        // rows.
        holder.itemView.setOnClickListener(view -> {
            if (holder.checkBox.isChecked()){
                getCurrentList().get(holder.getAbsoluteAdapterPosition()).setChecked(false);
                holder.checkBox.setChecked(false);
                list.remove("1");
            }else {
                getCurrentList().get(holder.getAbsoluteAdapterPosition()).setChecked(true);
                holder.checkBox.setChecked(true);
                list.add("1");
            }
            liveData.setValue(list);
        });
    }

    /**
     * Returns ListAdapter's current list, whose model objects carry the flags the taps changed.
     */
    public List<PDFModel> getArrayList() {
        return getCurrentList();
    }

    /**
     * The count is rebuilt and published before submitList, so observers get the new count even
     * before the new rows appear. A list with 2 of 5 models checked publishes two "1"s.
     */
    public void setArrayList(ArrayList<PDFModel> arrayList) {
        list.clear();
        for (PDFModel model:arrayList){
            if (model.isChecked()){
                list.add("1");
            }
        }
        liveData.setValue(list);
        submitList(arrayList);
    }

    public MutableLiveData<List<String>> getLiveData() {
        return liveData;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        MaterialTextView question,answer,positionText;
        AppCompatCheckBox checkBox;
        public ViewHolder(View itemView) {
            super(itemView);
            positionText = itemView.findViewById(R.id.positionText);
            question = itemView.findViewById(R.id.question);
            answer = itemView.findViewById(R.id.answer);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }
}
