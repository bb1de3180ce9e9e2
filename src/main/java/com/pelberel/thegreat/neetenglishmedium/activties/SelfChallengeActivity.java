/*
 * Runs a timed multiple-choice challenge over the questions of the chosen topics, then hands the
 * answered list to ResultActivity. onCreate reads the intent extras, loads and converts the
 * questions on the disk executor, and starts the countdown on the main thread once the pager is
 * filled. The remaining time lives in the static leftTime and resumeTime, so onPause, onResume,
 * submit and the leave dialog share it. Each of these paths cancels or restarts the single static
 * timer. Bookmark toggling and the per-page bookmark icon query the database off the main thread
 * and post icon changes back to it.
 */
package com.pelberel.thegreat.neetenglishmedium.activties;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.database.AppExecutors;
import com.pelberel.thegreat.neetenglishmedium.database.MCQBookMark;
import com.pelberel.thegreat.neetenglishmedium.database.MCQQuestions;
import com.pelberel.thegreat.neetenglishmedium.database.SingleLineDatabase;
import com.pelberel.thegreat.neetenglishmedium.fragment.MCQQuestionFragment;
import com.pelberel.thegreat.neetenglishmedium.model.Question;
import com.pelberel.thegreat.neetenglishmedium.widget.Constant;
import com.pelberel.thegreat.neetenglishmedium.widget.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelfChallengeActivity extends AppCompatActivity {
    /**
     * Public so other code can reach the options menu, though nothing in this class assigns it.
     */
    public Menu menu;
    Toolbar toolbar;
    ViewPagerAdapter viewPagerAdapter;
    ViewPager viewPager;
    TextView tvTime;
    TextView tvSubmit;
    /**
     * Public so question fragments can reach it; its icon shows whether the current question is
     * bookmarked.
     */
    public ImageView imgMark;
    ImageView imgNext;
    ProgressBar progressBar;
    /**
     * Topic ids from the intent; when absent, no questions are queried and the pager is empty.
     */
    ArrayList<Integer> topicList;
    int catId, subCatId;

    /**
     * Static and shared with the pager fragments and the bottom-sheet adapter; rebuilt on each
     * load, so a new challenge replaces the previous one's list.
     */
    public static ArrayList<Question> questionList;
    public static Timer timer;
    /**
     * leftTime is updated on every tick. resumeTime is the snapshot a restarted timer counts down
     * from, and 0 means no timer is restarted. Being static, both outlive this instance until a
     * submit, finish or leave path zeroes them.
     */
    public static long leftTime = 0, resumeTime = 0;
    /**
     * Total allowed time in milliseconds, derived from the "time" extra in minutes.
     */
    long challengeTime;
    private SingleLineDatabase mcqDatabase;
    public static String category, subCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_challenge_questions);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.self_challenge));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mcqDatabase = MainActivity.mcqDatabase;
        viewPager = findViewById(R.id.viewPager);
        tvTime = findViewById(R.id.tvTime);
        tvSubmit = findViewById(R.id.tvSubmit);
        imgNext = findViewById(R.id.imgNext);
        imgMark = findViewById(R.id.imgBookmark);
        progressBar = findViewById(R.id.progressBar);
        imgMark.setTag("unmark");

        // For example, a "time" extra of 5 becomes 5 * 60 * 1000 = 300000 ms. A missing extra
        // gives one minute.
        challengeTime = getIntent().getIntExtra("time", 1) * 60 * 1000;
        topicList = getIntent().getIntegerArrayListExtra("topicIds");
        catId = getIntent().getIntExtra("catId", 1);
        category = getIntent().getStringExtra("category");
        subCategory = getIntent().getStringExtra("subcategory");
        subCatId = getIntent().getIntExtra("subCatId", 1);

        // The query runs on the disk executor because database access stays off the main thread.
        // The adapter is only built after the list exists, so the pager and timer start together
        // once loading ends.
        AppExecutors.getInstance().diskIO().execute(() -> {
            ArrayList<Question> questionItems = new ArrayList<>();
            List<MCQQuestions> mcqQuestions = new ArrayList<>();
            if (topicList != null) {
                mcqQuestions.addAll(mcqDatabase.singleLineDao().getAllQuestionsByTopic(topicList, catId, subCatId));
            }
            for (MCQQuestions questions : mcqQuestions) {
                Question question = new Question();
                question.setId(questions.getId());
                question.setQuestion(questions.getQuestions());
                question.setCategory(questions.getCategory());
                question.setSubCategory(questions.getSubCategory());
                // The stored flag picks the question type. Only 1 means an image question; every
                // other value means text.
                if (questions.getIsImage() == 1) {
                    question.setQueType("Image");
                } else {
                    question.setQueType("Text");
                }
                question.addOption(questions.getOptionA());
                question.addOption(questions.getOptionB());
                question.addOption(questions.getOptionC());
                question.addOption(questions.getOptionD());
                // "none" marks an unanswered question. It is the starting selection for every
                // question in the run.
                question.setSelectedOpt("none");
                question.setAnsOption(questions.getAnswer());

                // The stored answer may be a letter or the option text itself. For example, "b" or
                // an answer equal to option B's trimmed text, ignoring case, both make option B
                // the true answer. If none of the four match, no true answer is set.
                if (questions.getAnswer().trim().equalsIgnoreCase("A") || questions.getAnswer().trim().equalsIgnoreCase(questions.getOptionA().trim())) {
                    question.setTrueAns(questions.getOptionA());
                } else if (questions.getAnswer().trim().equalsIgnoreCase("B") || questions.getAnswer().trim().equalsIgnoreCase(questions.getOptionB().trim())) {
                    question.setTrueAns(questions.getOptionB());
                } else if (questions.getAnswer().trim().equalsIgnoreCase("C") || questions.getAnswer().trim().equalsIgnoreCase(questions.getOptionC().trim())) {
                    question.setTrueAns(questions.getOptionC());
                } else if (questions.getAnswer().trim().equalsIgnoreCase("D") || questions.getAnswer().trim().equalsIgnoreCase(questions.getOptionD().trim())) {
                    question.setTrueAns(questions.getOptionD());
                }
                question.setTopicId(questions.getTopicText());
                question.setNote(questions.getNotes());

                questionItems.add(question);
            }
            // The list is filled only after conversion completes, so a reader on the main thread
            // sees either the old list or the full new one.
            questionList = new ArrayList<>();
            questionList.addAll(questionItems);
            AppExecutors.getInstance().mainThread().execute(() -> {
                viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), questionItems);
                viewPager.setAdapter(viewPagerAdapter);
                progressBar.setVisibility(View.GONE);
                startTimer();
            });
        });

        // The bookmark icon is refreshed from onPageScrolled, so the query repeats on every scroll
        // callback for the page at that position. The other two callbacks do nothing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
