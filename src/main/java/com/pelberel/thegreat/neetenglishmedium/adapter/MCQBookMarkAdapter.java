/*
 * Lists bookmarked questions with their chapter, category and correct answer. A tap on a row's
 * delete icon is reported to the listener with the bookmark and its bound position; this adapter
 * does not remove the row itself. A question is shown in one of three ways. It appears as an image
 * file from the Mcq folder when getIsImage is 1, as HTML text followed by an image when the text
 * ends in a .png, .jpg or .jpeg name after '#', and otherwise as plain HTML text. Tapping any
 * shown image opens it full screen in a dialog.
 */
package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.database.MCQBookMark;
import com.pelberel.thegreat.neetenglishmedium.widget.TouchImageView;
import com.pelberel.thegreat.neetenglishmedium.widget.Utils;

import java.io.File;
import java.util.ArrayList;

public class MCQBookMarkAdapter extends RecyclerView.Adapter<MCQBookMarkAdapter.ViewHolder> {
    ArrayList<MCQBookMark> arrayList;
    Context context;
    onItemClickListener itemClickListener;
    public MCQBookMarkAdapter(Context context,ArrayList<MCQBookMark> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public MCQBookMarkAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_mcq_book_mark,parent,false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MCQBookMarkAdapter.ViewHolder holder, int position) {
        // Every text field is set on each bind because holders are recycled between rows.
        holder.subCategory.setText("Chapter :- " + arrayList.get(position).getSubCategory());
        holder.category.setText("Category :- " + arrayList.get(position).getCategory());
        holder.answer.setText("Correct Answer : [" + arrayList.get(position).getCorrectAns() + "]");
        // The image flag is stored as an int, and only the value 1 means the whole question field
        // is an image file name.
        if (arrayList.get(position).getIsImage() == 1) {
            holder.question.setVisibility(View.GONE);
            holder.touchImageView.setVisibility(View.VISIBLE);
            File directory = new File(context.getFilesDir(),"Mcq");
            String pathName = new File(directory, arrayList.get(position).getQuestion()).getPath();
            holder.touchImageView.setOnClickListener(view -> showExtraDialog(context,pathName));
            holder.touchImageView.setImageBitmap(Utils.getBitmapFromFile(pathName));
        }else {
            holder.question.setVisibility(View.VISIBLE);
            holder.touchImageView.setVisibility(View.GONE);
            // Text question with an image file name appended after '#'
            if ((arrayList.get(position).getQuestion().contains(".png") && arrayList.get(position).getQuestion().endsWith(".png")) || (arrayList.get(position).getQuestion().contains(".jpg") && arrayList.get(position).getQuestion().endsWith(".jpg")) || (arrayList.get(position).getQuestion().contains(".jpeg") && arrayList.get(position).getQuestion().endsWith(".jpeg"))) {
                // The image view is shown again, undoing the GONE set just above, because this
                // text also carries an image.
                holder.touchImageView.setVisibility(View.VISIBLE);
                // Splitting on '#' leaves the file name in the last piece.
                String[] questionSplit = arrayList.get(position).getQuestion().split("#");
                // With three or more pieces, every piece but the last is joined back without the
                // '#' characters. For example, "a#b#c.png" shows "ab" and loads c.png.
                if (questionSplit.length > 2) {
                    StringBuilder question = new StringBuilder();
                    for (int i = 0; i < questionSplit.length - 1; i++) {
                        question.append(questionSplit[i]);
                    }
                    // Concatenating with a String turns the Spanned from Html.fromHtml into plain
                    // text, so tags are stripped but no styling is kept.
                    holder.question.setText("Question: " + Html.fromHtml(question.toString()));
                    File directory = new File(context.getFilesDir(),"Mcq");
                    String pathName = new File(directory, questionSplit[questionSplit.length - 1]).getPath();
                    holder.touchImageView.setOnClickListener(view -> showExtraDialog(context,pathName));
                    holder.touchImageView.setImageBitmap(Utils.getBitmapFromFile(pathName));
                } else {
                    holder.question.setText("Question: " + Html.fromHtml(questionSplit[0]));
                    File directory = new File(context.getFilesDir(),"Mcq");
                    String pathName = new File(directory, questionSplit[questionSplit.length - 1]).getPath();
                    holder.touchImageView.setOnClickListener(view -> showExtraDialog(context,pathName));
                    holder.touchImageView.setImageBitmap(Utils.getBitmapFromFile(pathName));
                }
            }else {
                holder.touchImageView.setVisibility(View.GONE);
                holder.question.setText("Questions: " + Html.fromHtml(arrayList.get(position).getQuestion()));
            }
        }
        // position is captured at bind time, so the listener receives the index the row had when
        // it was bound.
        holder.deleteRow.setOnClickListener(view -> {
            if (itemClickListener!=null){
                itemClickListener.deleteClick(arrayList.get(position),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        MaterialTextView question,category,subCategory,answer;
        ImageView deleteRow;
        TouchImageView touchImageView;
        public ViewHolder(View itemView) {
            super(itemView);
            category  = itemView.findViewById(R.id.category);
            subCategory  = itemView.findViewById(R.id.subCategory);
            question  = itemView.findViewById(R.id.question);
            answer  = itemView.findViewById(R.id.answer);
            deleteRow  = itemView.findViewById(R.id.delete_row);
            touchImageView = itemView.findViewById(R.id.imgQuestion);
        }
    }
    public void setOnItemClickListener(onItemClickListener clickListener){
        this.itemClickListener = clickListener;
    }
    public interface onItemClickListener{
        void deleteClick(MCQBookMark mcqBookMark,int position);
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
