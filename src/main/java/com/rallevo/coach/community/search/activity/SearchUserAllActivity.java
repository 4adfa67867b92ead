/*
 * Shows a list of user accounts in a vertical RecyclerView and opens a person's profile page when
 * a row is tapped. initView gives the adapter the accountArrayBeanList instance, and onItemClick
 * later indexes that same instance. Row positions and list indexes therefore match only while the
 * adapter keeps using that list. Row taps go through Utils.isNotFastClick before PersonalActivity
 * starts, with the tapped account's id as an extra.
 */
package com.rallevo.coach.community.search.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseMvpActivity;
import com.rallevo.coach.community.personal.activity.PersonalActivity;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.community.search.adapter.SearchUserAdapter;
import com.rallevo.coach.community.search.model.SearchCommunityBean;
import com.rallevo.coach.community.search.present.CommunitySearchPresent;
import com.rallevo.coach.community.search.view.CommunitySearchView;
import com.rallevo.coach.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索用户列表
 */
public class SearchUserAllActivity extends BaseMvpActivity<CommunitySearchPresent> implements CommunitySearchView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rl_all_user)
    RecyclerView rl_all_user;

    private SearchUserAdapter searchUserAdapter;

    /**
     * Shared with searchUserAdapter, which renders rows from it. onItemClick reads from it by the
     * tapped position, so items must be added to or removed from this list, not replaced with a
     * new one.
     */
    private List<SearchCommunityBean.DataBean.AccountArrayBean> accountArrayBeanList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_all_user;
    }

    @Override
    public void initView() {
        rl_all_user.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created after the layout manager is set and before it is attached, so the
        // list renders from its first layout.
        searchUserAdapter = new SearchUserAdapter(accountArrayBeanList);
        searchUserAdapter.setOnItemChildClickListener(this);
        searchUserAdapter.setOnItemClickListener(this);
        rl_all_user.setAdapter(searchUserAdapter);
    }

    @Override
    public void getData() {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Starts the profile screen only when Utils.isNotFastClick returns true; otherwise the tap
        // is ignored.
        if (Utils.isNotFastClick()) {
            // position is used directly as the list index, which assumes no header rows. The
            // account id goes out under the key lookUserId, which PersonalActivity reads.
            startActivity(new Intent(this, PersonalActivity.class).putExtra("lookUserId", accountArrayBeanList.get(position).getId()));
        }
    }

    @Override
    public void setPresenter(CommunitySearchPresent presenter) {

    }

    @Override
    public void resultSearchResult(SearchCommunityBean result) {
    }

    @Override
    public void resultAttentionUserResult(PublishResultBean result) {
    }

    @Override
    public void resultCancleAttentionUserResult(PublishResultBean result) {
    }

    @Override
    public void requestErrResult(String errMsg) {
    }

    @Override
    public void resultSaveCollectionResult(PublishResultBean result) {
    }

    @Override
    public void resultCancleCollectionResult(PublishResultBean result) {
    }

    @Override
    public void resultZanCommentResult(PublishResultBean result) {
    }

    @Override
    public void resultCancleZanCommentResult(PublishResultBean result) {
    }

}
