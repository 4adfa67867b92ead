/*
 * Shows one community post with its comment thread. The viewer can like, collect, follow, forward,
 * report or delete the post, and can post, like or delete comments. Every request goes through the
 * presenter, and the answers come back through the TrendDetailView callbacks, which update the
 * header and the adapter's lists. The post is drawn into a header view added to the comment
 * adapter, so comment index p sits at adapter position p+1. Comments load page by page: the first
 * page is shown and the next one is fetched at once into a holding list, then moved into view when
 * the user scrolls to the end.
 */
package com.rallevo.coach.community.trend.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseMvpActivity;
import com.rallevo.coach.community.channel.activity.ChannelDetailActivity;
import com.rallevo.coach.community.msg.Constant;
import com.rallevo.coach.community.msg.MsgType;
import com.rallevo.coach.community.personal.activity.PersonalActivity;
import com.rallevo.coach.community.publish.activity.ForwardActivity;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.community.report.ReportActivity;
import com.rallevo.coach.community.trend.adapter.PingLunAdapter;
import com.rallevo.coach.community.trend.model.TrendDetailBean;
import com.rallevo.coach.community.trend.present.TrendDetailPresent;
import com.rallevo.coach.community.trend.view.TrendDetailView;
import com.rallevo.coach.util.AppManager;
import com.rallevo.coach.util.CommonUtil;
import com.rallevo.coach.util.NetWorkUtil;
import com.rallevo.coach.util.SharedPreferencesUtil;
import com.rallevo.coach.util.ToastUtils;
import com.rallevo.coach.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the MVP view for TrendDetailPresent and as the child-click listener of the comment
 * adapter. initView must run before any result callback, because the callbacks write into the
 * header views it looks up.
 */
