/*
 * Takes bookmarked questions and topic ids from the intent, clears each question's selection, and
 * pages through them with the self-challenge pager adapter. Submit looks up the first question's
 * category name on the disk thread. Then, back on the main thread, it hands the same question list
 * and ids to ResultActivity and closes this screen. questionList is shared by the pager and
 * submit, so the results get the same list object the pages were built from.
 */
package com.pelberel.thegreat.neetenglishmedium.activties;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.database.AppExecutors;
import com.pelberel.thegreat.neetenglishmedium.database.MCQCategory;
import com.pelberel.thegreat.neetenglishmedium.model.Question;

import java.util.ArrayList;

/**
 * Plays the bookmarked questions as an untimed test, one MCQQuestionFragment page each, then shows
 * the result.
 */
public class BookMarkPlayActivity extends AppCompatActivity {
    private ArrayList<Question> questionList;
    private ArrayList<Integer> topicIdList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_play);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.bookmarked_mcqs));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both extras must be present, since questionList is looped over at once and read again in
        // submit.
        questionList = getIntent().getParcelableArrayListExtra("questionArray");
        topicIdList = getIntent().getIntegerArrayListExtra("topicIdList");
        // Bookmarks arrive with the correct answer selected; the play starts unanswered.
        for (Question question : questionList) question.setSelectedOpt("none");
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new SelfChallengeActivity.ViewPagerAdapter(getSupportFragmentManager(), questionList));
        findViewById(R.id.tvSubmit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // The first question's category and subcategory stand for the whole set, so submit needs
        // at least one question.
        int catId = questionList.get(0).getCategory();
        // The Room lookup runs off the main thread, and the intent is built on the main thread
        // only once the category is known.
        AppExecutors.getInstance().diskIO().execute(() -> {
            MCQCategory category = MainActivity.mcqDatabase.singleLineDao().getSingleMCQCategory(catId);
            AppExecutors.getInstance().mainThread().execute(() -> {
                Intent intent = new Intent(this, ResultActivity.class);
                intent.putExtra("QuestionArray", questionList);
                intent.putExtra("from", "BookMarkPlay");
                intent.putExtra("category", category.getCategory());
                intent.putExtra("catId", catId);
                intent.putExtra("subCatId", questionList.get(0).getSubCategory());
                intent.putExtra("topicIds", topicIdList);
                startActivity(intent);
                // Finishing here means Back from the result screen does not return to this play.
                finish();
            });
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
