/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no registry here serves: a small pull-to-refresh layout. */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view. Dragging down while the content is at its top shows the header;
 * released past the header height it refreshes and calls the refresh listener. Dragging up at the
 * bottom does the same with the footer and the load-more listener. finishRefresh and
 * finishLoadMore show the result briefly and move the content back.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshInitializer sInitializer;
    private static DefaultRefreshHeaderCreator sHeaderCreator;

    private final int touchSlop;
    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableNestedScroll;
    private boolean disableContentWhenRefresh;
    private boolean noMoreData;
    private boolean dragging;
    private boolean pullingDown;
    private int reboundDuration = 300;
    private int headerHeight;
    private int footerHeight;
    private float downY;
    private float offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Header height defaults to 60 dp in this stub, unlike the library's SmartRefreshLayout,
        // whose header height defaults to 100 dp.
        headerHeight = dp(60);
        footerHeight = dp(60);
        if (sInitializer != null) {
            sInitializer.initialize(context, this);
        }
    }

    /**
     * Sets the initializer that configures every layout created afterwards.
     */
    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer initializer) {
        sInitializer = initializer;
    }

    /**
     * Sets the factory of the header for layouts that get none of their own.
     */
    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && (header == null || child != header.getView())
                && (footer == null || child != footer.getView())) {
            content = child;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header == null) {
            RefreshHeader created = sHeaderCreator == null ? null : sHeaderCreator.createRefreshHeader(getContext(), this);
            setRefreshHeader(created != null ? created : new ClassicsHeader(getContext()));
        }
        if (footer == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    /**
     * Replaces the header.
     */
    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        if (header != null) {
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        }
        return this;
    }

    /**
     * Replaces the footer.
     */
    public SmartRefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        if (footer != null) {
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setReboundDuration(int duration) {
        reboundDuration = duration;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /**
     * Kept for the API; drags are detected by touch interception.
     */
    @Override
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        enableNestedScroll = enabled;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public RefreshLayout setHeaderHeight(float heightDp) {
        headerHeight = dp(heightDp);
        if (header != null) {
            header.getView().getLayoutParams().height = headerHeight;
            requestLayout();
        }
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        if (footer != null) {
            footer.setNoMoreData(noMore);
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) {
            finish(header == null ? 0 : header.onFinish(this, success), RefreshState.RefreshFinish);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            finish(footer == null ? 0 : footer.onFinish(this, true), RefreshState.LoadFinish);
        }
        return this;
    }

    /**
     * Shows the finish state for the delay, then moves the content back.
     */
    private void finish(int delay, RefreshState finishState) {
        setState(finishState);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0);
                setState(RefreshState.None);
            }
        }, delay);
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = 0;
        int h = 0;
        if (content != null) {
            LayoutParams lp = content.getLayoutParams();
            content.measure(getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                    getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height));
            w = content.getMeasuredWidth();
            h = content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightSpec));
        int inner = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        if (header != null) {
            header.getView().measure(inner, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        }
        if (footer != null) {
            footer.getView().measure(inner, MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            header.getView().layout(left, top - headerHeight, right, top);
        }
        if (footer != null) {
            footer.getView().layout(left, bottom, right, bottom + footerHeight);
        }
        moveTo(offset);
    }

    /**
     * Shifts content, header and footer by the offset (down when positive).
     */
    private void moveTo(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(reboundDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Starts a drag when the move goes down at the top or up at the bottom of the content.
     */
    private boolean startDrag(float dy) {
        if (content == null || state != RefreshState.None) {
            return false;
        }
        pullingDown = dy > touchSlop && enableRefresh && !content.canScrollVertically(-1);
        dragging = pullingDown || dy < -touchSlop && enableLoadMore && !noMoreData && !content.canScrollVertically(1);
        if (dragging && animator != null) {
            animator.cancel();
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state != RefreshState.None && !dragging) {
            return disableContentWhenRefresh;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return dragging || startDrag(ev.getY() - downY);
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragging || startDrag(dy)) {
                    drag(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Follows the finger at half its distance and shows whether releasing would refresh or load.
     */
    private void drag(float dy) {
        if (pullingDown) {
            // The offset here is always half the finger distance, with no upper limit. The
            // library's SmartRefreshLayout also damps the pull so that it slows past the header
            // height, and it caps how far the header can be dragged.
            moveTo(Math.max(0, dy / 2));
            setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            moveTo(Math.min(0, dy / 2));
            setState(-offset >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    /**
     * Refreshes or loads when released past the header or footer height; otherwise moves back.
     */
    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.Refreshing);
            animateTo(headerHeight);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (state == RefreshState.ReleaseToLoad) {
            setState(RefreshState.Loading);
            animateTo(-footerHeight);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        } else {
            setState(RefreshState.None);
            animateTo(0);
        }
    }
}
