/*
 * Reads three parallel string arrays from resources but shows only the titles. The tapped row's
 * position then picks the matching file and key, so all three arrays stay tied together by index.
 */
package com.quadanix.MonsterSchoolMod;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the packages. A tap opens PromptActivity with the file name, title and key of that package.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The three arrays are matched by index, so they must keep the same length and order. If
        // keys or files is shorter than titles, tapping a row past its end throws
        // ArrayIndexOutOfBoundsException.
        final String[] titles = getResources().getStringArray(R.array.package_titles);
        final String[] keys = getResources().getStringArray(R.array.package_keys);
        final String[] files = getResources().getStringArray(R.array.package_files);

        ListView list = findViewById(R.id.package_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(MainActivity.this, PromptActivity.class);
                // The tests' Screens.start builds a screen with these same three extra names, and
                // Screens.assertOpened checks that each screen hands them on. Renaming one key
                // here means changing it there too.
                i.putExtra("Nmhktzaaqls5c5y2", files[position]);
                i.putExtra("R14gqpw4d2ebe", titles[position]);
                i.putExtra("jlo30q8f5sk2kyofz", keys[position]);
                startActivity(i);
            }
        });
    }
}
