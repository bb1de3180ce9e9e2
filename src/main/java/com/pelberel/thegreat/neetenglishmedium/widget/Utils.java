/*
 * Collects static helpers the screens call: fixed catalogues of chapters and section markers, ad
 * loading into containers, a font-size picker, and PDF export. The three generate methods flatten
 * PDFModel lists into numbered paragraphs, and writePdf lays them out on A4 with PDFBox. It uses
 * wrap to replace characters Helvetica cannot encode and to break lines to the page width.
 * pdfFailed posts its work to the main thread through AppExecutors, so it can be called from a
 * worker thread.
 */
package com.pelberel.thegreat.neetenglishmedium.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.database.AppExecutors;
import com.pelberel.thegreat.neetenglishmedium.model.FabModel;
import com.pelberel.thegreat.neetenglishmedium.model.PDFModel;
import com.pelberel.thegreat.neetenglishmedium.model.SubCategoryModel;
import com.pelberel.thegreat.neetenglishmedium.model.TabsModel;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Helpers shared by the screens.
 */
public class Utils {
    /**
     * The remote tabs in LoadBook2 and LoadBook3 are built from this base address.
     */
    private static final String CONTENT = "https://content.example/bookservice/";

    /**
     * Builds a Questions/Answers tab pair whose two paths both come with the "assets" type, and
     * whose last two flags are false.
     */
    private static TabsModel assets(String questions, String answers, boolean passwordProtected) {
        return new TabsModel("Questions", "Answers", questions, answers, "assets", "assets", passwordProtected, false, false);
    }

    /** Biology. */
    public static Collection<SubCategoryModel> LoadBook1() {
        // Arrays.asList gives a fixed-size list, so callers can't add or remove chapters from the
        // result.
        return Arrays.asList(
                new SubCategoryModel(1, "The Living World", "Chapter 1", assets("pdf/questions.pdf", "pdf/answers.pdf", false)),
                new SubCategoryModel(2, "Cell: The Unit of Life", "Chapter 2", assets("pdf/locked_questions.pdf", "pdf/locked_answers.pdf", true)));
    }

    /** Chemistry: the second chapter is downloaded once, then read offline. */
    public static Collection<SubCategoryModel> LoadBook2() {
        return Arrays.asList(
                new SubCategoryModel(1, "Some Basic Concepts of Chemistry", "Chapter 1", assets("pdf/questions.pdf", "pdf/answers.pdf", false)),
                new SubCategoryModel(2, "Structure of Atom", "Chapter 2", new TabsModel("Questions", "Answers",
                        CONTENT + "uploads/neet_english_mcq/chemistry/structure_of_atom_questions.pdf",
                        CONTENT + "uploads/neet_english_mcq/chemistry/structure_of_atom_answers.pdf", "link", "link", false, false, false)));
    }

    /** Physics: notes as a local web page, a web page and a blog post. */
    public static Collection<SubCategoryModel> LoadBook3() {
        return Arrays.asList(
                new SubCategoryModel(1, "Units and Measurements", "Chapter 1", new TabsModel("Questions", "Notes",
                        "pdf/questions.pdf", "html/units.html", "assets", "webhtml", false, false, false)),
                new SubCategoryModel(2, "Motion in a Straight Line", "Chapter 2", new TabsModel("Notes", "Blog",
                        "https://content.example/physics/motion.html", CONTENT + "blog/motion.json", "weblink", "blog", false, false, false)));
    }

    /** Previous years' solved papers: the second has a section index in both tabs. */
    public static Collection<SubCategoryModel> LoadBook4() {
        return Arrays.asList(
                new SubCategoryModel(1, "NEET 2023 Solved Paper", "Paper", assets("pdf/questions.pdf", "pdf/answers.pdf", false)),
                new SubCategoryModel(2, "कांस्टेबल-आरक्षी 2017 All-Sets", "All sets", new TabsModel("Questions", "Answers",
                        "pdf/questions.pdf", "pdf/answers.pdf", "assets", "assets", false, true, true)));
    }

    /** Mock tests. */
    public static Collection<SubCategoryModel> LoadBook5() {
        return Arrays.asList(
                new SubCategoryModel(1, "Mock Test 1", "New pattern", assets("pdf/questions.pdf", "pdf/answers.pdf", false)),
                new SubCategoryModel(2, "Mock Test 2", "New pattern", assets("pdf/questions.pdf", "pdf/answers.pdf", false)));
    }

    /** Mind maps and notes. */
    public static Collection<SubCategoryModel> LoadBook6() {
        return Arrays.asList(
                new SubCategoryModel(1, "Biology Mind Maps", "Notes", assets("pdf/questions.pdf", "pdf/answers.pdf", false)),
                new SubCategoryModel(2, "Chemistry Notes", "Notes", assets("pdf/questions.pdf", "pdf/answers.pdf", false)));
    }

