/*
 * Searches posts inside one channel and shows them in a paged list that is fetched one page ahead.
 * The first page's response fills the list and immediately requests the next page. Each later
 * response is parked in cashList until the user scrolls to the bottom, which appends it and
 * requests the page after. Search, refresh, and a qualifying result from a detail screen all
 * restart at page 1. Item taps open profiles or details, toggle likes and favorites locally before
 * the server call, or share a post.
 */
package com.rallevo.coach.community.search.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseMvpActivity;
import com.rallevo.coach.community.msg.Constant;
import com.rallevo.coach.community.personal.activity.PersonalActivity;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.community.search.adapter.SearchChannelAdapter;
import com.rallevo.coach.community.search.model.SearchCommunityBean;
import com.rallevo.coach.community.search.present.CommunitySearchPresent;
import com.rallevo.coach.community.search.view.CommunitySearchView;
import com.rallevo.coach.community.trend.activity.TrendsDetailActivity;
import com.rallevo.coach.util.AppManager;
import com.rallevo.coach.util.CommonUtil;
import com.rallevo.coach.util.NetWorkUtil;
import com.rallevo.coach.util.ShareUtil;
import com.rallevo.coach.util.SharedPreferencesUtil;
import com.rallevo.coach.util.ToastUtils;
import com.rallevo.coach.util.Utils;
import com.rallevo.coach.widget.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CommunitySearchChannelActivity extends BaseMvpActivity<CommunitySearchPresent> implements CommunitySearchView, TextView.OnEditorActionListener, BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    @BindView(R.id.rl_search_channel)
    RecyclerView rl_search_channel;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;

    /**
     * Signed-in user id read from shared preferences; an empty string is used if none is stored.
     */
    private String userId;
    private SearchChannelAdapter channelDetailAdapter;
    /**
     * Next page to request. Resetting it to 1 makes the next response replace the list instead of
     * filling the buffer.
     */
    private int page=1;
    private String channelId;
    private String content;
    /**
     * Rows currently shown; the adapter is built on this same list instance.
     */
    private List<SearchCommunityBean.DataBean.DynamicArryBean> channelList=new ArrayList<>();
    /**
     * Holds the most recently prefetched page until the scroll listener appends it to channelList.
     * It is empty when no further page came back.
     */
    private List<SearchCommunityBean.DataBean.DynamicArryBean> cashList=new ArrayList<>();

    @Override
    public void getData() {
        getHttpData();
    }

    @Override
    public void initView() {
        // Built-in load-more is turned off because paging is driven by the scroll listener below.
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setOnRefreshListener(this);
        LinearLayoutManager lm=new LinearLayoutManager(this);
        rl_search_channel.setLayoutManager(lm);
        rl_search_channel.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs when scrolling stops with the last adapter item visible. Nothing happens
                // while cashList is empty, for example when the prefetch has not returned yet or
                // the last page was empty.
                if(newState==RecyclerView.SCROLL_STATE_IDLE&&lm.findLastVisibleItemPosition()==lm.getItemCount()-1){
                    if(cashList.size()>0){
                        // Example: with page 2 buffered and page at 3 after the first prefetch,
                        // this shows page 2, moves page to 4 and then requests page 3 into the
                        // buffer.
                        channelList.addAll(cashList);
                        cashList.clear();
                        channelDetailAdapter.notifyDataSetChanged();
                        page++;
                        getHttpData();
                    }

                }
            }

        });
        et_search.setOnEditorActionListener(this);
        userId= SharedPreferencesUtil.getInstance().getString("userId","");
        // Both extras must be present in the launching intent; the query also fills the edit text,
        // from which each request reads its text.
        content=getIntent().getExtras().getString("searchContent");
        channelId=getIntent().getExtras().getString("channelId");
        et_search.setText(content);
        rl_search_channel.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, CommonUtil.dip2px(this,7), getResources().getColor(R.color.app_bg)));
        channelDetailAdapter = new SearchChannelAdapter(channelList);
        channelDetailAdapter.setOnItemChildClickListener(this);
        rl_search_channel.setAdapter(channelDetailAdapter);
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the edit text reveals the search button; nothing here hides it again.
                if(hasFocus){
                    tv_search.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public int getLayout() {
        return R.layout.activity_community_search_channel;
    }

    @Override
    public void setPresenter(CommunitySearchPresent presenter) {
        // Called with null, this builds a presenter and attaches this activity as its view.
        // getHttpData depends on this.presenter being set.
        if(presenter==null){
            this.presenter=new CommunitySearchPresent();
            this.presenter.attachView(this);
        }
    }

    @Override
    public void requestErrResult(String msg) {

    }

    private void getHttpData() {
        if (NetWorkUtil.isNetworkConnected(this)) {
            // The query is read live from the edit text, so a request always uses what is
            // currently typed. The page number is sent as a string.
            presenter.findSearchResult( userId,et_search.getText().toString().trim(),channelId,"2",""+page,Constant.rows);
        } else {
            ToastUtils.showShort(this, "请检查网络设置");
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the edit text still has a window token.
        if(et_search!=null){
            hideKeyBoard();
        }
        super.onDestroy();

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_DONE:
                //先隐藏键盘
                if(et_search!=null){
                    hideKeyBoard();
                }
                // Restarting at page 1 makes the response clear both lists.
                page=1;
                getHttpData();
                return true;
            default:
                return false;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (et_search != null) {
                hideKeyBoard();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        }
    }

    @OnClick({R.id.tv_search,R.id.ll_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                if(et_search!=null){
                    hideKeyBoard();
                }
                page=1;
                getHttpData();
                break;
            case R.id.ll_back:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    @Override
    public void resultSearchResult(SearchCommunityBean searchBean) {

       if(searchBean!=null){
            // A flag of 1 marks success; otherwise the server's message is shown.
            if(searchBean.getFlg()==1){
                // Page 1 replaces the list. A non-empty result raises page to 2 and prefetches it
                // through getData. An empty result shows the no-results toast and leaves the list
                // cleared.
                if (page == 1) {
                    channelList.clear();
                    cashList.clear();
                    if(searchBean.getData().getDynamicArry()!=null&&searchBean.getData().getDynamicArry().size()>0){
                        channelList.addAll(searchBean.getData().getDynamicArry());
                        page++;
                        getData();
                    }else {
                        ToastUtils.showShort(this,"查不到结果");
                    }
                    channelDetailAdapter.notifyDataSetChanged();
                } else {
                    // A later page replaces the buffer. An empty or null page leaves the buffer
                    // empty, so scrolling to the bottom stops loading.
                    cashList.clear();
                    if(searchBean.getData().getDynamicArry()!=null&&searchBean.getData().getDynamicArry().size()>0){
                        cashList.addAll(searchBean.getData().getDynamicArry());
                    }
                }
            }else {
                ToastUtils.showShort(this,searchBean.getMsg());
            }
        }else {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_name:
                // isNotFastClick guards against opening the profile twice on rapid taps. Request
                // code 1 lets onActivityResult reload the list.
                if (Utils.isNotFastClick()) {
                    startActivityForResult(new Intent(this, PersonalActivity.class).putExtra("lookUserId",channelList.get(position).getUserId()),1);
                }
                break;
            case R.id.iv_user:
                if (Utils.isNotFastClick()) {
                    startActivityForResult(new Intent(this, PersonalActivity.class).putExtra("lookUserId",channelList.get(position).getUserId()),1);
                }
                break;
            case R.id.iv_zan://点赞、取消点赞
                // An IsAgree of "0" means not yet liked. The like state and count change locally
                // first, and then the server call is made. parseInt requires AgreeCount to hold a
                // numeric string.
                if ("0".equals(channelList.get(position).getIsAgree())) {
                    channelList.get(position).setIsAgree("1");
                    channelList.get(position).setAgreeCount("" + (Integer.parseInt(channelList.get(position).getAgreeCount()) + 1));
                    // The second argument is passed to the adapter as a partial-update payload for
                    // that row.
                    channelDetailAdapter.notifyItemChanged(position, channelList.size());
                    presenter.saveDynamicAgree(channelList.get(position).getDynamicId(), userId, "0");
                } else {
                    channelList.get(position).setIsAgree("0");
                    channelList.get(position).setAgreeCount("" + (Integer.parseInt(channelList.get(position).getAgreeCount()) - 1));
                    channelDetailAdapter.notifyItemChanged(position, channelList.size());
                    presenter.cancelDynamicAgree(channelList.get(position).getDynamicId(), userId, "0");
                }
                break;
            case R.id.iv_shoucang:
                // Favorites use the same local toggle: "0" becomes "1" and the save call is made;
                // otherwise the flag becomes "0" and the cancel call is made.
                if ("0".equals(channelList.get(position).getIsCollection())) {
                    channelList.get(position).setIsCollection("1");
                    channelDetailAdapter.notifyItemChanged(position, channelList.size());
                    presenter.saveDynamicCollection(channelList.get(position).getDynamicId(), userId);
                } else {
                    channelList.get(position).setIsCollection("0");
                    channelDetailAdapter.notifyItemChanged(position, channelList.size());
                    presenter.cancelDynamicCollection(channelList.get(position).getDynamicId(), userId);
                }
                break;
            case R.id.ll_detail://内容文字
                if(Utils.isNotFastClick()){
                    // Both the text area and the comment area open the post detail with request
                    // code 1, passing the post id and its author id.
                    startActivityForResult(new Intent(this, TrendsDetailActivity.class).putExtra("id",channelList.get(position).getDynamicId())
                            .putExtra("personalId",channelList.get(position).getUserId()),1);
                }
                break;
            case R.id.ll_comment:
                if(Utils.isNotFastClick()){
                    startActivityForResult(new Intent(this, TrendsDetailActivity.class).putExtra("id",channelList.get(position).getDynamicId())
                            .putExtra("personalId",channelList.get(position).getUserId()),1);
                }
                break;

            case R.id.ll_zhuanfa:
                String image = "";
                // Only the first of the comma-separated picture addresses is shared; posts without
                // pictures share an empty image string.
                if (!TextUtils.isEmpty(channelList.get(position).getPictureAddr())) {
                    image = channelList.get(position).getPictureAddr().split(",")[0];
                }
                String dynamicId = channelList.get(position).getDynamicId();

                ShareUtil.communityShare(CommunitySearchChannelActivity.this, channelList.get(position).getNickName(),
                        channelList.get(position).getDynamicContent(), image, dynamicId);
                break;
        }
    }
    @Override
    public void resultZanCommentResult(PublishResultBean bean) {

        // Only a null response is reported here. The flag is read but not acted on, so the local
        // toggle made in onItemChildClick stays as it is.
        if(bean!=null){
            bean.getFlg();
        }else {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    @Override
    public void resultCancleZanCommentResult(PublishResultBean bean) {
        if(bean!=null){
            bean.getFlg();
        }else {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    @Override
    public void resultSaveCollectionResult(PublishResultBean bean) {
        if(bean!=null){
            bean.getFlg();
        }else {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    @Override
    public void resultCancleCollectionResult(PublishResultBean bean) {
        if(bean!=null){
            bean.getFlg();
        }else {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    @Override
    public void resultAttentionUserResult(PublishResultBean bean) {

    }

    @Override
    public void resultCancleAttentionUserResult(PublishResultBean bean) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 covers both the profile and detail launches. Only Constant.RESULT_CODE
        // triggers a reload from page 1.
        if(requestCode==1){
            if(resultCode==Constant.RESULT_CODE){
                page=1;
                getHttpData();
            }
        }
    }
    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // After a 2000 ms delay the list reloads from page 1. The refresh indicator is closed
        // right after the request is issued, without waiting for the response.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page=1;
                getHttpData();
                refreshLayout.finishRefresh();
            }
        }, 2000);
    }
    @Override
    public void onBackPressed() {
        // If the video player consumes the back press, the screen stays.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops all video playback whenever the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

}
