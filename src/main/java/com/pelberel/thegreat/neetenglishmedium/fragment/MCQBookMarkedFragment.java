/*
 * Shows the user's bookmarked questions from the app database as a list, narrows it through three
 * chained dropdowns, and starts a play screen over the questions shown. onViewCreated loads every
 * bookmark with -1 in all three filter slots and fills the category spinner. Picking a category
 * loads its subcategories, and picking a subcategory loads its topics; a bookmark query with real
 * ids runs only when a topic is picked. Each bookmark query rebuilds arrayList, which the play
 * click sends on with topicIds or, if that is empty, with the distinct topic ids found in
 * arrayList. Choosing the first, placeholder entry of any spinner goes back to the unfiltered list
 * and empties both lists.
 */
package com.pelberel.thegreat.neetenglishmedium.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.activties.BookMarkPlayActivity;
import com.pelberel.thegreat.neetenglishmedium.activties.MainActivity;
import com.pelberel.thegreat.neetenglishmedium.adapter.DividerItemDecoration;
import com.pelberel.thegreat.neetenglishmedium.adapter.MCQBookMarkAdapter;
import com.pelberel.thegreat.neetenglishmedium.adapter.MainSpinnerAdapter;
import com.pelberel.thegreat.neetenglishmedium.database.AppExecutors;
import com.pelberel.thegreat.neetenglishmedium.database.MCQBookMark;
import com.pelberel.thegreat.neetenglishmedium.database.MCQCategory;
import com.pelberel.thegreat.neetenglishmedium.database.MCQSubCategory;
import com.pelberel.thegreat.neetenglishmedium.database.MCQTopic;
import com.pelberel.thegreat.neetenglishmedium.model.Category;
import com.pelberel.thegreat.neetenglishmedium.model.Question;

import java.util.ArrayList;
import java.util.List;

public class MCQBookMarkedFragment extends Fragment {

