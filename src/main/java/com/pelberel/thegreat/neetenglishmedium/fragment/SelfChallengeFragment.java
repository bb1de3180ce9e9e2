/*
 * Builds a self-challenge setup screen and starts SelfChallengeActivity from the user's choices.
 * After the views are bound, the minute list is filled and categories are observed from the MCQ
 * database. Picking a category loads its sub-categories, and picking a sub-category loads its
 * topics as checkable chips and builds question-count options. The fragment fields carry these
 * choices between the callbacks: cateId, subCateId, the checked topic ids, and the chosen minutes
 * and question count. startChallenge checks those fields in order and passes them to the activity
 * as intent extras. The back button and the home menu item both return to the home screen.
 */
package com.pelberel.thegreat.neetenglishmedium.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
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
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.Snackbar;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.activties.MainActivity;
import com.pelberel.thegreat.neetenglishmedium.activties.SelfChallengeActivity;
import com.pelberel.thegreat.neetenglishmedium.adapter.MainSpinnerAdapter;
import com.pelberel.thegreat.neetenglishmedium.database.MCQCategory;
import com.pelberel.thegreat.neetenglishmedium.database.MCQSubCategory;
import com.pelberel.thegreat.neetenglishmedium.database.MCQTopic;
import com.pelberel.thegreat.neetenglishmedium.model.Category;
import com.pelberel.thegreat.neetenglishmedium.widget.Constant;
import com.pelberel.thegreat.neetenglishmedium.widget.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelfChallengeFragment extends Fragment {

    RecyclerView timeView;
    TextView tvSelectQues, tvCateName, tvSubCateName;
    Spinner cateSpinner, subCateSpinner;
    /**
     * Question-count options built by setQuestionCount, or a single total when a sub-category has
     * fewer than DIVIDER questions.
     */
    ArrayList<Integer> queNoList = new ArrayList<>();
    ArrayList<Integer> minuteList = new ArrayList<>();
    /**
     * Step between question-count options; a total of 45 gives 20, 40 and then 45.
     */
    private static final int DIVIDER = 20;
    /**
     * Values chosen in the selection lists, stored as text; an empty string means nothing has been
     * picked yet.
     */
    String selectedQues = "", selectedMin = "";
    ProgressBar progressBar1, progressBar2;
    RecyclerView cateRecyclerView, subRecyclerView;
    public ArrayList<Category> categoryList, subCateList;
    /**
     * Zero means no category or sub-category has been picked; startChallenge relies on this.
     */
    int cateId = 0, subCateId = 0;
    /**
     * These LiveData sources are kept so their observers can be removed before a newer query
     * replaces them.
     */
    private LiveData<List<MCQSubCategory>> subCategories;
    private LiveData<List<MCQTopic>> topics;
    ConstraintLayout layout;
    boolean isSubCateAvailable;
    RelativeLayout subCateLyt;

    ChipGroup chipGroup;
    Chip chip;
    /**
     * Topic ids of the currently checked chips, kept in sync by each chip's listener and sent as
     * the topicIds extra.
     */
    ArrayList<Integer> arrayList = new ArrayList<>();
    /**
     * Tag of the chip whose checked state last changed, which holds its topic id.
     */
    int tag;
    TextView tvStartChallenge;

    public SelfChallengeFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_self_challenge, container, false);
        return v;
    }

    /**
     * Views are looked up before setTime and getData run, because both of them write to these
     * views.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) requireActivity()).getSupportActionBar().setTitle("Self Challenge");
        setHasOptionsMenu(true);
        requireActivity().setTitle("Self Challenge");

        layout = view.findViewById(R.id.constraint);
        subCateLyt = view.findViewById(R.id.subCateLyt);
        tvCateName = view.findViewById(R.id.tvCateName);
        tvSubCateName = view.findViewById(R.id.tvSubCateName);
        tvSelectQues = view.findViewById(R.id.tvSelectQues);
        cateSpinner = view.findViewById(R.id.cateSpinner);
        subCateSpinner = view.findViewById(R.id.subCateSpinner);
        progressBar1 = view.findViewById(R.id.progressBar1);
        progressBar2 = view.findViewById(R.id.progressBar2);
        cateRecyclerView = view.findViewById(R.id.cateRecyclerview);
        subRecyclerView = view.findViewById(R.id.subRecyclerview);
        chipGroup = view.findViewById(R.id.chip_group_main);
        timeView = view.findViewById(R.id.timeView);
        tvStartChallenge = view.findViewById(R.id.tvStartChallenge);
        FrameLayout lyt = view.findViewById(R.id.adFrameLyt);

        timeView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        tvCateName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);
        tvSubCateName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);

        // The spinners are opened through the name labels, so the labels act as the visible
        // controls.
        tvCateName.setOnClickListener(view1 -> cateSpinner.performClick());
        tvSubCateName.setOnClickListener(view1 -> subCateSpinner.performClick());
        tvStartChallenge.setOnClickListener(view1 -> startChallenge());

        Utils.LoadNativeAd(requireActivity(), lyt);

        setTime();
        getData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button event
                if(isEnabled()){
                    // Disabling the callback first means a repeated back press goes to the next
                    // handler instead of calling goToHome again.
                    setEnabled(false);
                    ((MainActivity)requireActivity()).goToHome();
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);

    }

    /**
     * Observes the topics of one category and sub-category and rebuilds the chip group on every
     * emission from the database.
     */
    public void mcqTopic(int cateId,int subCateId) {

        // Only the latest sub-category's topics may make the chips.
        if (topics != null) topics.removeObservers(getViewLifecycleOwner());
        topics = MainActivity.mcqDatabase.singleLineDao().getAllMcqTopic(cateId,subCateId);
        topics.observe(getViewLifecycleOwner(), mcqTopic -> {
            // Each emission starts from empty, so earlier checks are dropped together with the old
            // chips.
            arrayList.clear();
            chipGroup.removeAllViews();
            for (int i = 0; i < mcqTopic.size(); i++) {
                chip = new Chip(requireContext());
                // The topic id is stored both as tag and as view id; the listener reads the tag to
                // know which topic changed.
                chip.setTag(mcqTopic.get(i).getId());

                // The first matching state wins: checked chips get the first colour and all others
                // the second, both at alpha 100.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_checked},
                       };

                int[] colors = new int[]{
                        Color.argb(100, 192, 202, 51),
                        Color.argb(100, 170, 170, 170),
                       };
                ColorStateList myList = new ColorStateList(states, colors);
                chip.setChipBackgroundColor(myList);

                chip.setClickable(true);
                chip.setId(mcqTopic.get(i).getId());
                chip.setCheckable(true);
                chip.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                // The label shows the topic text followed by its question count in brackets, for
                // example a topic with 30 questions reads "Name (30)".
                chip.setText(mcqTopic.get(i).getTopicText() + " (" + mcqTopic.get(i).getNoQuestionTopic()+")");
                chipGroup.addView(chip);
                chip.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    tag = (int) buttonView.getTag();
                    if (isChecked) {
                        // The contains check keeps each id at most once, even if the same check
                        // event arrives twice.
                        if (!arrayList.contains(tag)){
                            arrayList.add(tag);
                        }
                    } else {
                            if (arrayList.contains(tag)){
                                // The Integer cast makes this remove the value itself; a plain int
                                // would be read as a list index.
                                arrayList.remove((Integer) tag);
                            }
                    }

                });


            }
        });

        // With Material chip groups this stops the user from unchecking the last checked chip,
        // once one is checked.
        chipGroup.setSelectionRequired(true);

    }
    /**
     * Fills the minute options with every multiple of 3 from 3 up to Constant.MAX_MINUTES; a limit
     * of 10 would give 3, 6 and 9.
     */
    public void setTime() {
        minuteList = new ArrayList<>();
        for (int i = 0; i <= Constant.MAX_MINUTES; i++) {
            if ((i % 3 == 0) && (i != 0)) {
                minuteList.add(i);
            }
        }
        SelectAdapter adapter = new SelectAdapter(minuteList, "time");
        timeView.setAdapter(adapter);
    }

    /**
     * Lists every multiple of DIVIDER up to queLength, then adds queLength itself if it is not a
     * multiple. It is only called when queLength is at least DIVIDER, so the list is never empty
     * when its last element is read.
     */
    public void setQuestionCount(int queLength) {
        queNoList = new ArrayList<>();
        for (int i = 0; i <= queLength; i++) {
            if ((i % DIVIDER == 0) && (i != 0)) {
                queNoList.add(i);
            }
        }
        // For 45 the loop gives 20 and 40; since 45 is larger than 40, 45 is appended.
        if (queLength > queNoList.get(queNoList.size()-1)) {
            queNoList.add(queLength);
        }

        int size = queNoList.size();
        SelectAdapter adapter = new SelectAdapter(queNoList, "que");
    }

    private void getData() {
        requireActivity().invalidateOptionsMenu();
        getCategories();
    }

    /**
     * Marks a label as chosen: gradient background, white text, and a white tint on its compound
     * drawables, such as the expand arrow.
     */
    private void setTextViewDrawableColor(TextView textView) {
        textView.setBackgroundResource(R.drawable.button_gradient);
        textView.setTextColor(Color.WHITE);
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(requireContext(), R.color.color_white), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Each check runs only if the ones before it passed, so the toast names the first missing
     * choice. The question count is not checked.
     */
    public void startChallenge() {
        if (cateId == 0) {
            Toast.makeText(requireContext(), "please select category", Toast.LENGTH_SHORT).show();
        } else if (isSubCateAvailable && (subCateId == 0)) {
            Toast.makeText(requireContext(), "please select subCategory", Toast.LENGTH_SHORT).show();
        } else if (arrayList.isEmpty()) {
            Toast.makeText(requireContext(), "please select Topic", Toast.LENGTH_SHORT).show();
        } else if (selectedMin.isEmpty()) {
            Toast.makeText(requireContext(), "please select minutes", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(requireContext(), SelfChallengeActivity.class);
            intent.putExtra("catId", cateId);
            intent.putExtra("subCatId", subCateId);
            intent.putExtra("topicIds",arrayList);
            // selectedMin only ever holds values taken from minuteList, so once it is non-empty it
            // parses as an integer.
            intent.putExtra("time", Integer.parseInt(selectedMin));
            // The category and sub-category names are read from the labels, which hold the names
            // shown in the selections.
            intent.putExtra("category", tvCateName.getText().toString());
            intent.putExtra("subcategory", tvSubCateName.getText().toString());
            startActivity(intent);
        }
    }


    /**
     * A horizontal list of numeric options; type "time" stores a tap in selectedMin, and any other
     * type stores it in selectedQues.
     */
    public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ItemRowHolder> {
        private final ArrayList<Integer> cateList;
        String type;

        public SelectAdapter(ArrayList<Integer> cateList, String type) {
            this.cateList = cateList;
            this.type = type;
        }

        @NonNull
        @Override
        public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyt_slection, parent, false);
            return new ItemRowHolder(view);
        }

        /**
         * Whether an item is highlighted is decided at bind time by comparing the stored selection
         * text with the item's value.
         */
        @Override
        public void onBindViewHolder(final ItemRowHolder holder, final int position) {

            if (type.equals("time")) {
                if (selectedMin.equals(String.valueOf(cateList.get(position)))) {
                    holder.tvSelect.setBackgroundResource(R.drawable.button_gradient);
                    holder.tvSelect.setTextColor(Color.WHITE);
                    // A highlighted holder is kept out of the recycle pool, so its gradient
                    // background is not reused for another value.
                    holder.setIsRecyclable(false);
                } else {
                    holder.tvSelect.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark));
                }
            } else {
                if (selectedQues.equals(String.valueOf(cateList.get(position)))) {
                    holder.tvSelect.setBackgroundResource(R.drawable.button_gradient);
                    holder.tvSelect.setTextColor(Color.WHITE);
                    holder.setIsRecyclable(false);
                } else {
                    holder.tvSelect.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark));
                }
            }


            holder.tvSelect.setText(String.valueOf(cateList.get(position)));
            holder.tvSelect.setOnClickListener(view -> {
                if (type.equals("time")) {
                    selectedMin = String.valueOf(cateList.get(position));
                } else {
                    selectedQues = String.valueOf(cateList.get(position));
                }
                // Rebinding every item moves the highlight from the old choice to the new one.
                notifyDataSetChanged();
            });
        }

        /**
         * Using the position as view type gives every position its own view type, so holders are
         * never shared between positions.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return (cateList != null) ? cateList.size() : 0;
        }

        public class ItemRowHolder extends RecyclerView.ViewHolder {
            public TextView tvSelect;

            public ItemRowHolder(View itemView) {
                super(itemView);
                tvSelect = itemView.findViewById(R.id.tvSelect);
            }
        }
    }

    /**
     * Shows the first progress bar while categories load. If the database reference is missing, a
     * snackbar is shown and nothing is observed.
     */
    private void getCategories() {
        if (MainActivity.mcqDatabase != null) {
            progressBar1.setVisibility(View.VISIBLE);
            MainActivity.mcqDatabase.singleLineDao().getAllMCQCategory().observe(getViewLifecycleOwner(), mcqCategories -> {
                ArrayList<Category> arrayList = new ArrayList<>();
                for (MCQCategory item : mcqCategories) {
                    Category category = new Category();
                    category.setId(item.getId());
                    category.setName(item.getCategory());
                    // Each category stores the total number of categories, so every item gets the
                    // same count.
                    category.setNoOfCate(mcqCategories.size() + "");
                    arrayList.add(category);
                }
                categoryList = arrayList;
                MainSpinnerAdapter adapter = new MainSpinnerAdapter(requireContext(), arrayList, "cate");
                cateSpinner.setAdapter(adapter);
                progressBar1.setVisibility(View.GONE);

                // The listener reads the local list captured by this lambda, which matches the
                // adapter set just above. Android spinners also report their initial selection, so
                // sub-categories can load without a tap.
                cateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Category data;
                        data = arrayList.get(position);
                        cateId = data.getId();
                        tvCateName.setText(data.getName());

                        setTextViewDrawableColor(tvCateName);

                        getSubCategory(cateId);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            });
        } else {
            Snackbar.make(layout, "You haven't downloaded database!", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Queries sub-categories of the given category. A non-empty result fills the sub-category
     * spinner, and an empty one hides the row and clears the earlier selection.
     */
    private void getSubCategory(int cateId) {
        progressBar2.setVisibility(View.VISIBLE);

        // Only the latest category's sub-categories may fill the spinner, while the view lives.
        if (subCategories != null) subCategories.removeObservers(getViewLifecycleOwner());
        subCategories = MainActivity.mcqDatabase.singleLineDao().getAllSubCategory(cateId);
        subCategories.observe(getViewLifecycleOwner(), categories -> {
            if (categories.size() > 0) {
                ArrayList<Category> arrayList = new ArrayList<>();

                for (MCQSubCategory item : categories) {
                    Category category = new Category();
                    category.setId(item.getId());
                    category.setName(item.getSubCategory());
                    // The total question count is kept per sub-category; a selection uses it to
                    // build the question-count options.
                    category.setTtlQues(item.getNoQues());
                    arrayList.add(category);
                }
                subCateList = arrayList;
                // Setting this flag makes startChallenge require a sub-category for this category.
                isSubCateAvailable = true;
                subCateLyt.setVisibility(View.VISIBLE);
                MainSpinnerAdapter adapter = new MainSpinnerAdapter(requireContext(), arrayList, "subCat");
                subCateSpinner.setAdapter(adapter);
                progressBar2.setVisibility(View.GONE);

                subCateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Category data;
                        data = arrayList.get(position);
                        subCateId = data.getId();
                        tvSubCateName.setText(data.getName());

                        setTextViewDrawableColor(tvSubCateName);

                        // Topics are reloaded for every sub-category picked; mcqTopic drops the
                        // previous topic observer first.
                        mcqTopic(cateId,subCateId);
                        // At least DIVIDER questions gives stepped options, for example 45 gives
                        // 20, 40 and 45. Fewer gives one option with the total, for example 12
                        // gives 12.
                        if (data.getTtlQues() >= DIVIDER) {
                            setQuestionCount(data.getTtlQues());
                        } else if (data.getTtlQues() < DIVIDER) {
                            queNoList.clear();
                            queNoList.add(data.getTtlQues());
                            SelectAdapter adapter = new SelectAdapter(queNoList, "que");
                        } else {
                            queNoList.clear();
                            queNoList.add(data.getTtlQues());
                            SelectAdapter adapter = new SelectAdapter(queNoList, "que");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            } else {
                // With no sub-categories the row is hidden, and startChallenge then skips the
                // sub-category check. The earlier category's sub-category and topics are dropped.
                isSubCateAvailable = false;
                // Hiding the row and resetting subCateId keeps startChallenge from using an id
                // that belongs to another category.
                subCateLyt.setVisibility(View.GONE);
                selectedQues = "";
                subCateId = 0;
                tvSubCateName.setText(R.string.select_subcategory);
                // The topic observer is removed before the chips are cleared, so a late emission
                // cannot rebuild chips for the dropped sub-category.
                if (topics != null) topics.removeObservers(getViewLifecycleOwner());
                arrayList.clear();
                chipGroup.removeAllViews();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the home menu; setHasOptionsMenu(true) in onViewCreated is what makes this callback
        // run.
        inflater.inflate(R.menu.home_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The go_to_home item returns to the home screen, the same as a back press; super still
        // runs for every item.
        if (item.getItemId() == R.id.go_to_home) {
            ((MainActivity) requireActivity()).goToHome();
        }
        return super.onOptionsItemSelected(item);
    }

}
