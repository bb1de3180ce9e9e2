/*
 * Lets the user tick one-liner questions of one category and subcategory and either turn them into
 * a PDF or stash them and go back to pick more. Rows arrive from singleLineDao as LiveData and are
 * mapped to PDFModel items for the adapter; the adapter's own LiveData of selected items drives
 * the count label and the select-all box. Stashed items live in the static Constant.oneLinerList,
 * which GeneratePDF puts ahead of the current ticks. Generation runs on the disk executor, records
 * the file in PdfDatabase, then wires the result dialog's buttons on the main thread.
 */
package com.pelberel.thegreat.neetenglishmedium.activties;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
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
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.adapter.OneLinerGeneratePdfAdapter;
import com.pelberel.thegreat.neetenglishmedium.adapter.PdfDocumentAdapter;
import com.pelberel.thegreat.neetenglishmedium.database.AppExecutors;
import com.pelberel.thegreat.neetenglishmedium.database.GeneratePdf;
import com.pelberel.thegreat.neetenglishmedium.database.PdfDatabase;
import com.pelberel.thegreat.neetenglishmedium.database.SingleLine;
import com.pelberel.thegreat.neetenglishmedium.model.PDFModel;
import com.pelberel.thegreat.neetenglishmedium.model.TabsModel;
import com.pelberel.thegreat.neetenglishmedium.widget.Constant;
import com.pelberel.thegreat.neetenglishmedium.widget.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class OneLinerPdfGeneratorActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    OneLinerGeneratePdfAdapter adapter;
    /**
     * Unchecked PDFModel copies of the latest query rows; emptied and rebuilt on every emission so
     * it never mixes old and new rows.
     */
    ArrayList<PDFModel> arrayList = new ArrayList<>();
    /**
     * Raw rows of the latest query, kept so the select-all box can rebuild every item with one
     * checked flag.
     */
    ArrayList<SingleLine> singleLineArrayList = new ArrayList<>();
    AppCompatButton button;
    /**
     * Both default to 0 when the intent lacks the extra; together they pick the rows that the
     * query loads.
     */
    int catId, subCatId;
    String subcategory;
    String category;
    AppCompatCheckBox checkedTextView;
    Toolbar toolbar;
    /**
     * Output folder; assigned in onCreate and again once permission is granted, and only when the
     * base folder exists.
     */
    File filePath;
    /**
     * Passed unchanged to Utils.generateOneLinerPDF; read from the extra keyed "AddAnswers", with
     * a capital A, and false when absent.
     */
    boolean addAnswers;
    MaterialTextView selectedText, titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_pdf);
        // Both checks compare against 0, which is PackageManager.PERMISSION_GRANTED. The request
        // code 100 must match the one tested in onRequestPermissionsResult. filePath is set here
        // in any case: the app's own folder needs no permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0 && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        }
        //Output folder inside the app's external files directory
        File dir = getExternalFilesDir(null);
        // The subfolder is made once and reused by later runs; the mkdirs result is not checked.
        if (dir.exists()) {
            filePath = new File(dir, "files");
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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Extras are read once here; a missing string extra leaves category or subcategory null,
        // and they still go into file names and models.
        catId = getIntent().getIntExtra("catId", 0);//Category Selected!
        subCatId = getIntent().getIntExtra("subCatId", 0);
        category = getIntent().getStringExtra("category");
        subcategory = getIntent().getStringExtra("subcategory");
        addAnswers = getIntent().getBooleanExtra("AddAnswers", false);
        titleText.setText(subcategory);
        recyclerView.setHasFixedSize(true);
        // Two items count as the same when question text matches exactly and answers match
        // ignoring case; contents count as the same only for the identical instance, so any
        // freshly built PDFModel is treated as changed and rebound.
        DiffUtil.ItemCallback<PDFModel> diffCallback = new DiffUtil.ItemCallback<PDFModel>() {
            @Override
            public boolean areItemsTheSame(@NonNull PDFModel oldItem, @NonNull PDFModel newItem) {
                return (oldItem.getQuestion().equals(newItem.getQuestion())) && (oldItem.getAnswers().equalsIgnoreCase(newItem.getAnswers()));
            }

            @Override
            public boolean areContentsTheSame(@NonNull PDFModel oldItem, @NonNull PDFModel newItem) {
                return oldItem == newItem;
            }
        };
        adapter = new OneLinerGeneratePdfAdapter(diffCallback);
        recyclerView.setAdapter(adapter);
        // Fires with the selected models. With 3 of 10 ticked the label reads "3" and the box is
        // cleared to "Select All"; with 10 of 10 it reads "10" and the box is checked as "UnSelect
        // All". With 0 only the label changes and the box keeps its state.
        adapter.getLiveData().observe(this, models -> {
            if (models.size() == 0) {
                selectedText.setText("0");
            } else {
                selectedText.setText(String.valueOf(models.size()));
                if (models.size() < adapter.getArrayList().size()) {
                    checkedTextView.setText("Select All");
                    checkedTextView.setChecked(false);
                } else if (models.size() == adapter.getArrayList().size()) {
                    checkedTextView.setText("UnSelect All");
                    checkedTextView.setChecked(true);
                }
            }
        });
        // A checkbox flips its checked state before the click listener runs, so isChecked here is
        // the new state. Both branches rebuild every item from singleLineArrayList with one flag
        // and replace the adapter's list, dropping any single ticks made before.
        checkedTextView.setOnClickListener(v -> {
            ArrayList<PDFModel> models = new ArrayList<>();
            if (checkedTextView.isChecked()) {
                //Select All!!
                for (SingleLine ques : singleLineArrayList) {
                    PDFModel pdfModel = new PDFModel();
                    pdfModel.setCategory(category);
                    pdfModel.setSubCategory(subcategory);
                    pdfModel.setQuestion(ques.getQuestions());
                    pdfModel.setAnswers(ques.getAnswers());
                    pdfModel.setChecked(true);
                    models.add(pdfModel);
                }
                adapter.setArrayList(models);
                checkedTextView.setText("UnSelect All");
            } else {
                //UnSelect All!!
                for (SingleLine ques : singleLineArrayList) {
                    Log.e("SingleLine", "size " + models.size());
                    PDFModel pdfModel = new PDFModel();
                    pdfModel.setCategory(category);
                    pdfModel.setSubCategory(subcategory);
                    pdfModel.setQuestion(ques.getQuestions());
                    pdfModel.setAnswers(ques.getAnswers());
                    pdfModel.setChecked(false);
                    models.add(pdfModel);
                }
                adapter.setArrayList(models);
                checkedTextView.setText("Select All");
            }
        });
        // The third argument -1 goes to the DAO as is; each new result resets both lists, so every
        // item comes back unchecked when the rows change.
        MainActivity.mcqDatabase.singleLineDao().getAllSingleLineQuestions(catId, subCatId, -1).observe(this, singleLines -> {
            arrayList.clear();
            singleLineArrayList.clear();
            singleLineArrayList.addAll(singleLines);
            for (SingleLine singleLine : singleLines) {
                PDFModel pdfModel = new PDFModel();
                pdfModel.setCategory(category);
                pdfModel.setSubCategory(subcategory);
                pdfModel.setQuestion(singleLine.getQuestions());
                pdfModel.setAnswers(singleLine.getAnswers());
                pdfModel.setChecked(false);
                arrayList.add(pdfModel);
            }
            // A copy, since the differ skips a list it already holds.
            adapter.submitList(new ArrayList<>(arrayList));
        });
        // Collects the ticked items from the adapter's current list; an empty result only shows a
        // notice and nothing is generated.
        button.setOnClickListener(v -> {
            ArrayList<PDFModel> arrayList = new ArrayList<>();
            for (PDFModel model : adapter.getArrayList()) {
                if (model.isChecked())
                    arrayList.add(model);
            }
            if (!arrayList.isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Do you want to add more category?");
                builder.setTitle("Add More Category!");
                // Yes appends this screen's ticks to the shared list and closes, so the next
                // GeneratePDF from any one-liner screen includes them.
                builder.setPositiveButton("Yes", (dialog, which) -> {
                    dialog.dismiss();
                    Constant.oneLinerList.addAll(arrayList);
                    finish();
                });
                // No hands the adapter to GeneratePDF, which gathers the ticks again itself
                // instead of using the local list built above.
                builder.setNegativeButton("No", (dialog, which) -> {
                    dialog.dismiss();
                    GeneratePDF(adapter);
                });
                builder.create().show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("You have not choose any questions yet!");
                builder.setTitle("Please Choose question!");
                builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
                builder.create().show();
            }
        });
    }

    /**
     * Builds a unique name from category, subcategory, a dd-MM-yyyy date and the current millis,
     * so two runs on the same day never share a file. The PDF content is the stashed list followed
     * by this screen's ticks: 4 stashed and 2 ticked give 6 entries, stashed first, with no
     * de-duplication.
     */
    private void GeneratePDF(OneLinerGeneratePdfAdapter adapter) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String date = simpleDateFormat.format(new Date());
        String fileName = "OneLiner_" + category + "_" + subcategory + "_" + date + "_" + System.currentTimeMillis() + ".pdf";
        File file = new File(filePath, fileName);
        // A copy, so the background task keeps its own list while the shared one is cleared on
        // success.
        ArrayList<PDFModel> arrayList = new ArrayList<>(Constant.oneLinerList);
        for (PDFModel pdfModel : adapter.getArrayList()) {
            if (pdfModel.isChecked()) {
                arrayList.add(pdfModel);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pdf_generated, null, false);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // The dialog opens before the work starts and shows the progress bar; its max is 100 and
        // it only ever jumps to 100 on success.
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        AppCompatButton view1 = view.findViewById(R.id.btnView);
        AppCompatButton share = view.findViewById(R.id.btnShare);
        AppCompatButton cancel = view.findViewById(R.id.btnCancel);
        progressBar.setMax(100);
        // File writing and the database insert both run off the main thread.
        AppExecutors.getInstance().diskIO().execute(() -> {
            try {
                // When generation returns false or throws IOException, the dialog closes with a
                // message and the three buttons get no listeners.
                if (Utils.generateOneLinerPDF(this, arrayList, file, addAnswers)) {
                    // The stash is cleared only after a successful write, so a failed run keeps
                    // the stashed items for the next try.
                    Constant.oneLinerList.clear();
                    GeneratePdf generatePdf = new GeneratePdf();
                    generatePdf.setPdfName(fileName);
                    generatePdf.setPdfPath(file.getAbsolutePath());
                    // Records the name and absolute path so the PDF can be listed later.
                    PdfDatabase.getInstance(this).getBookMarkedDao().insertGeneratedPdf(generatePdf);
                    // Views are touched only on the main thread, hence the switch back before
                    // updating the dialog.
                    AppExecutors.getInstance().mainThread().execute(() -> {
                        progressBar.setProgress(100);
                        progressBar.setVisibility(View.GONE);
                        // getUriForFile throws IllegalArgumentException unless the file lies under
                        // a path configured for the authority built from the package name plus
                        // ".provider".
                        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                        view1.setOnClickListener(v -> {
                            Intent intent = new Intent(this, ShowPdfActivity.class);
                            intent.putExtra("mainCat", category);
                            intent.putExtra("pageNumber", 0);
                            intent.putExtra("title", subcategory);
                            intent.putExtra("isBookMarked", false);
                            // The viewer receives the file path inside a TabsModel; the other
                            // constructor values are passed as they stand.
                            intent.putExtra("tabs", new TabsModel(category, "Nothing to show", file.getAbsolutePath(), "", "file", "file", false, false, false));
                            startActivity(intent);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        });
                        // Sends the PDF as a stream along with a text line holding the package
                        // name. The activity finishes once the chooser starts; if no app can
                        // handle it, the error is logged and the screen stays open. Either way the
                        // dialog is closed.
                        share.setOnClickListener(v -> {
                            String appPackageName = getPackageName(); // package name of the app
                            String sAux = "  https://play.google.com/store/apps/details?id=" + appPackageName;
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("application/pdf");
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, "I have finished test of following questions, can you?  " + sAux);
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            try {
                                startActivity(Intent.createChooser(sharingIntent, "Share"));
                                finish();
                            } catch (ActivityNotFoundException e) {
                                Log.e("ActivityNotFound", e.toString());
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        });
                        // The btnCancel button starts a print job, with PdfDocumentAdapter reading
                        // the same file path, then closes the dialog.
                        cancel.setOnClickListener(v -> {
                            PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
                            PrintAttributes printAttrs = new PrintAttributes.Builder().build();
                            printManager.print("Document", new PdfDocumentAdapter(this, file.getAbsolutePath(), true), printAttrs);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        });
                    });
                } else Utils.pdfFailed(this, dialog);
            } catch (IOException e) {
                // A write error takes the same path as a false result: the error is logged and
                // Utils.pdfFailed handles the dialog.
                Log.e("IOException", e.toString());
                Utils.pdfFailed(this, dialog);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Treated as refused when the request code is not 100, when the result array is empty, or
        // when the first entry (the write permission) is not granted; the read result is not
        // looked at.
        if (requestCode != 100 || grantResults.length == 0 || grantResults[0] != 0) {
            Toast.makeText(this, "You have rejected permission! You can not generate PDF!", Toast.LENGTH_LONG).show();
        } else {
            //Output folder inside the app's external files directory
            File dir = getExternalFilesDir(null);
            // Repeats the folder setup from onCreate so filePath is set once access is given.
            if (dir.exists()) {
                filePath = new File(dir, "files");
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu supplies the view_oneliner toggle handled below.
        getMenuInflater().inflate(R.menu.eye_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.view_oneliner) {
            // Flips the adapter's showing flag and sets the icon to match the new state:
            // visibility_off when it is now false, visibility when true.
            adapter.setShowing(!adapter.isShowing());
            if (!adapter.isShowing()) {
                item.setIcon(R.drawable.ic_baseline_visibility_off_24);
            } else {
                item.setIcon(R.drawable.ic_baseline_visibility_24);
            }
        }
        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }
}
