/*
 * Shows every entry of HomeActivity.apps in a searchable list and returns the one the user taps to
 * the calling activity. onCreate sets up the search field, builds the adapter and then attaches
 * the click listener. The listener must come last because it uses the list view found during
 * adapter setup. Typing in the search field swaps the applications field to a filtered copy and
 * refreshes the adapter; clearing the field restores the full list. A tap finds the tapped entry's
 * package name in HomeActivity.apps and sends that position back as the "index" extra with result
 * code 5588.
 */
package com.dranelio.i10.oslauncher.os10;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranelio.i10launcher.ios10.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityAppsList extends Activity {
    public int currentAppIndex;
    ArrayAdapter<AppDetail> adapter;
    /**
     * applications is what the adapter actually displays. It is reassigned rather than changed in
     * place, which works only because getCount and getView below read this field instead of the
     * adapter's own backing list.
     */
    private List<AppDetail> applications, apps;
    private ListView list;
    private EditText searchBar;
    private PackageManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_screen_4);
        loadApps();
        loadListView();
        addClickListener();
    }

    private void loadApps() {
        manager = getPackageManager();
        apps = HomeActivity.apps;
    }

    /**
     * Builds a new list of the HomeActivity.apps entries whose label starts with text, ignoring
     * case, keeps their original order, then refreshes the adapter. Matching is by prefix only:
     * for "ma", the labels "Mail" and "Maps" match but "Email" does not.
     */
    private void getFilteredList(String text) {
        List<AppDetail> tempList = new ArrayList<AppDetail>();

        applications = new ArrayList<AppDetail>();
        for (int i = 0; i < HomeActivity.apps.size(); i++) {
            if (HomeActivity.apps.get(i).appName.toString().toLowerCase()
                    .startsWith(text.toLowerCase())) {
                tempList.add(HomeActivity.apps.get(i));
            }
        }
        applications = tempList;
        adapter.notifyDataSetChanged();
    }

    private void loadListView() {
        searchBar = (EditText) findViewById(R.id.search_field);
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // An empty field shows the whole list again by pointing applications back at
                // HomeActivity.apps itself, not at a copy.
                if (!arg0.toString().equals("")) {
                    getFilteredList(arg0.toString());
                } else {
                    applications = HomeActivity.apps;
                    adapter.notifyDataSetChanged();

                }
            }
        });
        list = (ListView) findViewById(R.id.apps_list);
        applications = HomeActivity.apps;

        adapter = new ArrayAdapter<AppDetail>(this,
                android.support.v7.appcompat.R.layout.notification_template_part_time, applications) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                if (convertView == null)
                    convertView = getLayoutInflater().inflate(
                            android.support.v7.appcompat.R.layout.notification_template_part_time, null);

                ImageView appIcon = (ImageView) convertView
                        .findViewById(R.id.item_app_icon);
                appIcon.setImageDrawable(applications.get(position).icon);

                TextView appLabel = (TextView) convertView
                        .findViewById(R.id.item_app_label);
                appLabel.setText(applications.get(position).appName);

                TextView appName = (TextView) convertView
                        .findViewById(R.id.item_app_name);
                appName.setText(applications.get(position).packageName);

                // The row's tag carries its AppDetail, so the click handler can identify the app
                // even when filtering makes list positions differ from HomeActivity.apps.
                convertView.setTag(applications.get(position));

                return convertView;
            }

            @Override
            public int getCount() {
                return applications.size();
            }

        };

        list.setAdapter(adapter);
    }

    private void addClickListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos,
                                    long id) {
                // index stays 0 when the tag is missing or no package name matches, so the first
                // app is returned in those cases. If several entries share a package name, the
                // last match wins.
                int index = 0;

                if (v.getTag() != null) {
                    for (int i = 0; i < HomeActivity.apps.size(); i++) {
                        if (((AppDetail) v.getTag()).packageName
                                .equals(HomeActivity.apps.get(i).packageName)) {
                            index = i;
                        }
                    }
                }

                Intent i = new Intent();
                i.putExtra("index", index);
                setResult(5588, i);

                finish();

            }
        });
    }
}
