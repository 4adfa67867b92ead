package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout (not the real library): a layout around one content view
 * (its first child from XML). Pulling the content down at its top refreshes, pulling it up at its
 * end (or scrolling a RecyclerView in it to its end) loads more; a spinner shows while either
 * runs until finishRefresh()/finishLoadMore() (or finishLoadmore()). autoRefresh() and
 * autoLoadMore() start them from code.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private final int mIndicatorSize;
    private final int mTouchSlop;
    private final ProgressBar mHeader;
    private final ProgressBar mFooter;
    private View mContent;
    private View mTarget;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    /** null: load more is on once a load-more listener is set. */
    private Boolean mEnableLoadMore;
    private boolean mScrollContentWhenLoaded = true;

    private int mState = STATE_NONE;
    private float mOffset;
    private float mDownY;
    private boolean mDragging;
    private int mDragDirection;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIndicatorSize = (int) (56 * context.getResources().getDisplayMetrics().density + 0.5f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Both indicators are plain 56dp spinners, and this class has no way to change them. The
        // library shows a RefreshHeader and RefreshFooter that setRefreshHeader, setRefreshFooter
        // or the XML can replace.
        mHeader = new ProgressBar(context);
        mFooter = new ProgressBar(context);
        mHeader.setVisibility(INVISIBLE);
        mFooter.setVisibility(INVISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Always takes the first child as the content and ignores any other child. The library
            // can also take a header and a footer from the XML children placed around the content.
            mContent = getChildAt(0);
            mTarget = findScrollable(mContent);
            if (mTarget instanceof RecyclerView) {
                ((RecyclerView) mTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Reached the end of a list longer than the view.
                        if (dy >= 0 && recyclerView.canScrollVertically(-1) && !recyclerView.canScrollVertically(1)) {
                            autoLoadMore();
                        }
                    }
                });
            }
        }
        // Drawn below the content, which slides away to reveal them.
        addView(mHeader, 0);
        addView(mFooter, 0);
    }

    /** The first scrolling view in the content (the content itself when it scrolls), else the content. */
    private static View findScrollable(View content) {
        View found = findScrollableIn(content);
        return found != null ? found : content;
    }

    private static View findScrollableIn(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollableIn(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- measuring and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            measureChildWithMargins(mContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            width = mContent.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = mContent.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        height = Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        int spec = MeasureSpec.makeMeasureSpec(mIndicatorSize, MeasureSpec.EXACTLY);
        mHeader.measure(spec, spec);
        mFooter.measure(spec, spec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mContent != null && mContent.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        int x = (getWidth() - mIndicatorSize) / 2;
        mHeader.layout(x, 0, x + mIndicatorSize, mIndicatorSize);
        mFooter.layout(x, getHeight() - mIndicatorSize, x + mIndicatorSize, getHeight());
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    // ---- dragging ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            mDragging = canStartDrag(ev.getY() - mDownY);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging) {
                    mDragging = canStartDrag(dy);
                }
                if (mDragging) {
                    float pulled = Math.max(0, (dy * mDragDirection - mTouchSlop) / 2);
                    setOffset(mDragDirection * Math.min(pulled, mIndicatorSize * 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (Math.abs(mOffset) >= mIndicatorSize && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (mDragDirection > 0) {
                            startRefresh();
                        } else {
                            startLoadMore();
                        }
                    } else {
                        animateOffset(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean canStartDrag(float dy) {
        if (mState != STATE_NONE || mTarget == null) {
            return false;
        }
        if (dy > mTouchSlop && mEnableRefresh && !mTarget.canScrollVertically(-1)) {
            mDragDirection = 1;
            return true;
        }
        if (dy < -mTouchSlop && isLoadMoreEnabled() && !mTarget.canScrollVertically(1)) {
            mDragDirection = -1;
            return true;
        }
        return false;
    }

    private void setOffset(float offset) {
        mOffset = offset;
        if (mContent != null) {
            mContent.setTranslationY(offset);
        }
        mHeader.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        mFooter.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }

    private void animateOffset(float to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, to);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    // ---- refresh / load more ----

    private boolean isLoadMoreEnabled() {
        return mEnableLoadMore != null ? mEnableLoadMore : mLoadMoreListener != null;
    }

    private void startRefresh() {
        mState = STATE_REFRESHING;
        animateOffset(mIndicatorSize);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadMore() {
        mState = STATE_LOADING;
        animateOffset(-mIndicatorSize);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
    }

    /** Starts a refresh as if pulled down; false when refresh is off or something is running. */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != STATE_NONE) {
            return false;
        }
        // The refresh listener is called at once, inside this call. The library first animates the
        // header open and only then calls onRefresh.
        startRefresh();
        return true;
    }

    /** Starts loading more as if the end was reached; false when it is off or something is running. */
    public boolean autoLoadMore() {
        if (!isLoadMoreEnabled() || mState != STATE_NONE) {
            return false;
        }
        startLoadMore();
        return true;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == STATE_REFRESHING) {
            mState = STATE_NONE;
            animateOffset(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == STATE_LOADING) {
            if (mScrollContentWhenLoaded && mTarget != null && mTarget.canScrollVertically(1)) {
                // Keep the rows that appeared under the footer in view instead of springing back.
                mTarget.scrollBy(0, (int) -mOffset);
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                setOffset(0);
            } else {
                animateOffset(0);
            }
            mState = STATE_NONE;
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        return finishLoadMore();
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        mScrollContentWhenLoaded = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadmoreListener(final OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener == null ? null : new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                listener.onLoadmore(refreshLayout);
            }
        };
        return this;
    }
}
