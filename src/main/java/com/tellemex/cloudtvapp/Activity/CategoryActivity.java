/*
 * Fetches the Channel sheet as JSON, keeps the rows whose cat_id equals the id extra, and shows
 * them in a two-column grid through ChannelAdapter. The request starts in onCreate and runs
 * asynchronously. The adapter is attached only in onSuccess, after the filtering loop, so the grid
 * stays empty until then, and stays empty if the request fails.
 */
package com.tellemex.cloudtvapp.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tellemex.cloudtvapp.Adapter.ChannelAdapter;
import com.tellemex.cloudtvapp.Fragment.HomeFragment;
import com.tellemex.cloudtvapp.Item.ChannelItem;
import com.tellemex.cloudtvapp.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** In a grid, the channels whose cat_id is the extra "id"; the extra "title" is the screen's title. */
public class CategoryActivity extends AppCompatActivity {
    RecyclerView channelRecycler;
    /**
     * Filled only by the success callback; the adapter set afterwards wraps this same list.
     */
    List<ChannelItem> channelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        setTitle(getIntent().getStringExtra("title"));
        // Without the extra, id is 0, so only rows whose cat_id is 0 match.
        int id = getIntent().getIntExtra("id", 0);
        channelRecycler = findViewById(R.id.channelRecycler);
        channelRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        new AsyncHttpClient().get(HomeFragment.sheetUrl + "&sheet=Channel", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // A row missing cat_id, title, image or url throws JSONException, which ends
                    // the loop; rows matched before it stay in the list.
                    JSONArray jsonArray = new JSONObject(new String(responseBody)).getJSONArray("Channel");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonChannel = jsonArray.getJSONObject(i);
                        if (id == jsonChannel.getInt("cat_id")) {
                            ChannelItem item = new ChannelItem();
                            item.setTitle(jsonChannel.getString("title"));
                            item.setImage(jsonChannel.getString("image"));
                            item.setStreamLink(jsonChannel.getString("url"));
                            channelList.add(item);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This sits outside the try, so after a parse error the grid still shows whatever
                // matched before it, possibly nothing.
                channelRecycler.setAdapter(new ChannelAdapter(CategoryActivity.this, channelList));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }
}