    /** Sections on pages 1, 2, 4, ... in order. */
    private static Collection<FabModel> sections(String... titles) {
        ArrayList<FabModel> list = new ArrayList<>();
        int[] pages = {1, 2, 4};
        // Titles take pages 1, 2 and 4 in turn, so at most three titles fit; sections("Set A",
        // "Set B", "Set C") yields ids 1, 2 and 3 on pages 1, 2 and 4.
        for (int i = 0; i < titles.length; i++) list.add(new FabModel(i + 1, titles[i], pages[i]));
        return list;
    }

    public static Collection<FabModel> loadFabBottomList1() {
        return sections("Introduction", "National Income", "Planning");
    }

    public static Collection<FabModel> loadFabBottomList2() {
        return sections("Village Society", "Rural Development", "Panchayati Raj");
    }

    public static Collection<FabModel> loadFabBottomList3() {
        return sections("Set A", "Set B", "Set C");
    }

    public static Collection<FabModel> loadFabBottomList4() {
        return sections("Answers Set A", "Answers Set B", "Answers Set C");
    }

    public static Collection<FabModel> loadFabBottomList6() {
        return sections("Paper 2017", "Paper 2016", "Paper 2015");
    }

    /**
     * Puts an adaptive banner, as wide as the container, into the container.
     */
    public static void loadBanner(Activity activity, FrameLayout frameLayout) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.Banner));
        // Clearing first keeps repeated calls from stacking banners in the container.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        float density = activity.getResources().getDisplayMetrics().density;
        // A container not yet laid out reports width 0, so the screen width is used instead.
        int widthPixels = frameLayout.getWidth() == 0 ? activity.getResources().getDisplayMetrics().widthPixels : frameLayout.getWidth();
        // The adaptive size wants density-independent pixels: 1080 pixels at density 2.75 gives
        // 392.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (widthPixels / density)));
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads a native ad for the container, which is hidden when none comes.
     */
    public static void LoadNativeAd(Activity activity, FrameLayout frameLayout) {
        // A loaded ad only makes the container visible, and a failure hides it so it takes no
        // space; one ad is requested.
        new AdLoader.Builder(activity, activity.getString(R.string.native_unit_id))
                .forNativeAd(nativeAd -> frameLayout.setVisibility(View.VISIBLE))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        frameLayout.setVisibility(View.GONE);
                    }
                }).build().loadAds(new AdRequest.Builder().build(), 1);
    }

    /**
     * Clears the dialog window's own background, so only the layout's shows.
     */
    public static void setDialogBg(AlertDialog dialog) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Closes the progress dialog of a PDF that could not be written, and says so.
     */
    public static void pdfFailed(Activity activity, Dialog dialog) {
        // Dismissing the dialog and showing the toast must happen on the main thread.
        AppExecutors.getInstance().mainThread().execute(() -> {
            dialog.dismiss();
            Toast.makeText(activity, "Could not generate PDF!", Toast.LENGTH_LONG).show();
        });
    }

    /**
     * The picture in the file, or null when it cannot be read.
     */
    public static Bitmap getBitmapFromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The picture in the asset file.
     */
    public static Bitmap getBitmapFromAssets(Context context, String fileName) throws IOException {
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            // The stream is closed when the try block ends, and decodeStream gives null for data
            // it cannot decode.
            return BitmapFactory.decodeStream(inputStream);
        }
    }

    /**
     * Writes the MCQs as a PDF: numbered question, its options, and the answer when asked.
     */
    public static boolean generatePDF(Activity activity, List<PDFModel> list, File file, boolean addAnswers) throws IOException {
        ArrayList<String> paragraphs = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PDFModel model = list.get(i);
            // Numbering starts at 1 from the list position.
            paragraphs.add((i + 1) + ". " + model.getQuestion());
            for (String option : new String[]{model.getOptionA(), model.getOptionB(), model.getOptionC(), model.getOptionD()}) {
                // Null options are skipped, so a question with two options prints two option
                // lines.
                if (option != null) paragraphs.add(option);
            }
            if (addAnswers) paragraphs.add("Answer: " + model.getAnswers());
            // The empty paragraph becomes one blank line between questions.
            paragraphs.add("");
        }
        return writePdf(activity, file, paragraphs);
    }

    /**
     * Writes the one-liners as a PDF: numbered question, and the answer when asked.
     */
    public static boolean generateOneLinerPDF(Activity activity, List<PDFModel> list, File file, boolean addAnswers) throws IOException {
        ArrayList<String> paragraphs = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            paragraphs.add((i + 1) + ". " + list.get(i).getQuestion());
            if (addAnswers) paragraphs.add("Answer: " + list.get(i).getAnswers());
            paragraphs.add("");
        }
        return writePdf(activity, file, paragraphs);
    }

    /**
     * Writes theory questions, whose text is HTML, as a PDF: numbered question, and the answer when
     * asked.
     */
    public static boolean generateHtmlPDF(Activity activity, List<PDFModel> list, File file, boolean addAnswers) throws IOException {
        ArrayList<String> paragraphs = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // fromHtml drops the tags, and trim removes the surrounding whitespace and the
            // newlines that block tags leave.
            paragraphs.add((i + 1) + ". " + HtmlCompat.fromHtml(list.get(i).getQuestion(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim());
            if (addAnswers) {
                paragraphs.add("Answer: " + HtmlCompat.fromHtml(list.get(i).getAnswers(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim());
            }
            paragraphs.add("");
        }
        return writePdf(activity, file, paragraphs);
    }

    /**
     * Lays the paragraphs out on A4 pages, wrapped to the page width, over as many pages as they take.
     */
    private static boolean writePdf(Context context, File file, List<String> paragraphs) throws IOException {
        // PDFBox on Android needs its resources loaded before fonts are used.
        PDFBoxResourceLoader.init(context.getApplicationContext());
        PDFont font = PDType1Font.HELVETICA;
        float fontSize = 11, leading = 15, margin = 50;
        PDRectangle pageSize = PDRectangle.A4;
        // A4 is about 842 points tall, so (842 - 100) / 15 gives 49 lines per page.
        int linesPerPage = (int) ((pageSize.getHeight() - 2 * margin) / leading);
        try (PDDocument document = new PDDocument()) {
            PDPageContentStream stream = null;
            // Starting full forces the first line to open a page; with no lines, no page is made
            // and an empty document is saved.
            int line = linesPerPage;
            for (String paragraph : paragraphs) {
                // Lines wrap to the width inside both margins, about 495 points on A4.
                for (String text : wrap(font, fontSize, pageSize.getWidth() - 2 * margin, paragraph)) {
                    if (line == linesPerPage) {
                        // The previous page's text block and stream must be closed before a new
                        // stream opens.
                        if (stream != null) {
                            stream.endText();
                            stream.close();
                        }
                        PDPage page = new PDPage(pageSize);
                        document.addPage(page);
                        stream = new PDPageContentStream(document, page);
                        stream.beginText();
                        stream.setFont(font, fontSize);
                        stream.setLeading(leading);
                        // PDF coordinates start at the bottom left, so the first baseline sits one
                        // margin below the top.
                        stream.newLineAtOffset(margin, pageSize.getHeight() - margin);
                        line = 0;
                    }
                    stream.showText(text);
                    // Each newLine moves down by the leading set when the page opened.
                    stream.newLine();
                    line++;
                }
            }
            // The loop leaves the last page's stream open, and it must be closed before saving.
            if (stream != null) {
                stream.endText();
                stream.close();
            }
            document.save(file);
        }
        // Reports success only if the saved file has content.
        return file.length() > 0;
    }

    /** The paragraph's lines, broken between words to fit the width; characters the font lacks become '?'. */
    private static List<String> wrap(PDFont font, float fontSize, float width, String paragraph) throws IOException {
        StringBuilder encodable = new StringBuilder();
        // Tabs become spaces before encoding.
        for (char c : paragraph.replace('\t', ' ').toCharArray()) {
            try {
                // encode throws IllegalArgumentException for a character Helvetica has no code
                // for, such as Devanagari letters, and that character becomes '?'.
                font.encode(String.valueOf(c));
                encodable.append(c);
            } catch (IllegalArgumentException e) {
                // A rejected newline is kept so that the split below can still break on it.
                encodable.append(c == '\n' ? '\n' : '?');
            }
        }
        ArrayList<String> lines = new ArrayList<>();
        // The -1 limit keeps empty parts, so "a\n\nb" gives "a", "" and "b", and the blank line
        // survives.
        for (String part : encodable.toString().split("\n", -1)) {
            StringBuilder current = new StringBuilder();
            // Consecutive spaces yield empty words, which come back as the extra spaces between
            // their neighbours.
            for (String word : part.split(" ")) {
                String candidate = current.length() == 0 ? word : current + " " + word;
                // Widths come in thousandths of the font size, so 45000 units at size 11 is 495
                // points, just inside a 495.28 width. A word wider than a whole line is never
                // split and takes a line of its own.
                if (current.length() > 0 && font.getStringWidth(candidate) / 1000 * fontSize > width) {
                    lines.add(current.toString());
                    current = new StringBuilder(word);
                } else {
                    current = new StringBuilder(candidate);
                }
            }
            // Each part ends with its last line, which can be empty.
            lines.add(current.toString());
        }
        return lines;
    }

    /**
     * Lets the reader choose a text size for both views; the choice is kept, as text, under
     * "fontSizePref" in the default preferences.
     */
    public static void fontSizeDialog(Activity activity, TextView answer, TextView question) {
        String[] sizes = {"12", "14", "16", "18", "20", "24"};
        // A stored value not in sizes gives index -1, so no item starts checked.
        String current = PreferenceManager.getDefaultSharedPreferences(activity).getString("fontSizePref", "16");
        new AlertDialog.Builder(activity)
                .setTitle(R.string.text_size)
                .setSingleChoiceItems(sizes, Arrays.asList(sizes).indexOf(current), (dialog, which) -> {
                    // setTextSize with one argument takes scaled pixels.
                    answer.setTextSize(Integer.parseInt(sizes[which]));
                    question.setTextSize(Integer.parseInt(sizes[which]));
                    // apply saves in the background, and the choice is read back the next time the
                    // dialog opens.
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("fontSizePref", sizes[which]).apply();
                    dialog.dismiss();
                })
                .show();
    }
}
