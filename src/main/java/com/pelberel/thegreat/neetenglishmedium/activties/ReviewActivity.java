/*
 * Steps through a finished quiz one question per page. onCreate takes the question list from the
 * intent and looks up the category and subcategory names of the first question on the disk
 * executor. It then posts back to the main thread to give the pager its adapter, which builds one
 * ReviewFragment per question. The arrow buttons move the pager by one page. A bottom sheet grid
 * of every question works on the same list and the same pager.
 */
package com.pelberel.thegreat.neetenglishmedium.activties;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.adapter.BottomAdapter2;
import com.pelberel.thegreat.neetenglishmedium.database.AppExecutors;
import com.pelberel.thegreat.neetenglishmedium.database.MCQCategory;
import com.pelberel.thegreat.neetenglishmedium.database.MCQSubCategory;
import com.pelberel.thegreat.neetenglishmedium.fragment.ReviewFragment;
import com.pelberel.thegreat.neetenglishmedium.model.Question;
import com.pelberel.thegreat.neetenglishmedium.widget.NonSwipeableViewPager;

import java.util.ArrayList;

public class ReviewActivity extends AppCompatActivity {
    /**
     * Filled from the "questionArray" extra sent by ResultActivity; the pager adapter and the
     * bottom sheet both use this list.
     */
    public ArrayList<Question> reviews;
    public Toolbar toolbar;
    public ImageView prev;
    public ImageView next;
    /**
     * Written on the disk thread before the main-thread post that creates the adapter, so getItem
     * always sees them set.
     */
    String category, subCategory;
    NonSwipeableViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setTitle(getString(R.string.review_answer));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.prev = findViewById(R.id.imgPrev);
        this.next = findViewById(R.id.imgNext);
        this.viewPager = findViewById(R.id.viewPager);
        this.reviews = getIntent().getParcelableArrayListExtra("questionArray");
        // Look up the category names before building the pages
        AppExecutors.getInstance().diskIO().execute(() -> {
            // Both names come from the first question only, so index 0 must exist.
            MCQCategory mcqCategory = MainActivity.mcqDatabase.singleLineDao().getSingleMCQCategory(this.reviews.get(0).getCategory());
            MCQSubCategory mcqSubCategory = MainActivity.mcqDatabase.singleLineDao().getSingleMCQSubCategory(this.reviews.get(0).getSubCategory());
            this.category = mcqCategory.getCategory();
            this.subCategory = mcqSubCategory.getSubCategory();
            // The pager is a view, so it gets its adapter on the main thread.
            AppExecutors.getInstance().mainThread().execute(() -> {
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this.reviews);
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            });
        });
        // ViewPager clamps the target page, so pressing back on the first page or forward on the
        // last leaves the page unchanged. Before the adapter has been set, taps do nothing.
        this.prev.setOnClickListener(view -> viewPager.setCurrentItem(viewPager.getCurrentItem() - 1));
        this.next.setOnClickListener(view -> viewPager.setCurrentItem(viewPager.getCurrentItem() + 1));
    }

    /**
     * Click handler that opens the question grid.
     */
    public void bottomResult(View view) {
        BottomSheetDialog();
    }

    public void BottomSheetDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Ten columns per row, so 25 questions fill three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 10));
        ImageView imgCloseBottomSheet = view.findViewById(R.id.imgClose);
        TextView tvAnswered = view.findViewById(R.id.tvAnswered);
        TextView tvNotAnswered = view.findViewById(R.id.tvNotAnswered);
        tvAnswered.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_answerd, 0, 0, 0);
        tvNotAnswered.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_not_answerd, 0, 0, 0);
        bottomSheetDialog.setContentView(view);
        // The adapter is handed the dialog and the pager together with the list.
        BottomAdapter2 bottomAdapter = new BottomAdapter2(this.reviews, this, bottomSheetDialog, this.viewPager);
        recyclerView.setAdapter(bottomAdapter);
        imgCloseBottomSheet.setOnClickListener(view1 -> {
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.show();
        // design_bottom_sheet is the Material container inside the dialog. Setting it to expanded
        // after show opens the whole grid at once instead of at peek height.
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheetDialog.findViewById(R.id.design_bottom_sheet));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<Question> questionList;

        public ViewPagerAdapter(FragmentManager fm, ArrayList<Question> questionList) {
            // Only the visible page is resumed.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.questionList = questionList;
        }

        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for that position is held yet.
            // Each page receives its index, the full list and both names.
            return ReviewFragment.newInstance(position, questionList, category, subCategory);
        }

        public int getCount() {
            // One page per question; an empty list gives a pager with no pages.
            return this.questionList.size();
        }
    }
}
