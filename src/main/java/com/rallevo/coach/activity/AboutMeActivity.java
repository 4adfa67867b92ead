/*
 * Shows a fixed "about us" screen: onCreate sets a light status bar, inflates the layout, binds
 * the views, sets the title and makes the back row finish the activity.
 */
package com.rallevo.coach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallevo.coach.R;
import com.rallevo.coach.basic.BaseActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class AboutMeActivity extends BaseActivity {

    @BindView(R.id.tv_center_title)
    TextView tv_title;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.aboutmeactivity);
        // Binding has to come after setContentView, because the views are looked up in the
        // inflated layout; until then tv_title and ll_back are null.
        ButterKnife.bind(this);
        tv_title.setText("关于我们");

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
