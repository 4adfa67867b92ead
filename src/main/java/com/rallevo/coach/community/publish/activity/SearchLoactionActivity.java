/*
 * Lets the user pick a place by running keyword searches through the Baidu Maps POI search,
 * limited to the city passed in, and showing the answers in a list. The chosen place's name and
 * coordinates are posted over EventBus, and then the screen finishes. Typing, the keyboard's
 * search action, the initial address and load-more all call doSearch. The result listener appends
 * each accepted answer to poiInfoList, which the adapter displays. The first non-empty list is
 * copied so that cancelling a search can restore it.
 */
package com.rallevo.coach.community.publish.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseActivity;
import com.rallevo.coach.community.msg.Constant;
import com.rallevo.coach.community.msg.MsgType;
import com.rallevo.coach.community.publish.adapter.LoactionAdapter;
import com.rallevo.coach.community.publish.model.LoactionSelectBean;
import com.rallevo.coach.util.AppManager;
import com.rallevo.coach.util.CommonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchLoactionActivity extends BaseActivity implements OnLoadMoreListener, TextWatcher, BaseQuickAdapter.OnItemClickListener, TextView.OnEditorActionListener {
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    @BindView(R.id.rl_loaction)
    RecyclerView rl_loaction;
    @BindView(R.id.tv_cancle_search)
    TextView tv_cancle_search;
    /**
     * Created in initView and released in onDestroy; every search request and answer goes through
     * this one instance.
     */
    private PoiSearch mPoiSearch = null;

    private LoactionAdapter loactionAdapter;

    private String city, address, keyWord;
    /**
     * Backs the adapter directly, so every change here must be followed by notifyDataSetChanged
     * for the list to update.
     */
    private List<LoactionSelectBean> poiInfoList = new ArrayList<>();
    /**
     * Filled once, from the first answer that has results; tv_cancle_search copies it back into
     * poiInfoList.
     */
    private List<LoactionSelectBean> cacheList = new ArrayList<>();
    /**
     * Page index sent with the next request: reset to 0 for each new keyword and raised by one on
     * each load-more.
     */
    private int page = 0;
    /**
     * Stays null until a list item is clicked, and tv_confirm does nothing while it is null.
     */
    private String selectAddress = null;
    private String lat;
    private String lng;
    private boolean firstEnter = true;
    // The keywords of the searches sent and not yet answered, oldest first, as answers come in turn
    private final LinkedList<String> searched = new LinkedList<>();

    OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // An answer to a keyword that is no longer the current one is dropped.
            if (TextUtils.equals(searched.poll(), keyWord) && poiResult != null) {
                // The poll in the condition above runs before the null check, so every answer
                // takes one keyword off the queue, even a null answer. Without this, the queue
                // would fall out of step with later answers.
                if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                    for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
                        LoactionSelectBean bean = new LoactionSelectBean();
                        bean.setSelect(false);
                        bean.setName(poiResult.getAllPoi().get(i).getName());
                        bean.setAddress(poiResult.getAllPoi().get(i).getAddress());
                        bean.setLat(poiResult.getAllPoi().get(i).getLocation().latitude + "");
                        bean.setLng(poiResult.getAllPoi().get(i).getLocation().longitude + "");
                        poiInfoList.add(bean);
                    }
                    loactionAdapter.notifyDataSetChanged();
                    // On the first answer with results, the whole list is cached, including any
                    // entries already in it when that answer arrived.
                    if (firstEnter) {
                        cacheList.addAll(poiInfoList);
                        firstEnter = false;
                    }
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };


    @Override
    public int getLayout() {
        return R.layout.activity_search_loaction;
    }

    @Override
    public void initView() {
        // Expects the starting intent to carry extras with "city" and "address"; address also
        // becomes the first keyword, which getData searches.
        city = getIntent().getExtras().getString("city");
        address = getIntent().getExtras().getString("address");
        keyWord = address;
        et_search.addTextChangedListener(this);
        et_search.setOnEditorActionListener(this);
        smart_refresh.setOnLoadMoreListener(this);
        smart_refresh.setEnableRefresh(false);
        rl_loaction.setLayoutManager(new LinearLayoutManager(this));
        loactionAdapter = new LoactionAdapter(poiInfoList);
        loactionAdapter.setOnItemClickListener(this);
        rl_loaction.setAdapter(loactionAdapter);

        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(listener);

        // Focus switches between two layouts. With focus, the search bar moves left with a 20 dp
        // padding, the top bar hides, the cancel button shows and the keyboard opens. Without
        // focus, the keyboard hides and the centered header layout returns.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll_search.setPadding(CommonUtil.dip2px(getApplicationContext(), 20.0F), 0, 0, 0);
                    ll_search.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    rl_top.setVisibility(View.GONE);
                    tv_cancle_search.setVisibility(View.VISIBLE);
                    ((InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et_search, 0);
                } else {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow()
                            .getDecorView().getWindowToken(), 0);
                    rl_top.setVisibility(View.VISIBLE);
                    ll_search.setGravity(Gravity.CENTER);
                    tv_cancle_search.setVisibility(View.GONE);
                }

            }
        });

        // Two fixed entries head the list: a literal label entry and the city itself. Neither has
        // coordinates, and onItemClick gives both empty lat and lng.
        LoactionSelectBean bean = new LoactionSelectBean();
        bean.setName("不显示位置");
        bean.setAddress("");
        bean.setSelect(false);
        LoactionSelectBean bean1 = new LoactionSelectBean();
        bean1.setName(city);
        bean1.setAddress("");
        bean1.setSelect(false);

        poiInfoList.add(bean);
        poiInfoList.add(bean1);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // keyWord is updated even when the text is empty. After the box is cleared, pending
        // answers no longer match it and are dropped, while the list itself is left untouched.
        keyWord = s.toString();
        if (!TextUtils.isEmpty(keyWord)) {
            poiInfoList.clear();
            loactionAdapter.notifyDataSetChanged();
            page = 0;
            doSearch(keyWord);
        }

    }

    /**
     * A keyword is queued only when searchInCity reports that the request was sent. A rejected
     * request therefore leaves no queue entry, which would otherwise wrongly pair with the next
     * answer.
     */
    private void doSearch(String keyword) {
        // 发起检索请求
        if (mPoiSearch.searchInCity((new PoiCitySearchOption())
                .city(city).keyword(keyword).pageNum(page))) {
            searched.add(keyword);
        }
    }

    @Override
    public void getData() {
        // Searches the address passed in, at the current page, so the screen opens with nearby
        // results.
        doSearch(address);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the search instance after the activity is torn down, so no answer arrives after
        // that point.
        mPoiSearch.destroy();
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        // After a 2000 ms delay, this asks for the next page of the current keyword. The answer is
        // appended to the list, not swapped in. finishLoadMore is called as soon as the request is
        // sent, not when its answer arrives.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                doSearch(keyWord);
                refreshLayout.finishLoadMore();
            }
        }, 2000);
    }

    @OnClick({R.id.tv_back, R.id.tv_confirm, R.id.ll_search, R.id.et_search, R.id.tv_cancle_search})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_confirm:
                // Without a prior item click there is nothing to post, so the click is ignored and
                // the screen stays open.
                if (selectAddress != null) {
                    EventBus.getDefault().post(new MsgType(Constant.SELECT_LOACTION, lat, lng, selectAddress));
                    AppManager.getAppManager().finishActivity();
                }
                break;
            case R.id.ll_search:
            case R.id.et_search:
                // Re-enables focus, because cancelling turns it off; the focus listener then
                // switches to the search layout.
                et_search.setFocusable(true);
                et_search.setFocusableInTouchMode(true);
                et_search.requestFocus();
                et_search.findFocus();
                break;
            case R.id.tv_cancle_search:
                // Making the box unfocusable drops its focus, which runs the focus listener's
                // restore branch. Clearing the text gives an empty keyword, so no search runs. The
                // cached first result is then shown again.
                et_search.setFocusable(false);
                et_search.setText("");
                poiInfoList.clear();
                poiInfoList.addAll(cacheList);
                loactionAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Exactly one entry ends up selected. For example, clicking position 2 in a 5-item list
        // sets index 2 to true and indexes 0, 1, 3 and 4 to false.
        for (int j = 0; j < poiInfoList.size(); j++) {
            if (position == j) {
                poiInfoList.get(j).setSelect(true);
            } else {
                poiInfoList.get(j).setSelect(false);

            }
        }
        selectAddress = poiInfoList.get(position).getName();
        // Matching by name means a search result named exactly like the city, or like the label
        // entry, is also sent without coordinates.
        if (city.equals(selectAddress) || "不显示位置".equals(selectAddress)) {
            lat = "";
            lng = "";
        } else {
            lng = poiInfoList.get(position).getLng();
            lat = poiInfoList.get(position).getLat();
        }
        loactionAdapter.notifyDataSetChanged();

        // While the search box has focus, a tap picks the place at once. Otherwise the choice
        // waits for tv_confirm.
        if (et_search.hasFocus()) {
            EventBus.getDefault().post(new MsgType(Constant.SELECT_LOACTION, lat, lng, selectAddress));
            AppManager.getAppManager().finishActivity();
        }
    }

    @Override
    public boolean onEditorAction(TextView textV, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled here; any other action returns false, so
        // the default handling goes ahead.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (et_search != null) {
                hideKeyBoard();
            }
            // Unlike onTextChanged, this path trims the text, so a keyword made of only spaces
            // starts no search.
            keyWord = et_search.getText().toString().trim();
            if (!TextUtils.isEmpty(keyWord)) {
                poiInfoList.clear();
                loactionAdapter.notifyDataSetChanged();
                page = 0;
                doSearch(keyWord);
            }
            return true;
        }
        return false;

    }

    /**
     * 隐藏键盘
     */
    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        }
    }
}