    private RecyclerView  recyclerView;
    private LinearLayout linearLayout;
    private  MaterialTextView textView;
    Spinner topicSpinner, cateSpinner, subCateSpinner;
    /**
     * Replaced by a new list on each bookmark emission and emptied by any placeholder choice; the
     * play click sends this list as "questionArray".
     */
    private   ArrayList<Question> arrayList = new ArrayList<>();
    /**
     * Holds the current bookmark query so the next call to getAllBookMarks can detach its
     * observer.
     */
    private LiveData<List<MCQBookMark>> bookMarks;
    /**
     * Holds the current subcategory query so a new category can detach the observer of the last
     * one.
     */
    private LiveData<List<MCQSubCategory>> subCategories;
    ProgressBar progressBar1, progressBar2, progressBar3;
    ArrayList<Integer> integerArrayList = new ArrayList<>();
    RelativeLayout subCateLyt, topicLyt;
    String selectedQues = "", selectedMin = "";
    TextView tvCateName, tvSubCateName, tvTopicName;
    /**
     * Ids of the last real category and subcategory picked; subCateId is passed on to mcqTopic.
     */
    int cateId = 0, subCateId = 0;
    ArrayList<Category> categoryArrayList = new ArrayList<>();
    ArrayList<Category> subCatArrayList = new ArrayList<>(), topicArrayList = new ArrayList<>();
    /**
     * Filled from the topic spinner's entries, the placeholder's -1 included; when not empty, the
     * play click sends these ids instead of ids taken from the questions.
     */
    ArrayList<Integer> topicIds = new ArrayList<>();

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public MCQBookMarkedFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_mcq_bookmark, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) requireActivity()).getSupportActionBar().setTitle("MCQ BookMark");
        requireActivity().setTitle("MCQ BookMark");
        recyclerView = view.findViewById(R.id.recycler_view);
        linearLayout = view.findViewById(R.id.frameLayout);
        textView =  view.findViewById(R.id.nothing_to_show);
        topicSpinner = view.findViewById(R.id.topicSpinner);
        cateSpinner = view.findViewById(R.id.cateSpinner);
        subCateSpinner = view.findViewById(R.id.subCateSpinner);
        progressBar1 = view.findViewById(R.id.progressBar1);
        progressBar2 = view.findViewById(R.id.progressBar2);
        progressBar3 = view.findViewById(R.id.progressBar3);
        tvCateName = view.findViewById(R.id.tvCateName);
        tvSubCateName = view.findViewById(R.id.tvSubCateName);
        tvTopicName = view.findViewById(R.id.tvTopicName);
        subCateLyt = view.findViewById(R.id.subCateLyt);
        topicLyt = view.findViewById(R.id.topicLyt);
        setHasOptionsMenu(true);

        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        // The arrow goes in the right-hand slot (left, top, right, bottom);
        // setTextViewDrawableColor later tints it by selection state.
        tvCateName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);
        tvSubCateName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);
        tvTopicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);

        // The labels act as the visible face of each spinner, and a tap opens that spinner's
        // dropdown.
        tvCateName.setOnClickListener(clickedView -> cateSpinner.performClick());
        tvSubCateName.setOnClickListener(clickedView -> subCateSpinner.performClick());
        tvTopicName.setOnClickListener(clickedView -> topicSpinner.performClick());
        // -1 in every slot is the same id the placeholder entries carry, so the first list is the
        // unfiltered one.
        getAllBookMarks(-1, -1, -1);
        getCategories();

        // The play layout is hidden whenever the query returns no bookmarks, so this click only
        // happens with at least one question.
        linearLayout.setOnClickListener(clickedView -> {
            if (!topicIds.isEmpty()) {
                Intent intent = new Intent(requireContext(), BookMarkPlayActivity.class);
                intent.putExtra("questionArray", arrayList);
                intent.putExtra("topicIdList", topicIds);
                startActivity(intent);
            } else {
                // Collect the distinct topic ids of the bookmarked questions, for this play only:
                // a later play may hold other questions.
                ArrayList<Integer> ids = new ArrayList<>();
                // Keeps first-seen order, e.g. questions with topic ids 3, 5, 3 give [3, 5].
                for (Question obj : arrayList) {
                    if (!ids.contains(obj.getTopicId()))
                        ids.add(obj.getTopicId());
                }
                Intent intent = new Intent(requireContext(), BookMarkPlayActivity.class);
                intent.putExtra("questionArray", arrayList);
                intent.putExtra("topicIdList", ids);
                startActivity(intent);
            }
        });

    }

    /**
     * Passes the three ids to the DAO query and observes it for the view's lifetime; each emission
     * maps every bookmark to a Question, toggles the empty message and puts a new adapter on the
     * list.
     */
    private void getAllBookMarks(int catId, int subCat, int topId) {
        if (MainActivity.mcqDatabase != null) {
            // Only the latest filter's list is shown; an earlier one would refill the list on each change.
            if (bookMarks != null) bookMarks.removeObservers(getViewLifecycleOwner());
            bookMarks = MainActivity.mcqDatabase.singleLineDao().getAllMCQBookMark(catId, subCat, topId);
            bookMarks.observe(getViewLifecycleOwner(), noteList -> {
                arrayList = new ArrayList<>();
                for (MCQBookMark obj : noteList) {
                    Question question = new Question();
                    question.setCategory(obj.getCat());
                    question.setSubCategory(obj.getSubCat());
                    // Both the selected and the true answer take the stored correct answer, so the
                    // two match for every question.
                    question.setSelectedOpt(obj.getCorrectAns());
                    question.setTrueAns(obj.getCorrectAns());
                    question.setQuestion(obj.getQuestion());
                    question.setNote(obj.getNotes());

                    // The loop ends with the question's topic id equal to the bookmark's when that
                    // id is 1 or more, e.g. 4 sets 1, 2, 3 and then 4; for 0 or less it never sets
                    // it.
                    for (int i = 1; i <= obj.getTopicId(); i++) {
                        question.setTopicId(i);
                    }
                    // Only the value 1 marks an image question; any other value gives "Text".
                    if (obj.getIsImage() == 1)
                        question.setQueType("Image");
                    else
                        question.setQueType("Text");

                    // The options keep the order A, B, C, D at indexes 0 to 3.
                    ArrayList<String> stringArrayList = new ArrayList<>();
                    stringArrayList.add(obj.getOptionsA());
                    stringArrayList.add(obj.getOptionsB());
                    stringArrayList.add(obj.getOptionsC());
                    stringArrayList.add(obj.getOptionsD());
                    question.setOptions(stringArrayList);
                    arrayList.add(question);
                }

                // An empty result shows the nothing-to-show text and hides the play layout.
                if (noteList.size() == 0) {
                    textView.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                }
                else {
                    textView.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                }
                // A new adapter is built on every emission; the cast needs the DAO to return an
                // ArrayList.
                MCQBookMarkAdapter adapter = new MCQBookMarkAdapter(requireContext(), (ArrayList<MCQBookMark>) noteList);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // A tap on a row's action deletes that bookmark on the disk executor, which keeps
                // database writes off the main thread, while notifyItemRemoved drops the row from
                // the screen right away.
                adapter.setOnItemClickListener((note, position) -> {
                    AppExecutors.getInstance().diskIO().execute(() -> MainActivity.mcqDatabase.singleLineDao().deleteMCQBookMark(note));
                    adapter.notifyItemRemoved(position);
                });
            });
        } else {
            // With no database, no query runs and only the empty message is shown.
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Observes all categories for the view's lifetime and rebuilds the category spinner on each
     * emission, with a placeholder at position 0.
     */
    private void getCategories() {
        if (MainActivity.mcqDatabase != null) {
            progressBar1.setVisibility(View.VISIBLE);
            MainActivity.mcqDatabase.singleLineDao().getAllMCQCategory().observe(getViewLifecycleOwner(), list -> {
                categoryArrayList.clear();
                // Position 0 is this placeholder with id -1, the same value used for "no filter".
                Category category = new Category();
                category.setId(-1);
                category.setName("Select Category");
                category.setNoOfCate("0");
                categoryArrayList.add(category);
                for (MCQCategory obj : list) {
                    Category category1 = new Category();
                    category1.setId(obj.getId());
                    category1.setName(obj.getCategory());
                    // Every entry gets the total category count, e.g. 4 categories give "4" on
                    // each of them.
                    category1.setNoOfCate(String.valueOf(list.size()));
                    categoryArrayList.add(category1);
                }

                MainSpinnerAdapter adapter = new MainSpinnerAdapter(requireContext(), categoryArrayList, "cate");
                cateSpinner.setAdapter(adapter);
                progressBar1.setVisibility(View.GONE);
                cateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Category category = (Category) parent.getItemAtPosition(position);
                        // The placeholder goes back to the unfiltered bookmarks and empties the
                        // play list and topic ids.
                        if (position == 0) {
                            tvCateName.setText(category.getName());
                            setTextViewDrawableColor(tvCateName, R.color.dark_gray);
                            getAllBookMarks(-1, -1, -1);
                            arrayList.clear();
                            topicIds.clear();
                        } else {
                            // A real category only loads its subcategories; the bookmark list
                            // stays as it was until a topic is picked.
                            cateId = category.getId();
                            tvCateName.setText(category.getName());
                            setTextViewDrawableColor(tvCateName, R.color.color_white);
                            getSubCategory(cateId);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            });
        }
    }

    /**
     * Detaches any earlier subcategory query, observes the one for catId, and on each emission
     * fills the subcategory spinner or hides its row.
     */
    private void getSubCategory(int catId) {
        progressBar2.setVisibility(View.VISIBLE);
        // Only the latest category's subcategories may fill the spinner, while the view lives.
        if (subCategories != null) subCategories.removeObservers(getViewLifecycleOwner());
        subCategories = MainActivity.mcqDatabase.singleLineDao().getAllSubCategory(catId);
        subCategories.observe(getViewLifecycleOwner(), mcqSubCategories -> {
            // With no subcategories, the row is hidden and selectedQues is reset; the spinner
            // keeps whatever adapter it had.
            if (mcqSubCategories.size() > 0) {
                subCatArrayList.clear();
                MCQSubCategory category = new MCQSubCategory();
                category.setCategory(-1);
                category.setSubCategory("Select SubCategory");
                category.setId(-1);
                category.setNoQues(0);
                // The placeholder is inserted into the emitted list itself and then copied, so
                // subCatArrayList starts with it, e.g. 3 subcategories give 4 entries.
                mcqSubCategories.add(0, category);
                for (MCQSubCategory obj : mcqSubCategories) {
                    Category category1 = new Category();
                    category1.setId(obj.getId());
                    category1.setName(obj.getSubCategory());
                    category1.setTtlQues(obj.getNoQues());
                    subCatArrayList.add(category1);
                }
                subCateLyt.setVisibility(View.VISIBLE);
                MainSpinnerAdapter adapter = new MainSpinnerAdapter(requireContext(), subCatArrayList, "subCat");
                subCateSpinner.setAdapter(adapter);
                progressBar2.setVisibility(View.GONE);
                subCateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Category category = (Category) parent.getItemAtPosition(position);
                        // The placeholder resets the list the same way the category placeholder
                        // does.
                        if (position == 0) {
                            tvSubCateName.setText(category.getName());
                            setTextViewDrawableColor(tvSubCateName, R.color.dark_gray);
                            // The shown list follows the emptied play list, as for the category.
                            getAllBookMarks(-1, -1, -1);
                            arrayList.clear();
                            topicIds.clear();
                        } else {
                            subCateId = category.getId();
                            tvSubCateName.setText(category.getName());
                            setTextViewDrawableColor(tvSubCateName, R.color.color_white);
                            // catId here is this method's argument, captured by the listener, not
                            // the cateId field.
                            mcqTopic(catId, subCateId);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            } else {
                subCateLyt.setVisibility(View.GONE);
                selectedQues = "";
            }
        });
    }

    /**
     * Observes the topics of one category and subcategory and fills the topic spinner; each new
     * call adds another observer, since this query is not kept in a field.
     */
    private void mcqTopic(int catId, int subCatId) {
        progressBar3.setVisibility(View.VISIBLE);
        MainActivity.mcqDatabase.singleLineDao().getAllMcqTopic(catId, subCatId).observe(getViewLifecycleOwner(), mcqTopics -> {
            if (mcqTopics.size() > 0) {
                topicArrayList.clear();
                MCQTopic category = new MCQTopic();
                category.setCategory(-1);
                category.setSubCategory(-1);
                category.setTopicText("Select Topic");
                category.setNoQuestionTopic(0);
                category.setId(-1);
                // As with subcategories, the placeholder goes into the emitted list, so index 0 of
                // topicArrayList is "Select Topic".
                mcqTopics.add(0, category);
                for (MCQTopic obj : mcqTopics) {
                    Category category1 = new Category();
                    category1.setId(obj.getId());
                    category1.setName(obj.getTopicText());
                    category1.setTtlQues(obj.getNoQuestionTopic());
                    // Ids are appended to topicIds, which is emptied only by a placeholder choice
                    // in one of the spinners.
                    topicIds.add(obj.getId());
                    topicArrayList.add(category1);
                }
                topicLyt.setVisibility(View.VISIBLE);
                MainSpinnerAdapter adapter = new MainSpinnerAdapter(requireContext(), topicArrayList, "subCat");
                topicSpinner.setAdapter(adapter);
                progressBar3.setVisibility(View.GONE);
                topicSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Category category = (Category) parent.getItemAtPosition(position);
                        // The placeholder resets to the unfiltered list and empties the play list
                        // and topic ids.
                        if (position == 0) {
                            tvTopicName.setText(category.getName());
                            setTextViewDrawableColor(tvTopicName, R.color.dark_gray);
                            getAllBookMarks(-1, -1, -1);
                            arrayList.clear();
                            topicIds.clear();
                        } else {
                            tvTopicName.setText(category.getName());
                            setTextViewDrawableColor(tvTopicName, R.color.color_white);
                            // The only place the bookmarks are queried with real ids in all three
                            // slots.
                            getAllBookMarks(catId, subCatId, category.getId());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            } else {
                topicLyt.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The background and white text are applied in every case; the color argument only tints the
     * compound drawables, dark gray for a placeholder and white for a real choice.
     */
    private void setTextViewDrawableColor(TextView textView, int color) {
        textView.setBackgroundResource(R.drawable.button_gradient);
        textView.setTextColor(Color.WHITE);
        for (Drawable drawable : textView.getCompoundDrawables()) {
            // Sides without a drawable come back as null, so they are skipped.
            if (drawable != null) {
                // SRC_IN keeps the arrow's shape and replaces its pixels with the given color.
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(requireContext(), color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the home menu, whose go_to_home item is handled below.
        inflater.inflate(R.menu.home_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // After going home, the item still goes to the default handling, and that result is
        // returned.
        if (item.getItemId() == R.id.go_to_home) {
            ((MainActivity) requireActivity()).goToHome();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts enabled so the first back press is handled here.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Disabling first means a later back press passes on to the next handler instead
                // of returning here.
                if (isEnabled()) {
                    setEnabled(false);
                    ((MainActivity) requireActivity()).goToHome();
                }
            }
        };
        // Registering with this fragment as owner ties the callback to the fragment's lifecycle,
        // so it is only active while the fragment is started and is removed when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }
}
