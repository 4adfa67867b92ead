/*
 * Sets activity_main2 as this screen's content; everything the screen shows comes from that
 * layout.
 */
package com.rallevo.coach.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.rallevo.coach.R;
import com.rallevo.coach.fragment.MyCourse;

public class Main2Activity extends AppCompatActivity {
    private MyCourse myCourse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
    }
}
