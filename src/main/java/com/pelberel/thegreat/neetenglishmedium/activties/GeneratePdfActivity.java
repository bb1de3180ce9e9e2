/*
 * Lists the multiple-choice questions of one category and subcategory as selectable rows, then
 * either saves the chosen rows to the shared static Constant.list and closes, or writes them to a
 * PDF. A Room-style LiveData query feeds the rows. Each result rebuilds the adapter, the selection
 * counter and the select-all checkbox. When a PDF is made, the rows already in Constant.list come
 * first, then this screen's checked rows. The file is written on a background executor, recorded
 * in PdfDatabase, and then offered for viewing, sharing or printing from a dialog. The output
 * folder, filePath, is set in onCreate or after a granted permission result, and GeneratePDF
 * places its file there.
 */
package com.pelberel.thegreat.neetenglishmedium.activties;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.adapter.GeneratePdfAdapter;
import com.pelberel.thegreat.neetenglishmedium.adapter.PdfDocumentAdapter;
import com.pelberel.thegreat.neetenglishmedium.database.AppExecutors;
import com.pelberel.thegreat.neetenglishmedium.database.GeneratePdf;
import com.pelberel.thegreat.neetenglishmedium.database.MCQQuestions;
import com.pelberel.thegreat.neetenglishmedium.database.PdfDatabase;
import com.pelberel.thegreat.neetenglishmedium.model.PDFModel;
import com.pelberel.thegreat.neetenglishmedium.model.TabsModel;
import com.pelberel.thegreat.neetenglishmedium.widget.Constant;
import com.pelberel.thegreat.neetenglishmedium.widget.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The fields are shared between onCreate, its lambdas and GeneratePDF. The adapter field is
 * replaced on every query result, so listeners set up later always read the most recent adapter.
 */
public class GeneratePdfActivity extends AppCompatActivity {


