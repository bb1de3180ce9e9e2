/*
 * Lists multiple-choice questions with checkboxes so the user can pick which ones to include. Each
 * question is shown either as a bitmap loaded from the app's private Mcq folder or as HTML text,
 * with its four options rendered from HTML below. A checkbox tap or a row tap flips the checked
 * flag on the PDFModel itself, adds or removes one "1" in the shared count list, and then
 * publishes that same list through liveData so an observer can read its size. setArrayList
 * replaces the items and rebuilds the count from their flags, and getArrayList returns the models
 * with the flags the taps have set. Tapping an image question opens it full screen in a dialog.
 */
package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.model.PDFModel;
import com.pelberel.thegreat.neetenglishmedium.widget.TouchImageView;
import com.pelberel.thegreat.neetenglishmedium.widget.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GeneratePdfAdapter extends RecyclerView.Adapter<GeneratePdfAdapter.ViewHolder> {
    private final Context context;
    private ArrayList<PDFModel> arrayList;
    /**
     * Publishes the same list object on every change, not a snapshot, so an observer reads its
     * current size as the number of checked rows.
     */
    private final MutableLiveData<List<String>> liveData = new MutableLiveData<>();
    // Holds one "1" entry per checked item
    private final List<String> list = new ArrayList<>();

    public GeneratePdfAdapter(Context context, ArrayList<PDFModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public GeneratePdfAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_generate_pdf_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull GeneratePdfAdapter.ViewHolder holder, int position) {
        // Numbering shown to the user starts at 1, so adapter position 0 is labelled "1".
        holder.positionText.setText(String.valueOf(position+1));
        // For image questions the question field holds a file name, not text. The name is resolved
        // under the internal files directory, so q12.png becomes <filesDir>/Mcq/q12.png.
        if (arrayList.get(position).isImage()){
            holder.imageView.setVisibility(View.VISIBLE);
            holder.question.setVisibility(View.GONE);
            File directory = new File(context.getFilesDir(),"Mcq");
            String pathName = new File(directory, arrayList.get(position).getQuestion()).getPath();
            holder.imageView.setImageBitmap(Utils.getBitmapFromFile(pathName));
            holder.imageView.setOnClickListener(view -> showExtraDialog(context,pathName));
        }else {
            // Both branches set visibility explicitly because holders are recycled. A holder last
            // bound to an image row would otherwise keep its image showing.
            holder.imageView.setVisibility(View.GONE);
            holder.question.setVisibility(View.VISIBLE);
            holder.question.setText(HtmlCompat.fromHtml(arrayList.get(position).getQuestion(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        }
        holder.optionA.setText(HtmlCompat.fromHtml(arrayList.get(position).getOptionA(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        holder.optionB.setText(HtmlCompat.fromHtml(arrayList.get(position).getOptionB(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        holder.optionC.setText(HtmlCompat.fromHtml(arrayList.get(position).getOptionC(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        holder.optionD.setText(HtmlCompat.fromHtml(arrayList.get(position).getOptionD(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // Restores the box from the model, since a recycled holder still carries the previous
        // row's checked state.
        holder.checkbox.setChecked(arrayList.get(position).isChecked());
        // The click has already toggled the box, so its new state is copied into the model. The
        // count then grows or shrinks by one. remove("1") drops a single entry, so unchecking one
        // of two checked rows leaves one "1".
        holder.checkbox.setOnClickListener(view -> {
            arrayList.get(position).setChecked(holder.checkbox.isChecked());
            if (holder.checkbox.isChecked()){
                list.add("1");
            }else {
                list.remove("1");
            }
            liveData.setValue(list);
        });
        // A row tap toggles by hand, mirroring the checkbox path. The box is read before it
        // changes, so a checked row loses one "1" and an unchecked row gains one.
        // notifyDataSetChanged rebinds every row, which re-applies each model's flag to its box.
        holder.itemView.setOnClickListener(view -> {
            if (holder.checkbox.isChecked()){
                arrayList.get(position).setChecked(false);
                holder.checkbox.setChecked(false);
                list.remove("1");
            }else {
                arrayList.get(position).setChecked(true);
                holder.checkbox.setChecked(true);
                list.add("1");
            }
            notifyDataSetChanged();
            liveData.setValue(list);
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    /**
     * Returns the list held by the adapter itself, so the caller sees the checked flags written by
     * the taps.
     */
    public ArrayList<PDFModel> getArrayList() {
        return arrayList;
    }

    /**
     * The items are copied into a new list; the one held before is left as it is, since it may be
     * the very list passed in. The count is then rebuilt from the new items: 3 checked out of 10
     * gives a list of three "1"s.
     */
    public void setArrayList(ArrayList<PDFModel> arrayList) {
        this.arrayList = new ArrayList<>();
        this.arrayList.addAll(arrayList);
        list.clear();
        for (PDFModel model:arrayList){
            if (model.isChecked()){
                list.add("1");
            }
        }
        notifyDataSetChanged();
        liveData.setValue(list);
    }

    public MutableLiveData<List<String>> getLiveData() {
        return liveData;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        MaterialTextView question,optionA,optionB,optionC,optionD,positionText;
        AppCompatCheckBox checkbox;
        TouchImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.question);
            optionA = itemView.findViewById(R.id.optionA);
            optionB = itemView.findViewById(R.id.optionB);
            optionC = itemView.findViewById(R.id.optionC);
            optionD = itemView.findViewById(R.id.optionD);
            checkbox = itemView.findViewById(R.id.checkbox);
            imageView = itemView.findViewById(R.id.imageView);
            positionText = itemView.findViewById(R.id.positionText);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showExtraDialog(Context context, String noteContent) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        @SuppressLint("InflateParams") final View customLayout = LayoutInflater.from(context).inflate(R.layout.extra_note_diload, null,false);
        alertDialog.setView(customLayout);
        AlertDialog alertDialogAndroid = alertDialog.create();
        WindowManager.LayoutParams layoutParams = alertDialogAndroid.getWindow().getAttributes();
        layoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height= WindowManager.LayoutParams.MATCH_PARENT;
        alertDialogAndroid.getWindow().setAttributes(layoutParams);
        TouchImageView imageView = customLayout.findViewById(R.id.imageView);
        imageView.setImageBitmap(Utils.getBitmapFromFile(noteContent));
        alertDialogAndroid.setCancelable(true);
        alertDialogAndroid.show();
    }
}
