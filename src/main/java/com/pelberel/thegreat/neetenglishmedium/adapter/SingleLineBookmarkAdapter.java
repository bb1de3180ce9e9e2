/*
 * Lists stored single-line bookmarks, each with its question and answer rendered from HTML and
 * prefixed with a label, and with share, copy and delete buttons. Share and copy build the same
 * plain text "Question:\n…\nAnswer:\n…" from the raw stored strings, not the rendered ones. Share
 * opens a system chooser through the held context. Copy puts the text on the clipboard and shows a
 * toast. Delete removes the bookmark through the shared DAO on the disk executor.
 */
package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.activties.MainActivity;
import com.pelberel.thegreat.neetenglishmedium.database.AppExecutors;
import com.pelberel.thegreat.neetenglishmedium.database.SingleLineBookMark;

import java.util.ArrayList;

public class SingleLineBookmarkAdapter extends RecyclerView.Adapter<SingleLineBookmarkAdapter.ViewHolder>{
    /**
     * Used to start the share chooser, reach the clipboard service and show the toast, so it must
     * be able to start activities.
     */
    Context context;
    ArrayList<SingleLineBookMark> arrayList;

    public SingleLineBookmarkAdapter(Context context, ArrayList<SingleLineBookMark> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_line_bookmark,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // HtmlCompat parses the stored markup. Joining the Spanned to "Question: " turns it into a
        // String, so tags are removed but any styling spans are dropped.
        Spanned spanned = HtmlCompat.fromHtml(arrayList.get(holder.getAbsoluteAdapterPosition()).getQuestion(), HtmlCompat.FROM_HTML_MODE_COMPACT);
        holder.question.setText("Question: " + spanned);
        spanned = HtmlCompat.fromHtml(arrayList.get(holder.getAbsoluteAdapterPosition()).getAnswer(), HtmlCompat.FROM_HTML_MODE_COMPACT);
        holder.answer.setText("Answer: "+spanned);

        // The click handlers read getAbsoluteAdapterPosition when tapped, so they use whichever
        // row the holder shows at that moment.
        holder.share.setOnClickListener(view -> {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TITLE,arrayList.get(holder.getAbsoluteAdapterPosition()).getQuestion());
            // The extra text uses the raw stored strings, so any HTML tags in them are sent as
            // they are.
            sharingIntent.putExtra(Intent.EXTRA_TEXT,"Question:\n"+arrayList.get(holder.getAbsoluteAdapterPosition()).getQuestion()+"\nAnswer:\n"+arrayList.get(holder.getAbsoluteAdapterPosition()).getAnswer());
            sharingIntent.setType("text/plain");
            // createChooser shows the app picker on every share instead of opening a remembered
            // default app.
            context.startActivity(Intent.createChooser(sharingIntent, "Share To: "));
        });

        holder.copy.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip text matches the shared text; the first argument is only the clip's label.
            ClipData clip = ClipData.newPlainText("lable", "Question:\n"+arrayList.get(holder.getAbsoluteAdapterPosition()).getQuestion()+"\nAnswer:\n"+arrayList.get(holder.getAbsoluteAdapterPosition()).getAnswer());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context,"Data Copied",Toast.LENGTH_SHORT).show();
        });
        holder.deleteRow.setOnClickListener(view -> {


            // The delete runs on the disk executor through the database held on MainActivity. It
            // removes the item at the position captured when this row was bound.
            AppExecutors.getInstance().diskIO().execute(() -> {
                MainActivity.mcqDatabase.singleLineDao().deleteSingleLineBookMark(arrayList.get(position));
            });

        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches the question and answer text views and the three action icons for one row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        MaterialTextView question, answer;
        ImageView share,copy,deleteRow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.question);
            answer = itemView.findViewById(R.id.answer);
            share = itemView.findViewById(R.id.share_question);
            copy = itemView.findViewById(R.id.copy);
            deleteRow = itemView.findViewById(R.id.delete_row);


        }
    }
}
