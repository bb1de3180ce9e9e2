/*
 * Shows a history of MCQ test attempts, one row per MCQHistory, numbered by list position. Each
 * row shows the counts, the chapter name, the time taken and the test date split into a day and a
 * clock time. Delete, play again and check answer go to an optional listener set through
 * setOnItemClickListener; taps do nothing while it is null. Rows whose chapter name is "Bookmark
 * Played" hide the play again and check answer buttons.
 */
package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.database.MCQHistory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TestRecordsAdapter extends RecyclerView.Adapter<TestRecordsAdapter.ViewHolder> {

    private final ArrayList<MCQHistory> arrayList;
    /**
     * Checked for null at click time, so a listener set after the rows were bound still gets their
     * taps.
     */
    private onItemClickListener onItemClickListener;

    public TestRecordsAdapter(ArrayList<MCQHistory> arrayList) {
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_test_records,parent,false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MCQHistory history = arrayList.get(position);
        // The number comes from the position, not from the record, so the first row reads "Test:1"
        // and the numbers follow the list order.
        holder.testNo.setText("Test:" + (1+position));
        holder.timeTaken.setText("Time Taken:-"+history.getTimeTaken());
        holder.correctTR.setText(String.valueOf(history.getCorrect()));
        holder.incorrectTR.setText(String.valueOf(history.getInCorrect()));
        holder.skippedTR.setText(String.valueOf(history.getSkipped()));
        holder.chaptertxt.setText(history.getChapterName());
        Date date = history.getTestDate();
        // Day, month and four-digit year in the device's default locale. A new formatter is built
        // on each bind.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String strDate = dateFormat.format(date);

        holder.dateTR.setText(strDate);

        // hh is the 12-hour clock and aa adds the AM/PM marker, so an afternoon test shows as
        // 02:15:30 PM.
        DateFormat dateFormat1 = new SimpleDateFormat("hh:mm:ss aa", Locale.getDefault());
        String strDate1 = dateFormat1.format(date);
        holder.timeTR.setText(strDate1);
        holder.totaltimeTR.setText(history.getTotalTime());
        // The question count is derived rather than stored, for example 3 skipped + 12 correct + 5
        // incorrect = 20.
        holder.questionsTR.setText(String.valueOf(history.getSkipped() + history.getCorrect() + history.getInCorrect()));
        // The match ignores case. The chapter name is dereferenced here, so it must not be null.
        if (history.getChapterName().equalsIgnoreCase("Bookmark Played")){
            holder.playAgain.setVisibility(View.GONE);
            holder.checkAnswer.setVisibility(View.GONE);
        }else {
            holder.playAgain.setVisibility(View.VISIBLE);
            holder.checkAnswer.setVisibility(View.VISIBLE);
        }
        holder.deleteRow.setOnClickListener(view -> {
            if (onItemClickListener!=null){
                // Passes the position captured when this row was bound, along with the record.
                onItemClickListener.onDelete(history,position);
            }
        });

        holder.playAgain.setOnClickListener(view -> {
            if (onItemClickListener!=null){
                onItemClickListener.playAgain(history);
            }
        });

        holder.checkAnswer.setOnClickListener(view -> {
            if (onItemClickListener!=null){
                onItemClickListener.checkAnswer(history);
            }
        });
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView deleteRow;
        MaterialTextView testNo, correctTR, incorrectTR, skippedTR, chaptertxt, timeTR, dateTR;
        MaterialTextView questionsTR, totaltimeTR, timeTaken;
        MaterialButton playAgain,checkAnswer;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteRow = itemView.findViewById(R.id.delete_row);
            testNo = itemView.findViewById(R.id.testNo);
            correctTR = itemView.findViewById(R.id.correctTR);
            incorrectTR = itemView.findViewById(R.id.incorrectTR);
            skippedTR = itemView.findViewById(R.id.skippedTR);
            chaptertxt = itemView.findViewById(R.id.chaptertxt);
            timeTR = itemView.findViewById(R.id.timeTR);
            dateTR = itemView.findViewById(R.id.dateTR);
            questionsTR = itemView.findViewById(R.id.questionsTR);
            totaltimeTR = itemView.findViewById(R.id.totaltimeTR);
            timeTaken = itemView.findViewById(R.id.time_taken);
            playAgain = itemView.findViewById(R.id.playAgain);
            checkAnswer = itemView.findViewById(R.id.checkAnswer);
        }
    }

    /**
     * Callbacks for the three row actions. Only onDelete also receives the row's position; the
     * others get just the record.
     */
    public interface onItemClickListener{
        void onDelete(MCQHistory data,int position);
        void playAgain(MCQHistory data);
        void checkAnswer(MCQHistory data);
    }

    /**
     * Replaces any earlier listener. Passing null turns all three buttons into no-ops.
     */
    public void setOnItemClickListener(TestRecordsAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
