/*
 * Binds one numbered cell per question and picks the answered or unanswered background from
 * isAttended. A tap moves the shared ViewPager to that question and dismisses the bottom sheet, so
 * the grid and the pager must be built over the same question order.
 */
package com.pelberel.thegreat.neetenglishmedium.activties;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.model.Question;

import java.util.ArrayList;

/**
 * The grid of question numbers in the bottom sheet: answered ones are marked, and a tap shows that
 * question and closes the sheet.
 */
public class BottomAdapter extends RecyclerView.Adapter<BottomAdapter.ViewHolder> {
    private final ArrayList<Question> questionList;
    private final Activity activity;
    private final BottomSheetDialog dialog;
    private final ViewPager viewPager;

    public BottomAdapter(ArrayList<Question> questionList, Activity activity, BottomSheetDialog dialog, ViewPager viewPager) {
        this.questionList = questionList;
        this.activity = activity;
        this.dialog = dialog;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_question_number, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Cells are numbered from 1, so position 0 shows "1".
        holder.tvNumber.setText(String.valueOf(position + 1));
        // The mark is read when the cell is bound, so a later change to isAttended shows only
        // after the cell is rebound.
        holder.tvNumber.setBackgroundResource(questionList.get(position).isAttended() ? R.drawable.ic_answerd : R.drawable.ic_not_answerd);
        holder.itemView.setOnClickListener(view -> {
            // Reads the holder's position at click time rather than the bound one, so the page
            // matches the cell even after the list shifts.
            viewPager.setCurrentItem(holder.getAbsoluteAdapterPosition());
            dialog.dismiss();
        });
    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }

    /**
     * Looks up the number view once per inflated cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNumber;

        ViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tvNumber);
        }
    }
}
