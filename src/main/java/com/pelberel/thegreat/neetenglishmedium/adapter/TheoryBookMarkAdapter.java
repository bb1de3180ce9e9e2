/*
 * Shows saved theory bookmarks as rows with their question, category and subcategory, and lets
 * each row copy, share or delete its question and answer. The context and list given to the
 * constructor are kept for the adapter's life, and every bind and click handler reads its row from
 * that list by position. Deletion goes through the shared Room database on a background executor.
 * A tap on a row is passed to a listener registered with setOnItemClickListener.
 */
package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.database.AppExecutors;
import com.pelberel.thegreat.neetenglishmedium.database.PdfDatabase;
import com.pelberel.thegreat.neetenglishmedium.database.TheoryBookmark;

import java.util.ArrayList;

public class TheoryBookMarkAdapter extends RecyclerView.Adapter<TheoryBookMarkAdapter.ViewHolder> {
    /**
     * Read by position in every bind and click handler, and getItemCount reports its size, so it
     * must hold every bookmark shown.
     */
    ArrayList<TheoryBookmark> arrayList;
    /**
     * Used to reach the clipboard service, show toasts and start the share chooser.
     */
    Context context;

    public TheoryBookMarkAdapter(Context context, ArrayList<TheoryBookmark> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public TheoryBookMarkAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_theory_bookmark, parent, false));
    }

    @Override
    public void onBindViewHolder(TheoryBookMarkAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The stored question is HTML, so it is parsed into styled text. Category and subcategory
        // are shown as plain labelled strings.
        holder.question.setText(HtmlCompat.fromHtml(arrayList.get(position).getQuestion(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        holder.category.setText("Category: " + arrayList.get(position).getCategory());
        holder.subCategory.setText("SubCategory: " + arrayList.get(position).getSubCategory());

        holder.copy.setOnClickListener(v->{
            ClipboardManager clipboard = (ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Adding the parsed Spanned to a String drops its styling, so the clipboard gets plain
            // text of the form "Question:\n...\nAnswer:\n...".
            ClipData clip = ClipData.newPlainText("lable", "Question:\n" + HtmlCompat.fromHtml(arrayList.get(position).getQuestion(), HtmlCompat.FROM_HTML_MODE_LEGACY) + "\n" + "Answer:\n" + HtmlCompat.fromHtml(arrayList.get(position).getAnswer(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "Data Copied", Toast.LENGTH_SHORT).show();
        });

        holder.share.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The title extra carries the raw HTML question, while the text extra below carries
            // the plain-text question and answer.
            intent.putExtra(Intent.EXTRA_TITLE, arrayList.get(position).getQuestion());
            intent.putExtra(Intent.EXTRA_TEXT, "Question:\n" + HtmlCompat.fromHtml(arrayList.get(position).getQuestion(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    + "\n" + "Answer:\n" + HtmlCompat.fromHtml(arrayList.get(position).getAnswer(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            intent.setType("text/plain");
            // Wrapping the intent in a chooser makes the system ask for a target app each time
            // instead of using a default.
            context.startActivity(Intent.createChooser(intent, "Share To: "));
        });

        holder.deleteRow.setOnClickListener(v -> {
            // Room rejects database work on the main thread by default, so the delete runs on the
            // disk executor. @Delete matches the row by the entity's primary key. This handler
            // only deletes from the database and leaves the adapter's list as it is.
            AppExecutors.getInstance().diskIO().execute(() -> PdfDatabase
                    .getInstance(holder.itemView.getContext())
                    .getBookMarkedDao()
                    .deleteBookMark(arrayList.get(position)));
        });

        holder.itemView.setOnClickListener(v -> {
            // Without a registered listener a row tap does nothing.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(arrayList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        MaterialTextView question, category, subCategory;
        ImageView copy, share, deleteRow;

        public ViewHolder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.question);
            category = itemView.findViewById(R.id.category);
            subCategory = itemView.findViewById(R.id.subcategory);
            deleteRow = itemView.findViewById(R.id.delete_row);
            copy = itemView.findViewById(R.id.copy);
            share = itemView.findViewById(R.id.share_question);
        }
    }


    /**
     * Null until setOnItemClickListener is called. Only one listener is kept, and a later call
     * replaces it.
     */
    private onItemClickListener itemClickListener;

    public interface onItemClickListener {
        void onItemClick(TheoryBookmark bookmarked);
    }

    public void setOnItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
