/*
 * Shows one multiple-choice question on a page and records the answer the user picks.
 * onViewCreated takes the question from the shared list, or from the arguments if that list is
 * gone. It reads the topic, category and subcategory records on the disk thread, then fills in the
 * question text or image on the main thread. It also shows the four options and marks any saved
 * answer. Tapping an option row goes through onClick to AddReview, which updates the Question
 * object and writes a right or wrong row to the history table. The share menu item captures the
 * question layout as a PNG and offers it through a share chooser.
 */
package com.pelberel.thegreat.neetenglishmedium.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.activties.MainActivity;
import com.pelberel.thegreat.neetenglishmedium.database.AppExecutors;
import com.pelberel.thegreat.neetenglishmedium.database.History;
import com.pelberel.thegreat.neetenglishmedium.database.MCQCategory;
import com.pelberel.thegreat.neetenglishmedium.database.MCQSubCategory;
import com.pelberel.thegreat.neetenglishmedium.database.MCQTopic;
import com.pelberel.thegreat.neetenglishmedium.database.SingleLineDatabase;
import com.pelberel.thegreat.neetenglishmedium.model.Question;
import com.pelberel.thegreat.neetenglishmedium.widget.TouchImageView;
import com.pelberel.thegreat.neetenglishmedium.widget.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as the click listener for the four option rows. onClick, AddReview and the share path all
 * rely on the views and database that onViewCreated sets up, so they can only run after it.
 */
public class MCQQuestionFragment extends Fragment implements View.OnClickListener {

    /**
     * Key for the zero-based page index in the arguments. The question itself sits beside it under
     * the key "question".
     */
    private static final String QUESTION_INDEX = "index";
    /**
     * btnOpt1 to btnOpt4 hold the option texts and option_a to option_d are their letter markers.
     * topicView and topicText are both bound to the same tvTopic view.
     */
    MaterialTextView btnOpt1, btnOpt2, btnOpt3, btnOpt4, txtQuestion, txtQuestion1, tvIndex,
            tvQStatus, option_a, option_b, option_c, option_d, topicView, topicText;
    FrameLayout frameLayout;
    RelativeLayout relativeLayout;
    SharedPreferences preferences;
    NestedScrollView queScroll;
    ScrollView mainScroll;
    LinearLayout linearLayout;
    RelativeLayout layout_A, layout_B, layout_C, layout_D;
    /**
     * Options in display order, where index 0 to 3 map to rows A to D. The question must have at
     * least four options, or the get calls in onViewCreated throw IndexOutOfBoundsException.
     */
    ArrayList<String> options;
    /**
     * Held only in this field, not in the arguments. AddReview changes the Question objects in it,
     * so anyone else holding the same list sees the chosen answers.
     */
    private ArrayList<Question> questionList;
    /**
     * Used when the system recreates the page; questionList stays null, and onViewCreated rebuilds
     * it from the arguments.
     */
    public MCQQuestionFragment() {
    }

    /**
     * Keeps the caller's list reference, so answers recorded here land in that same list.
     */
    public MCQQuestionFragment(ArrayList<Question> questionList) {
        this.questionList = questionList;
    }

    /**
     * History database, opened in onViewCreated and used on the disk thread by AddReview.
     */
    SingleLineDatabase database;

