/*
 * Lists questions with their answers for selection, each row showing its 1-based position and a
 * checkbox tied to the item's checked flag. The selection is counted in a list that holds one "1"
 * per checked item, and that list is pushed through a LiveData so an observer can read its size to
 * know how many items are chosen. setArrayList rebuilds the count from the items' flags. Checkbox
 * and row taps then add or remove one entry and publish the list again.
 */
package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.model.PDFModel;

import java.util.ArrayList;
import java.util.List;

public class TheoryPdfAdapter extends RecyclerView.Adapter<TheoryPdfAdapter.ViewHolder> {


    /**
     * Replaced by setArrayList. The constructor stores the caller's list itself without copying
     * it.
     */
    private ArrayList<PDFModel> arrayList;

    public ArrayList<PDFModel> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<PDFModel> arrayList) {
        // The incoming items are copied into a fresh list, so later edits to the caller's list do
        // not reach the adapter. The old list is not cleared: it may be the one passed in.
        this.arrayList=new ArrayList<>();
        this.arrayList.addAll(arrayList);
        // The count is rebuilt from scratch: with three items of which two are checked, list ends
        // as ["1", "1"] and observers see size 2.
        list.clear();
        for (PDFModel m : arrayList) {
            if(m.isChecked()){
                list.add("1");
            }
        }
        notifyDataSetChanged();
        // LiveData.setValue must run on the main thread. The same list object is sent each time,
        // and observers are still notified.
        liveData.setValue(list);
    }

    /**
     * Leaves the selection count empty and the LiveData without a value until setArrayList or a
     * tap publishes one, even if some items arrive already checked.
     */
    public TheoryPdfAdapter(ArrayList<PDFModel> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_generate_pdf_theory, parent, false));
    }

    private final MutableLiveData<List<String>> liveData = new MutableLiveData<>();
    /**
     * Each entry stands for one checked item. All entries are equal strings, so remove("1") drops
     * any one of them and does nothing when the list is empty.
     */
    private final List<String> list = new ArrayList<>();

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.positionText.setText(String.valueOf(position + 1));
        holder.question.setVisibility(View.VISIBLE);
        holder.question.setText(HtmlCompat.fromHtml(arrayList.get(position).getQuestion(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        holder.answer.setText(HtmlCompat.fromHtml(arrayList.get(position).getAnswers(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // Set from the model on every bind so that a recycled row does not keep the previous
        // item's tick.
        holder.checkbox.setChecked(arrayList.get(position).isChecked());

        holder.checkbox.setOnClickListener(v -> {
            // The checkbox has already toggled itself before its click listener runs, so isChecked
            // reads the new state.
            arrayList.get(position).setChecked(holder.checkbox.isChecked());
            if (holder.checkbox.isChecked()) {
                list.add("1");
            } else {
                list.remove("1");
            }
            liveData.setValue(list);
        });

        holder.itemView.setOnClickListener(v -> {

            // A tap anywhere else on the row flips the state by hand, updating the model, the
            // checkbox and the count together.
            if (holder.checkbox.isChecked()) {
                arrayList.get(position).setChecked(false);
                holder.checkbox.setChecked(false);
                list.remove("1");
            } else {
                arrayList.get(position).setChecked(true);
                holder.checkbox.setChecked(true);
                list.add("1");
            }
            // Rebinds every row. The checkbox path above skips this because the box already shows
            // its new state.
            notifyDataSetChanged();
            liveData.setValue(list);
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        MaterialTextView question, answer, positionText;
        AppCompatCheckBox checkbox;

        public ViewHolder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.question);
            answer = itemView.findViewById(R.id.optionA);
            checkbox = itemView.findViewById(R.id.checkbox);
            positionText = itemView.findViewById(R.id.positionText);
        }
    }

    public MutableLiveData<List<String>> getLiveData() {
        return liveData;
    }
}
