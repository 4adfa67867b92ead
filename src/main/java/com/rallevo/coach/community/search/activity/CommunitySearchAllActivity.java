/*
 * Hosts a search results screen with three tab pages, one fragment each, in a view pager. Each
 * fragment is created with the query passed in by the launching intent. A new search from the
 * keyboard posts one EventBus message per page, each carrying the trimmed query text. The activity
 * also listens for EventBus messages and moves the pager to page index 1 on Constant.SKIP_USET.
 * After the tabs exist, their layout is adjusted by reflection on TabLayout's internal tab strip.
 */
package com.rallevo.coach.community.search.activity;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseMvpActivity;
import com.rallevo.coach.basic.TabVpAdapter;
import com.rallevo.coach.community.msg.Constant;
import com.rallevo.coach.community.msg.MsgType;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.community.search.fragment.SearchTypeAllFragment;
import com.rallevo.coach.community.search.fragment.SearchTypeTrendFragment;
import com.rallevo.coach.community.search.fragment.SearchTypeUserFragment;
import com.rallevo.coach.community.search.model.SearchCommunityBean;
import com.rallevo.coach.community.search.present.CommunitySearchPresent;
import com.rallevo.coach.community.search.view.CommunitySearchView;
import com.rallevo.coach.util.AppManager;
import com.rallevo.coach.util.CommonUtil;
import com.rallevo.coach.view.MyViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunitySearchAllActivity extends BaseMvpActivity<CommunitySearchPresent> implements CommunitySearchView, TabLayout.OnTabSelectedListener, TextView.OnEditorActionListener {

    @BindView(R.id.tb_search_type)
    TabLayout tabLayout;
    @BindView(R.id.vp_search_type)
    MyViewPager vp_search_type;
    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * Tab titles, kept in the same order as the fragments added in addfragment so that index i in
     * both lists describes the same page.
     */
    private String[] titleArray = {"综合","用户","动态"};
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList;
    /**
     * Initial query read from the intent in initView; each fragment receives it once, when it is
     * created.
     */
    private String searchContent;
    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        et_search.setOnEditorActionListener(this);
        // Requires the launching intent to carry extras. It must run before addfragment, which
        // hands this value to the fragments.
        searchContent=getIntent().getExtras().getString("searchContent");
        et_search.setText(searchContent);
        // Order matters: initTabLayout builds the pager adapter from fragmentList and titleList,
        // so both must be filled first.
        addfragment();
        initTabLayout();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes the soft keyboard before the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (et_search != null) {
                hideKeyBoard();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @OnClick(R.id.ll_back)
    public void viewClick() {
        AppManager.getAppManager().finishActivity();
    }
    @Override
    public int getLayout() {
        return R.layout.activity_community_search_all;
    }

    @Override
    public void setPresenter(CommunitySearchPresent presenter) {

    }

    @Override
    public void requestErrResult(String msg) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search, go and done actions all start a new search; any other action returns false
        // so the system handles it.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_DONE:
                //先隐藏键盘
                if (et_search != null) {
                    hideKeyBoard();
                }
                // Three messages are posted, one per page type, each with the same trimmed query.
                // Returning true consumes the action so the editor does not act on it further.
                EventBus.getDefault().post(new MsgType(Constant.UPDATE_SEARCH_ALL,et_search.getText().toString().trim()));
                EventBus.getDefault().post(new MsgType(Constant.UPDATE_SEARCH_USER,et_search.getText().toString().trim()));
                EventBus.getDefault().post(new MsgType(Constant.UPDATE_SEARCH_TREND,et_search.getText().toString().trim()));
                return true;
            default:
                return false;
        }
    }
    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        }
    }

    @Override
    public void resultSearchResult(SearchCommunityBean searchBean) {
        
    }

    @Override
    public void resultZanCommentResult(PublishResultBean bean) {

    }

    @Override
    public void resultCancleZanCommentResult(PublishResultBean bean) {

    }

    @Override
    public void resultSaveCollectionResult(PublishResultBean bean) {

    }

    @Override
    public void resultCancleCollectionResult(PublishResultBean bean) {

    }

    @Override
    public void resultAttentionUserResult(PublishResultBean bean) {

    }

    @Override
    public void resultCancleAttentionUserResult(PublishResultBean bean) {

    }

    @Override
    protected void onStart() {

        super.onStart();
        // onStart runs every time the screen comes back to the foreground, so the check prevents
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Unregistering happens only here, so the activity keeps getting events while stopped but
        // not after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgType msg) {
        // Index 1 is the second fragment added in addfragment.
        if(msg.getType()==Constant.SKIP_USET){
            vp_search_type.setCurrentItem(1);
        }
    }

    private void addfragment() {
        fragmentList.add(SearchTypeAllFragment.newInstence(searchContent));
        fragmentList.add(SearchTypeUserFragment.newInstence(searchContent));
        fragmentList.add(SearchTypeTrendFragment.newInstence(searchContent));

        titleList = new ArrayList<>();
        Collections.addAll(titleList, titleArray);
    }

    private void initTabLayout() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Fixed mode sizes the tabs to share the bar rather than scroll.
        vp_search_type.setAdapter(new TabVpAdapter(getSupportFragmentManager(), fragmentList, titleList));
        tabLayout.addOnTabSelectedListener(this);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab and page
        // selection in sync.
        tabLayout.setupWithViewPager(vp_search_type);
        // With three pages, a limit of 3 keeps every fragment alive while it is off-screen.
        vp_search_type.setOffscreenPageLimit(3);

        // Deferred until after layout so the tab views built by setupWithViewPager exist before
        // they are re-laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                reflexTabIndicatorWidth();
            }
        });
    }

    //通过反射调整TabLayout中每个tab的宽度和边距
    @SuppressLint("NewApi")
    public void reflexTabIndicatorWidth() {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip;
        try {
            // The private mTabStrip field is looked up only on the runtime class of tabLayout. If
            // it is missing, the catch below prints the error and the tabs keep their default
            // layout.
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tabLayout);
            // Converts 6dp to pixels with the system display metrics; for example, at a density of
            // 3.0 this gives 18px.
            int leftM = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, Resources.getSystem().getDisplayMetrics());
            int rightM = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, Resources.getSystem().getDisplayMetrics());
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Zero width with weight 1 makes the tabs split the strip width equally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = leftM;
                params.rightMargin = rightM;
                // Start and end margins of 40dp are also set. Where relative margins are resolved,
                // they take precedence over the 6dp left and right values.
                params.setMarginStart(CommonUtil.dip2px(getApplicationContext(),40f));
                params.setMarginEnd(CommonUtil.dip2px(getApplicationContext(),40f));

                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // If the video player handles the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops every video player whenever the screen loses the foreground.
        JZVideoPlayer.releaseAllVideos();
    }
}
