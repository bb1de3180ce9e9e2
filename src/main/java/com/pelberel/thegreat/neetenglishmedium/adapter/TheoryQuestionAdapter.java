/*
 * Lists theory questions with their answers, each row offering share and copy actions for its
 * pair. Both stored fields are HTML and are parsed for display, and the share and copy handlers
 * build the same "Question:/Answer:" plain text from them. Items are read by position from the
 * list passed to the constructor. The context is used to reach the clipboard and to start the
 * share chooser.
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
import com.pelberel.thegreat.neetenglishmedium.database.Theory;

import java.util.ArrayList;

public class TheoryQuestionAdapter extends RecyclerView.Adapter<TheoryQuestionAdapter.ViewHolder> {
    ArrayList<Theory> arrayList;
    Context context;

    public TheoryQuestionAdapter(Context context, ArrayList<Theory> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public TheoryQuestionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_single_line_questions, parent, false));
    }

    @Override
    public void onBindViewHolder(TheoryQuestionAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Adding the parsed Spanned to the "Question: " prefix turns it into a plain String, so
        // the question loses its styling while the answer keeps it.
        holder.question.setText("Question: " + HtmlCompat.fromHtml(arrayList.get(position).getQuestions(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        holder.answer.setText(HtmlCompat.fromHtml(arrayList.get(position).getAnswers(), HtmlCompat.FROM_HTML_MODE_LEGACY));

        holder.share.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The title extra gets the raw HTML question, while the text extra below gets the
            // plain-text question and answer.
            intent.putExtra(Intent.EXTRA_TITLE, arrayList.get(position).getQuestions());
            intent.putExtra(Intent.EXTRA_TEXT, "Question:\n" + HtmlCompat.fromHtml(arrayList.get(position).getQuestions(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    + "\n" + "Answer:\n" + HtmlCompat.fromHtml(arrayList.get(position).getAnswers(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            intent.setType("text/plain");
            // Wrapped in a chooser so the user picks the target app each time.
            context.startActivity(Intent.createChooser(intent, "Share To: "));
        });

        holder.copy.setOnClickListener(v->{
            ClipboardManager clipboard = (ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The concatenation turns the parsed HTML into plain text, giving clipboard content of
            // the form "Question:\n...\nAnswer:\n...".
            ClipData clip = ClipData.newPlainText("lable", "Question:\n" + HtmlCompat.fromHtml(arrayList.get(position).getQuestions(), HtmlCompat.FROM_HTML_MODE_LEGACY) + "\n" + "Answer:\n" + HtmlCompat.fromHtml(arrayList.get(position).getAnswers(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "Data Copied", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        MaterialTextView question, answer;
        ImageView copy, share;

        public ViewHolder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.question);
            answer = itemView.findViewById(R.id.answer);
            share = itemView.findViewById(R.id.share_question);
            copy = itemView.findViewById(R.id.copy);
        }
    }
}
