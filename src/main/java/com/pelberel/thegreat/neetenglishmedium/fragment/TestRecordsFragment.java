/*
 * Lists saved test records from Room and lets the user delete one, replay it or review its
 * questions. The records LiveData is observed for the view's lifetime, and each emission builds a
 * new adapter with the three click handlers. A delete runs on the disk executor, and the list
 * redraws when the observed query emits again. Replay rebuilds a SelfChallengeActivity launch from
 * the record's stored counts, time and topic ids. Review rebuilds the question list on the disk
 * executor, then opens ReviewActivity from the main thread.
 */
package com.pelberel.thegreat.neetenglishmedium.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.activties.MainActivity;
import com.pelberel.thegreat.neetenglishmedium.activties.ReviewActivity;
import com.pelberel.thegreat.neetenglishmedium.activties.SelfChallengeActivity;
import com.pelberel.thegreat.neetenglishmedium.adapter.TestRecordsAdapter;
import com.pelberel.thegreat.neetenglishmedium.database.AppExecutors;
import com.pelberel.thegreat.neetenglishmedium.database.MCQHistory;
import com.pelberel.thegreat.neetenglishmedium.database.MCQQuestions;
import com.pelberel.thegreat.neetenglishmedium.model.Question;
import com.pelberel.thegreat.neetenglishmedium.widget.Utils;

import java.util.ArrayList;
import java.util.List;

public class TestRecordsFragment extends Fragment {
    RecyclerView recyclerView;
    MaterialTextView textView;
    private FrameLayout frameLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test_records, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((MainActivity) requireActivity()).getSupportActionBar().setTitle("Test Records");
        requireActivity().setTitle("Test Records");
        recyclerView = view.findViewById(R.id.recycler_view);
        textView = view.findViewById(R.id.no_test_records_found);


        // Needed so that onCreateOptionsMenu adds the home menu for this fragment.
        setHasOptionsMenu(true);
        frameLayout = view.findViewById(R.id.frameLayout);

        // Posting defers the banner load until after this setup has returned.
        frameLayout.post(() -> Utils.loadBanner(requireActivity(), frameLayout));


