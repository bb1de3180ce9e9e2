/*
 * Holds a mixed list: GeneratePdf entries become inflated PDF rows, and every other object gets
 * the ad view type with a bare FrameLayout. PDF rows pass taps on the row and on the delete icon
 * to the two callbacks of the listener set by setOnItemClickListener.
 */
package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.database.GeneratePdf;

import java.util.ArrayList;

/**
 * The generated PDFs, with native ads placed between them: a PDF row shows its name and a delete
 * button; an ad row holds the ad.
 */
public class ShowGeneratedPdfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int PDF = 0, AD = 1;
    private final ArrayList<Object> arrayList;
    private onItemClickListener clickListener;

    public ShowGeneratedPdfAdapter(ArrayList<Object> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a GeneratePdf, null included, counts as an ad.
        return arrayList.get(position) instanceof GeneratePdf ? PDF : AD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD) {
            // An anonymous holder is enough, since binding never touches ad rows.
            return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) {
            };
        }
        return new PdfViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_generated_pdf, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad holders stay as created; only PDF holders are bound.
        if (!(holder instanceof PdfViewHolder)) return;
        // The cast holds because a PdfViewHolder is only made for positions whose entry is a
        // GeneratePdf.
        GeneratePdf generatePdf = (GeneratePdf) arrayList.get(position);
        PdfViewHolder pdfHolder = (PdfViewHolder) holder;
        pdfHolder.pdfName.setText(generatePdf.getPdfName());
        // The row opens and the icon deletes. Both capture the entry bound here rather than a
        // later position, and both do nothing until a listener is set.
        pdfHolder.itemView.setOnClickListener(view -> {
            if (clickListener != null) clickListener.onItemClick(generatePdf);
        });
        pdfHolder.delete.setOnClickListener(view -> {
            if (clickListener != null) clickListener.onDelete(generatePdf);
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void setOnItemClickListener(onItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface onItemClickListener {
        void onItemClick(GeneratePdf generatePdf);

        void onDelete(GeneratePdf generatePdf);
    }

    static class PdfViewHolder extends RecyclerView.ViewHolder {
        MaterialTextView pdfName;
        ImageView delete;

        PdfViewHolder(View itemView) {
            super(itemView);
            pdfName = itemView.findViewById(R.id.pdfName);
            delete = itemView.findViewById(R.id.delete_row);
        }
    }
}
