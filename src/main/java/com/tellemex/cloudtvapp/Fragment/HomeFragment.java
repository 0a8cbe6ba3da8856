/*
 * Builds a home screen from sheet data fetched over HTTP: an auto-advancing image slider, a
 * horizontal row of all categories, and up to two channel rows for pinned categories. onCreateView
 * binds the views and starts two independent requests, one for the Slider sheet and one for the
 * Category sheet. The category response picks the pinned categories and, for each of the first
 * two, starts a Channel sheet request filtered by that category's id. Each response fills a shared
 * list field, attaches an adapter and then makes its section visible. A Timer started in
 * onCreateView and cancelled in onDestroyView moves the slider forward on the UI thread.
 */
package com.tellemex.cloudtvapp.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tellemex.cloudtvapp.Activity.CategoryActivity;
import com.tellemex.cloudtvapp.Adapter.CategoryAdapter;
import com.tellemex.cloudtvapp.Adapter.ChannelAdapter;
import com.tellemex.cloudtvapp.Adapter.SliderAdapter;
import com.tellemex.cloudtvapp.Item.CategoryItem;
import com.tellemex.cloudtvapp.Item.ChannelItem;
import com.tellemex.cloudtvapp.Item.SlideItem;
import com.tellemex.cloudtvapp.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    /** The sheet endpoint that every request goes to, with "&sheet=<Name>" appended. */
    public static String sheetUrl = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?id=YOUR_SHEET_ID";
    /**
     * Captured once in onCreate from getContext() and reused for every adapter, layout manager and
     * intent this fragment builds.
     */
    Context mContext;
    /**
     * Drives SliderTimer; a new one is created on each onCreateView and cancelled in
     * onDestroyView.
     */
    Timer timer;
    /**
     * Slides appended by the Slider response; SliderTimer reads its size to know when to wrap back
     * to the first page.
     */
    List<SlideItem> lstSlides;
    ViewPager sliderPager;
    TabLayout indicator;
    RecyclerView categoryRecycler;
    RecyclerView cat1Recycler;
    RecyclerView cat2Recycler;

    /**
     * Every category from the Category response in response order, shown in categoryRecycler
     * whether pinned or not.
     */
    List<CategoryItem> categoryList;
    /**
     * Channels whose cat_id equals id1 (and, in cat2List, id2); filled only by the matching
     * getChannelsCat response.
     */
    List<ChannelItem> cat1List = new ArrayList<>();
    List<ChannelItem> cat2List = new ArrayList<>();
    TextView cat1Title, cat2Title;
    /**
     * Title and id of the first and second pinned categories; a null title marks the slot as still
     * free, which is how fetchCategories chooses the slot, and the view-all buttons pass these as
     * the "title" and "id" extras.
     */
    String cat1, cat2;
    int id1, id2;
    LinearLayout catLayout, cat1Layout, cat2Layout;
    ImageView viewAll1, viewAll2;
    private RelativeLayout sliderLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        sliderPager = view.findViewById(R.id.slider);
        indicator = view.findViewById(R.id.indicator);
        sliderLayout = view.findViewById(R.id.sliderLayout);
        categoryRecycler = view.findViewById(R.id.categoryRecycler);
        cat1Recycler = view.findViewById(R.id.latestRecycler);
        cat2Recycler = view.findViewById(R.id.popularRecycler);
        cat1Title = view.findViewById(R.id.cat1Title);
        cat2Title = view.findViewById(R.id.cat2Title);
        viewAll1 = view.findViewById(R.id.viewMore1);
        viewAll2 = view.findViewById(R.id.viewMore2);
        catLayout = view.findViewById(R.id.catLayout);
        cat1Layout = view.findViewById(R.id.cat1Layout);
        cat2Layout = view.findViewById(R.id.cat2Layout);

        // cat1 and id1 are read when clicked, so a tap before the category response arrives sends
        // a null title and id 0.
        viewAll1.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CategoryActivity.class);
            intent.putExtra("title", cat1);
            intent.putExtra("id", id1);
            startActivity(intent);
        });

        viewAll2.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CategoryActivity.class);
            intent.putExtra("title", cat2);
            intent.putExtra("id", id2);
            startActivity(intent);
        });

        //init
        lstSlides = new ArrayList<>();
        // The slide list is created just above because the response handler appends to it.
        showSlider();
        timer = new Timer();
        // First advance after 4 seconds, then every 6 seconds, each run trying to hold that fixed
        // cadence.
        timer.scheduleAtFixedRate(new SliderTimer(), 4000, 6000);
        // Passing true makes the dots follow adapter changes, so they appear once fetchSlider sets
        // the adapter.
        indicator.setupWithViewPager(sliderPager, true);

        categoryList = new ArrayList<>();
        // Fields outlive the view, so onCreateView can run again on the same instance; resetting
        // the slots lets fetchCategories assign them again, and clearing the channel lists keeps
        // channels from being added twice.
        cat1 = cat2 = null;
        id1 = id2 = 0;
        cat1List.clear();
        cat2List.clear();
        fetchCategories();

        return view;
    }

    private void showSlider() {
        fetchSlider();
    }

    /**
     * Expects a JSON object whose "Slider" array holds entries with title, image, url and ads
     * fields.
     */
    private void fetchSlider() {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = sheetUrl + "&sheet=Slider";
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                // A JSONException stops the loop at the bad entry, but slides added before it stay
                // in the list and are still shown, since the adapter is set after the catch.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("Slider");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        SlideItem item = new SlideItem();
                        item.setTitle(obj.getString("title"));
                        item.setImage(obj.getString("image"));
                        item.setUrl(obj.getString("url"));
                        item.setAds(obj.getBoolean("ads"));
                        lstSlides.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Example: three valid slides followed by one without "ads" gives a slider of
                // three pages.
                SliderAdapter adapter = new SliderAdapter(mContext, lstSlides);
                sliderPager.setAdapter(adapter);
                // The slider section becomes visible only here, so it stays hidden until a
                // successful response.
                sliderLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });


    }

    /**
     * Reads the Category sheet, fills categoryList and, as it goes, assigns pinned categories to
     * the two channel rows.
     */
    private void fetchCategories() {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = sheetUrl + "&sheet=Category";
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("Category");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonCategory = jsonArray.getJSONObject(i);

                        CategoryItem category = new CategoryItem();
                        category.setId(jsonCategory.getInt("id"));
                        category.setTitle(jsonCategory.getString("title"));
                        category.setImage(jsonCategory.getString("image"));
                        categoryList.add(category);

                        // the first two pinned categories fill the two channel rows
                        if (jsonCategory.getBoolean("pinned")) {
                            // Example: with pinned flags false, true, true, true, the second entry
                            // fills slot 1, the third fills slot 2, and the fourth appears only in
                            // the category row.
                            if (cat1 == null) {
                                id1 = jsonCategory.getInt("id");
                                cat1 = jsonCategory.getString("title");
                                cat1Title.setText(cat1);
                                // Each filled slot starts its own request for the whole Channel
                                // sheet; the two responses may arrive in either order, and each
                                // touches only its own list and row.
                                getChannelsCat1(id1);
                            } else if (cat2 == null) {
                                id2 = jsonCategory.getInt("id");
                                cat2 = jsonCategory.getString("title");
                                cat2Title.setText(cat2);
                                getChannelsCat2(id2);
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after a parse error too, showing the categories parsed before it.
                setupCatRecycler(categoryList);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    /**
     * Lays the categories out horizontally and shows catLayout even when the list is empty.
     */
    private void setupCatRecycler(List<CategoryItem> categoryList) {
        CategoryAdapter adapter = new CategoryAdapter(mContext, categoryList);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        categoryRecycler.setAdapter(adapter);
        catLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Downloads the full Channel sheet and keeps only the entries whose cat_id equals the id
     * passed in, which the anonymous handler captures at call time.
     */
    private void getChannelsCat1(int id) {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = sheetUrl + "&sheet=Channel";
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("Channel");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonChannel = jsonArray.getJSONObject(i);
                        int cat_id = jsonChannel.getInt("cat_id");
                        if (id == cat_id) {
                            ChannelItem item = new ChannelItem();
                            item.setTitle(jsonChannel.getString("title"));
                            item.setImage(jsonChannel.getString("image"));
                            // The channel's "url" field becomes its stream link.
                            item.setStreamLink(jsonChannel.getString("url"));
                            cat1List.add(item);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called after a parse error too; channels matched before the error are still
                // shown.
                setupCat1Recycler();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    /**
     * Same as getChannelsCat1 except that it fills cat2List and the second row.
     */
    private void getChannelsCat2(int id) {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = sheetUrl + "&sheet=Channel";
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("Channel");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonChannel = jsonArray.getJSONObject(i);
                        int cat_id = jsonChannel.getInt("cat_id");
                        if (id == cat_id) {
                            ChannelItem item = new ChannelItem();
                            item.setTitle(jsonChannel.getString("title"));
                            item.setImage(jsonChannel.getString("image"));
                            item.setStreamLink(jsonChannel.getString("url"));
                            cat2List.add(item);

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                setupCat2Recycler();

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * The row stays hidden when no channel matched, for example a pinned category that has no
     * channels.
     */
    private void setupCat1Recycler() {
        if (!cat1List.isEmpty()) {
            ChannelAdapter adapter = new ChannelAdapter(mContext, cat1List);
            cat1Recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            cat1Recycler.setAdapter(adapter);
            cat1Layout.setVisibility(View.VISIBLE);

        }
    }

    private void setupCat2Recycler() {
        if (!cat2List.isEmpty()) {
            ChannelAdapter adapter = new ChannelAdapter(mContext, cat2List);
            cat2Recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            cat2Recycler.setAdapter(adapter);
            cat2Layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the Timer's background thread and posts the page change to the UI thread, where the
     * ViewPager must be changed. Example: with three slides the page goes 0, 1, 2, 0; with none,
     * size minus one is -1, so the else branch selects page 0.
     */
    class SliderTimer extends TimerTask {
        @Override
        public void run() {
            getActivity().runOnUiThread(() -> {
                if (sliderPager.getCurrentItem() < lstSlides.size() - 1) {
                    sliderPager.setCurrentItem(sliderPager.getCurrentItem() + 1);
                } else {
                    sliderPager.setCurrentItem(0);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further SliderTimer runs once the pager's view is gone; the next onCreateView
        // schedules a new timer.
        timer.cancel();
    }
}
