/*
 * Shows one multiple-choice question for review, with the user's chosen option marked wrong and
 * the correct option marked right, and lets the user bookmark, share or report it. A parent builds
 * one page per question through newInstance, which also saves that page's question in the fragment
 * arguments so a page the system rebuilds can still find it. onViewCreated binds the views and
 * fills the options at once, then reads the topic on the disk executor and renders the question
 * body back on the main thread. The bookmark menu item follows the same pattern: a database read
 * or write on the disk executor, then an icon and Snackbar update on the main thread. Sharing and
 * reporting both save a PNG screenshot of the question layout and send it through a chooser with a
 * FileProvider URI.
 */
package com.pelberel.thegreat.neetenglishmedium.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.activties.MainActivity;
import com.pelberel.thegreat.neetenglishmedium.database.AppExecutors;
import com.pelberel.thegreat.neetenglishmedium.database.MCQBookMark;
import com.pelberel.thegreat.neetenglishmedium.database.MCQCategory;
import com.pelberel.thegreat.neetenglishmedium.database.MCQSubCategory;
import com.pelberel.thegreat.neetenglishmedium.database.MCQTopic;
import com.pelberel.thegreat.neetenglishmedium.model.Question;
import com.pelberel.thegreat.neetenglishmedium.widget.TouchImageView;
import com.pelberel.thegreat.neetenglishmedium.widget.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public class ReviewFragment extends Fragment {

    /**
     * Argument key for the zero-based position of this page's question in questionList;
     * newInstance writes it and every later lookup reads it back.
     */
    private static final String QUESTION_INDEX = "question_index";

    TextView btnOpt1;
    TextView btnOpt2;
    TextView btnOpt3;
    TextView btnOpt4;
    RelativeLayout a_layout;
    RelativeLayout b_layout;
    RelativeLayout c_layout;
    RelativeLayout d_layout;
    TouchImageView touchImageView;
    /**
     * Bound to R.id.question and shown only when the question is plain HTML text; for an
     * image-only or mixed question it is hidden.
     */
    public MaterialTextView txtQuestion1;
    private TextView option_a;
    private TextView option_b;
    private TextView option_c;
    private TextView option_d;
    /**
     * Bound to R.id.txtQuestion1, unlike the field above, and holds the text part of a mixed
     * question whose image is drawn in touchImageView.
     */
    public MaterialTextView textQuestions;
    /**
     * Copy of the question's options; positions 0 to 3 are read, so a question needs at least four
     * options.
     */
    ArrayList<String> options;
    public MaterialTextView tvExtraNote;
    public MaterialTextView tvIndex;
    public MaterialTextView tvQStatus;
    /**
     * Set by the list constructor; after the system rebuilds the page it starts null and
     * onViewCreated rebuilds it from the arguments.
     */
    private ArrayList<Question> questionList;
    public ScrollView mainScroll;
    RelativeLayout noteLyt;
    public MaterialTextView noteText;
    TouchImageView extranoteimageview;
    FrameLayout frameLayout;
    ConstraintLayout topConstraint, constraint;
    public MaterialTextView topicText;
    /**
     * Category name passed in by the caller; it fills a new bookmark's category and the asset path
     * of a reported image.
     */
    String category;
    String subCategory;
    /**
     * The bookmark item, set in onCreateOptionsMenu; the background lookups in the menu code
     * change its icon.
     */
    public MenuItem menuItem;

    /**
     * Used when the system rebuilds the fragment; every field stays null and onViewCreated
     * restores what it needs from the arguments.
     */
    public ReviewFragment() {

    }

    /**
     * Holds the whole list by reference; only the entry at the argument index is read from it.
     */
    public ReviewFragment(ArrayList<Question> questionList,String cat,String subCat) {
        this.questionList = questionList;
        this.category=cat;
        this.subCategory=subCat;
    }

    /**
     * sectionNumber must be a valid index of questionArrayList, because that entry is stored as a
     * Parcelable so the page survives being rebuilt without the list.
     */
    public static ReviewFragment newInstance(int sectionNumber, ArrayList<Question> questionArrayList,
                                             String category,String subcategory) {
        ReviewFragment fragment = new ReviewFragment(questionArrayList,category,subcategory);
        Bundle args = new Bundle();
        args.putInt(QUESTION_INDEX, sectionNumber);
        args.putParcelable("question", questionArrayList.get(sectionNumber));
        args.putString("category", category);
        args.putString("subcategory", subcategory);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_review, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected would not be
        // called.
        setHasOptionsMenu(true);
        option_a = view.findViewById(R.id.option_a);
        option_b = view.findViewById(R.id.option_b);
        option_c = view.findViewById(R.id.option_c);
        option_d = view.findViewById(R.id.option_d);
        btnOpt1 = view.findViewById(R.id.btnOpt1);
        btnOpt2 = view.findViewById(R.id.btnOpt2);
        btnOpt3 = view.findViewById(R.id.btnOpt3);
        btnOpt4 = view.findViewById(R.id.btnOpt4);
        a_layout = view.findViewById(R.id.a_layout);
        b_layout = view.findViewById(R.id.b_layout);
        c_layout = view.findViewById(R.id.c_layout);
        d_layout = view.findViewById(R.id.d_layout);
        txtQuestion1 = view.findViewById(R.id.question);
        tvExtraNote = view.findViewById(R.id.tvExtraNote);
        tvIndex = view.findViewById(R.id.tvIndex);
        tvQStatus = view.findViewById(R.id.tvQStatus);
        mainScroll = view.findViewById(R.id.mainScroll);
        noteLyt = view.findViewById(R.id.noteLyt);
        frameLayout = view.findViewById(R.id.adFrameLyt);
        noteText = view.findViewById(R.id.noteText);
        touchImageView = view.findViewById(R.id.imgQuestion);
        extranoteimageview = view.findViewById(R.id.extranoteimageview);
        topConstraint = view.findViewById(R.id.top_constraint);
        textQuestions = view.findViewById(R.id.txtQuestion1);
        constraint= view.findViewById(R.id.constraint);


        // Fills the frame with a native ad before any question content is drawn.
        Utils.LoadNativeAd(requireActivity(),frameLayout);

        topicText = view.findViewById(R.id.tvTopic);
        // The argument index is zero-based and must lie within questionList. The label shows it
        // one-based, so index 0 displays "1". A page the system recreated has lost the fields, and
        // gets its own question, kept in the arguments, at its index.
        if (questionList == null) {
            // For example, with index 3 this builds four copies of the saved question, so get(3)
            // below returns it unchanged.
            questionList = new ArrayList<>(Collections.nCopies(requireArguments().getInt(QUESTION_INDEX) + 1, requireArguments().getParcelable("question")));
            category = requireArguments().getString("category");
            subCategory = requireArguments().getString("subcategory");
        }
        // The question every listener and menu action below refers to; it is captured once per
        // view creation.
        Question question = questionList.get(requireArguments().getInt(QUESTION_INDEX));

        tvIndex.setText(String.valueOf(requireArguments().getInt(QUESTION_INDEX) + 1));
        // The topic row is read on the disk executor because Room-style DAO calls must stay off
        // the main thread. The question body is rendered in the same callback, so it appears only
        // after the lookup returns.
        AppExecutors.getInstance().diskIO().execute(() -> {
            MCQTopic mcqTopic = MainActivity.mcqDatabase.singleLineDao().getSingleMcqTopic(question.getTopicId());
            AppExecutors.getInstance().mainThread().execute(() -> {
                // The page may have been left while the topic was read.
                if (!isAdded()) return;
                topicText.setText("Topic:-" + mcqTopic.getTopicText());
                // An "Image" question holds just a file name, resolved under the app's files
                // directory in the Mcq folder; tapping the image opens it full screen.
                if (question.getQueType().equalsIgnoreCase("Image")) {
                    touchImageView.setVisibility(View.VISIBLE);
                    txtQuestion1.setVisibility(View.GONE);
                    File mcqFile = new File(requireActivity().getFilesDir(), "Mcq");
                    File f = new File(mcqFile, question.getQuestion());
                    String path = f.getPath();
                    touchImageView.setImageBitmap(Utils.getBitmapFromFile(path));
                    touchImageView.setOnClickListener(view1 -> {
                        showExtraDialog(path);
                    });
                } else {
                    touchImageView.setVisibility(View.GONE);
                    txtQuestion1.setVisibility(View.VISIBLE);
                    textQuestions.setVisibility(View.GONE);
                    // A text question that names a .jpg or .jpeg file is mixed: its text goes to
                    // textQuestions and its image to touchImageView.
                    if (question.getQuestion().contains(".jpg") || question.getQuestion().contains(".jpeg")) {
                        touchImageView.setVisibility(View.VISIBLE);
                        txtQuestion1.setVisibility(View.GONE);
                        textQuestions.setVisibility(View.VISIBLE);
                        // Text parts are separated by '#', the last part is the image file name
                        String[] separatedQuestion = question.getQuestion().split("#");
                        // With three or more parts, every part except the last is joined with no
                        // separator. "Part A#Part B#fig.jpg" shows "Part APart B" and loads
                        // fig.jpg.
                        if (separatedQuestion.length > 2) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i=0;i<separatedQuestion.length-1;i++){
                                stringBuilder.append(separatedQuestion[i]);
                            }

                            textQuestions.setText(HtmlCompat.fromHtml(String.valueOf(stringBuilder), HtmlCompat.FROM_HTML_MODE_LEGACY));

                            File mcqFile = new File(requireActivity().getFilesDir(), "Mcq");
                            File f = new File(mcqFile, separatedQuestion[separatedQuestion.length-1]);
                            String path = f.getPath();
                            touchImageView.setImageBitmap(Utils.getBitmapFromFile(path));
                            touchImageView.setOnClickListener(view1 -> {
                                showExtraDialog(path);
                            });

                        } else {
                            // The two-part form "text#fig.jpg" shows the text and loads fig.jpg.
                            textQuestions.setText(Html.fromHtml(separatedQuestion[0]));
                            File mcqFile = new File(requireActivity().getFilesDir(), "Mcq");
                            File f = new File(mcqFile, separatedQuestion[1]);
                            String path = f.getPath();
                            touchImageView.setImageBitmap(Utils.getBitmapFromFile(path));
                            touchImageView.setOnClickListener(view1 -> {
                                showExtraDialog(path);
                            });
                        }
                    }else {
                        // A pure text question is rendered as HTML in the text view.
                        txtQuestion1.setText(HtmlCompat.fromHtml(question.getQuestion(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                    }
                }

            });
        });

        options = new ArrayList<>();
        options.addAll(question.getOptions());
        noteLyt.setVisibility(View.VISIBLE);


        // Each label is the HTML-rendered option, and the answer checks below compare against this
        // rendered text, not the raw strings.
        btnOpt1.setText(HtmlCompat.fromHtml(options.get(0), HtmlCompat.FROM_HTML_MODE_LEGACY));
        btnOpt2.setText(HtmlCompat.fromHtml(options.get(1), HtmlCompat.FROM_HTML_MODE_LEGACY));
        btnOpt3.setText(HtmlCompat.fromHtml(options.get(2), HtmlCompat.FROM_HTML_MODE_LEGACY));
        btnOpt4.setText(HtmlCompat.fromHtml(options.get(3), HtmlCompat.FROM_HTML_MODE_LEGACY));

        // A tap does nothing when the note is null or empty. Otherwise it toggles the note image's
        // visibility and shows the note in one of three ways.
        tvExtraNote.setOnClickListener(view1 -> {
            if (question.getNote() != null && question.getNote().length() > 0) {
                if(extranoteimageview.getVisibility()==View.VISIBLE) {
                    extranoteimageview.setVisibility(View.GONE);
                }else {
                    extranoteimageview.setVisibility(View.VISIBLE);
                }
                // A note containing "http" is treated as a URL and opened in a full-screen dialog
                // through Glide.
                if ((question.getNote().contains("http") || question.getNote().contains("https"))) {
                    showExtraDialog2(question.getNote());
                } else if (question.getNote().contains(".PNG") && question.getNote().endsWith(".PNG")
                || (question.getNote().contains(".jpg") && question.getNote().endsWith(".jpg"))
                || (question.getNote().contains(".jpeg") && question.getNote().endsWith(".jpeg"))) {
                    // The local note image is posted to the main thread, so it is set after the
                    // current click has finished.
                    AppExecutors.getInstance().mainThread().execute(() -> {
                        File f=new File(requireActivity().getFilesDir(),"Mcq");
                        File f1 = new File(f,question.getNote());
                        String path = f1.getPath();
                        extranoteimageview.setImageBitmap(Utils.getBitmapFromFile(path));
                    });
                } else {
                    // Any other note is shown as HTML text.
                    noteText.setText(HtmlCompat.fromHtml(question.getNote(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                }
            }
        });

        // Starts as an empty string so the comparisons below never see null when no answer was
        // chosen.
        String selected_answer = "";
        if (question.getSelectedAns() != null) {
            selected_answer = question.getSelectedAns().trim();
            // A saved selection marks the question as attempted in the primary colour; otherwise
            // it is shown as not attended in black.
            tvQStatus.setText(R.string.attempted);
            tvQStatus.setVisibility(View.VISIBLE);
            tvQStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            tvQStatus.setText(getString(R.string.un_attend));
            tvQStatus.setTextColor(getResources().getColor(R.color.color_black));
            tvQStatus.setVisibility(View.VISIBLE);
        }

        // The chosen option is painted with the wrong gradient first. The first matching option
        // wins, compared trimmed and ignoring case.
        if (btnOpt1.getText().toString().trim().equalsIgnoreCase(selected_answer.trim())) {
            a_layout.setBackgroundResource(R.drawable.wrong_gradient);
            option_a.setBackgroundResource(R.drawable.answer_bg_border);
            option_a.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white));
            btnOpt1.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white));
        } else if (btnOpt2.getText().toString().trim().equalsIgnoreCase(selected_answer)) {
            b_layout.setBackgroundResource(R.drawable.wrong_gradient);
            option_b.setBackgroundResource(R.drawable.answer_bg_border);
            option_b.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white));
            btnOpt2.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white));
        } else if (btnOpt3.getText().toString().trim().equalsIgnoreCase(selected_answer)) {
            c_layout.setBackgroundResource(R.drawable.wrong_gradient);
            option_c.setBackgroundResource(R.drawable.answer_bg_border);
            option_c.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white));
            btnOpt3.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white));
        } else if (btnOpt4.getText().toString().trim().equalsIgnoreCase(selected_answer)) {
            d_layout.setBackgroundResource(R.drawable.wrong_gradient);
            option_d.setBackgroundResource(R.drawable.answer_bg_border);
            option_d.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white));
            btnOpt4.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white));
        }
        // This runs after the wrong marking, so when the user chose correctly the same row is
        // repainted with the right gradient and only the right colour shows.
        RightAnswerBackgroundSet(question);
    }

    /**
     * Finds the option whose rendered text equals the true answer rendered through HtmlCompat,
     * trimmed and ignoring case. For example, "<b>H2O</b>" renders to "H2O" and matches an option
     * shown as "H2O". Only the first match is painted; when none matches, the answer is logged
     * instead.
     */
    public void RightAnswerBackgroundSet(Question question) {

        // The tag reads as if null were being reported, but the value logged is true when a true
        // answer exists.
        Log.e("Question is Null", " " + (question.getTrueAns() != null));

        if (btnOpt1.getText().toString().trim().equalsIgnoreCase(HtmlCompat.fromHtml(question.getTrueAns(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim())) {
            // Logs whether the raw answer string also equals the label exactly, which can be false
            // even when the rendered comparison matched.
            Log.e("RightAnswer", question.getTrueAns().equals(btnOpt1.getText().toString()) + " ");
            a_layout.setBackgroundResource(R.drawable.right_gradient);
            option_a.setBackgroundResource(R.drawable.answer_bg_border);
            option_a.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white));
            btnOpt1.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white));
        } else if (btnOpt2.getText().toString().trim().equalsIgnoreCase(HtmlCompat.fromHtml(question.getTrueAns(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim())) {
            Log.e("RightAnswer", question.getTrueAns().equals(btnOpt2.getText().toString()) + " ");
            b_layout.setBackgroundResource(R.drawable.right_gradient);
            option_b.setBackgroundResource(R.drawable.answer_bg_border);
            option_b.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white));
            btnOpt2.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white));
        } else if (btnOpt3.getText().toString().trim().equalsIgnoreCase(HtmlCompat.fromHtml(question.getTrueAns(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim())) {
            Log.e("RightAnswer", question.getTrueAns().equals(btnOpt3.getText().toString()) + " ");
            c_layout.setBackgroundResource(R.drawable.right_gradient);
            option_c.setBackgroundResource(R.drawable.answer_bg_border);
            option_c.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white));
            btnOpt3.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white));
        } else if (btnOpt4.getText().toString().trim().equalsIgnoreCase(HtmlCompat.fromHtml(question.getTrueAns(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim())) {
            Log.e("RightAnswer", question.getTrueAns().equals(btnOpt4.getText().toString()) + " ");
            d_layout.setBackgroundResource(R.drawable.right_gradient);
            option_d.setBackgroundResource(R.drawable.answer_bg_border);
            option_d.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white));
            btnOpt4.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white));
        } else {
            Log.e("else", question.getTrueAns().trim());
        }
    }

    /**
     * notes is an absolute file path. The dialog is sized to fill the screen and shows the decoded
     * bitmap in a zoomable view.
     */
    private void showExtraDialog(String notes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View viewDailogue = getLayoutInflater().inflate(R.layout.extra_note_diload, null, false);
        builder.setView(viewDailogue);
        AlertDialog alertDialog = builder.create();
        // The window size is set on the created dialog before show() so it opens full screen.
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        alertDialog.getWindow().setAttributes(params);
        TouchImageView imageView = viewDailogue.findViewById(R.id.imageView);
        imageView.setImageBitmap(Utils.getBitmapFromFile(notes));
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    /**
     * notes is a URL here. Glide loads it as a bitmap, showing the launcher icon as a placeholder
     * until it arrives.
     */
    private void showExtraDialog2(String notes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View viewDailogue = getLayoutInflater().inflate(R.layout.extra_note_diload, null, false);
        builder.setView(viewDailogue);
        AlertDialog alertDialog = builder.create();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        alertDialog.getWindow().setAttributes(params);
        final TouchImageView touchImageView = viewDailogue.findViewById(R.id.imageView);
        Glide.with(requireContext()).asBitmap().load(notes)
                .placeholder(R.drawable.ic_launcher).addListener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide and the target, so the
                // placeholder stays visible.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                touchImageView.setImageBitmap(resource);
                // Returning true stops Glide from setting the bitmap itself, which is why the
                // bitmap is set on the view just above.
                return true;
            }
        }).into(touchImageView);

        alertDialog.setCancelable(true);
        alertDialog.show();
    }
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.review_menu, menu);
        menuItem = menu.findItem(R.id.bookmark);

        AppExecutors.getInstance().diskIO().execute(() -> {
            MCQBookMark mcqBookMark = MainActivity.mcqDatabase.singleLineDao().getBookMark(
                    questionList.get(requireArguments().getInt(QUESTION_INDEX)).getQuestion(),
                    questionList.get(getArguments().getInt(QUESTION_INDEX)).getCategory(),
                    questionList.get(getArguments().getInt(QUESTION_INDEX)).getSubCategory());

            AppExecutors.getInstance().mainThread().execute(() -> {
                // A missing row, or a row whose id is 0, counts as not bookmarked.
                if (mcqBookMark == null || mcqBookMark.getId() == 0) {
                    menuItem.setIcon(R.drawable.ic_baseline_bookmark_border);
                } else {
                    menuItem.setIcon(R.drawable.ic_baseline_bookmark);

                }
            });
        });
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Sharing sends a screenshot of the question layout.
        if (item.getItemId() == R.id.shareme_mcq) {
            sharemcq(questionList.get(getArguments().getInt(QUESTION_INDEX)));
            return true;
        } else if (item.getItemId() == R.id.bookmark) {
            AppExecutors.getInstance().diskIO().execute(() -> {
                MCQBookMark mcqBookMark = MainActivity.mcqDatabase.singleLineDao().getBookMark(
                        questionList.get(getArguments().getInt(QUESTION_INDEX)).getQuestion(),
                        questionList.get(getArguments().getInt(QUESTION_INDEX)).getCategory(),
                        questionList.get(getArguments().getInt(QUESTION_INDEX)).getSubCategory());

                // No row, or an id of zero or less, means the question is not bookmarked yet, so a
                // full copy of the question is stored.
                if (mcqBookMark == null || mcqBookMark.getId() <= 0) {
                    Question question = questionList.get(getArguments().getInt(QUESTION_INDEX));
                    MCQBookMark newBookMark = new MCQBookMark();
                    // The category and subcategory come from this fragment, while cat and subCat
                    // come from the question itself.
                    newBookMark.setSubCategory(subCategory);
                    newBookMark.setCorrectAns(question.getTrueAns());
                    newBookMark.setCategory(category);
                    newBookMark.setTopicId(question.getTopicId());
                    newBookMark.setQuestion(question.getQuestion());
                    newBookMark.setOptionsA(question.getOptions().get(0));
                    newBookMark.setOptionsB(question.getOptions().get(1));
                    newBookMark.setOptionsC(question.getOptions().get(2));
                    newBookMark.setOptionsD(question.getOptions().get(3));
                    newBookMark.setCat(question.getCategory());
                    newBookMark.setSubCat(question.getSubCategory());
                    newBookMark.setNotes(question.getNote());
                    // The image flag mirrors the question type: 1 for "Image" questions, 0 for all
                    // others, including mixed text and image questions.
                    if (question.getQueType().equalsIgnoreCase("Image")) {
                        newBookMark.setIsImage(1);
                    } else {
                        newBookMark.setIsImage(0);
                    }
                    MainActivity.mcqDatabase.singleLineDao().insertMCQBookMark(newBookMark);
                    // The Snackbar and icon change must run on the main thread, so they are posted
                    // there after the write has finished.
                    AppExecutors.getInstance().mainThread().execute(() -> {
                        Snackbar.make(topConstraint, "You have bookmarked MCQ!", Snackbar.LENGTH_SHORT).setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE).show();
                        menuItem.setIcon(R.drawable.ic_baseline_bookmark);
                    });
                } else {
                    MainActivity.mcqDatabase.singleLineDao().deleteMCQBookMark(mcqBookMark);
                    AppExecutors.getInstance().mainThread().execute(() -> {
                        Snackbar.make(topConstraint, "You have deleted bookmarked MCQ!", Snackbar.LENGTH_SHORT).setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE).show();
                        menuItem.setIcon(R.drawable.ic_baseline_bookmark_border);
                    });
                }
            });
            return true;
        } else if (item.getItemId() == R.id.report) {
            // The report item does not open ReportDialog; it sends the same screenshot as sharing,
            // but as a complaint with the app link in the text.
            String shareBody = "\nI'm using too This Quiz App: https://play.google.com/store/apps/details?id=" + requireActivity().getPackageName();
            String link = "https://play.google.com/store/apps/details?id=" + requireActivity().getPackageName();
            takeScreenshot(constraint, getString(R.string.app_name) + System.currentTimeMillis(), shareBody, link, true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a report form that shows the question and its four options, then sends the user's
     * message by email. The category and subcategory rows are read on the disk executor, and the
     * question body fills in after they return.
     */
    public void ReportDialog(final Question m) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        // Get the layout inflater
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.report_dialog, null);
        builder.setView(v);
        TextView action_report = v.findViewById(R.id.tvReport);
        TextView action_cancel = v.findViewById(R.id.cancel);
        final EditText edtReport = v.findViewById(R.id.edtReport);

        final TextView tvQuestion = v.findViewById(R.id.tvQuestion);
        final TouchImageView tvQuestionImage = v.findViewById(R.id.imgQuestion);
        final TextView opta = v.findViewById(R.id.option_a);
        final TextView optb = v.findViewById(R.id.option_b);
        final TextView optc = v.findViewById(R.id.option_c);
        final TextView optd = v.findViewById(R.id.option_d);

        AppExecutors.getInstance().diskIO().execute(() -> {
            MCQCategory mcqCategory = MainActivity.mcqDatabase.singleLineDao().getSingleMCQCategory(m.getCategory());
            MCQSubCategory mcqSubCategory = MainActivity.mcqDatabase.singleLineDao().getSingleMCQSubCategory(m.getSubCategory());

            AppExecutors.getInstance().mainThread().execute(() -> {
                if (m.getQueType().equalsIgnoreCase("Image")) {
                    tvQuestionImage.setVisibility(View.VISIBLE);
                    tvQuestion.setVisibility(View.GONE);
                    // Image questions here are read from the APK assets, not the files directory.
                    // The path is made of the lowercased, trimmed names, so category "Physics "
                    // with subcategory "Optics" and question q1.png gives physics/optics/q1.png.
                    String assetsFileName = mcqCategory.getCategory().toLowerCase().trim() + "/" + mcqSubCategory.getSubCategory().toLowerCase().trim() + "/" + m.getQuestion();
                    try {
                        tvQuestionImage.setImageBitmap(Utils.getBitmapFromAssets(requireActivity(), assetsFileName));
                    } catch (IOException e) {
                        Log.e("IOException", e.toString());
                    }
                } else {
                    tvQuestionImage.setVisibility(View.GONE);
                    tvQuestion.setVisibility(View.VISIBLE);
                    // Unlike the review page, this check also treats a .png name as a mixed
                    // question.
                    if (m.getQuestion().contains(".jpg") || m.getQuestion().contains(".jpeg") || m.getQuestion().contains(".png")) {
                        tvQuestionImage.setVisibility(View.VISIBLE);
                        tvQuestion.setVisibility(View.VISIBLE);
                        String[] separatedQuestion = m.getQuestion().split("#");
                        if (separatedQuestion.length > 2) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i=0;i<separatedQuestion.length-1;i++){
                                stringBuilder.append(separatedQuestion[i]);
                            }
                            tvQuestion.setText(HtmlCompat.fromHtml(String.valueOf(stringBuilder), HtmlCompat.FROM_HTML_MODE_LEGACY));
                            String assetsFileName = mcqCategory.getCategory().toLowerCase().trim() + "/" + mcqSubCategory.getSubCategory().toLowerCase().trim() + "/" + separatedQuestion[separatedQuestion.length-1];
                            try {
                                tvQuestionImage.setImageBitmap(Utils.getBitmapFromAssets(requireActivity(), assetsFileName));
                            } catch (IOException e) {
                                Log.e("IOException", e.toString());
                            }
                        } else {
                            tvQuestion.setText(HtmlCompat.fromHtml(separatedQuestion[0], HtmlCompat.FROM_HTML_MODE_LEGACY));
                            String assetsFileName = mcqCategory.getCategory().toLowerCase().trim() + "/" + mcqSubCategory.getSubCategory().toLowerCase().trim() + "/" + separatedQuestion[1];
                            try {
                                tvQuestionImage.setImageBitmap(Utils.getBitmapFromAssets(requireActivity(), assetsFileName));
                            } catch (IOException e) {
                                Log.e("IOException", e.toString());
                            }
                        }

                    } else {
                        tvQuestion.setText(HtmlCompat.fromHtml(m.getQuestion(), HtmlCompat.FROM_HTML_MODE_COMPACT));
                    }
                }
            });
        });


        // The options are filled at once, while the question text arrives later from the
        // background callback.
        opta.setText("OptionA: " + HtmlCompat.fromHtml(m.getOptions().get(0), HtmlCompat.FROM_HTML_MODE_LEGACY));
        optb.setText("OptionB: " + HtmlCompat.fromHtml(m.getOptions().get(1), HtmlCompat.FROM_HTML_MODE_LEGACY));
        optc.setText("OptionC: " + HtmlCompat.fromHtml(m.getOptions().get(2), HtmlCompat.FROM_HTML_MODE_LEGACY));
        optd.setText("OptionD: " + HtmlCompat.fromHtml(m.getOptions().get(3), HtmlCompat.FROM_HTML_MODE_LEGACY));

        final AlertDialog alertDialog = builder.create();
        // A transparent window background lets the dialog layout draw its own shape.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(true);

        // An empty message only sets an error on the field. A non-empty message is sent with the
        // question image attached when the question names an image; otherwise it is sent as plain
        // text.
        action_report.setOnClickListener(view -> {
            if (!edtReport.getText().toString().isEmpty()) {
                if (m.getQuestion().contains(".jpg") || m.getQuestion().contains(".jpeg") || m.getQuestion().contains(".png")) {
                    String[] separatedQuestion = m.getQuestion().split("#");
                    String myPath = requireActivity().getExternalFilesDir(null).getAbsolutePath();
                    File imageFolder = new File(myPath, "images");
                    if (!imageFolder.exists()) {
                        imageFolder.mkdirs(); // Create parent directories if not exist
                    }
                    // The copy always goes to tempImage.png in the external files directory, so
                    // each report overwrites the previous copy.
                    String imgPath = myPath + "/tempImage.png";

                    File file = new File(imgPath);
                    byte[] buffer = new byte[1024];
                    InputStream inputStream = null;
                    try {
                        // Copy the question image from assets so it can be attached
                        inputStream = requireActivity().getAssets().open(category.toLowerCase().trim() + "/" + subCategory.toLowerCase().trim() + "/" + separatedQuestion[separatedQuestion.length-1]);
                        FileOutputStream fileOutputStream = new FileOutputStream(file);

                        int length;
                        while ((length = inputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, length);
                        }
                        inputStream.close();
                        fileOutputStream.close();

                        // The subject is built from the texts now shown in the dialog, so it
                        // includes the "OptionA: " style prefixes.
                        String emailBody = "Questions: " + tvQuestion.getText() + "\nOptionA: " + opta.getText()
                                + "\nOptionB: " + optb.getText() + "\nOptionC: " + optc.getText() + "\nOptionD: " + optd.getText();
                        // FileProvider throws if the file is not inside a path that the provider
                        // with this authority is configured to share.
                        Uri uri = FileProvider.getUriForFile(requireActivity(), requireActivity().getPackageName() + ".fileprovider", file);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Question has problem:\n" + emailBody);
                        intent.putExtra(Intent.EXTRA_TEXT, edtReport.getText().toString());
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        startActivity(Intent.createChooser(intent, "Send Email Using..."));
                    } catch (IOException e) {
                        Log.e("IOException", e.toString());
                    }
                } else {
                    String str = ("Questions: " + tvQuestion.getText() + "\nOptionA: " + opta.getText()
                            + "\nOptionB: " + optb.getText() + "\nOptionC: " + optc.getText()
                            + "\nOptionD: " + optd.getText());
                    // Text-only questions are sent without an attachment through ReportQuestion.
                    ReportQuestion(edtReport.getText().toString(), str);
                    edtReport.setError(null);
                }
            } else {
                edtReport.setError("Please fill all the data and submit!");
            }

        });
        action_cancel.setOnClickListener(view -> alertDialog.dismiss());
        alertDialog.show();
    }

    /**
     * Opens an email chooser with the question summary as the subject and the user's message as
     * the body.
     */
    public void ReportQuestion(final String yourMessage, final String question) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, "Question has problem:\n" + question);
        i.putExtra(Intent.EXTRA_TEXT, yourMessage);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        startActivity(Intent.createChooser(i, "Send Email Using..."));
    }

    /**
     * Sends a screenshot of the question layout with a line about the app; false chooses the share
     * path in openScreenshot, not the complaint path.
     */
    public void sharemcq(final Question m) {
        String shareBody = "\nI'm using too This Quiz App: https://play.google.com/store/apps/details?id=" + requireActivity().getPackageName();
        String link = "https://play.google.com/store/apps/details?id=" + requireActivity().getPackageName();
        takeScreenshot(constraint, getString(R.string.app_name) + System.currentTimeMillis(), shareBody, link, false);
    }

    /**
     * Saves a PNG of mainRoot to the external files directory, named by fileName plus ".png", then
     * passes the file on to be sent. For example, the app name followed by the millisecond clock
     * gives a new file on each call. An IOException is only logged, and nothing is sent.
     */
    public void takeScreenshot(View mainRoot, final String fileName, final String shareBody, String link, final boolean isComplain) {
        try {

        String mPath = requireActivity().getExternalFilesDir(null).getPath();
            File folder = new File(mPath);
            if (!folder.exists()) {
                folder.mkdirs(); // Create parent directories if not exist
            }
            String imgPath = mPath + "/" + fileName + ".png";
            // The drawing cache is enabled only for this capture; the bitmap is copied with
            // createBitmap before the cache is turned off, so later redraws cannot change it.
            mainRoot.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(mainRoot.getDrawingCache());
            mainRoot.setDrawingCacheEnabled(false);
            File imageFile = new File(imgPath);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            // PNG is lossless, so Android ignores the quality value for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            openScreenshot(imageFile, shareBody, link, isComplain);
        } catch (IOException e) {
            Log.e("IOException", e.toString());
        }
    }

    /**
     * Shows a toast, wraps the file in a content URI and opens a chooser; isComplain selects an
     * email complaint or a general share.
     */
    public void openScreenshot(File imageFile, String shareBody, String link, boolean isComplain) {
        Toast.makeText(requireActivity(), "Screenshot captured. Now you can share the screenshot.", Toast.LENGTH_LONG).show();
        // Installs a VM policy built with no detections, replacing whatever policy the process
        // had.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Log.e("File Path", imageFile.getAbsolutePath());
        // This uses the ".provider" authority, while ReportDialog uses ".fileprovider"; each must
        // be declared for the file's directory or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(requireActivity(), requireActivity().getPackageName() + ".provider", imageFile);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        // Complaints set the email fields and read and write grants on the URI; shares put the app
        // link in the subject.
        if (isComplain) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Question has problem:\n");
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            try {
                startActivity(Intent.createChooser(intent, "Send Email Using..."));
            } catch (ActivityNotFoundException ex) {
                Log.e("ActivityNotFound", ex.toString());
            }
        } else {
            intent.putExtra(Intent.EXTRA_SUBJECT, link);
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                startActivity(Intent.createChooser(intent, "Share image to.."));
            } catch (ActivityNotFoundException e) {
                Log.e("ActivityNotFound", e.toString());
            }
        }
    }
}