    RecyclerView recyclerView;
    AppCompatButton button;
    Toolbar toolbar;
    /**
     * Both ids come from intent extras and default to 0 when missing. They select which questions
     * the DAO returns.
     */
    int catId,subCatId;
    GeneratePdfAdapter adapter;
    MaterialTextView selectedText, titleText;
    String category;
    String subcategory;
    AppCompatCheckBox checkedTextView;
    /**
     * Passed as is to Utils.generatePDF, which decides from it whether answers go into the PDF.
     */
    boolean addAnswers;
    /**
     * Set only when the app's external files directory exists. It points to a "files" subfolder,
     * and every generated PDF is created inside it.
     */
    File filePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_pdf);


        // The storage permissions are requested only when neither is held. The output folder
        // lies in the app's own external files directory, which needs neither, so it is prepared
        // in any case.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);

        }
        File getPath = getExternalFilesDir(null);
        if (getPath.exists()) {
            filePath = new File(getPath,"files");

            if (!filePath.exists()) {
                filePath.mkdirs();
            }
        }


        recyclerView = findViewById(R.id.recyclerView);
        button = findViewById(R.id.generatePdf);
        toolbar = findViewById(R.id.toolbar);
        selectedText = findViewById(R.id.selectedText);
        titleText = findViewById(R.id.titleText);
        checkedTextView = findViewById(R.id.selectAll);

        setSupportActionBar(toolbar);
        // getSupportActionBar() is used without a null check because the toolbar was installed on
        // the line before. The up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

         catId=getIntent().getIntExtra("catId",0);
         subCatId=getIntent().getIntExtra("subCatId",0);
         category = getIntent().getStringExtra("category");
        subcategory = getIntent().getStringExtra("subcategory");
        // The extra key is "AddAnswers" with a capital A. Any caller must use exactly this
        // spelling, or the default of false applies.
        addAnswers = getIntent().getBooleanExtra("AddAnswers", false);
        titleText.setText(subcategory);


        recyclerView.setHasFixedSize(true);


        // The observer runs again each time the query emits. Every run builds fresh models that
        // are all unchecked, creates a new adapter and re-registers the checkbox listener, so
        // selections made before a data change are lost.
        MainActivity.sheetDatabase.singleLineDao().getAllMCQQuestions(catId,subCatId).observe(
                this, mcqQuestions -> {

                    // Each database row becomes one PDFModel. HTML markup is stripped to plain
                    // text. An option is labelled and stored only when it is non-null and
                    // non-empty; otherwise it stays unset on the model.
                    ArrayList<PDFModel> arrayList = new ArrayList<>();
                    for (MCQQuestions questions : mcqQuestions) {
                        PDFModel model = new PDFModel();
                        model.setChecked(false);
                        model.setQuestion(HtmlCompat.fromHtml(questions.getQuestions(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString());
                        if(questions.getOptionA()!=null && questions.getOptionA().length()>0)
                            model.setOptionA("(A) " + HtmlCompat.fromHtml(questions.getOptionA(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                        if(questions.getOptionB()!=null && questions.getOptionB().length()>0)
                            model.setOptionB("(B) " + HtmlCompat.fromHtml(questions.getOptionB(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                        if(questions.getOptionC()!=null && questions.getOptionC().length()>0)
                            model.setOptionC("(C) " + HtmlCompat.fromHtml(questions.getOptionC(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                        if(questions.getOptionD()!=null && questions.getOptionD().length()>0)
                            model.setOptionD("(D) " + HtmlCompat.fromHtml(questions.getOptionD(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                        model.setAnswers(questions.getAnswer());
                        model.setNotes(questions.getNotes());
                        model.setCategory(category);
                        model.setSubCategory(subcategory);
                        // Only an isImage value of exactly 1 marks the model as an image question.
                        // Every other value counts as false.
                        model.setImage(questions.getIsImage()==1);

                        arrayList.add(model);
                    }
                    adapter = new GeneratePdfAdapter(this, arrayList);

                    // The adapter emits the current selection, and its size drives the counter and
                    // the checkbox. With 10 rows and 7 selected, the counter shows "7" and the box
                    // reads "Select All", unchecked. With all 10 selected, it reads "UnSelect
                    // All", checked. When the selection is empty, only the counter changes.
                    adapter.getLiveData().observe(this, integer -> {
                        if (integer.size() == 0) {
                            selectedText.setText("0");
                        } else {
                            selectedText.setText(String.valueOf(integer.size()));
                            if (integer.size() < adapter.getArrayList().size()) {
                                checkedTextView.setText("Select All");
                                checkedTextView.setChecked(false);
                            } else if (integer.size() == adapter.getArrayList().size()) {
                                checkedTextView.setText("UnSelect All");
                                checkedTextView.setChecked(true);
                            }
                        }
                    });


                    recyclerView.setAdapter(adapter);

                    // A CompoundButton flips its checked state before the click listener runs, so
                    // isChecked() here already holds the state the user just chose. Both branches
                    // rebuild every model from the query result rather than flipping the existing
                    // models.
                    checkedTextView.setOnClickListener(v -> {
                        ArrayList<PDFModel> list = new ArrayList<>();

                        if (checkedTextView.isChecked()) {
                            // Checked branch: every question is marked selected, and the models
                            // are built exactly as in the observer above.
                            for (MCQQuestions questions : mcqQuestions) {
                                PDFModel model = new PDFModel();
                                model.setChecked(true);

                                model.setQuestion(HtmlCompat.fromHtml(questions.getQuestions(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString());
                                if(questions.getOptionA()!=null && questions.getOptionA().length()>0)
                                    model.setOptionA("(A) " + HtmlCompat.fromHtml(questions.getOptionA(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                                if(questions.getOptionB()!=null && questions.getOptionB().length()>0)
                                    model.setOptionB("(B) " + HtmlCompat.fromHtml(questions.getOptionB(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                                if(questions.getOptionC()!=null && questions.getOptionC().length()>0)
                                    model.setOptionC("(C) " + HtmlCompat.fromHtml(questions.getOptionC(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                                if(questions.getOptionD()!=null && questions.getOptionD().length()>0)
                                    model.setOptionD("(D) " + HtmlCompat.fromHtml(questions.getOptionD(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                                model.setAnswers(questions.getAnswer());
                                model.setNotes(questions.getNotes());
                                model.setCategory(category);
                                model.setSubCategory(subcategory);
                                model.setImage(questions.getIsImage()==1);

                                list.add(model);
                            }
                            adapter.setArrayList(list);
                            checkedTextView.setText("UnSelect All");

                        } else {
                            // Unchecked branch: same mapping as the checked branch, but every
                            // model is cleared instead of selected.
                            for (MCQQuestions questions : mcqQuestions) {
                                PDFModel model = new PDFModel();
                                model.setChecked(false);
                                model.setQuestion(HtmlCompat.fromHtml(questions.getQuestions(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString());

                                if(questions.getOptionA()!=null && questions.getOptionA().length()>0)
                                    model.setOptionA("(A) " + HtmlCompat.fromHtml(questions.getOptionA(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                                if(questions.getOptionB()!=null && questions.getOptionB().length()>0)
                                    model.setOptionB("(B) " + HtmlCompat.fromHtml(questions.getOptionB(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                                if(questions.getOptionC()!=null && questions.getOptionC().length()>0)
                                    model.setOptionC("(C) " + HtmlCompat.fromHtml(questions.getOptionC(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                                if(questions.getOptionD()!=null && questions.getOptionD().length()>0)
                                    model.setOptionD("(D) " + HtmlCompat.fromHtml(questions.getOptionD(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                                model.setAnswers(questions.getAnswer());
                                model.setCategory(category);
                                model.setNotes(questions.getNotes());
                                model.setSubCategory(subcategory);
                                model.setImage(questions.getIsImage()==1);


                                list.add(model);
                            }
                            adapter.setArrayList(list);
                            checkedTextView.setText("Select All");

                        }
                    });

                });


        // The adapter stays null until the first query result arrives, so a tap before then does
        // nothing.
        button.setOnClickListener(v -> {
            if (adapter != null) {
                List<PDFModel> list = new ArrayList<>();
                // Only rows flagged as checked are collected. The same filter runs again inside
                // GeneratePDF.
                for (PDFModel model : adapter.getArrayList()) {
                    if (model.isChecked()) {
                        list.add(model);
                    }
                }

                if (!list.isEmpty()) {

                    AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(GeneratePdfActivity.this);
                    dialogbuilder.setMessage("Do you want to add more category?");
                    dialogbuilder.setTitle("Add More Category!");
                    dialogbuilder.setPositiveButton("Yes", (DialogInterface dialog, int which) -> {
                        dialog.dismiss();
                        // "Yes" appends this screen's selection to the static list and closes the
                        // screen, so questions from several categories build up across visits.
                        // addAll does not remove duplicates, so choosing the same questions twice
                        // adds them twice.
                        Constant.list.addAll(list);
                        finish();
                    });
                    dialogbuilder.setNegativeButton("No", (DialogInterface dialog, int which) -> {
                        dialog.dismiss();
                        // "No" starts generation at once. GeneratePDF gathers the checked rows
                        // from the adapter on its own and merges them with Constant.list.
                        GeneratePDF(adapter);
                    });


                    AlertDialog alertDialog = dialogbuilder.create();

                    alertDialog.show();

                } else {
                    // With nothing checked, only an informational dialog is shown. Constant.list
                    // is not touched.
                    AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(GeneratePdfActivity.this);
                    dialogbuilder.setMessage("You have not choose any questions yet!");
                    dialogbuilder.setTitle("Please Choose question!");
                    dialogbuilder.setPositiveButton("OK", (DialogInterface dialog, int which) -> dialog.dismiss());


                    AlertDialog alertDialog = dialogbuilder.create();

                    alertDialog.show();
                }


            }
        });


    }




    /**
     * Builds a unique file name and merges the pending rows. It shows the result dialog, then runs
     * the write and the database insert on the disk executor. It must run after filePath has been
     * set, because pdfFile is created inside that folder.
     */
    private void GeneratePDF(GeneratePdfAdapter adapter) {
        File pdfFile;
        SimpleDateFormat sfd = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String date = sfd.format(new Date());
        // For example, category "Physics", subcategory "Optics" and the current time give
        // "MCQ_Physics_Optics_<dd-MM-yyyy>_<millis>.pdf". The millisecond suffix keeps names
        // distinct when several files are made on the same day. A null extra turns into the text
        // "null" in the name.
        String fileName = "MCQ_" + category + "_" + subcategory + "_" + date + "_" + System.currentTimeMillis() + ".pdf";
        pdfFile = new File(filePath, fileName);

        // The rows are copied into a new list, so clearing Constant.list later does not empty the
        // list the background task is writing. Rows from earlier categories come first, and this
        // screen's checked rows follow.
        ArrayList<PDFModel> list = new ArrayList<>(Constant.list);


        for (PDFModel model : adapter.getArrayList()) {
            if (model.isChecked()) {
                list.add(model);
            }
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // The dialog is shown before generation starts. Its buttons only get listeners after a
        // successful write, so they do nothing while the file is being produced.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pdf_generated, null, false);

        alertDialog.setView(view);
        AlertDialog dialog = alertDialog.create();
        dialog.show();
        // Making the window background transparent leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        AppCompatButton btnView = view.findViewById(R.id.btnView);
        AppCompatButton btnShare = view.findViewById(R.id.btnShare);
        AppCompatButton btnCancel = view.findViewById(R.id.btnCancel);

        // The bar only jumps to 100 and hides on success. No progress in between is reported.
        progressBar.setMax(100);

        // The PDF write and the database insert run on the disk executor, off the main thread.
        // Every change to views or the dialog is posted back through mainThread().
        AppExecutors.getInstance().diskIO().execute(() -> {
            try {
                boolean success = Utils.generatePDF(GeneratePdfActivity.this, list, pdfFile, addAnswers);
                // Constant.list is cleared only when generation succeeds. On a false result or an
                // IOException, the accumulated questions are kept and the dialog closes with a
                // message.
                if (success) {
                    Constant.list.clear();

                    GeneratePdf generatePdf = new GeneratePdf();
                    generatePdf.setPdfName(fileName);
                    generatePdf.setPdfPath(pdfFile.getAbsolutePath());

                    // The insert records the file's name and absolute path. This runs on the
                    // background thread, before the UI is updated.
                    PdfDatabase.getInstance(this).getBookMarkedDao().insertGeneratedPdf(generatePdf);

                    AppExecutors.getInstance().mainThread().execute(() -> {

                        progressBar.setProgress(100);
                        progressBar.setVisibility(View.GONE);

                        // The authority string must match a FileProvider declared for this
                        // package. The URI is built only after the file exists.
                        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", pdfFile);

                        btnView.setOnClickListener(v -> {

                            // Opens the new file in the viewer at page 0. The TabsModel carries
                            // the absolute path so the viewer can load the local file.
                            Intent intent = new Intent(GeneratePdfActivity.this,ShowPdfActivity.class);
                            intent.putExtra("mainCat",category);
                            intent.putExtra("pageNumber",0);
                            intent.putExtra("title",subcategory);
                            intent.putExtra("isBookMarked",false);
                            intent.putExtra("tabs",new TabsModel(category,"Nothing to show",pdfFile.getAbsolutePath(),"","file","file",false,false,false));
                            startActivity(intent);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        });

                        btnShare.setOnClickListener(v -> {

                            // The message combines a fixed sentence with a store listing link
                            // built from the package name. The PDF itself is attached as the
                            // stream URI.
                            String text ="  https://play.google.com/store/apps/details?id="+getPackageName();
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("application/pdf");
                            shareIntent.putExtra(Intent.EXTRA_TEXT,"I have finished test of following questions, can you?  "+text);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                            // When a chooser starts, the pending list is cleared and the screen
                            // closes. If no activity can handle it, the error is only logged and
                            // the screen stays open. In both cases the dialog is dismissed
                            // afterwards.
                            try {
                                startActivity(Intent.createChooser(shareIntent, "Share"));
                                Constant.list.clear();
                                finish();
                            } catch (ActivityNotFoundException exception) {
                                Log.e("ActivityNotFound", exception.toString());
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }

                        });

                        btnCancel.setOnClickListener(v -> {
                            // btnCancel sends the file to the system print service, using a
                            // PdfDocumentAdapter built on its path, the job name "Document" and
                            // default print attributes. It then clears the pending list and closes
                            // the dialog.
                            PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                            printManager.print("Document", new PdfDocumentAdapter(
                                    this, pdfFile.getAbsolutePath(), true), new PrintAttributes.Builder().build());
                            Constant.list.clear();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        });


                    });
                } else Utils.pdfFailed(this, dialog);


            } catch (IOException exception) {
                // A write failure is logged, and the same failure dialog is used as for a false
                // result.
                Log.e("IOException", exception.toString());
                Utils.pdfFailed(this, dialog);
            }
        });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            File getPath = getExternalFilesDir(null);
            if (getPath.exists()) {
                filePath = new File(getPath,"files");

                if (!filePath.exists()) {
                    filePath.mkdirs();
                }
            }
        } else {
            Toast.makeText(this, "You have rejected permission! You can not generate PDF!", Toast.LENGTH_LONG).show();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated here; the call only returns the superclass default.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow only closes this screen. Rows already saved to Constant.list
        // remain for the next visit.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
