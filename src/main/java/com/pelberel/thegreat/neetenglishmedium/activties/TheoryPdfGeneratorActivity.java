/*
 * Lets the user pick theory questions of one category and subcategory and turn them into a PDF.
 * Questions come from a LiveData query on the database held by MainActivity. Each emission builds
 * a list of PDFModel rows, with newlines turned into <br />, and hands it to a new
 * TheoryPdfAdapter, whose selection LiveData drives the counter and the select-all box. On
 * generate, the checked rows are either kept in the static Constant.list for a later run, or
 * merged with that list and written to a file on the disk executor. A successful write records the
 * file in PdfDatabase and enables the result dialog's view, share and print buttons.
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
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.adapter.PdfDocumentAdapter;
import com.pelberel.thegreat.neetenglishmedium.adapter.TheoryPdfAdapter;
import com.pelberel.thegreat.neetenglishmedium.database.AppExecutors;
import com.pelberel.thegreat.neetenglishmedium.database.GeneratePdf;
import com.pelberel.thegreat.neetenglishmedium.database.PdfDatabase;
import com.pelberel.thegreat.neetenglishmedium.database.Theory;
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

public class TheoryPdfGeneratorActivity extends AppCompatActivity {
    /**
     * Folder for generated PDFs: the "files" child of the app's external files directory. It is
     * set in onCreate and set again after a granted permission reply.
     */
    File filePath;
    RecyclerView recyclerView;
    AppCompatButton button;
    /**
     * Replaced on every database emission. It is null until the first emission arrives, which is
     * why the generate button checks it before use.
     */
    TheoryPdfAdapter adapter;
    MaterialTextView selectedText,titleText;
    AppCompatCheckBox checkedTextView;
    Toolbar toolbar;
    /**
     * Query keys read from the intent; both default to 0 when the extra is absent.
     */
    int catId,subCatId;
    /**
     * Intent extras shown as the title, stamped on each PDFModel and used in the file name; they
     * stay null if not passed.
     */
    String category,subcategory;
    /**
     * From the "AddAnswers" extra, false by default, and passed unchanged to
     * Utils.generateHtmlPDF.
     */
    boolean addAnswers;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_pdf);

        // Permission is requested only when both storage permissions are denied. The reply arrives
        // in onRequestPermissionsResult under request code 100; the output folder needs neither.
        if ((ContextCompat.checkSelfPermission(TheoryPdfGeneratorActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(TheoryPdfGeneratorActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(TheoryPdfGeneratorActivity.this, new
                    String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        }
        // mkdirs creates the "files" folder and any missing parents on the first run; later runs
        // find it and skip the call.
        File file = getExternalFilesDir(null);
        if (file.exists()) {
            filePath = new File(file,"files");
            if(!filePath.exists()){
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
            // Missing extras fall back to 0 for the ids and false for AddAnswers, while the string
            // extras become null.
            catId = getIntent().getIntExtra("catId",0);
            subCatId =getIntent().getIntExtra("subCatId",0);
            category = getIntent().getStringExtra("category");
            subcategory = getIntent().getStringExtra("subcategory");
            addAnswers = getIntent().getBooleanExtra("AddAnswers",false);
            titleText.setText(subcategory);
        recyclerView.setHasFixedSize(true);

            // Fires on each change to the rows for these ids. Each time it builds a fresh adapter
            // and registers a new select-all listener, so check marks made before the change are
            // lost.
            MainActivity.mcqDatabase.singleLineDao().getAllTheoryQuestions(catId, subCatId).observe(TheoryPdfGeneratorActivity.this, new Observer<List<Theory>>() {
                @Override
                public void onChanged(List<Theory> theories) {
                    ArrayList<PDFModel> listArrayList = new ArrayList<>();
                    for (Theory model : theories) {
                        PDFModel pdfModel = new PDFModel();
                        pdfModel.setChecked(false);
                        // Both texts get <br /> tags so that line breaks survive in the generated
                        // document. The select-all rebuild repeats the same conversion so both
                        // lists hold identical text.
                        pdfModel.setQuestion(model.getQuestions().replaceAll("\n", "<br />"));
                        pdfModel.setAnswers(model.getAnswers().replaceAll("\n", "<br />"));
                        pdfModel.setCategory(category);
                        pdfModel.setSubCategory(subcategory);
                        listArrayList.add(pdfModel);
                    }
                    adapter = new TheoryPdfAdapter(listArrayList);
                    // The adapter's LiveData carries the currently selected entries. Example: with
                    // 10 rows, 4 picked shows "4" and an unchecked "Select All"; all 10 picked
                    // shows "10" and a checked "UnSelect All".
                    adapter.getLiveData().observe(TheoryPdfGeneratorActivity.this, new Observer<List<String>>() {
                        @Override
                        public void onChanged(List<String> pdfModels) {
                            // An empty selection only resets the counter to "0"; the select-all
                            // box keeps its last text and state.
                            if (pdfModels.size() == 0) {
                                selectedText.setText("0");
                            } else {
                                selectedText.setText(String.valueOf(pdfModels.size()));
                                if (pdfModels.size() < adapter.getArrayList().size()) {
                                    checkedTextView.setText("Select All");
                                    checkedTextView.setChecked(false);
                                } else if (pdfModels.size() == adapter.getArrayList().size()) {
                                    checkedTextView.setText("UnSelect All");
                                    checkedTextView.setChecked(true);
                                }
                            }
                        }
                    });
                    recyclerView.setAdapter(adapter);

                    // CompoundButton toggles itself before calling the click listener, so
                    // isChecked below already holds the state the user just chose.
                    checkedTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rebuilt from theories rather than edited in place, so every row
                            // flips to the same checked state at once; newlines become <br /> as
                            // in the observed list.
                            ArrayList<PDFModel> arrayList = new ArrayList<>();
                            if (checkedTextView.isChecked()) {
                                for (Theory model : theories) {
                                    PDFModel pdfModel = new PDFModel();
                                    pdfModel.setChecked(true);
                                    pdfModel.setQuestion(model.getQuestions().replaceAll("\n", "<br />"));
                                    pdfModel.setAnswers(model.getAnswers().replaceAll("\n", "<br />"));
                                    pdfModel.setCategory(category);
                                    pdfModel.setSubCategory(subcategory);
                                    arrayList.add(pdfModel);
                                }
                                adapter.setArrayList(arrayList);
                                checkedTextView.setText("UnSelect All");
                            } else {
                                for (Theory model : theories) {
                                    PDFModel pdfModel = new PDFModel();
                                    pdfModel.setChecked(false);
                                    pdfModel.setQuestion(model.getQuestions().replaceAll("\n", "<br />"));
                                    pdfModel.setAnswers(model.getAnswers().replaceAll("\n", "<br />"));
                                    pdfModel.setCategory(category);
                                    pdfModel.setSubCategory(subcategory);
                                    arrayList.add(pdfModel);
                                }
                                adapter.setArrayList(arrayList);
                                checkedTextView.setText("Select All");
                            }
                        }
                    });

                }

            });

        // Does nothing until the first query result has created the adapter.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adapter!=null) {
                    // Checked rows are gathered here only to choose which dialog to show;
                    // GeneratePDF gathers them again from the adapter.
                    ArrayList<PDFModel> pdfModelArrayList = new ArrayList<>();
                    for (PDFModel model : adapter.getArrayList()) {
                        if (model.isChecked()) {
                            pdfModelArrayList.add(model);
                        }
                    }
                    if(!pdfModelArrayList.isEmpty()){
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(TheoryPdfGeneratorActivity.this);
                        alertDialog.setMessage("Do you want to add more category?");
                        alertDialog.setTitle("Add More Category!");
                        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Yes stores the picks in the static Constant.list and closes the
                                // screen. The next GeneratePDF call puts them ahead of that
                                // screen's own picks.
                                Constant.list.addAll(pdfModelArrayList);
                                finish();
                            }
                        });
                        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // No writes the PDF at once from the stored picks plus this
                                // screen's checked rows.
                                GeneratePDF(adapter);
                            }
                        });
                        alertDialog.create().show();
                    }else {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(TheoryPdfGeneratorActivity.this);
                        alertDialog.setMessage("You have not choose any questions yet!");
                        alertDialog.setTitle("Please Choose question!");
                        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.create().show();
                    }
                }
            }
        });

    }

    /**
     * Builds a unique file name, merges stored and current picks, shows the result dialog with its
     * progress bar, then writes the PDF on the disk executor. Its view, share and print buttons
     * get listeners only after a successful write.
     */
    private void GeneratePDF(TheoryPdfAdapter adapter) {

        String timeStamp = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        // The millisecond suffix keeps names apart when several PDFs are made on the same day.
        // Example: category Physics and subcategory Optics give
        // Theory_Physics_Optics_<dd-MM-yyyy>_<millis>.pdf.
        String name = "Theory_"+category + "_" + subcategory + "_" + timeStamp + "_" + System.currentTimeMillis() + ".pdf";
        File file = new File(filePath, name);
        // Stored picks from earlier Yes answers come first, followed by this screen's checked rows
        // in adapter order.
        ArrayList<PDFModel> pdfModels = new ArrayList<>(Constant.list);
        for (PDFModel model : adapter.getArrayList()) {
            if (model.isChecked()) {
                pdfModels.add(model);
            }
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(TheoryPdfGeneratorActivity.this);
        View view = LayoutInflater.from(TheoryPdfGeneratorActivity.this).inflate(R.layout.dialog_pdf_generated, null, false);
        alertDialog.setView(view);
        AlertDialog dialog = alertDialog.create();
        dialog.show();
        // The window background is made transparent so that only the inflated layout's own shape
        // shows around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        AppCompatButton appCompatButton = view.findViewById(R.id.btnView);
        AppCompatButton btnShare = view.findViewById(R.id.btnShare);
        AppCompatButton btnCancel = view.findViewById(R.id.btnCancel);
        progressBar.setMax(100);
        // Generation and the database insert run off the main thread; on success, every view
        // change is posted back through the mainThread executor.
        AppExecutors.getInstance().diskIO().execute(() -> {
            try {
                boolean pdfGenerated;
                pdfGenerated = Utils.generateHtmlPDF(TheoryPdfGeneratorActivity.this, pdfModels, file,addAnswers);
                if (pdfGenerated) {
                    // Cleared only after a successful write, so a false result or an IOException
                    // keeps the saved picks and closes the dialog with a message.
                    Constant.list.clear();
                    GeneratePdf generatePdf = new GeneratePdf();
                    generatePdf.setPdfName(name);
                    generatePdf.setPdfPath(file.getAbsolutePath());
                    // Saves the file's name and absolute path as a GeneratePdf row through the DAO
                    // before the buttons are enabled.
                    PdfDatabase.getInstance(TheoryPdfGeneratorActivity.this).getBookMarkedDao().insertGeneratedPdf(generatePdf);
                    AppExecutors.getInstance().mainThread().execute(() -> {
                        // The bar only reaches 100 and is hidden on success; on failure it stays
                        // as it was until pdfFailed handles the dialog.
                        progressBar.setProgress(100);
                        progressBar.setVisibility(View.GONE);
                        // The content URI comes from the FileProvider registered under the package
                        // name plus ".provider". Sharing passes this URI rather than a raw file
                        // path.
                        Uri uri = FileProvider.getUriForFile(TheoryPdfGeneratorActivity.this, getPackageName()+".provider", file);
                        // Listeners are attached only after success. Before that, the dialog's
                        // buttons do nothing.
                        appCompatButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the new file in ShowPdfActivity at page 0, not bookmarked.
                                // The TabsModel carries the file's absolute path and a "file"
                                // type.
                                Intent intent1 = new Intent(TheoryPdfGeneratorActivity.this, ShowPdfActivity.class);
                                intent1.putExtra("mainCat", category);
                                intent1.putExtra("pageNumber", 0);
                                intent1.putExtra("title", subcategory);
                                intent1.putExtra("isBookMarked", false);
                                TabsModel tabsModel = new TabsModel(category, "Nothing to show", file.getAbsolutePath(), "", "file", "file", false, false,false);
                                intent1.putExtra("tabs", tabsModel);
                                startActivity(intent1);
                                if (dialog.isShowing())
                                    dialog.dismiss();
                            }
                        });
                        btnShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The share text is followed by the app's store page address,
                                // built from the package name; the PDF itself goes as
                                // EXTRA_STREAM.
                                String appLinks = "  https://play.google.com/store/apps/details?id=" + getPackageName();
                                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                sendIntent.setType("application/pdf");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, "I have finished test of following questions, can you? " + " " + appLinks);
                                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                try {
                                    startActivity(Intent.createChooser(sendIntent, "Share"));
                                    // The screen closes once the chooser starts. If no activity
                                    // can take the intent, the error is only logged and the screen
                                    // stays open.
                                    finish();
                                } catch (ActivityNotFoundException ex) {
                                    Log.e("ActivityNotFound", ex.toString());
                                }
                                if (dialog.isShowing())
                                    dialog.dismiss();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This button sends the file to the system print service through
                                // PdfDocumentAdapter, with the flag set to true, then closes the
                                // dialog.
                                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                                PrintDocumentAdapter printDocumentAdapter = new PdfDocumentAdapter(TheoryPdfGeneratorActivity.this, file.getAbsolutePath(), true);
                                PrintAttributes.Builder builder = new PrintAttributes.Builder();
                                printManager.print("Document", printDocumentAdapter, builder.build());
                                if (dialog.isShowing())
                                    dialog.dismiss();
                            }
                        });
                    });
                } else Utils.pdfFailed(this, dialog);
            } catch (IOException e) {
                Log.e("IOException", e.toString());
                Utils.pdfFailed(this, dialog);
            }
        });
    }

    /**
     * Only grantResults[0], the write permission, is checked. A grant with code 100 rebuilds
     * filePath as onCreate does; a denial or any other code shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            File file = getExternalFilesDir(null);
            if (file.exists()) {
                filePath = new File(file,"files");
                if(!filePath.exists()){
                    filePath.mkdirs();
                }
            }
        } else {
            Toast.makeText(TheoryPdfGeneratorActivity.this,
                    "You have rejected permission! You can not generate PDF!", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Adds no menu items of its own; the toolbar carries only the up arrow.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is the up arrow enabled in onCreate. It closes the screen, and the call still falls
        // through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