        // Without a database, the empty-state text shows and the list stays empty.
        if (MainActivity.mcqDatabase != null) {
            MainActivity.mcqDatabase.singleLineDao().getAllTestRecords().observe(TestRecordsFragment.this.getViewLifecycleOwner(), mcqHistories -> {
                // The empty-state text shows only when the query returns no records.
                if (mcqHistories.size() == 0) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
                // A new adapter is built on every emission, so the list always matches the latest
                // query result.
                TestRecordsAdapter adapter = new TestRecordsAdapter((ArrayList<MCQHistory>) mcqHistories);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                adapter.setOnItemClickListener(new TestRecordsAdapter.onItemClickListener() {
                    @Override
                    public void onDelete(MCQHistory mcqHistory, int position) {
                        // The delete runs off the main thread, as Room requires. No local list
                        // change is made here; the observer redraws from the next emission.
                        AppExecutors.getInstance().diskIO().execute(() -> {
                            MainActivity.mcqDatabase.singleLineDao().deleteTestRecords(mcqHistory);
                        });


                    }

                    @Override
                    public void playAgain(MCQHistory bookmarkHistory) {
                        // Records whose chapter name is "Bookmark Played", in any case, are not
                        // replayed, and tapping them does nothing.
                        if (!bookmarkHistory.getChapterName().equalsIgnoreCase("Bookmark Played")) {
                            Intent intent = new Intent(requireActivity(), SelfChallengeActivity.class);
                            intent.putExtra("catId", bookmarkHistory.getCatId());
                            intent.putExtra("subCatId", bookmarkHistory.getSubCatId());
                            // The limit is the total of skipped, correct and incorrect answers: 3
                            // skipped, 12 correct and 5 incorrect give "20".
                            intent.putExtra("limit", "" + (bookmarkHistory.getSkipped() + bookmarkHistory.getCorrect() + bookmarkHistory.getInCorrect()));
                            // Total time is read as "minutes:seconds", with seconds divided by 60
                            // using integer division. So "12:45" gives 12 and "2:120" gives 4.
                            intent.putExtra("time", (Integer.parseInt(bookmarkHistory.getTotalTime().split(":")[0])) + (Integer.parseInt(bookmarkHistory.getTotalTime().split(":")[1]) / 60));
                            intent.putExtra("category", bookmarkHistory.getCategory());
                            intent.putExtra("subcategory", bookmarkHistory.getChapterName());
                            ArrayList<Integer> topicIdList = new ArrayList<>();
                            // Topic ids are stored comma-separated, so "3,7" becomes [3, 7] and a
                            // lone "4" becomes [4]. A part that is not a number throws
                            // NumberFormatException.
                            if (bookmarkHistory.getTopicId().contains(",")) {
                                String[] topicIdArray = bookmarkHistory.getTopicId().split(",");
                                for (String topicID : topicIdArray) {
                                    topicIdList.add(Integer.parseInt(topicID));
                                }
                            } else {
                                topicIdList.add(Integer.parseInt(bookmarkHistory.getTopicId()));
                            }
                            intent.putExtra("topicIds", topicIdList);
                            startActivity(intent);

                        }
                    }

                    @Override
                    public void checkAnswer(MCQHistory mcqHistory) {
                        checkAnswers(mcqHistory);
                    }
                });
            });
        } else {
            textView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Parses the record's topic ids the same way playAgain does. It then queries on the disk
     * executor for questions in those topics within the record's category and subcategory, maps
     * each to a Question, and opens the review screen.
     */
    public void checkAnswers(MCQHistory mcqHistory) {
        ArrayList<Question> questionArrayList = new ArrayList<>();
        ArrayList<Integer> topicId = new ArrayList<>();
        if (mcqHistory.getTopicId().contains(",")) {
            String[] topicIdArray = mcqHistory.getTopicId().split(",");
            for (String topicID : topicIdArray) {
                topicId.add(Integer.parseInt(topicID));
            }
        } else {
            // A non-numeric single topic id throws NumberFormatException here, on the calling
            // thread, before any query runs.
            topicId.add(Integer.parseInt(mcqHistory.getTopicId()));
        }
        AppExecutors.getInstance().diskIO().execute(() -> {
            List<MCQQuestions> questionsList = MainActivity.mcqDatabase.singleLineDao().getAllQuestionsByTopic(topicId, mcqHistory.getCatId(), mcqHistory.getSubCatId());
            for (MCQQuestions singleQuestions : questionsList) {
                Question question = new Question();
                question.setId(singleQuestions.getId());
                question.setQuestion(singleQuestions.getQuestions());
                question.setCategory(singleQuestions.getCategory());
                question.setSubCategory(singleQuestions.getSubCategory());
                // An isImage value of 1 marks an image question; any other value is treated as
                // text.
                if (singleQuestions.getIsImage() == 1) {
                    question.setQueType("Image");
                } else {
                    question.setQueType("Text");
                }

                question.addOption(singleQuestions.getOptionA());
                question.addOption(singleQuestions.getOptionB());
                question.addOption(singleQuestions.getOptionC());
                question.addOption(singleQuestions.getOptionD());
                // Every question is marked unanswered with "none"; the record's own answers are
                // not restored here.
                question.setSelectedOpt("none");
                question.setAnsOption(singleQuestions.getAnswer());

                // The stored answer may be a letter or the text of an option. Both are compared
                // trimmed and case-insensitive, in order A to D, and the first match wins, so " b
                // " picks option B. If nothing matches, no true answer is set.
                if (singleQuestions.getAnswer().trim().equalsIgnoreCase("A") ||
                        singleQuestions.getAnswer().trim().equalsIgnoreCase(singleQuestions.getOptionA().trim())) {
                    question.setTrueAns(singleQuestions.getOptionA());

                } else if (singleQuestions.getAnswer().trim().equalsIgnoreCase("B") ||
                        singleQuestions.getAnswer().trim().equalsIgnoreCase(singleQuestions.getOptionB().trim())) {
                    question.setTrueAns(singleQuestions.getOptionB());

                } else if (singleQuestions.getAnswer().trim().equalsIgnoreCase("C") ||
                        singleQuestions.getAnswer().trim().equalsIgnoreCase(singleQuestions.getOptionC().trim())) {
                    question.setTrueAns(singleQuestions.getOptionC());
                } else if (singleQuestions.getAnswer().trim().equalsIgnoreCase("D") ||
                        singleQuestions.getAnswer().trim().equalsIgnoreCase(singleQuestions.getOptionD().trim())) {
                    question.setTrueAns(singleQuestions.getOptionD());
                }
                // The question's topic field receives the topic text, not the numeric id.
                question.setTopicId(singleQuestions.getTopicText());
                question.setNote(singleQuestions.getNotes());

                questionArrayList.add(question);
            }
            // Nothing opens once the fragment has detached before the query finishes.
            AppExecutors.getInstance().mainThread().execute(() -> {
                if (!isAdded()) return;
                Intent intent = new Intent(requireActivity(), ReviewActivity.class);
                intent.putExtra("from", "challenge");
                intent.putExtra("questionArray", questionArrayList);
                startActivity(intent);
            });
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Same back handling as the category screen: the first back press turns the callback off
        // and goes home.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true)
        {
            @Override
            public void handleOnBackPressed() {
                if (isEnabled())
                {
                    setEnabled(false);
                    ((MainActivity) requireActivity()).goToHome();
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }
    /**
     * Adds the home menu whose go_to_home item is handled below.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.home_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        // The home item goes home; every item is still passed to the superclass.
        if (item.getItemId() == R.id.go_to_home)
        {
            ((MainActivity) requireActivity()).goToHome();
        }
        return super.onOptionsItemSelected(item);
    }
}
