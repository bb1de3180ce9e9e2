/*
 * Lets the user pick a single-line category, then a subcategory, then a question count, and opens
 * the question screen with those choices. Categories come from a Room LiveData observed for the
 * view's lifetime. Choosing a category starts a second observation for its subcategories, which
 * replaces any earlier one. Picking a subcategory fills a horizontal list of counts, and the inner
 * adapter writes the tapped count straight into the fragment's selectedQues. startChallenge then
 * reads the shared cateId, subCateId, isSubCateAvailable and selectedQues, and will not start
 * until every required pick exists.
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
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.activties.MainActivity;
import com.pelberel.thegreat.neetenglishmedium.activties.SingleLineQuestionActivity;
import com.pelberel.thegreat.neetenglishmedium.adapter.SingleLineSpinnerAdapter;
import com.pelberel.thegreat.neetenglishmedium.adapter.SingleLineSubSpinnerAdapter;
import com.pelberel.thegreat.neetenglishmedium.database.SingleLineCategory;
import com.pelberel.thegreat.neetenglishmedium.database.SingleLineSubCategory;
import com.pelberel.thegreat.neetenglishmedium.widget.Utils;

import java.util.ArrayList;
import java.util.List;

public class SingleLineFragmentCategory extends Fragment {
    MaterialTextView tvCateName, tvSubCateName, tvSelectQues, tvStartChallenge, tvAlert;
    Spinner cateSpinner, subCateSpinner;
    ProgressBar progressBar1, progressBar2;
    RecyclerView cateRecyclerView, subRecyclerView, questionView;
    /**
     * Empty strings mean nothing is chosen yet. selectedQues holds the chosen count as text, for
     * example "20", and selectedMin plays the same role for a list of type "time".
     */
    String selectedQues = "", selectedMin = "", categoryName = "";
    /**
     * -1 marks no selection, and startChallenge tests cateId and subCateId against it. ID is set
     * from one of the two when a challenge starts.
     */
    int cateId = -1, subCateId = -1, ID = -1;
    /**
     * Kept so the previous category's subcategory observation can be removed before a new one is
     * attached.
     */
    private LiveData<List<SingleLineSubCategory>> subCategories;
    /**
     * True when the chosen category returned at least one subcategory. startChallenge then insists
     * that subCateId is set.
     */
    boolean isSubCateAvailable;
    /**
     * Counts offered in questionView. It is rebuilt or cleared on every subcategory pick.
     */
    ArrayList<Integer> queNoList;
    /**
     * Step between the question counts offered, for example 20, 40 and 60.
     */
    private static final int QUESTION_DIVIDER = 20;
    FrameLayout frameLayout;
    RelativeLayout subCateLyt;
    String challengeType = "";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_single_line_category, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The callback starts enabled and turns itself off on first use before going home. Because
        // it is registered with this fragment as lifecycle owner, it is removed when the fragment
        // is destroyed.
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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((MainActivity) requireActivity()).getSupportActionBar().setTitle("Single Line Category");
        requireActivity().setTitle("Single Line Category");

        //initialize
        subCateLyt = view.findViewById(R.id.subCateLyt);
        tvCateName = view.findViewById(R.id.tvCateName);
        tvAlert = view.findViewById(R.id.tvAlert);
        tvSubCateName = view.findViewById(R.id.tvSubCateName);
        tvSelectQues = view.findViewById(R.id.tvSelectQues);
        cateSpinner = view.findViewById(R.id.cateSpinner);
        subCateSpinner = view.findViewById(R.id.subCateSpinner);
        progressBar1 = view.findViewById(R.id.progressBar1);
        progressBar2 = view.findViewById(R.id.progressBar2);
        cateRecyclerView = view.findViewById(R.id.cateRecyclerview);
        subRecyclerView = view.findViewById(R.id.subRecyclerview);
        questionView = view.findViewById(R.id.questionView);
        tvStartChallenge = view.findViewById(R.id.tvStartChallenge);
        frameLayout = view.findViewById(R.id.adFrameLayout);
        FrameLayout frmlyt = view.findViewById(R.id.adFrameLyt);
        // Posting defers the ad load to a later pass of the main thread, after this setup has
        // returned.
        frmlyt.post(() -> Utils.LoadNativeAd(requireActivity(), frmlyt));

        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
        frameLayout.post(() -> Utils.loadBanner(requireActivity(), frameLayout));

        // horizontal layout manager
        questionView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));

        // Both labels start with an expand arrow, which setTextViewDrawableColor tints once a
        // choice is made.
        tvCateName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);
        tvSubCateName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);

        // The labels act as the visible controls: tapping one opens the hidden spinner's
        // drop-down.
        tvCateName.setOnClickListener(v -> cateSpinner.performClick());

        tvSubCateName.setOnClickListener(v -> subCateSpinner.performClick());

        // Must run after the findViewById calls, because its observer writes to these views.
        getCategories();

        tvStartChallenge.setOnClickListener(v -> startChallenge());

    }

    /**
     * Each emission of the category list builds a fresh spinner adapter and listener. When the
     * shared database is null, progressBar1 stays visible and no categories appear.
     */
    public void getCategories() {
        progressBar1.setVisibility(View.VISIBLE);
        if (MainActivity.mcqDatabase != null) {
            MainActivity.mcqDatabase.singleLineDao().getAllSingleLineCategory().observe(this.getViewLifecycleOwner(), new Observer<List<SingleLineCategory>>() {
                @Override
                public void onChanged(List<SingleLineCategory> categories) {
                    SingleLineSpinnerAdapter adapter = new SingleLineSpinnerAdapter((ArrayList<SingleLineCategory>) categories, requireContext());
                    cateSpinner.setAdapter(adapter);
                    progressBar1.setVisibility(View.GONE);
                    cateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The position indexes the same list that was handed to the adapter,
                            // so it maps straight to a category.
                            SingleLineCategory singleLineCategory = categories.get(position);
                            cateId = singleLineCategory.getId();
                            categoryName = singleLineCategory.getCatname();
                            tvCateName.setText(singleLineCategory.getCatname());
                            setTextViewDrawableColor(tvCateName, R.color.color_white);
                            // Loads the subcategories of the new category, which also resets or
                            // replaces the subcategory state.
                            getSubCategory(singleLineCategory.getId());

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            });
        }
    }

    /**
     * Replaces the subcategory observation with one for category id. Each emission either fills
     * the subcategory spinner or, when the list is empty, hides it and clears the subcategory and
     * count.
     */
    public void getSubCategory(int id) {
        progressBar2.setVisibility(View.VISIBLE);
        // Only the latest category's subcategories may fill the spinner.
        if (subCategories != null) subCategories.removeObservers(getViewLifecycleOwner());
        // The database has no null check here. This method is reached only from the category
        // listener, which is attached only when getCategories found the database non-null.
        subCategories = MainActivity.mcqDatabase.singleLineDao().getAllSingleLineSubCategory(id);
        subCategories.observe(getViewLifecycleOwner(), new Observer<List<SingleLineSubCategory>>() {
            @Override
            public void onChanged(List<SingleLineSubCategory> singleLineSubCategories) {
                if (!singleLineSubCategories.isEmpty()) {
                    isSubCateAvailable = true;
                    subCateLyt.setVisibility(View.VISIBLE);
                    SingleLineSubSpinnerAdapter adapter = new SingleLineSubSpinnerAdapter(requireContext(), (ArrayList<SingleLineSubCategory>) singleLineSubCategories);
                    subCateSpinner.setAdapter(adapter);
                    progressBar2.setVisibility(View.GONE);
                    subCateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            SingleLineSubCategory singleLineSubCategory = singleLineSubCategories.get(position);
                            subCateId = singleLineSubCategory.getId();
                            // A count picked for another subcategory no longer applies.
                            selectedQues = "";
                            tvSubCateName.setText(singleLineSubCategory.getSubcatname());
                            setTextViewDrawableColor(tvSubCateName, R.color.color_white);
                            // With 20 or more questions, setQuestionCount offers each multiple of
                            // 20 plus the full total. With fewer, the list offers only the total,
                            // so 12 questions gives just [12].
                            if (singleLineSubCategory.getNoQuestions() >= QUESTION_DIVIDER) {
                                questionView.setVisibility(View.VISIBLE);
                                setQuestionCount(singleLineSubCategory.getNoQuestions());
                            } else if (singleLineSubCategory.getNoQuestions() < QUESTION_DIVIDER) {
                                questionView.setVisibility(View.VISIBLE);
                                // queNoList is still null when the first subcategory picked has
                                // fewer than 20 questions.
                                if (queNoList == null) {
                                    queNoList = new ArrayList<>();
                                }
                                queNoList.clear();
                                queNoList.add(singleLineSubCategory.getNoQuestions());
                                tvAlert.setVisibility(View.GONE);
                                // selectedQues was just cleared, so the new adapter highlights no
                                // count until one is tapped.
                                SelectAdapter adapter1 = new SelectAdapter(queNoList, "que");
                                questionView.setAdapter(adapter1);
                            } else {
                                questionView.setVisibility(View.GONE);
                                tvAlert.setVisibility(View.VISIBLE);
                                selectedQues = "";
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    // Questions belong to subcategories, so there is no count to offer; the
                    // earlier category's subcategory and count are dropped.
                    isSubCateAvailable = false;
                    subCateLyt.setVisibility(View.GONE);
                    subCateId = -1;
                    tvSubCateName.setText(R.string.select_subcategory);
                    selectedQues = "";
                    questionView.setVisibility(View.GONE);
                    tvAlert.setVisibility(View.VISIBLE);
                }
                // Hides the spinner progress in both the empty and non-empty branches.
                progressBar2.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Checks the picks in order: category, then subcategory (only when the category has any), then
     * count. It toasts the first one missing and starts nothing.
     */
    public void startChallenge() {
        if (cateId == -1) {
            Toast.makeText(requireContext(), "please select category", Toast.LENGTH_SHORT).show();
        } else if (isSubCateAvailable && subCateId == -1) {
            Toast.makeText(requireContext(), "please select subCategory", Toast.LENGTH_SHORT).show();
        } else if (selectedQues.isEmpty()) {
            Toast.makeText(requireContext(), "please select questions", Toast.LENGTH_SHORT).show();
        } else {
            // With no subcategories the challenge is category-level, keyed by cateId; otherwise it
            // is keyed by subCateId.
            if (!isSubCateAvailable) {
                challengeType = "cate";
                ID = cateId;
            } else {
                challengeType = "subCate";
                ID = subCateId;
            }

            Intent intent = new Intent(requireContext(), SingleLineQuestionActivity.class);
            intent.putExtra("catId", cateId);
            intent.putExtra("categoryName", categoryName);
            // subCatId goes out as -1 when the category has no subcategories, and the subCategory
            // extra is then the placeholder label text.
            intent.putExtra("subCatId", subCateId);
            intent.putExtra("subCategory", tvSubCateName.getText().toString());
            // limit is passed as the count string, for example "40".
            intent.putExtra("limit", selectedQues);
            startActivity(intent);
        }


    }

    /**
     * Builds count choices for size questions: every multiple of QUESTION_DIVIDER up to size, then
     * size itself if it is not a multiple. For example, 45 gives 20, 40, 45 and 60 gives 20, 40,
     * 60. Callers pass only size of 20 or more, so the loop always adds at least 20 and the
     * last-element read below has an element.
     */
    public void setQuestionCount(int size) {
        System.out.println("===que size " + size);
        queNoList = new ArrayList<>();
        for (int i = 0; i <= size; i++) {
            if (i % QUESTION_DIVIDER == 0 && i != 0) {
                queNoList.add(i);
            }
        }
        if (size > queNoList.get(queNoList.size() - 1)) {
            queNoList.add(size);
        }
        if (queNoList.size() == 0) {
            tvAlert.setVisibility(View.VISIBLE);
        } else {
            tvAlert.setVisibility(View.GONE);
        }

        SelectAdapter adapter2 = new SelectAdapter(queNoList, "que");
        questionView.setAdapter(adapter2);
    }

    /**
     * Shows numbers as tappable chips. Type "time" binds to selectedMin and any other type to
     * selectedQues. A tap writes those fields of the enclosing fragment directly, which is how the
     * chosen count reaches startChallenge.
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
        public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lyt_slection, viewGroup, false);
            return new ItemRowHolder(view);
        }

        @Override
        public void onBindViewHolder(final ItemRowHolder holder, final int position) {
            // Only the item whose text equals the current selection gets the gradient and white
            // text; the others just get the default text colour.
            if (type.equals("time")) {
                if (selectedMin.equals(String.valueOf(cateList.get(position)))) {
                    holder.tvSelect.setBackgroundResource(R.drawable.button_gradient);
                    holder.tvSelect.setTextColor(Color.WHITE);
                    // Keeps the highlighted holder out of recycling, so its gradient background is
                    // not reused for another number.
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
            // Stores the tapped value and rebinds every item, so the highlight moves to the new
            // choice.
            holder.tvSelect.setOnClickListener(v -> {
                if (type.equals("time")) {
                    selectedMin = String.valueOf(cateList.get(position));
                } else {
                    selectedQues = String.valueOf(cateList.get(position));
                }
                notifyDataSetChanged();
            });

        }

        @Override
        public int getItemCount() {
            return (null != cateList ? cateList.size() : 0);
        }

        /**
         * Returning the position gives every item its own view type, so a holder is never shared
         * between positions.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class ItemRowHolder extends RecyclerView.ViewHolder {

            public TextView tvSelect;

            public ItemRowHolder(View view) {
                super(view);
                tvSelect = view.findViewById(R.id.tvSelect);
            }


        }
    }

    /**
     * Fills the label with the gradient and makes its text white. It then tints each compound
     * drawable, here the expand arrow, with the colour resource color; SRC_IN keeps the arrow's
     * shape but replaces its colour.
     */
    private void setTextViewDrawableColor(MaterialTextView materialTextView, int color) {
        materialTextView.setBackgroundResource(R.drawable.button_gradient);
        materialTextView.setTextColor(Color.WHITE);
        for (Drawable drawable : materialTextView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new
                        PorterDuffColorFilter(ContextCompat.getColor(requireContext(), color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater)
    {
        // Adds the home menu whose go_to_home item is handled below.
        inflater.inflate(R.menu.home_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        // The home item goes home; every item is then still passed to the superclass.
        if (item.getItemId() == R.id.go_to_home) {
            ((MainActivity) requireActivity()).goToHome();
        }
        return super.onOptionsItemSelected(item);
    }
}
