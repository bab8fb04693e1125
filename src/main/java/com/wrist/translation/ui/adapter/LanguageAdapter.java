/*
 * Binds a list of LanguageItem objects to RecyclerView rows. Each row shows the item's code mapped
 * to a display name, and the selected row is tinted. The name map is loaded from the app's files
 * folder when the adapter is attached to a view. A click on a row hands off to
 * LanguageItem.choose, which stores the code and closes the activity.
 */
package com.wrist.translation.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lz233.wristtranslation.coolapk.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import shared.common.util.helper.AppUtils;

/**
 * Shows each LanguageItem by its name from languageTranslation.json, the selected one marked.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
    public List<LanguageItem> languages;
    /**
     * Starts empty, so any binding before a successful load, or after a parse failure, falls back
     * to showing the raw codes.
     */
    public JSONObject languageTranslation = new JSONObject();

    public LanguageAdapter(List<LanguageItem> languages) {
        this.languages = languages;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView languageTextView;

        public ViewHolder(View view) {
            super(view);
            languageTextView = view.findViewById(R.id.languageTextView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        try {
            // readFile gives "" when the file can't be read, and parsing "" throws JSONException,
            // so in that case the map stays empty.
            languageTranslation = new JSONObject(AppUtils.readFile(recyclerView.getContext().getFilesDir().getPath() + "/FuckMobvoi/languageTranslation.json"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final LanguageItem languageItem = languages.get(position);
        // The fallback is the code itself: with the map {"en":"English"}, code "en" shows English
        // and code "xx" shows xx.
        holder.languageTextView.setText(languageTranslation.optString(languageItem.language, languageItem.language));
        // The background is set in both branches because a recycled holder otherwise keeps the
        // colour of the row it showed before.
        holder.itemView.setBackgroundColor(languageItem.selected ? holder.itemView.getContext().getColor(R.color.selectedLanguage) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                languageItem.choose();
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }
}
