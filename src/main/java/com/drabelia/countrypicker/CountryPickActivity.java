/*
 * Shows a searchable, letter-indexed list of countries loaded from a bundled JSON asset and
 * returns the tapped country's dialing code. onCreate fills countries from a static cache in
 * FlagRegistry, parsing the asset only when that cache is still null. It copies the list into
 * filteredCountries and hands that list to a CountryAdapter. Each search edit rebuilds
 * filteredCountries from countries, and the side bar scrolls to the adapter's position for the
 * touched letter. A tap posts the "+code" string as a StringHolder event, also sets it as the
 * RESULT_OK extra "COUNTRY_CODE", and finishes.
 */
package com.drabelia.countrypicker;

import app.AppConfig;
import app.BaseActivity;
import app.country.Country;
import app.country.CountryListToken;
import app.country.FlagRegistry;
import app.country.GroupedAdapter;
import app.country.NamedItem;
import app.holder.StringHolder;
import app.list.DrawableIds;
import app.list.LayoutIds;
import app.list.StyleIds;
import app.list.ViewIds;
import app.util6.CommonUtils;
import app.watermark.view.WatermarkHelper2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for picking a country; the chosen dialing code is returned as a "+code" string through
 * both the activity result and an EventBus StringHolder event.
 */
public class CountryPickActivity extends BaseActivity {

    /**
     * Visible subset of countries; the adapter is built on this list and is handed it again after
     * each search, so it is cleared and refilled in place rather than replaced.
     */
    public ArrayList<Country> filteredCountries = new ArrayList<Country>();
    /**
     * Full list copied from the cache and never filtered, so every search starts again from all
     * countries.
     */
    public ArrayList<Country> countries = new ArrayList<Country>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The full-screen theme and the back button apply only outside embedded mode; the theme is
        // set before setContentView so the inflated layout uses it.
        if (!AppConfig.embeddedMode) {
            setTheme(StyleIds.FullScreen);
        }
        setContentView(LayoutIds.activity_pick);

        WatermarkHelper2.applyLightStatusBar(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.rv_pick);
        SideBar sideBar = (SideBar) findViewById(ViewIds.side);
        EditText searchEditText = (EditText) findViewById(ViewIds.et_search);
        TextView textView = (TextView) findViewById(ViewIds.tv_letter);


        if (!AppConfig.embeddedMode) {
            View back = findViewById(ViewIds.back_btn);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    finish();
                }
            });
        }



        countries.clear();
        // The bundled country list is parsed once and cached
        if (FlagRegistry.countries == null) {
            BufferedReader reader = null;
            try {
                // Lines are joined without separators, which keeps the JSON valid because line
                // breaks are only whitespace between tokens.
                reader = new BufferedReader(new InputStreamReader(getResources().getAssets().open("countries.json")));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                // The type token gives Gson the list's generic element type so it builds Country
                // objects; a read or parse error is only printed and leaves the cache null.
                FlagRegistry.countries = (ArrayList) new com.google.gson.Gson().fromJson(builder.toString(), new CountryListToken().getType());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The reader is closed in finally whether or not parsing succeeded, and errors
                // from close are ignored.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        countries.addAll(FlagRegistry.countries);
        filteredCountries.clear();
        filteredCountries.addAll(countries);
        CountryAdapter adapter = new CountryAdapter(filteredCountries);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        androidx.recyclerview.widget.DividerItemDecoration divider = new androidx.recyclerview.widget.DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDrawable(getResources().getDrawable(app.R.drawable.div_color));

        recyclerView.addItemDecoration(divider);


        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Matching is a case-insensitive substring test on mEn or a plain substring test
                // on the code's decimal text; e.g. key "ind" matches an mEn of "India", key "4"
                // matches mCode 44 or 49, and an empty key matches every country.
                String searchKey = s.toString();
                filteredCountries.clear();
                for (Country country : countries) {

                    if (country.mEn.toLowerCase().contains(searchKey.toLowerCase()) || String.valueOf(country.mCode).contains(searchKey)) {
                        filteredCountries.add(country);
                    }

                }

                adapter.updateData(filteredCountries);
            }
        });

        // Adds "#" to the side bar, passing the current letter count as its position.
        sideBar.addLetter("#", sideBar.mLetters.size());
        sideBar.setOnLetterChangeListener(new SideBar.OnLetterChangeListener() {
            @Override
            public void onLetterChanged(String letter) {

                // The letter overlay is shown on each change; a position of -1 leaves the list
                // where it is, and offset 0 puts the found item at the top.
                textView.setVisibility(View.VISIBLE);
                textView.setText(letter);
                int position = adapter.getPositionForLetter(letter);
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });


    }




    /**
     * Inner, not static, so onItemClick can call setResult and finish on the enclosing activity.
     */
    public class CountryAdapter extends GroupedAdapter<RecyclerView.ViewHolder> {


        public CountryAdapter(List<? extends NamedItem> data) {
            super(data);
        }

        @Override
        public void onItemClick(Country data, View view) {

            // Both channels carry the same string, e.g. mCode 44 gives "+44"; the event is posted
            // before finish so subscribers get it whether or not the caller reads the result.
            EventBus.getDefault().post(new StringHolder(CommonUtils.createBuilder("+").append(data.mCode).toString()));

            Intent i = new Intent();
            i.putExtra("COUNTRY_CODE",CommonUtils.createBuilder("+").append(data.mCode).toString());
            setResult(Activity.RESULT_OK,i);

            finish();

        }
    }

    @Override
    public String getPageName() {

        return "COUNTRY_PICK";
    }


}
