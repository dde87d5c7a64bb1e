/*
 * Downloads a broadcast schedule, parses each entry into a YayinCell and shows one page of entries
 * per day. onCreate starts the request, and its success callback fills yayinCellList and calls
 * setUpAdapter. setUpAdapter splits the list into runs of consecutive same-day entries, stores
 * them in the static hashMap under keys index0, index1 and so on, then links the ViewPager and the
 * TabLayout to each other. Each PlaceholderFragment looks up its run in that map by its page
 * number, so the map must be filled before any page view is created. Within a page, the entry on
 * air now is highlighted and scrolled to.
 */
package com.brivotor.atvavrupa.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brivotor.atvavrupa.R;
import com.brivotor.atvavrupa.model.YayinCell;
import com.turquaz.sdk.TurquazApi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Broadcast schedule screen. It downloads the programme list, groups it by start day into hashMap
 * and shows a tab for each of up to seven days, each backed by one fragment.
 */
public class YayinAkisiActivity extends AppCompatActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private ArrayList<YayinCell> yayinCellList;
    /**
     * Page to open first: the run whose day matches today's date on the device; stays 0 if no
     * entry falls on today.
     */
    private int selectedPosition = 0;
    /**
     * Static so the static fragment class can read it; setUpAdapter replaces it with a new map on
     * every call.
     */
    protected static HashMap<String, ArrayList<YayinCell>> hashMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The day pages read the static map, which is gone when the process was killed. They are
        // then not restored but made anew once the download fills the map.
        super.onCreate(hashMap == null ? null : savedInstanceState);
        setContentView(R.layout.activity_yayin_akisi);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Atv Avrupa");

        final TurquazApi api = new TurquazApi(new TurquazApi.Listener() {
            @Override
            public void onSuccess(String jsonString) {
                try {
                    JSONObject mainJson = new JSONObject(jsonString);
                    JSONObject dataJson = mainJson.getJSONObject("data");
                    JSONArray jsonArray = dataJson.getJSONObject("yayinAkisi").getJSONArray("Response");
                    yayinCellList = new ArrayList<YayinCell>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Entries keep the array's order, and the grouping in setUpAdapter depends
                        // on that order because it only compares each entry with the one before.
                        yayinCellList.add(new YayinCell().jsonParse(jsonArray.getJSONObject(i)));
                    }
                    // Any exception while parsing or building the pager is logged here, leaving
                    // the screen without tabs or pages.
                    setUpAdapter();
                } catch (Exception e) {
                    Log.e("YayinAkisi onSuccess -> ", e.toString());
                }


            }

            @Override
            public void onError(String errorMessage) {
                Log.e("YayinAkisi onError -> ", errorMessage);
            }
        });
        api.execute("https://api.media-group.example/v1/link/244");
    }

    private void setUpAdapter() throws ParseException {
        hashMap = new HashMap<String, ArrayList<YayinCell>>();
        int index = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf4 = new SimpleDateFormat("dd MMM EEE");
        String lastItem = "";
        // Starts as the list for index0 and is replaced by a fresh list at each day change, so
        // each key owns its own list.
        ArrayList<YayinCell> dummyList = new ArrayList<YayinCell>();
        Date current = new Date();
        // Group the broadcasts by day, one list per "index" key
        for (YayinCell yayin : yayinCellList) {
            Date dateyayin = null;
            String myDate = yayin.getStartTime();
            try {
                dateyayin = sdf.parse(myDate);
            } catch (ParseException e) {
            }
            myDate = sdf3.format(dateyayin);

            // Dates are compared as yyyy-MM-dd strings in the device's default time zone; if
            // today's entries are split over several runs, the last such run is the one selected.
            if (myDate.equals(sdf3.format(current))) {
                selectedPosition = index; // buranın indexi selected olacak
            }
            // Runs only for the first entry: it registers index0 before the check below, which
            // then adds the entry to that list.
            if (lastItem.equals("")) {
                hashMap.put("index" + index, dummyList);
                lastItem = myDate;
            }
            // Grouping is by runs, not by distinct days: entries dated A, A, B, A give index0 with
            // two entries, index1 with one and index2 with one.
            if (myDate.equals(lastItem)) {
                hashMap.get("index" + index).add(yayin);
            } else {
                index++;
                dummyList = new ArrayList<YayinCell>();
                dummyList.add(yayin);
                hashMap.put("index" + index, dummyList);
                lastItem = myDate;
            }

        }


        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Opens the pager on today's page.
        mViewPager.setCurrentItem(selectedPosition);
        final TabLayout tabLayout = findViewById(R.id.tabs);
        // This listener moves the tab indicator when pages are swiped, and the one added at the
        // end moves the pager when a tab is tapped, so the two stay linked both ways.
        TabLayout.TabLayoutOnPageChangeListener valTab = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        mViewPager.addOnPageChangeListener(valTab);


        // Builds one tab per page: one for each day in hashMap, at most seven, keys "index0" on,
        // each with at least one item.
        for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {
            // Each tab is labelled from the first entry of its run, formatted by sdf4 as day of
            // month, short month name and short weekday in the default locale.
            String myDate = hashMap.get("index" + i).get(0).getStartTime();
            Date dateyayin = null;
            try {

                dateyayin = sdf.parse(myDate);
            } catch (ParseException e) {
            }
            String myFormatedDate = sdf4.format(dateyayin);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(myFormatedDate);
            tabLayout.addTab(tab, i);

        }
        tabLayout.addOnTabSelectedListener(
                new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

    }


    /**
     * A [FragmentPagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The page position is also the number in the hashMap key that the fragment reads.
            return PlaceholderFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // One page per day in hashMap, at most seven, to match the tabs built in setUpAdapter.
            return Math.min(7, hashMap.size());
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        private ListView listviewYayinCell;
        private ArrayList<YayinCell> yayinCellList;
        private YayinCellAdapter adapter;
        /**
         * Row of the on-air entry in this page's list; equals the list size when no entry is on
         * air.
         */
        private int indexSelectedPosition = 0;


        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_yayin_akisi, container, false);
            int index = getArguments().getInt(ARG_SECTION_NUMBER);
            listviewYayinCell = rootView.findViewById(R.id.listviewYayinCell);
            yayinCellList = YayinAkisiActivity.hashMap.get("index" + index);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // date_ is the device's local wall-clock time. Because it is parsed below in the same
            // Paris zone as the schedule times, the test compares that clock reading with the
            // schedule times as written.
            String date_ = sdf2.format(new Date());
            // The view can be recreated for the same fragment, so count from the start again
            indexSelectedPosition = 0;
            // Find the broadcast that is currently on air
            for (YayinCell yayin : yayinCellList) {
                String myStartDate = yayin.getStartTime();
                String myEndDate = yayin.getEndTime();
                sdf.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
                try {
                    Date startDate = sdf.parse(myStartDate);
                    Date endDate = sdf.parse(myEndDate);
                    Date current = sdf.parse(date_);
                    // Both bounds are exclusive, so an entry is not matched at its exact start or
                    // end instant; an entry whose times fail to parse counts as not on air.
                    if (current.after(startDate) && current.before(endDate)) {
                        break;
                    }
                } catch (Exception e) {

                }
                // Counts the rows passed without a match; with five entries and none on air, for
                // example, the loop ends at 5, a position no row has, so no row is highlighted.
                indexSelectedPosition++;
            }
            // Rows come from getView, which inflates item_yayincell itself.
            adapter = new YayinCellAdapter(getActivity(), R.id.listviewYayinCell, yayinCellList, indexSelectedPosition);
            listviewYayinCell.setAdapter(adapter);
            listviewYayinCell.smoothScrollToPosition(indexSelectedPosition);
            listviewYayinCell.setSelection(indexSelectedPosition);

            return rootView;
        }


        public class YayinCellAdapter extends ArrayAdapter<YayinCell> {
            /**
             * Set from the fragment's value when the adapter is built; each new view of the
             * fragment builds a new adapter.
             */
            private int indexSelectedPosition;

            public YayinCellAdapter(Context context, int resource, List<YayinCell> objects, int indexSelectedPosition) {
                super(context, resource, objects);
                this.indexSelectedPosition = indexSelectedPosition;
            }

            public View getView(final int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so both branches below reset selection, background and label
                // visibility; otherwise a reused row could keep the highlight of another position.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_yayincell, parent, false);
                }

                RelativeLayout layout = convertView.findViewById(R.id.yayinCellLayout);
                TextView simdiTextView = convertView.findViewById(R.id.yayinSimdi);
                if (indexSelectedPosition == position) {
                    convertView.setSelected(true);
                    layout.setBackgroundColor(getResources().getColor(R.color.yayinColorBackground));
                    simdiTextView.setVisibility(View.VISIBLE);
                } else {
                    simdiTextView.setVisibility(View.GONE);
                    layout.setBackgroundColor(getResources().getColor(android.R.color.white));
                    convertView.setSelected(false);
                }

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
                YayinCell yayinCell = yayinCellList.get(position);
                TextView yayinTextView = convertView.findViewById(R.id.yayinTitle);
                yayinTextView.setText(yayinCell.getTitle().toString());
                TextView yayinCellSaatTextView = convertView.findViewById(R.id.yayinCellSaat);

                TextView yayinCellDkTextView = convertView.findViewById(R.id.yayinCellDk);

                String myDate = yayinCell.getStartTime();
                try {

                    Date dateyayin = sdf.parse(myDate);
                    // A start time ending in T21:05:00 becomes 21:05 and is split into hour 21 and
                    // minute 05 for the two text views; if parsing fails, both views keep their
                    // previous text.
                    myDate = sdf2.format(dateyayin);
                    String layoutSaat = myDate.split(":")[0];
                    String yayinDk = myDate.split(":")[1];
                    yayinCellSaatTextView.setText(layoutSaat);
                    yayinCellDkTextView.setText(yayinDk);

                } catch (Exception e) {

                }
                return convertView;
            }

        }
    }
}
