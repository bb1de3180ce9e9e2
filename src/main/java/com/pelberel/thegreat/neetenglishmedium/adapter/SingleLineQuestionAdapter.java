/*
 * Lists the single-line questions of one category and subcategory, with share, copy and a bookmark
 * toggle on each row. The isShowing flag hides or shows every answer and checkbox at once, and
 * setShowing rebinds all rows. Bookmarks are stored in the database, keyed by the category name,
 * the subcategory name and the question and answer texts. Each bind reads this key on the disk
 * executor to choose the icon, and each tap reads it again before deleting or inserting. The fast
 * scroller's popup gets the same label for every position.
 */
package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.activties.MainActivity;
import com.pelberel.thegreat.neetenglishmedium.database.AppExecutors;
import com.pelberel.thegreat.neetenglishmedium.database.SingleLine;
import com.pelberel.thegreat.neetenglishmedium.database.SingleLineBookMark;

import java.util.ArrayList;

import me.zhanghai.android.fastscroll.PopupTextProvider;

public class SingleLineQuestionAdapter extends RecyclerView.Adapter<SingleLineQuestionAdapter.ViewHolder> implements PopupTextProvider {
    Context context;
    ArrayList<SingleLine> arrayList;
    /**
     * Starts true, so answers are visible until setShowing(false) is called.
     */
    private boolean isShowing = true;
    /**
     * Together with subCategory and the texts, this name forms the bookmark lookup key. The
     * numeric ids are only written into newly inserted bookmarks.
     */
    private final String categoryName;
    private final String subCategory;
    private final int catId;
    private final int subCatId;

    public SingleLineQuestionAdapter(Context context, ArrayList<SingleLine> arrayList, String categoryName, String subCategory, int catId, int subCatId) {
        this.context = context;
        this.arrayList = arrayList;
        this.categoryName = categoryName;
        this.subCategory = subCategory;
        this.catId = catId;
        this.subCatId = subCatId;
    }

    public void setShowing(boolean isShowing) {
        this.isShowing = isShowing;
        // A full refresh is needed because the flag changes every row, not a single item.
        notifyDataSetChanged();
    }

    public boolean isShowing() {
        return isShowing;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_single_line_questions, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.question.setText(arrayList.get(holder.getAbsoluteAdapterPosition()).getQuestions());
        holder.answer.setText(arrayList.get(holder.getAbsoluteAdapterPosition()).getAnswers());

        // Both branches set visibility, so a recycled holder never keeps the other state.
        if (isShowing) {
            holder.answer.setVisibility(View.VISIBLE);
            holder.checkbox.setVisibility(View.VISIBLE);
        } else {
            holder.answer.setVisibility(View.GONE);
            holder.checkbox.setVisibility(View.GONE);
        }

        holder.share.setOnClickListener(view -> {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TITLE,arrayList.get(holder.getAbsoluteAdapterPosition()).getQuestions());
            // Share and copy both use the text "Question:\n…\nAnswer:\n…" built from the current
            // row's strings.
            sharingIntent.putExtra(Intent.EXTRA_TEXT,"Question:\n"+arrayList.get(holder.getAbsoluteAdapterPosition()).getQuestions()+"\nAnswer:\n"+arrayList.get(holder.getAbsoluteAdapterPosition()).getAnswers());
            sharingIntent.setType("text/plain");
            context.startActivity(Intent.createChooser(sharingIntent, "Share To: "));
        });

        holder.copy.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("lable", "Question:\n"+arrayList.get(holder.getAbsoluteAdapterPosition()).getQuestions()+"\nAnswer:\n"+arrayList.get(holder.getAbsoluteAdapterPosition()).getAnswers());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context,"Data Copied",Toast.LENGTH_SHORT).show();
        });
        // The bookmark icon is looked up on each bind. An item counts as bookmarked only if a
        // stored row matches all four fields and has an id above 0. The row is read here and the
        // icon set on the main thread, only while the holder still shows that row.
        SingleLine line = arrayList.get(position);
        // The lookup is a database query, so it runs on the disk executor and only its result goes
        // back to the main thread.
        AppExecutors.getInstance().diskIO().execute(()->{
            SingleLineBookMark exists = MainActivity.mcqDatabase.singleLineDao().getOneSingleLinerBookMark(categoryName,subCategory, line.getQuestions(), line.getAnswers());
            AppExecutors.getInstance().mainThread().execute(()->{
                // A holder bound at position 4 and recycled to 12 before the query returns fails
                // this check, so the late result can't set 12's icon from 4's data.
                if (holder.getAbsoluteAdapterPosition() != position) return;
                if (exists!=null && exists.getId()>0){
                    holder.bookmark.setImageResource(R.drawable.ic_baseline_bookmark);
                }else {
                    holder.bookmark.setImageResource(R.drawable.ic_baseline_bookmark_border);
                }
            });
        });

        // toggles the bookmark for this question
        holder.bookmark.setOnClickListener((view)->{
            // A tap deletes the matching bookmark if one exists, otherwise it inserts one, so
            // repeated taps alternate. The row is the one tapped, read on the main thread.
            SingleLine tapped = arrayList.get(holder.getAbsoluteAdapterPosition());
            // The lookup and the delete or insert run in one task on the disk executor; only the
            // icon change is posted back to the main thread.
            AppExecutors.getInstance().diskIO().execute(()->{
                SingleLineBookMark exists = MainActivity.mcqDatabase.singleLineDao().getOneSingleLinerBookMark(categoryName,subCategory, tapped.getQuestions(), tapped.getAnswers());
                // Uses the same match as the bind-time lookup, so the icon and the stored state
                // agree after each tap.
                if (exists!=null && exists.getId()>0){
                    MainActivity.mcqDatabase.singleLineDao().deleteSingleLineBookMark(exists);
                    AppExecutors.getInstance().mainThread().execute(()->holder.bookmark.setImageResource(R.drawable.ic_baseline_bookmark_border));
                }else {
                    // A new bookmark stores the question and answer with both the category names
                    // and the numeric ids held by this adapter.
                    SingleLineBookMark bookMark = new SingleLineBookMark();
                    bookMark.setQuestion(tapped.getQuestions());
                    bookMark.setAnswer(tapped.getAnswers());
                    bookMark.setCategory(categoryName);
                    bookMark.setSubCategory(subCategory);
                    bookMark.setCatId(catId);
                    bookMark.setSubCatId(subCatId);
                    MainActivity.mcqDatabase.singleLineDao().insertSingleLineBookMark(bookMark);
                    AppExecutors.getInstance().mainThread().execute(()->holder.bookmark.setImageResource(R.drawable.ic_baseline_bookmark));
                }
            });
        });


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public String getPopupText(int position) {
        // The position is ignored; every scroll position shows the same label.
        return " Oneliner ";
    }

    /**
     * Caches the text and icon views of one row; checkbox is only shown or hidden with the answer.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        MaterialTextView question,answer;
        ImageView share,copy,bookmark,checkbox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.question);
            answer = itemView.findViewById(R.id.answer);
            share = itemView.findViewById(R.id.share_question);
            copy = itemView.findViewById(R.id.copy);
            bookmark = itemView.findViewById(R.id.bookMark);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }
}
