/*
 * Shows one row per Category with its answer progress under a fixed parent catId. Each bind sets
 * the title at once. It then runs three count queries on the disk executor and posts the
 * percentage, the counts and the colours back to the main thread. The list and database are the
 * ones passed to the constructor; the background task reads the list by the bound position.
 */
package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.database.AppExecutors;
import com.pelberel.thegreat.neetenglishmedium.database.SingleLineDatabase;
import com.pelberel.thegreat.neetenglishmedium.model.Category;
import com.pelberel.thegreat.neetenglishmedium.widget.CircleTimer;

import java.util.ArrayList;

public class ProgressAdapter extends RecyclerView.Adapter<ProgressAdapter.ViewHolder> {
    private ArrayList<Category> arrayList;
    private SingleLineDatabase database;
    /**
     * The fixed parent id, passed with each row's own category id to every count query.
     */
    private int catId;

    public ProgressAdapter(ArrayList<Category> arrayList, SingleLineDatabase database, int catId) {
        this.arrayList = arrayList;
        this.database = database;
        this.catId = catId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress_activity, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ProgressAdapter.ViewHolder holder, int position) {

        holder.title.setText(arrayList.get(position).getName());
        // Keeps the three DAO queries off the main thread; the results reach the views only
        // through the mainThread post below.
        AppExecutors.getInstance().diskIO().execute(() -> {
            int rightAnswers = database.singleLineDao().getCountOfRightAnswers(catId, arrayList.get(position).getId());
            int wrongAnswers = database.singleLineDao().getCountOfWrongAnswers(catId, arrayList.get(position).getId());
            int totalQuestion = database.singleLineDao().getTotalQuestionFromTable(catId, arrayList.get(position).getId());

            // Integer division truncates, so 7 right of 9 gives 700 / 9 = 77. A category with no
            // questions gives 0 instead of dividing by zero.
            int percentage = totalQuestion == 0 ? 0 : (rightAnswers * 100 / totalQuestion);
            AppExecutors.getInstance().mainThread().execute(() -> {

                // The text adapter ignores the time value it is given and always shows the
                // computed percentage, such as "77%".
                holder.circleTimer.setProgressTextAdapter(time -> percentage+ "%");

                // The maximum is 100.0, so the percentage maps straight onto the fill of the
                // circle.
                holder.circleTimer.setProgress(percentage, 100.0);
                holder.totalQuestion.setText(totalQuestion + " Question");
                holder.rightQuestion.setText(String.valueOf(rightAnswers));
                holder.wrongQuestion.setText(String.valueOf(wrongAnswers));
                // Unattempted is what remains after right and wrong answers, so 10 total with 6
                // right and 2 wrong shows "2 UnAttempted".
                holder.leftQuestion.setText((totalQuestion - rightAnswers - wrongAnswers) + " UnAttempted");
                // Colour bands: 0 is grey, 1 to 49 is orange, and 50 or more is green. Each band
                // also tints the divider view's background.
                if (percentage == 0) {
                    holder.circleTimer.setCircleBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),R.color.grey_40));
                    holder.circleTimer.setProgressBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),R.color.grey_40));
                    holder.view.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.grey_40));
                } else if (percentage > 0 && percentage < 50) {
                    holder.circleTimer.setCircleBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_orange));
                    holder.circleTimer.setProgressBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gnt_green));
                    holder.view.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_orange));
                } else if (percentage >= 50) {
                    holder.circleTimer.setCircleBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),R.color.color_green));
                    holder.circleTimer.setProgressBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),R.color.gnt_green));
                    holder.view.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_green));
                }
            });
        });
        // no divider after the last item
        if (position==arrayList.size()-1){
            // The else branch below must restore visibility, because holders are recycled and one
            // that showed the last row would otherwise keep its divider hidden.
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // One row per category in the list given to the constructor.
        return arrayList.size();
    }


    /**
     * Looks up the row's views once per inflation so binds don't repeat the findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        CircleTimer circleTimer;
        /**
         * The divider under the row, shown or hidden by position and tinted with the progress
         * colour.
         */
        View view;
        MaterialTextView title;
        MaterialTextView totalQuestion;
        MaterialTextView rightQuestion;
        MaterialTextView wrongQuestion;
        MaterialTextView leftQuestion;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            circleTimer = itemView.findViewById(R.id.progress_circular);
            view = itemView.findViewById(R.id.view);
            title = itemView.findViewById(R.id.title);
            totalQuestion = itemView.findViewById(R.id.totalQuestions);
            rightQuestion = itemView.findViewById(R.id.rightQuestions);
            wrongQuestion = itemView.findViewById(R.id.wrongQuestions);
            leftQuestion = itemView.findViewById(R.id.leftQuestions);
        }
    }
}