//                Setting Bookmark according to Views
                AppExecutors.getInstance().diskIO().execute(() -> {
                    // Bookmarks are matched by question text, category, sub-category and topic id
                    // together, not by question id. The same key is used when toggling.
                    MCQBookMark mcqBookMark = mcqDatabase.singleLineDao().getBookMark(questionList.get(position).getQuestion(), category, subCategory, questionList.get(position).getTopicId());

                    AppExecutors.getInstance().mainThread().execute(() -> {
                        if (mcqBookMark != null && mcqBookMark.getId() > 0) {
                            imgMark.setImageResource(R.drawable.ic_baseline_bookmark);
                        } else {
                            imgMark.setImageResource(R.drawable.ic_baseline_bookmark_border);
                        }
                    });
                });

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The toggle runs on the disk executor. It inserts a bookmark when none matches the
        // current question and deletes the match otherwise, then posts the icon and snackbar to
        // the main thread.
        imgMark.setOnClickListener(v -> AppExecutors.getInstance().diskIO().execute(() -> {
            int pos = viewPager.getCurrentItem();
            // Until this run's questions are loaded there is nothing to bookmark.
            if (viewPagerAdapter == null || pos >= questionList.size()) return;
            MCQBookMark mcqBookMark = mcqDatabase.singleLineDao().getBookMark(questionList.get(pos).getQuestion(), category, subCategory, questionList.get(pos).getTopicId());
            if (mcqBookMark == null || mcqBookMark.getId() <= 0) {
                Question question = questionList.get(pos);
                MCQBookMark bookMark = new MCQBookMark();
                bookMark.setCategory(category);
                bookMark.setTopicId(question.getTopicId());
                bookMark.setSubCategory(subCategory);
                bookMark.setCorrectAns(question.getTrueAns());
                bookMark.setQuestion(question.getQuestion());
                // Options are copied by index 0 to 3, in the A to D order they were added during
                // loading.
                bookMark.setOptionsA(question.getOptions().get(0));
                bookMark.setOptionsB(question.getOptions().get(1));
                bookMark.setOptionsC(question.getOptions().get(2));
                bookMark.setOptionsD(question.getOptions().get(3));
                bookMark.setCat(question.getCategory());
                bookMark.setSubCat(question.getSubCategory());
                bookMark.setNotes(question.getNote());
                if (question.getQueType().equalsIgnoreCase("Image")) {
                    bookMark.setIsImage(1);
                } else {
                    bookMark.setIsImage(0);
                }
                long id = mcqDatabase.singleLineDao().insertMCQBookMark(bookMark);
                // The icon and message change only when the insert returns a positive row id.
                if (id > 0) {
                    AppExecutors.getInstance().mainThread().execute(() -> {
                        imgMark.setImageResource(R.drawable.ic_baseline_bookmark);
                        Snackbar.make(viewPager, "You have bookmarked MCQ!", BaseTransientBottomBar.LENGTH_SHORT).setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE).show();
                    });
                }
            } else {
                mcqDatabase.singleLineDao().deleteMCQBookMark(mcqBookMark);
                AppExecutors.getInstance().mainThread().execute(() -> {
                    imgMark.setImageResource(R.drawable.ic_baseline_bookmark_border);
                    Snackbar.make(viewPager, "You have deleted bookmarked MCQ!", BaseTransientBottomBar.LENGTH_SHORT).setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE).show();
                });
            }
        }));
    }

    /**
     * Always starts a fresh countdown from the full challengeTime, ticking every
     * Constant.COUNT_DOWN_TIMER ms. It is called once the questions load.
     */
    public void startTimer() {
        timer = new Timer(challengeTime, Constant.COUNT_DOWN_TIMER);
        timer.start();
    }

    public void stopTimer() {
        if (timer != null)
            timer.cancel();
    }

    /**
     * Shows every question in a ten-column grid inside a bottom sheet. The adapter receives the
     * dialog and pager, and the close icon dismisses the sheet.
     */
    public void BottomSheetDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog, null);
        RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 10);

        recyclerView.setLayoutManager(gridLayoutManager);
        ImageView imgClose = dialogView.findViewById(R.id.imgClose);

        TextView tvAnswered = dialogView.findViewById(R.id.tvAnswered);
        TextView tvNotAnswered = dialogView.findViewById(R.id.tvNotAnswered);

        tvAnswered.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_answerd, 0, 0, 0);
        tvNotAnswered.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_not_answerd, 0, 0, 0);


        dialog.setContentView(dialogView);

        BottomAdapter bottomAdapter = new BottomAdapter(questionList, this, dialog, viewPager);
        recyclerView.setAdapter(bottomAdapter);

        imgClose.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
        // The sheet is forced to expanded after show so the whole grid is visible rather than only
        // the peek height.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(R.id.design_bottom_sheet));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Snapshots the remaining time before the confirm dialog opens. The countdown keeps running
     * while the dialog is up.
     */
    public void submitTest(View view) {
        resumeTime = leftTime;
        SubmitDialog();
    }

    public void nextQuestion(View view) {
        // ViewPager clamps the index, so pressing next on the last page stays there. The next
        // arrow is hidden whenever the current page is the last one.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        if (viewPager.getCurrentItem() == questionList.size() - 1) {
            imgNext.setVisibility(View.GONE);
        } else
            imgNext.setVisibility(View.VISIBLE);
    }

    public void previousQuestion(View view) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        if (viewPager.getCurrentItem() == questionList.size() - 1) {
            imgNext.setVisibility(View.GONE);
        } else
            imgNext.setVisibility(View.VISIBLE);
    }

    public void bottomResult(View view) {
        BottomSheetDialog();
    }

    /**
     * Creates one MCQQuestionFragment per question, giving each its position and the whole list.
     * Only the visible fragment is moved to the resumed state.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<Question> questionList;

        public ViewPagerAdapter(@NonNull FragmentManager fm, ArrayList<Question> questionList) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.questionList = questionList;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return MCQQuestionFragment.newInstance(position, questionList);
        }


        @Override
        public int getCount() {
            return questionList.size();
        }
    }

    /**
     * On confirm, the timer stops and the time figures are published through Constant before
     * ResultActivity opens with the questions and the ids needed to rerun the challenge.
     * Cancelling only closes the dialog.
     */
    public void SubmitDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.submit_dialog, null);
        dialogBuilder.setView(dialogView);

        TextView tvMessage = dialogView.findViewById(R.id.tvMessage);
        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        TextView btnYes = dialogView.findViewById(R.id.btnYes);
        TextView btnNo = dialogView.findViewById(R.id.btnNo);

        tvMessage.setText(getString(R.string.self_challenge_sub_msg));
        final AlertDialog b = dialogBuilder.create();
        b.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        b.show();
        btnNo.setOnClickListener(v -> {
            b.dismiss();
        });
        btnYes.setOnClickListener(v -> {
            stopTimer();
            b.dismiss();

            Constant.CHALLENGE_TIME = challengeTime;
            // Time taken is the total minus the snapshot. For example, 300000 - 120000 = 180000
            // ms.
            Constant.TAKE_TIME = challengeTime - resumeTime;
            resumeTime = 0;
            leftTime = 0;
            challengeTime = 0;
            Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
            intent.putExtra("QuestionArray", questionList);
            intent.putExtra("from", "SelfChallengeQuestions");   //key, value
            intent.putExtra("category", category);
            intent.putExtra("catId", catId);
            intent.putExtra("topicIds", topicList);
            intent.putExtra("subCatId", subCatId);
            startActivity(intent);
            finish();
        });
    }

    /**
     * Inner class, so each tick and the finish write into this activity's views and fields.
     */
    public class Timer extends CountDownTimer {

        private Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Kept current so pause, submit and leave can snapshot the remaining time.
            leftTime = millisUntilFinished;
            // For example, 125000 ms gives 125 s, so minutes = 2 and seconds = 5, shown as
            // "02:05".
            long minutes = millisUntilFinished / 1000 / 60;
            long seconds = millisUntilFinished / 1000 % 60;
            String time = String.format(Locale.getDefault(), "%02d", minutes) + ":"
                    + String.format(Locale.getDefault(), "%02d", seconds);
            tvTime.setText(time);
        }

        @Override
        public void onFinish() {
            stopTimer();
            // The whole challenge time was taken; the static counters are zeroed as on submit.
            Constant.CHALLENGE_TIME = challengeTime;
            Constant.TAKE_TIME = challengeTime;
            resumeTime = 0;
            leftTime = 0;
            Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
            intent.putExtra("QuestionArray", questionList);
            intent.putExtra("from", "SelfChallengeQuestions");   //key, value
            intent.putExtra("category", category);
            intent.putExtra("catId", catId);
            intent.putExtra("topicIds", topicList);
            intent.putExtra("subCatId", subCatId);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The clock is paused while the choice is made, and the dialog cannot be dismissed by tapping
     * outside. Leave zeroes the time state and closes without a result. Resume restarts from the
     * snapshot.
     */
    public void PlayAreaLeaveDialog() {
        resumeTime = leftTime;
        stopTimer();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_leave_test, null);
        dialogBuilder.setView(dialogView);

        Button btnLeave = dialogView.findViewById(R.id.btnLeave);
        Button btnResume = dialogView.findViewById(R.id.btnResume);

        final AlertDialog b = dialogBuilder.create();
        Utils.setDialogBg(b);
        b.show();
        b.setCancelable(false);
        btnLeave.setOnClickListener(v -> {
            resumeTime = 0;
            leftTime = 0;
            challengeTime = 0;
            stopTimer();
            b.dismiss();
            finish();
        });
        btnResume.setOnClickListener(v -> {
            b.dismiss();
            // onResume may have started a timer while the dialog was up; only one may run.
            stopTimer();
            if (resumeTime != 0) {
                timer = new Timer(resumeTime, Constant.COUNT_DOWN_TIMER);
                timer.start();
            }
        });
        b.show();
    }

    @Override
    protected void onPause() {
        // The snapshot is taken before cancelling, so onResume can continue from the same
        // remaining time.
        resumeTime = leftTime;
        stopTimer();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // On first launch resumeTime is 0, so no timer starts here. The load callback starts the
        // first one instead.
        if (resumeTime != 0) {
            timer = new Timer(resumeTime, Constant.COUNT_DOWN_TIMER);
            timer.start();
        }
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow goes through the same leave dialog as the back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        PlayAreaLeaveDialog();
    }

}
