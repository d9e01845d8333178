/*
 * Builds one home page as a four-column grid of shortcuts. newInstance stores the page number in
 * the fragment's arguments. onCreateView reads that number, picks appAttributes.appsA for page 0
 * and appsB otherwise, binds each cell to that list, and sends taps to HomeActivity.openApp. The
 * fragment must be attached to a HomeActivity whose appAttributes is already set, because both the
 * cast and the lists come from it.
 */
package com.dranelio.i10.oslauncher.os10;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranelio.i10launcher.ios10.R;

import java.util.List;

/**
 * One home page of shortcuts: page 0 shows AppAttributes.appsA, page 1 appsB, each icon on its
 * bGColor with its appName. A tap opens the app through HomeActivity.
 */
public class AppsPageFragment extends Fragment {

    public static AppsPageFragment newInstance(int page) {
        AppsPageFragment fragment = new AppsPageFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final HomeActivity home = (HomeActivity) getActivity();
        // Any number other than 0 gets appsB. HomeActivity only asks for 0 and 1, since pager
        // position 2 is the settings page.
        final List<AppDetail> shortcuts = getArguments().getInt("page") == 0
                ? home.appAttributes.appsA : home.appAttributes.appsB;
        GridView grid = new GridView(home);
        grid.setNumColumns(4);
        grid.setAdapter(new ArrayAdapter<AppDetail>(home, R.layout.item_shortcut, shortcuts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell passed in by the grid is reused, and the item layout is inflated
                // only for new cells.
                if (convertView == null)
                    convertView = inflater.inflate(R.layout.item_shortcut, parent, false);
                ImageView icon = (ImageView) convertView.findViewById(R.id.shortcut_icon);
                icon.setImageDrawable(shortcuts.get(position).icon);
                icon.setBackgroundColor(shortcuts.get(position).bGColor);
                ((TextView) convertView.findViewById(R.id.shortcut_label)).setText(shortcuts.get(position).appName);
                return convertView;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter draws from, so the tapped cell and
                // the opened app always match.
                home.openApp(shortcuts.get(position));
            }
        });
        return grid;
    }
}
