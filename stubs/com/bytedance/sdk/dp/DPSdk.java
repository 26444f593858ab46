/*
 * Any failure to read or parse the catalogue leaves factory null, so isStartSuccess then returns
 * false, and the DPInitEvent is posted in either case.
 */
package com.bytedance.sdk.dp;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import unnamed.DPInitEvent;

/**
 * Stand-in for the drama content SDK: started with the app, it serves a small catalogue shipped as
 * data (dp_catalogue.json) and posts a sticky DPInitEvent with the result.
 */
public class DPSdk {

    private static IDPWidgetFactory factory;

    public static void start() {
        factory = null;
        try (InputStream in = DPSdk.class.getResourceAsStream("/dp_catalogue.json")) {
            JSONArray items = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            List<DPDrama> catalogue = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                DPDrama drama = new DPDrama();
                drama.id = item.getLong("id");
                drama.title = item.getString("title");
                drama.total = item.getInt("total");
                drama.index = 1;
                catalogue.add(drama);
            }
            factory = new IDPWidgetFactory(catalogue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().postSticky(new DPInitEvent(factory != null));
    }

    public static boolean isStartSuccess() {
        return factory != null;
    }

    public static IDPWidgetFactory factory() {
        return factory;
    }
}