    /**
     * i must be a valid index into questionList, or get(i) throws. For example, i = 2 stores
     * questionList.get(2) and index 2, and the page then shows "3".
     */
    public static MCQQuestionFragment newInstance(int i, ArrayList<Question> questionList) {
        MCQQuestionFragment fragment = new MCQQuestionFragment(questionList);
        Bundle args = new Bundle();
        args.putInt(QUESTION_INDEX, i);
        args.putParcelable("question", questionList.get(i));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_mcq_questions, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call onCreateOptionsMenu is never called and the share item does not
        // appear.
        setHasOptionsMenu(true);
        preferences = requireActivity().getSharedPreferences("PDF", Context.MODE_PRIVATE);
        // The history database is opened with a password read from the "PDF" preferences.
        database = SingleLineDatabase.getInstance(requireContext(), preferences.getString("databasePassword", "databasePassword"));
        btnOpt1 = view.findViewById(R.id.btnOpt1);
        btnOpt2 = view.findViewById(R.id.btnOpt2);
        btnOpt3 = view.findViewById(R.id.btnOpt3);
        btnOpt4 = view.findViewById(R.id.btnOpt4);
        txtQuestion = view.findViewById(R.id.txtQuestion);
        txtQuestion1 = view.findViewById(R.id.txtQuestion1);
        tvIndex = view.findViewById(R.id.tvIndex);
        tvQStatus= view.findViewById(R.id.tvQStatus);
        mainScroll = view.findViewById(R.id.mainScroll);
        queScroll = view.findViewById(R.id.queScroll);
        layout_A = view.findViewById(R.id.a_layout);
        layout_B = view.findViewById(R.id.b_layout);
        layout_C = view.findViewById(R.id.c_layout);
        layout_D = view.findViewById(R.id.d_layout);
        option_a = view.findViewById(R.id.option_a);
        option_b = view.findViewById(R.id.option_b);
        option_c = view.findViewById(R.id.option_c);
        option_d = view.findViewById(R.id.option_d);
        topicView = view.findViewById(R.id.tvTopic);
        frameLayout = view.findViewById(R.id.adFrameLyt);
        relativeLayout = view.findViewById(R.id.relativeLayout);
        TouchImageView imgQuestion = view.findViewById(R.id.imgQuestion);

        linearLayout = view.findViewById(R.id.linear1);

        topicText =view.findViewById(R.id.tvTopic);

        // All four rows share one listener; onClick tells them apart by view id.
        layout_A.setOnClickListener(this);
        layout_B.setOnClickListener(this);
        layout_C.setOnClickListener(this);
        layout_D.setOnClickListener(this);

        // The index in the arguments is zero-based and the number shown is one higher, so index 0
        // shows "1". The question list is held in a field; a page the system recreated has lost
        // it, and gets its own question, kept in the arguments, at its index.
        if (questionList == null)
            questionList = new ArrayList<>(Collections.nCopies(getArguments().getInt(QUESTION_INDEX) + 1, getArguments().getParcelable("question")));
        // For a recreated page, the rebuilt list holds index + 1 copies of the stored question.
        // For example, index 4 gives five copies, so get(4) returns that question.
        Question question = questionList.get(getArguments().getInt(QUESTION_INDEX));
        int questionnumer = getArguments().getInt(QUESTION_INDEX) + 1;
        tvIndex.setText(String.valueOf(questionnumer));
        // The three record lookups use the static mcqDatabase off the main thread, and their
        // results are captured for the main-thread block below. The category and subcategory
        // records are read only for the mixed text-and-image layout.
        AppExecutors.getInstance().diskIO().execute(() -> {
            MCQCategory mcqCategory = MainActivity.mcqDatabase.singleLineDao().getSingleMCQCategory(
                    question.getCategory());
            MCQSubCategory mcqSubCategory = MainActivity.mcqDatabase.singleLineDao().getSingleMCQSubCategory(
                    question.getSubCategory()
            );
            MCQTopic mcqTopic = MainActivity.mcqDatabase.singleLineDao().getSingleMcqTopic(question.getTopicId());

            AppExecutors.getInstance().mainThread().execute(() -> {
                // The page may have been left while the topic was read.
                if (!isAdded()) return;
                topicView.setText("Topic:- "+mcqTopic.getTopicText());
                // There are three layouts. For type "Image", the whole question string is an image
                // file name. Otherwise, text containing an image extension is split into text and
                // image on '#', and any other text is shown as HTML.
                if (question.getQueType().equalsIgnoreCase("Image")) {
                    imgQuestion.setVisibility(View.VISIBLE);
                    txtQuestion1.setVisibility(View.GONE);
                    txtQuestion.setVisibility(View.GONE);
                    // Question images are read from the "Mcq" folder in the app's internal files
                    // directory.
                    File mediaFile = new File(requireActivity().getFilesDir(), "Mcq");
                    File imgFile = new File(mediaFile, question.getQuestion());
                    String path = imgFile.getPath();
                    imgQuestion.setImageBitmap(Utils.getBitmapFromFile(path));
                    // Tapping the image opens it full screen in a zoomable dialog.
                    imgQuestion.setOnClickListener(v -> {
                        showExtraDialog(path);
                    });
                } else {
                    imgQuestion.setVisibility(View.GONE);
                    txtQuestion1.setVisibility(View.GONE);
                    txtQuestion.setVisibility(View.VISIBLE);
                    // This is a substring test anywhere in the text. Plain text that merely
                    // mentions ".png" therefore takes the split branch below.
                    if (!question.getQuestion().contains(".jpg") && !question.getQuestion().contains(".jpeg") && !question.getQuestion().contains(".png")) {
                        Log.e("Question  FRG", "" + HtmlCompat.fromHtml(question.getQuestion(), HtmlCompat.FROM_HTML_MODE_COMPACT));
                        txtQuestion.setText(HtmlCompat.fromHtml(question.getQuestion(), HtmlCompat.FROM_HTML_MODE_COMPACT));
                    } else {
                        imgQuestion.setVisibility(View.VISIBLE);
                        txtQuestion.setVisibility(View.GONE);
                        txtQuestion1.setVisibility(View.VISIBLE);
                        // text parts and the image file name are separated by '#', the image name comes last
                        String[] question_split = question.getQuestion().split("#");
                        // With more than two parts, every part but the last is joined with no
                        // separator. For example, "A#B#fig.png" shows text "AB" and loads image
                        // "fig.png".
                        if (question_split.length > 2) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < question_split.length-1; i++) {
                                stringBuilder.append(question_split[i]);
                            }
                            txtQuestion1.setText(HtmlCompat.fromHtml(stringBuilder.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT));

                            String category_name = mcqCategory.getCategory().toLowerCase().trim();
                            String subcategory_name = mcqSubCategory.getSubCategory().toLowerCase().trim();
                            String image_name = question_split[question_split.length-1];

                            File mediaFile = new File(requireActivity().getFilesDir(), "Mcq");
                            File imgFile = new File(mediaFile, question_split[question_split.length-1]);
                            String path = imgFile.getPath();
                            imgQuestion.setImageBitmap(Utils.getBitmapFromFile(path));
                            Log.e("IMG File PAth", "" + Utils.getBitmapFromFile(path));
                            imgQuestion.setOnClickListener(v -> {
                                showExtraDialog(path);
                            });
                        }else {
                            // With exactly two parts, "Q#fig.png" shows "Q" and loads "fig.png".
                            // The text must contain at least one '#': with a single part, index 1
                            // is out of range and this throws.
                            txtQuestion1.setText(HtmlCompat.fromHtml(question_split[0], HtmlCompat.FROM_HTML_MODE_COMPACT));
                            String category_name = mcqCategory.getCategory().toLowerCase().trim();
                            String subcategory_name = mcqSubCategory.getSubCategory().toLowerCase().trim();
                            String image_name = question_split[1];
                            File mediaFile = new File(requireActivity().getFilesDir(), "Mcq");
                            File imgFile = new File(mediaFile, question_split[1]);
                            String path = imgFile.getPath();
                            imgQuestion.setImageBitmap(Utils.getBitmapFromFile(path));
                            imgQuestion.setOnClickListener(v -> {
                                showExtraDialog(path);
                            });
                        }

                    }
                }
            });
        });


        // The options are copied so that later changes to the question's list do not shift the
        // rows.
        options = new ArrayList<>();
        options.addAll(question.getOptions());

        btnOpt1.setText(HtmlCompat.fromHtml(options.get(0).trim(), HtmlCompat.FROM_HTML_MODE_COMPACT));
        btnOpt2.setText(HtmlCompat.fromHtml(options.get(1).trim(), HtmlCompat.FROM_HTML_MODE_COMPACT));
        btnOpt3.setText(HtmlCompat.fromHtml(options.get(2).trim(), HtmlCompat.FROM_HTML_MODE_COMPACT));
        btnOpt4.setText(HtmlCompat.fromHtml(options.get(3).trim(), HtmlCompat.FROM_HTML_MODE_COMPACT));
        layout_A.setBackgroundResource(R.drawable.answer_bg_border);
        layout_B.setBackgroundResource(R.drawable.answer_bg_border);
        layout_C.setBackgroundResource(R.drawable.answer_bg_border);
        layout_D.setBackgroundResource(R.drawable.answer_bg_border);
        // The saved answer is compared with the rendered, HTML-free text of each option. AddReview
        // saves that same rendered text, so a saved choice matches its row again when the page is
        // rebuilt.
        if (question.getSelectedAns() != null) {
            if (question.getSelectedAns().equals(btnOpt1.getText().toString())) {
                option_a.setTextColor(Color.WHITE);
                option_a.setBackgroundResource(R.drawable.option_bg);
            } else if (question.getSelectedAns().equals(btnOpt2.getText().toString())) {
                option_b.setTextColor(Color.WHITE);
                option_b.setBackgroundResource(R.drawable.option_bg);
            } else if (question.getSelectedAns().equals(btnOpt3.getText().toString())) {
                option_c.setTextColor(Color.WHITE);
                option_c.setBackgroundResource(R.drawable.option_bg);
            } else if (question.getSelectedAns().equals(btnOpt4.getText().toString())) {
                option_d.setTextColor(Color.WHITE);
                option_d.setBackgroundResource(R.drawable.option_bg);
            }
        }
        // A native ad is loaded into the frame at the foot of the page.
        Utils.LoadNativeAd(requireActivity(), frameLayout);



        // Every row ends with this border, replacing the one set above, so a saved answer shows
        // only on its letter marker.
        layout_A.setBackgroundResource(R.drawable.option_bg_border);
        layout_B.setBackgroundResource(R.drawable.option_bg_border);
        layout_C.setBackgroundResource(R.drawable.option_bg_border);
        layout_D.setBackgroundResource(R.drawable.option_bg_border);

    }

    @Override
    public void onClick(View v) {
        // The tapped row goes through AddReview first, then the other three rows and their markers
        // are reset to black text and the plain border. At most one row stays highlighted.
        int id = v.getId();
        if (id == R.id.a_layout) {
            // If the index is missing from the arguments, question 0 is used.
            AddReview(questionList.get(getArguments().getInt(QUESTION_INDEX, 0)), btnOpt1, option_a, layout_A);
            option_b.setTextColor(Color.BLACK);
            option_b.setBackgroundResource(R.drawable.option_bg_border);
            option_c.setTextColor(Color.BLACK);
            option_c.setBackgroundResource(R.drawable.option_bg_border);
            option_d.setTextColor(Color.BLACK);
            option_d.setBackgroundResource(R.drawable.option_bg_border);
            layout_B.setBackgroundResource(R.drawable.option_bg_border);
            btnOpt2.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_black));
            layout_C.setBackgroundResource(R.drawable.option_bg_border);
            btnOpt3.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_black));
            layout_D.setBackgroundResource(R.drawable.option_bg_border);
            btnOpt4.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_black));
        } else if (id == R.id.b_layout) {
            AddReview(questionList.get(getArguments().getInt(QUESTION_INDEX, 0)), btnOpt2, option_b, layout_B);
            option_a.setTextColor(Color.BLACK);
            option_a.setBackgroundResource(R.drawable.option_bg_border);
            option_c.setTextColor(Color.BLACK);
            option_c.setBackgroundResource(R.drawable.option_bg_border);
            option_d.setTextColor(Color.BLACK);
            option_d.setBackgroundResource(R.drawable.option_bg_border);
            layout_A.setBackgroundResource(R.drawable.option_bg_border);
            btnOpt1.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_black));
            layout_C.setBackgroundResource(R.drawable.option_bg_border);
            btnOpt3.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_black));
            layout_D.setBackgroundResource(R.drawable.option_bg_border);
            btnOpt4.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_black));
        } else if (id == R.id.c_layout) {
            AddReview(questionList.get(getArguments().getInt(QUESTION_INDEX, 0)), btnOpt3, option_c, layout_C);
            option_b.setTextColor(Color.BLACK);
            option_b.setBackgroundResource(R.drawable.option_bg_border);
            option_a.setTextColor(Color.BLACK);
            option_a.setBackgroundResource(R.drawable.option_bg_border);
            option_d.setTextColor(Color.BLACK);
            option_d.setBackgroundResource(R.drawable.option_bg_border);
            layout_A.setBackgroundResource(R.drawable.option_bg_border);
            btnOpt1.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_black));
            layout_B.setBackgroundResource(R.drawable.option_bg_border);
            btnOpt2.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_black));
            layout_D.setBackgroundResource(R.drawable.option_bg_border);
            btnOpt4.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_black));
        } else if (id == R.id.d_layout) {
            AddReview(questionList.get(getArguments().getInt(QUESTION_INDEX, 0)), btnOpt4, option_d, layout_D);
            option_b.setTextColor(Color.BLACK);
            option_b.setBackgroundResource(R.drawable.option_bg_border);
            option_c.setTextColor(Color.BLACK);
            option_c.setBackgroundResource(R.drawable.option_bg_border);
            option_a.setTextColor(Color.BLACK);
            option_a.setBackgroundResource(R.drawable.option_bg_border);
            layout_A.setBackgroundResource(R.drawable.option_bg_border);
            btnOpt1.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_black));
            layout_B.setBackgroundResource(R.drawable.option_bg_border);
            btnOpt2.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_black));
            layout_C.setBackgroundResource(R.drawable.option_bg_border);
            btnOpt3.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_black));
        }
    }

    /**
     * If the tapped text differs from the selected option, the choice is recorded. correct is a
     * case-insensitive match with the true answer, the option and answer texts are saved, and
     * attended is set. The row is highlighted and the history is written on the disk thread.
     * Tapping the same option again clears attended, correct and the selected option; selectedAns
     * keeps its value and the history row is left as it was. getSelectedOpt must not be null here.
     */
    public void AddReview(Question question, TextView tvBtnOpt, TextView tvOpt, RelativeLayout layout) {
        if (!question.getSelectedOpt().equalsIgnoreCase(tvBtnOpt.getText().toString())) {
            // Matching ignores case: true answer "Mitochondria" and tapped text "mitochondria"
            // give correct = true and isRight = 1.
            question.setCorrect(tvBtnOpt.getText().toString().equalsIgnoreCase(question.getTrueAns()));
            question.setSelectedOpt(tvBtnOpt.getText().toString());
            question.setAttended(true);
            question.setSelectedAns(tvBtnOpt.getText().toString());
            tvOpt.setTextColor(Color.WHITE);
            tvBtnOpt.setTextColor(Color.WHITE);
            layout.setBackgroundResource(R.drawable.option_bg);
            tvOpt.setBackgroundResource(R.drawable.answer_bg_border);
            AppExecutors.getInstance().diskIO().execute(() -> {
                // A history row is keyed by category, subcategory and question id. A found row
                // with id > 0 is updated in place, otherwise a new row is inserted, so each
                // question keeps one row.
                History history1 = database.singleLineDao().getSingleHistory(question.getCategory(), question.getSubCategory(), question.getId());
                if (history1 != null && history1.getId() > 0) {
                    if (question.getTrueAns().equalsIgnoreCase(tvBtnOpt.getText().toString())) {
                        history1.setIsRight(1);
                    } else {
                        history1.setIsRight(0);
                    }
                    database.singleLineDao().updateHistory(history1);
                } else {
                    History history = new History();
                    history.setQuestion(question.getId());
                    history.setCategory(question.getCategory());
                    history.setSubCategory(question.getSubCategory());
                    if (question.getTrueAns().equalsIgnoreCase(tvBtnOpt.getText().toString())) {
                        history.setIsRight(1);
                    } else {
                        history.setIsRight(0);
                    }
                    database.singleLineDao().insertHistory(history);
                }
            });
        } else {
            question.setAttended(false);
            question.setCorrect(false);
            // "none" keeps getSelectedOpt non-null, so the next tap compares against a value and
            // records the choice afresh.
            question.setSelectedOpt("none");
            layout.setBackgroundResource(R.drawable.option_bg_border);
            tvBtnOpt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_black));
            tvOpt.setBackgroundResource(R.drawable.option_bg_border);
            tvOpt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_black));
        }
    }

    /**
     * Builds a dialog from the extra_note_diload layout holding a zoomable image of the file. The
     * window is set to match the parent in both directions after create and before show, so it
     * fills the screen.
     */
    private void showExtraDialog(String filePath) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View inflate = getLayoutInflater().inflate(R.layout.extra_note_diload, null, false);
        builder.setView(inflate);
        AlertDialog alertDialog = builder.create();
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        alertDialog.getWindow().setAttributes(lp);
        TouchImageView imageView = inflate.findViewById(R.id.imageView);


        imageView.setImageBitmap(Utils.getBitmapFromFile(filePath));
        alertDialog.setCancelable(true);
        alertDialog.show();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the share item, which onOptionsItemSelected handles by its shareme_mcq id.
        inflater.inflate(R.menu.share_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemid = item.getItemId();
        // The share item is handled and then passed to super, whose result is returned, so the
        // event is not marked as consumed here.
        if (itemid == R.id.shareme_mcq) {
            Question question = questionList.get(getArguments().getInt(QUESTION_INDEX));
            sharemcq(question);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The message holds an app store link, and the same link is used as the subject. The file name
     * is the app name plus the current time in milliseconds, so each share writes a new file.
     */
    public void sharemcq(final Question question) {
        String shareBody = "\nI'm using too This Quiz App: https://play.google.com/store/apps/details?id=" + requireActivity().getPackageName();
        String subBody = "https://play.google.com/store/apps/details?id=" + requireActivity().getPackageName();
        takeScreenshot(linearLayout, getString(R.string.app_name) + System.currentTimeMillis(), shareBody + " \n" + subBody, subBody);
    }

    /**
     * Draws the view into a bitmap and writes it as a PNG in the app's external files directory,
     * then hands the file to openScreenshot. An IOException is logged and nothing is shared.
     */
    public void takeScreenshot(View view, String fileName, String message, String subject) {

        try {
            String external = requireActivity().getExternalFilesDir(null).getPath();
            File dir = new File(external);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String mPath = external + "/" + fileName + ".png";

            // create bitmap screen capture
            view.setDrawingCacheEnabled(true);
            // The copy is taken before the cache is turned off, because turning it off frees the
            // cached bitmap.
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            // PNG is lossless, so the quality value has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            openScreenshot(imageFile, message, subject);
        } catch (IOException e) {
            Log.e("IOException", e.toString());
        }

    }

    /**
     * Shows a toast, then replaces the VM policy with one that has no checks enabled. It turns the
     * file into a content URI whose authority is the package name plus ".provider", which must
     * match a provider the app declares. The send intent carries read permission on the URI so the
     * chosen app can open the image.
     */
    public void openScreenshot(File file, String message, String subject) {
        Toast.makeText(requireActivity(), "Screenshot captured. Now you can share the screenshot.", Toast.LENGTH_LONG).show();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Log.e("File Path", file.getAbsolutePath());
        Uri uri = FileProvider.getUriForFile(requireActivity(), requireActivity().getPackageName() + ".provider", file);
        requireActivity().grantUriPermission(requireActivity().getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //if you want text message with image
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);

        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // If no app can take the chooser, the exception is swallowed and the user sees only the
        // toast.
        try {
            startActivity(Intent.createChooser(intent, "Share image to.."));
        } catch (ActivityNotFoundException e) {
        }
    }
}