public class TrendsDetailActivity extends BaseMvpActivity<TrendDetailPresent> implements TrendDetailView, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.common_det_title)
    TextView common_det_title;
    @BindView(R.id.et_shuru)
    EditText et_shuru;
    @BindView(R.id.rl_pinglun)
    RecyclerView rl_pinglun;
    @BindView(R.id.iv_right)
    LinearLayout iv_right;
    @BindView(R.id.tv_send_comment)
    TextView tv_send_comment;
    private View headView;

    RoundedImageView iv_user;
    TextView tv_name, tv_date, tv_loaction, tv_content;
    LinearLayout ll_channel, ll_image1, ll_image2, ll_image3, ll_zhuangfa, ll_one_picture;
    TextView tv_channel_name;
    TextView tv_zhuanfa, tv_zhuangfa_content, tv_zhuangfa_name;
    TextView tv_zan;
    ImageView iv_renzheng;
    ImageView iv_one_picture;
    LinearLayout ll_zhuanfa;
    TextView tv_comment;
    ImageView iv_zhuanfa;
    ImageView iv_zan;
    ImageView iv_shoucang, iv_video;
    FrameLayout ll_video;
    ImageView iv_play, iv_bofang;
    RelativeLayout rl_zhuanfa;
    TextView tv_guanzhu;
    private PingLunAdapter pingLunAdapter;
    /**
     * Comments on screen, backing the adapter; index 0 here is adapter position 1 because of the
     * header.
     */
    private List<TrendDetailBean.DataBean.CommentListBean> pingLunList = new ArrayList<>();
    /**
     * The next page, fetched ahead and held until the list is scrolled to its end; empty means
     * there is nothing more to append.
     */
    private List<TrendDetailBean.DataBean.CommentListBean> cashList = new ArrayList<>();
    /**
     * Author id of the loaded post. It is set on each successful result and compared with userId
     * to choose between the delete and report actions.
     */
    private String publishId = "";
    private String userId;
    private String dynamicId;
    /**
     * Number of the page that the next getData call asks for; it is reset to 1 to reload from the
     * top.
     */
    private int page = 1;
    /**
     * Last post data received; null until the first successful result.
     */
    private TrendDetailBean.DataBean trendBean = null;
    private String personalId;
    /**
     * Set after posting a comment so that the following page-1 reload scrolls to the first comment
     * row, then cleared there.
     */
    boolean pingLunSuccess = false;
    LinearLayout ll_alert_pinglun;
    /**
     * Follow state of the author as the server reports it. The follow button reads this field
     * rather than the bean at tap time, and the follow results overwrite it.
     */
    private String attention;

    @Override
    public int getLayout() {
        return R.layout.activity_trend_detail;
    }

    @Override
    public void initView() {
        // Reads the post id and author id from the intent extras, which must be present, and the
        // signed-in user id from shared preferences, which is empty when absent.
        personalId = getIntent().getExtras().getString("personalId");
        dynamicId = getIntent().getExtras().getString("id");
        userId = SharedPreferencesUtil.getInstance().getString("userId", "");
        iv_right.setVisibility(View.VISIBLE);
        common_det_title.setText("动态详情");
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rl_pinglun.setLayoutManager(layoutManager);
        pingLunAdapter = new PingLunAdapter(pingLunList);
        pingLunAdapter.setOnItemChildClickListener(this);
        rl_pinglun.setAdapter(pingLunAdapter);
        // Inflated against the list's parent with attachToRoot false, so the layout params come
        // from that parent while the adapter owns the view.
        headView = getLayoutInflater().inflate(R.layout.head_pinglun, (ViewGroup) rl_pinglun.getParent(), false);
        pingLunAdapter.addHeaderView(headView);
        initHeadView();
        rl_pinglun.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only when scrolling stops and the last adapter item is visible. itemCount
                // includes the header, so with a header and 10 comments the last index checked is
                // 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager.findLastVisibleItemPosition() == (layoutManager.getItemCount() - 1)) {
                        // Appends the prefetched page and then asks for the one after it, so one
                        // page is always held in reserve. If the prefetch came back empty, nothing
                        // happens and paging stops.
                        if (cashList.size() > 0) {
                            pingLunList.addAll(cashList);
                            cashList.clear();
                            pingLunAdapter.notifyDataSetChanged();
                            page++;
                            getData();
                        }
                    }

                }
            }
        });
    }

    /**
     * Looks up the header's child views once and sets the listeners that do not depend on the
     * loaded post. The post-dependent listeners are set in updateTrendDetailView on each result.
     */
    private void initHeadView() {
        iv_user = headView.findViewById(R.id.iv_user);
        iv_renzheng = headView.findViewById(R.id.iv_renzheng);
        iv_one_picture = headView.findViewById(R.id.iv_one_picture);
        iv_zhuanfa = headView.findViewById(R.id.iv_zhuanfa);
        iv_zan = headView.findViewById(R.id.iv_zan);
        iv_shoucang = headView.findViewById(R.id.iv_shoucang);
        tv_guanzhu = headView.findViewById(R.id.tv_guanzhu);
        tv_zan = headView.findViewById(R.id.tv_zan);
        tv_name = headView.findViewById(R.id.tv_name);
        tv_date = headView.findViewById(R.id.tv_date);
        tv_loaction = headView.findViewById(R.id.tv_loaction);
        tv_content = headView.findViewById(R.id.tv_content);
        tv_channel_name = headView.findViewById(R.id.tv_channel_name);
        tv_zhuangfa_name = headView.findViewById(R.id.tv_zhuangfa_name);
        tv_zhuangfa_content = headView.findViewById(R.id.tv_zhuangfa_content);
        tv_comment = headView.findViewById(R.id.tv_comment);
        tv_zhuanfa = headView.findViewById(R.id.tv_zhuanfa);
        rl_zhuanfa = headView.findViewById(R.id.rl_zhuanfa);
        ll_one_picture = headView.findViewById(R.id.ll_one_picture);
        ll_channel = headView.findViewById(R.id.ll_channel);
        ll_image1 = headView.findViewById(R.id.ll_image1);
        ll_image2 = headView.findViewById(R.id.ll_image2);
        ll_image3 = headView.findViewById(R.id.ll_image3);
        ll_zhuangfa = headView.findViewById(R.id.ll_zhuangfa);
        ll_zhuanfa = headView.findViewById(R.id.ll_zhuanfa);
        ll_alert_pinglun = headView.findViewById(R.id.ll_alert_pinglun);
        ll_video = headView.findViewById(R.id.ll_video);
        iv_video = headView.findViewById(R.id.iv_video);
        iv_play = headView.findViewById(R.id.iv_play);
        iv_bofang = headView.findViewById(R.id.iv_zhuanfa_play);
        iv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 lets onActivityResult reload the comments when the profile screen
                // returns RESULT_CODE.
                startActivityForResult(new Intent(TrendsDetailActivity.this, PersonalActivity.class).putExtra("lookUserId", personalId), 1);
            }
        });
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(TrendsDetailActivity.this, PersonalActivity.class).putExtra("lookUserId", personalId), 1);
            }
        });
        ll_alert_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftInputFromWindow();
            }
        });
        iv_zhuanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens another instance of this screen for the forwarded post, passing its id and
                // author under the same extra keys initView reads. It reads trendBean, so it
                // relies on a post having loaded.
                Intent intent = new Intent(TrendsDetailActivity.this, TrendsDetailActivity.class);
                intent.putExtra("id", trendBean.getForwardId());
                intent.putExtra("personalId", trendBean.getForwardUserId());
                startActivity(intent);
            }
        });
        ll_zhuangfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TrendsDetailActivity.this, TrendsDetailActivity.class);
                intent.putExtra("id", trendBean.getForwardId());
                intent.putExtra("personalId", trendBean.getForwardUserId());
                startActivity(intent);
            }
        });
        ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first successful result are ignored.
                if (trendBean == null)
                    return;
                String showImageUrl = "";
                // Only the first entry of the comma-separated picture list is sent as the preview,
                // e.g. "a.jpg,b.jpg" gives "a.jpg".
                if (!TextUtils.isEmpty(trendBean.getPictureAddr())) {
                    String[] imageUrl = trendBean.getPictureAddr().split(",");
                    showImageUrl = imageUrl[0];
                }
                // Drops repeated taps in quick succession so the forward screen opens once.
                if (Utils.isNotFastClick()) {
                    Intent intent = new Intent(TrendsDetailActivity.this, ForwardActivity.class);
                    intent.putExtra("forwardId", trendBean.getDynamicId());
                    intent.putExtra("imageUrl", showImageUrl);
                    intent.putExtra("name", trendBean.getNickName());
                    intent.putExtra("content", trendBean.getDynamicContent());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Works as a toggle. hideSoftInputFromWindow returns true when a keyboard was up and got
     * hidden, and then the keyboard stays hidden; otherwise the input gets focus and the keyboard
     * is forced open.
     */
    private void showSoftInputFromWindow() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.hideSoftInputFromWindow(et_shuru.getWindowToken(), 0)) {
            hideKeyBoard();
        } else {
            if (!et_shuru.hasFocus()) {
                et_shuru.setFocusable(true);
                et_shuru.setFocusableInTouchMode(true);
                et_shuru.requestFocus();
                ShowKeyboard();
            } else {
                ShowKeyboard();
            }
        }
    }

    @Override
    public void getData() {
        if (NetWorkUtil.isNetworkConnected(this)) {
            presenter.findTrendDetail(dynamicId, userId, "" + page, Constant.rows);
        } else {
            ToastUtils.showShort(this, "请检查网络设置");
        }
    }

    @Override
    public void setPresenter(TrendDetailPresent present) {
        if (present == null) {
            presenter = new TrendDetailPresent();
            presenter.attachView(this);
        }
    }

    /**
     * The action sheet has a single item chosen by whether the signed-in user wrote the post, so
     * any item tap repeats the same owner check to pick delete or report.
     */
    private void showDialog() {
        String[] items = null;
        if (userId.equals(publishId)) {
            items = new String[]{"删除"};
        } else {
            items = new String[]{"举报"};
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
        dialog.isTitleShow(false).titleTextSize_SP(14.5f).show();
        dialog.titleBgColor(Color.parseColor("#ffffff"));
        dialog.lvBgColor(Color.parseColor("#ffffff"));
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (userId.equals(publishId)) {
                    delectTrend();
                } else {
                    //举报
                    startActivity(new Intent(TrendsDetailActivity.this, ReportActivity.class)
                            .putExtra("dynamicId", dynamicId));

                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks the server to delete the post; resultDeleteDynamict closes the screen on success.
     */
    private void delectTrend() {
        if (NetWorkUtil.isNetworkConnected(this)) {
            presenter.deleteDynamic(dynamicId);
        } else {
            ToastUtils.showShort(this, "请检查网络设置");
        }
    }

    @OnClick({R.id.ll_back, R.id.iv_right, R.id.tv_send_comment})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                startIntentBack();
                break;
            case R.id.iv_right:
                showDialog();
                break;
            case R.id.tv_send_comment:
                // Input is trimmed, so whitespace-only text is ignored.
                String content = et_shuru.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // Text over 500 characters is rejected before any request is made.
                if (content.length() > 500) {
                    ToastUtils.showShort(this, "评论过长");
                    return;
                }
                if (NetWorkUtil.isNetworkConnected(this)) {
                    // The text is converted with CommonUtil.stringToUtf8 before sending;
                    // utf8ToString reverses this when content is displayed.
                    presenter.saveDynamicComment(dynamicId, CommonUtil.stringToUtf8(content), userId);
                } else {
                    ToastUtils.showShort(this, "请检查网络设置");
                }
                break;
        }
    }

    private void ShowKeyboard() {
        // Shows the keyboard for the comment input; both callers give the input focus first.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(et_shuru, InputMethodManager.SHOW_FORCED);
        //InputMethodManager.SHOW_FORCED表示强制显示
    }

    @Override
    public void requestErrResult(String err) {

    }

    @Override
    public void resultTrendResult(TrendDetailBean trendDetailBean) {
        if (trendDetailBean != null) {
            if (trendDetailBean.getFlg() == 1) {
                if (page == 1) {
                    pingLunList.clear();
                    // A null or empty comment list leaves the visible list empty.
                    if (trendDetailBean.getData().getCommentList() != null && trendDetailBean.getData().getCommentList().size() > 0) {
                        pingLunList.addAll(trendDetailBean.getData().getCommentList());
                    }
                    pingLunAdapter.notifyDataSetChanged();
                    if (pingLunSuccess) {
                        // Position 1 is the first comment, just below the header at position 0.
                        rl_pinglun.scrollToPosition(1);
                        pingLunSuccess = false;
                    }
                    // Moves on and fetches the next page into cashList. After a page-1 load, page
                    // becomes 2; the scroll listener later shows that page and asks for page 3.
                    page++;
                    getData();
                } else {
                    cashList.clear();
                    if (trendDetailBean.getData().getCommentList() != null && trendDetailBean.getData().getCommentList().size() > 0) {
                        cashList.addAll(trendDetailBean.getData().getCommentList());
                    }
                }
                // Set on every successful result, including prefetches, so the header always
                // reflects the latest response.
                publishId = trendDetailBean.getData().getUserId();
                trendBean = trendDetailBean.getData();
                updateTrendDetailView(trendDetailBean.getData());
            } else {
                ToastUtils.showShort(this, trendDetailBean.getMsg());
            }
        } else {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    @Override
    public void resultSaveCommentResult(PublishResultBean publishResultBean) {
        if (publishResultBean != null) {
            if (publishResultBean.getFlg() == 1) {
                et_shuru.setText("");
                pingLunSuccess = true;
                ToastUtils.showShort(this, "评论成功");
                hideKeyBoard();
                page = 1;
                getData();
            }
        } else {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    /**
     * Hides the keyboard tied to the comment input's window; nothing changes when no keyboard is
     * up.
     */
    private void hideKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) TrendsDetailActivity.this.getSystemService(TrendsDetailActivity.this.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(et_shuru.getWindowToken(), 0);
        }
    }

    @Override
    public void resultDeleteCommentResult(PublishResultBean publishResultBean) {
        if (publishResultBean != null) {
            if (publishResultBean.getFlg() == 1) {
                ToastUtils.showShort(this, "删除成功");
            }
        } else {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    @Override
    public void resultZanCommentResult(PublishResultBean publishResultBean) {
        if (publishResultBean == null) {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    @Override
    public void resultCancleZanCommentResult(PublishResultBean publishResultBean) {
        if (publishResultBean == null) {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    @Override
    public void resultSaveCollectionResult(PublishResultBean publishResultBean) {
        if (publishResultBean == null) {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    @Override
    public void resultCancleCollectionResult(PublishResultBean publishResultBean) {
        if (publishResultBean == null) {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    @Override
    public void resultAttentionUserResult(PublishResultBean publishResultBean) {
        if (publishResultBean != null) {
            if (publishResultBean.getFlg() == 1) {
                attention = "1";
                tv_guanzhu.setTextColor(Color.parseColor("#666666"));
                tv_guanzhu.setText("已关注");
                tv_guanzhu.setBackgroundResource(R.drawable.bg_guanzhu_geren);
                EventBus.getDefault().post(new MsgType(Constant.UPDATE_ATTENTION, ""));
            }
        } else {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    @Override
    public void resultCancleAttentionUserResult(PublishResultBean publishResultBean) {
        if (publishResultBean != null) {
            if (publishResultBean.getFlg() == 1) {
                attention = "0";
                tv_guanzhu.setText("关注");
                tv_guanzhu.setTextColor(Color.parseColor("#ffffff"));
                tv_guanzhu.setBackgroundResource(R.drawable.bg_guanzhu);
                EventBus.getDefault().post(new MsgType(Constant.UPDATE_ATTENTION, ""));
            }
        } else {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    @Override
    public void resultDeleteDynamict(PublishResultBean publishResultBean) {
        if (publishResultBean != null) {
            if (publishResultBean.getFlg() == 1) {
                ToastUtils.showShort(this, "删除成功");
                setResult(Constant.RESULT_CODE, new Intent());
                AppManager.getAppManager().finishActivity();
            } else {
                ToastUtils.showShort(this, publishResultBean.getMsg());
            }
        } else {
            ToastUtils.showShort(this, "服务器错误");
        }
    }

    /**
     * Redraws the whole header from one response. It runs after every successful load, including
     * prefetches, so each listener set here replaces the earlier one and captures the newest bean.
     */
    private void updateTrendDetailView(final TrendDetailBean.DataBean bean) {
        attention = bean.getIsAttention();
        // The follow button is hidden on one's own post. Otherwise it shows the follow state
        // ("0" is not followed), and a tap follows or unfollows the author; the result callbacks
        // restyle it and keep attention in step.
        if (userId.equals(bean.getUserId())) {
            tv_guanzhu.setVisibility(View.GONE);
        } else {
            tv_guanzhu.setVisibility(View.VISIBLE);
            if ("0".equals(attention)) {
                tv_guanzhu.setText("关注");
                tv_guanzhu.setTextColor(Color.parseColor("#ffffff"));
                tv_guanzhu.setBackgroundResource(R.drawable.bg_guanzhu);
            } else {
                tv_guanzhu.setTextColor(Color.parseColor("#666666"));
                tv_guanzhu.setText("已关注");
                tv_guanzhu.setBackgroundResource(R.drawable.bg_guanzhu_geren);
            }
        }
        tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtil.isNetworkConnected(TrendsDetailActivity.this)) {
                    if ("0".equals(attention)) {
                        presenter.attentUser(bean.getUserId(), userId);
                    } else {
                        presenter.cancleAttentUser(bean.getUserId(), userId);
                    }
                } else {
                    ToastUtils.showShort(TrendsDetailActivity.this, "请检查网络设置");
                }
            }
        });
        // The verification badge is shown only when an auth name is present, loaded from the
        // server's picture path.
        if (TextUtils.isEmpty(bean.getAuthName())) {
            iv_renzheng.setVisibility(View.GONE);
        } else {
            Glide.with(this)
                    .load("http://203.0.113.75:9001/" + bean.getAuthPicture())
                    .placeholder(R.mipmap.ic_v)
                    .into(iv_renzheng);
            iv_renzheng.setVisibility(View.VISIBLE);
        }
        if ("0".equals(bean.getIsAgree())) {
            iv_zan.setImageResource(R.mipmap.ic_dianzan);
        } else {
            iv_zan.setImageResource(R.mipmap.ic_dianzan_yes);
        }
        // Optimistic toggle: flips isAgree and the count on the bean and on screen, then sends the
        // request. The count must be a decimal integer string, e.g. "12" becomes "13" on like and
        // "11" on unlike; otherwise parseInt throws. The last argument "0" marks a post like,
        // while comment likes send "1" to the same presenter methods.
        iv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("0".equals(bean.getIsAgree())) {
                    bean.setIsAgree("1");
                    bean.setAgreeCount(Integer.parseInt(bean.getAgreeCount()) + 1 + "");
                    tv_zan.setText(bean.getAgreeCount());
                    iv_zan.setImageResource(R.mipmap.ic_dianzan_yes);
                    presenter.saveDynamicAgree(bean.getDynamicId(), userId, "0");
                } else {
                    bean.setIsAgree("0");
                    bean.setAgreeCount(Integer.parseInt(bean.getAgreeCount()) - 1 + "");
                    tv_zan.setText(bean.getAgreeCount());
                    iv_zan.setImageResource(R.mipmap.ic_dianzan);
                    presenter.cancelDynamicAgree(bean.getDynamicId(), userId, "0");
                }
            }
        });
        if ("0".equals(bean.getIsCollection())) {
            iv_shoucang.setImageResource(R.mipmap.ic_shoucang);
        } else {
            iv_shoucang.setImageResource(R.mipmap.ic_shoucang_yes);
        }
        // Same optimistic pattern as the like button, without a counter.
        iv_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("0".equals(bean.getIsCollection())) {
                    bean.setIsCollection("1");
                    iv_shoucang.setImageResource(R.mipmap.ic_shoucang_yes);
                    presenter.saveDynamicCollection(bean.getDynamicId(), userId);
                } else {
                    bean.setIsCollection("0");
                    iv_shoucang.setImageResource(R.mipmap.ic_shoucang);
                    presenter.cancelDynamicCollection(bean.getDynamicId(), userId);
                }
            }
        });
        tv_zan.setText(bean.getAgreeCount());
        tv_comment.setText(bean.getCommentCount());
        tv_zhuanfa.setText(bean.getForwardCount());
        Glide.with(this)
                .load("http://203.0.113.75:9001/" + bean.getUserPhoto())
                .placeholder(R.mipmap.default_icon)
                .into(iv_user);
        if (TextUtils.isEmpty(bean.getDynamicContent())) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
        }
        // The text is set even when the view is hidden, after decoding with utf8ToString.
        tv_content.setText(CommonUtil.utf8ToString(bean.getDynamicContent()));
        tv_name.setText(bean.getNickName());
        tv_date.setText(bean.getViewTime());
        // A location equal to the fixed text that the code treats as hidden, or an empty one,
        // hides the location line.
        if ("不显示位置".equals(bean.getLocation()) || TextUtils.isEmpty(bean.getLocation())) {
            tv_loaction.setVisibility(View.GONE);
        } else {
            tv_loaction.setVisibility(View.VISIBLE);
        }
        tv_loaction.setText(bean.getLocation());
        if (TextUtils.isEmpty(bean.getChannelName())) {
            ll_channel.setVisibility(View.GONE);
        } else {
            ll_channel.setVisibility(View.VISIBLE);
            tv_channel_name.setText(bean.getChannelName());
            // Opens the channel screen with type 2, the channel id and the signed-in user id.
            ll_channel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TrendsDetailActivity.this, ChannelDetailActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("channelId", bean.getChannelId());
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                }
            });
        }
        final String imageUrl = bean.getPictureAddr();
        // A null picture address gives no entries. Java's split drops trailing empty strings, so
        // "a.jpg,b.jpg," gives two entries.
        String[] s = imageUrl == null ? new String[0] : imageUrl.split(",");
        // A post without a forward id shows its own media; otherwise the forwarded post's card is
        // filled in instead.
        if (TextUtils.isEmpty(bean.getForwardId())) {
            if (TextUtils.isEmpty(imageUrl)) {
                // With no media the method returns here, so nothing after this point in the method
                // runs for such posts.
                return;
            }
            if (s.length == 1) {
                // A single entry is either a video, shown as its first-frame image with a player
                // link, or a single picture.
                if (CommonUtil.isVideo(s[0])) {
                    Glide.with(this)
                            .load("http://203.0.113.75:9001/" + bean.getFirstFrameChartUrl())
                            .into(iv_video);
                    // The layout and player link are set only when a width is given, and the
                    // height must then parse as an integer too. Portrait videos, e.g. 720 by 1280,
                    // get a 96 by 156 dp box, while landscape ones keep the layout's size.
                    if (!TextUtils.isEmpty(bean.getWidth())) {
                        //如果是竖版视频
                        if (Integer.parseInt(bean.getWidth()) < Integer.parseInt(bean.getHeight())) {
                            ViewGroup.LayoutParams layoutParams = ll_video.getLayoutParams();
                            int screenWidth = CommonUtil.dip2px(this, 96);
                            int screenHeight = CommonUtil.dip2px(this, 156);
                            layoutParams.width = screenWidth;
                            layoutParams.height = screenHeight;
                            ll_video.setLayoutParams(layoutParams);
                        }
                        ll_video.setVisibility(View.VISIBLE);

                        // Passes the full video address, the stored width and height and the
                        // first-frame path to CommonUtil along with the video box.
                        CommonUtil.toLookVideoActivity(TrendsDetailActivity.this, ll_video,
                                bean.getWidth(), bean.getHeight(),
                                "http://203.0.113.75:9001/" + s[0],
                                bean.getFirstFrameChartUrl());
                    }
                    ll_one_picture.setVisibility(View.GONE);
                    ll_image1.setVisibility(View.GONE);
                    ll_image2.setVisibility(View.GONE);
                    ll_image3.setVisibility(View.GONE);
                } else {
                    ll_video.setVisibility(View.GONE);
                    ll_one_picture.setVisibility(View.VISIBLE);
                    ll_image1.setVisibility(View.GONE);
                    ll_image2.setVisibility(View.GONE);
                    ll_image3.setVisibility(View.GONE);
                    Glide.with(TrendsDetailActivity.this).load("http://203.0.113.75:9001/" + s[0]).into(iv_one_picture);
                    iv_one_picture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonUtil.lookImageDetail(TrendsDetailActivity.this, 0, imageUrl);
                        }
                    });
                }
            } else {
                // Rows are cleared first because the header is redrawn on every load; without
                // this, images would pile up.
                ll_image1.removeAllViews();
                ll_image2.removeAllViews();
                ll_image3.removeAllViews();
                ll_video.setVisibility(View.GONE);
                ll_one_picture.setVisibility(View.GONE);
                // Images fill rows of three: 2 or 3 images use row one, 4 to 6 put three in row
                // one and the rest in row two, and 7 to 9 use all three rows. For 5 images,
                // indices 0 to 2 go to row one and 3 to 4 to row two. With 10 or more entries none
                // of these branches runs, and the cleared rows keep their earlier visibility.
                if (s.length < 4) {
                    ll_image1.setVisibility(View.VISIBLE);
                    ll_image2.setVisibility(View.GONE);
                    ll_image3.setVisibility(View.GONE);
                    for (int i = 0; i < s.length; i++) {
                        View item = View.inflate(TrendsDetailActivity.this, R.layout.item_image_recommend, null);
                        ImageView iv_item_image = item.findViewById(R.id.iv_item_image);
                        Glide.with(TrendsDetailActivity.this)
                                .load("http://203.0.113.75:9001/" + s[i])
                                .into(iv_item_image);
                        ll_image1.addView(item);
                        setImageClick(iv_item_image, i, imageUrl);
                    }
                } else if (s.length < 7) {
                    ll_image1.setVisibility(View.VISIBLE);
                    ll_image2.setVisibility(View.VISIBLE);
                    ll_image3.setVisibility(View.GONE);
                    for (int i = 0; i < 3; i++) {
                        View item = View.inflate(TrendsDetailActivity.this, R.layout.item_image_recommend, null);
                        ImageView iv_item_image = item.findViewById(R.id.iv_item_image);
                        Glide.with(TrendsDetailActivity.this)
                                .load("http://203.0.113.75:9001/" + s[i])
                                .into(iv_item_image);
                        ll_image1.addView(item);
                        setImageClick(iv_item_image, i, imageUrl);
                    }
                    for (int i = 3; i < s.length; i++) {
                        View item = View.inflate(TrendsDetailActivity.this, R.layout.item_image_recommend, null);
                        ImageView iv_item_image = item.findViewById(R.id.iv_item_image);
                        Glide.with(TrendsDetailActivity.this)
                                .load("http://203.0.113.75:9001/" + s[i])
                                .into(iv_item_image);
                        ll_image2.addView(item);
                        setImageClick(iv_item_image, i, imageUrl);
                    }
                } else if (s.length < 10) {
                    ll_image1.setVisibility(View.VISIBLE);
                    ll_image2.setVisibility(View.VISIBLE);
                    ll_image3.setVisibility(View.VISIBLE);
                    for (int i = 0; i < 3; i++) {
                        View item = View.inflate(TrendsDetailActivity.this, R.layout.item_image_recommend, null);
                        ImageView iv_item_image = item.findViewById(R.id.iv_item_image);
                        Glide.with(TrendsDetailActivity.this)
                                .load("http://203.0.113.75:9001/" + s[i])
                                .into(iv_item_image);
                        ll_image1.addView(item);
                        setImageClick(iv_item_image, i, imageUrl);
                    }
                    for (int i = 3; i < 6; i++) {
                        View item = View.inflate(TrendsDetailActivity.this, R.layout.item_image_recommend, null);
                        ImageView iv_item_image = item.findViewById(R.id.iv_item_image);
                        Glide.with(TrendsDetailActivity.this)
                                .load("http://203.0.113.75:9001/" + s[i])
                                .into(iv_item_image);
                        ll_image2.addView(item);
                        setImageClick(iv_item_image, i, imageUrl);
                    }
                    for (int i = 6; i < s.length; i++) {
                        View item = View.inflate(TrendsDetailActivity.this, R.layout.item_image_recommend, null);
                        ImageView iv_item_image = item.findViewById(R.id.iv_item_image);
                        Glide.with(TrendsDetailActivity.this)
                                .load("http://203.0.113.75:9001/" + s[i])
                                .into(iv_item_image);
                        ll_image3.addView(item);
                        setImageClick(iv_item_image, i, imageUrl);
                    }
                }
            }
        } else {
            // The forwarded media address is treated as one thumbnail, with the play overlay shown
            // when it is a video.
            if (TextUtils.isEmpty(bean.getForwardPicAddr())) {
                iv_zhuanfa.setVisibility(View.GONE);
            } else {
                if (CommonUtil.isVideo(bean.getForwardPicAddr())) {
                    iv_bofang.setVisibility(View.VISIBLE);
                } else {
                    iv_bofang.setVisibility(View.GONE);
                }
                iv_zhuanfa.setVisibility(View.VISIBLE);
                Glide.with(this).load("http://203.0.113.75:9001/" + bean.getForwardPicAddr()).into(iv_zhuanfa);
            }
            // The forwarded post's content is decoded with utf8ToString, like the post's own text.
            rl_zhuanfa.setVisibility(View.VISIBLE);
            tv_zhuangfa_name.setText(bean.getForwardNickName());
            tv_zhuangfa_content.setText(CommonUtil.utf8ToString(bean.getForwardContent()));
        }
    }

    /**
     * Stores the image's index as the view id and reads it back on tap, so the viewer opens at
     * that index within the full comma-separated list; the third image, for example, opens at
     * index 2.
     */
    private void setImageClick(ImageView iv_item_image, int i, final String imageUrl) {
        iv_item_image.setId(i);
        iv_item_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.lookImageDetail(TrendsDetailActivity.this, iv_item_image.getId(), imageUrl);
            }
        });
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // The name and the avatar both open the commenter's profile with request code 1, which
            // reloads the comments on return.
            case R.id.tv_name:
                startActivityForResult(new Intent(TrendsDetailActivity.this, PersonalActivity.class).putExtra("lookUserId", pingLunList.get(position).getUserId()), 1);
                break;
            case R.id.fl_user:
                startActivityForResult(new Intent(TrendsDetailActivity.this, PersonalActivity.class).putExtra("lookUserId", pingLunList.get(position).getUserId()), 1);
                break;
            case R.id.iv_zan:
                // Optimistic like toggle on a comment, with the same counting rule as the post
                // like. The list size is passed as the change payload to notifyItemChanged.
                if (NetWorkUtil.isNetworkConnected(TrendsDetailActivity.this)) {
                    if ("0".equals(pingLunList.get(position).getIsAgree())) {
                        pingLunList.get(position).setAgreeCount(Integer.parseInt(pingLunList.get(position).getAgreeCount()) + 1 + "");
                        pingLunList.get(position).setIsAgree("1");
                        pingLunAdapter.notifyItemChanged(position + 1, pingLunList.size());
                        presenter.saveDynamicAgree(pingLunList.get(position).getCommentId(), userId, "1");
                    } else {
                        pingLunList.get(position).setAgreeCount(Integer.parseInt(pingLunList.get(position).getAgreeCount()) - 1 + "");
                        pingLunList.get(position).setIsAgree("0");
                        pingLunAdapter.notifyItemChanged(position + 1, pingLunList.size());
                        presenter.cancelDynamicAgree(pingLunList.get(position).getCommentId(), userId, "1");
                    }
                } else {
                    ToastUtils.showShort(this, "请检查网络设置");
                }
                break;
            case R.id.tv_delete:
                if (Utils.isNotFastClick()) {
                    // Confirm dialog: the first button only closes it, and the second sends the
                    // delete and removes the comment from the list and the adapter at once,
                    // without waiting for resultDeleteCommentResult.
                    final NormalDialog dialog = new NormalDialog(this);
                    dialog.content("确认删除此评论")
                            .isTitleShow(false)
                            .contentGravity(Gravity.CENTER)
                            .btnText("取消", "确认")
                            .show();
                    dialog.setOnBtnClickL(
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    dialog.dismiss();
                                }
                            },
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    // The comment id is read before the removal, because removing
                                    // shifts the later indices.
                                    presenter.deleteDynamicComment(pingLunList.get(position).getCommentId());
                                    pingLunList.remove(position);
                                    pingLunAdapter.notifyItemRemoved(position + 1);
                                    dialog.dismiss();
                                }
                            });
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same path as the title back button, and the event
        // is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startIntentBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startIntentBack() {
        // Always hands RESULT_CODE back, so the opening screen receives it whether or not anything
        // changed.
        setResult(Constant.RESULT_CODE, new Intent());
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Profile screens opened with request code 1 that return RESULT_CODE trigger a page-1
        // reload of the post and its comments.
        if (requestCode == 1 && resultCode == Constant.RESULT_CODE) {
            page = 1;
            getData();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the screen loses the foreground, so it does not stay over the
        // next one.
        hideKeyBoard();
    }
}
