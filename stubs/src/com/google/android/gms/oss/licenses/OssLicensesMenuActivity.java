// Stand-in for play-services-oss-licenses' OssLicensesMenuActivity (the library is not served):
// the screen listing the third-party libraries. Like the library, it reads the list the build
// writes to res/raw/third_party_license_metadata (one "offset:length name" line per library,
// scripts/prepare.py); a row opens OssLicensesActivity with that library's licence.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OssLicensesMenuActivity extends Activity {
    private static String activityTitle;

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityTitle != null) setTitle(activityTitle);
        List<String> names = new ArrayList<>();
        List<String> places = new ArrayList<>();
        libraries(names, places);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String[] place = places.get(position).split(":");
            startActivity(new Intent(this, OssLicensesActivity.class).putExtra("name", names.get(position))
                    .putExtra("offset", Long.parseLong(place[0])).putExtra("length", Integer.parseInt(place[1])));
        });
        setContentView(list);
    }

    /** Each line's library name, and where ("offset:length") its licence stands in the licences file. */
    private void libraries(List<String> names, List<String> places) {
        int id = getResources().getIdentifier("third_party_license_metadata", "raw", getPackageName());
        if (id == 0) return;
        try (InputStream in = getResources().openRawResource(id);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int space = line.indexOf(' ');
                if (space > 0) {
                    places.add(line.substring(0, space));
                    names.add(line.substring(space + 1));
                }
            }
        } catch (IOException e) {
            names.clear();
            places.clear();
        }
    }
}
