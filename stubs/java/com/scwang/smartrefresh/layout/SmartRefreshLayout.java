// Stand-in for SmartRefreshLayout 1.x (not served here): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A container around one content view. Pulling down while the content is at its top moves the
 * header (and, by default, the content) down; letting go past the header's height starts a
 * refresh: the header stays shown, OnRefreshListener.onRefresh is called, and finishRefresh()
 * puts everything back.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int DEFAULT_TRIGGER_DP = 60;
    private static final int ANIMATION_MS = 250;

    private View content;
    private View headerView;
    private RefreshHeader refreshHeader;
    private OnRefreshListener onRefreshListener;
    private boolean headerTranslationContent = true;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float dragStartY;
    private int dragStartOffset;
    private boolean dragging;
    private boolean refreshing;
    private int offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        // This stub accepts only a header that is itself a View and throws for any other. The
        // library instead takes the header's view through the RefreshHeader interface.
        if (!(header instanceof View)) {
            throw new IllegalArgumentException("The refresh header must be a View");
        }
        if (headerView != null) {
            removeView(headerView);
        }
        refreshHeader = header;
        headerView = (View) header;
        addView(headerView, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    /** With false the header is drawn over the content, which stays where it is while pulled. */
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        headerTranslationContent = enabled;
        applyOffset();
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (refreshing || offset != 0) {
            refreshing = false;
            if (refreshHeader != null) {
                refreshHeader.onFinished();
            }
            animateTo(0);
        }
        return this;
    }

    /**
     * The success flag is ignored in this stub: either way the refresh ends the same way after the
     * delay. In the library, success is passed on to the header's finish callback, so the header
     * can show a success or failure state.
     */
    @Override
    public SmartRefreshLayout finishRefresh(int delayed, boolean success) {
        if (delayed <= 0) {
            return finishRefresh();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, delayed);
        return this;
    }

    private View content() {
        if (content == null || content.getParent() != this) {
            content = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView) {
                    content = child;
                    break;
                }
            }
        }
        return content;
    }

    private int triggerOffset() {
        if (headerView != null && headerView.getMeasuredHeight() > 0) {
            return headerView.getMeasuredHeight();
        }
        return (int) (DEFAULT_TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View c = content();
        int width = 0;
        int height = 0;
        if (c != null && c.getVisibility() != GONE) {
            measureChildWithMargins(c, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            width = c.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = c.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (headerView != null) {
            int headerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
            int headerHeightSpec = headerView.getLayoutParams().height >= 0
                    ? MeasureSpec.makeMeasureSpec(headerView.getLayoutParams().height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            headerView.measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY), headerHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View c = content();
        if (c != null && c.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            c.layout(left, top, left + c.getMeasuredWidth(), top + c.getMeasuredHeight());
        }
        if (headerView != null) {
            // Laid out just above the top edge; the pull offset moves it into view.
            int left = getPaddingLeft();
            int bottom = getPaddingTop();
            headerView.layout(left, bottom - headerView.getMeasuredHeight(),
                    left + headerView.getMeasuredWidth(), bottom);
        }
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || content() == null || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                if (animator != null && animator.isRunning() && offset > 0) {
                    animator.cancel();
                    beginDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkStartDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || content() == null || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkStartDrag(ev);
                }
                if (dragging) {
                    int max = (int) (triggerOffset() * MAX_DRAG_RATE);
                    int next = dragStartOffset + (int) ((ev.getY() - dragStartY) * DRAG_RATE);
                    setOffset(Math.max(0, Math.min(max, next)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= triggerOffset()) {
                        startRefresh();
                    } else {
                        if (refreshHeader != null) {
                            refreshHeader.onFinished();
                        }
                        animateTo(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void checkStartDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (dy > touchSlop && dy > Math.abs(dx) && !canScrollUp(content(), ev.getX(), ev.getY())) {
            beginDrag(ev.getY());
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void beginDrag(float y) {
        dragging = true;
        dragStartY = y;
        dragStartOffset = offset;
    }

    private void startRefresh() {
        refreshing = true;
        animateTo(triggerOffset());
        if (refreshHeader != null) {
            refreshHeader.onRefreshStarted();
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /**
     * Whether the content under (x, y), in this layout's coordinates, is not at its top: a view on
     * that path can still scroll up, or a child there has been moved up (a collapsed app bar).
     */
    private static boolean canScrollUp(View view, float x, float y) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float localX = x - view.getLeft() + view.getScrollX();
            float localY = y - view.getTop() + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                if (child.getTop() < 0) {
                    return true;
                }
                if (localX >= child.getLeft() && localX < child.getRight()
                        && localY >= child.getTop() && localY < child.getBottom()
                        && canScrollUp(child, localX, localY)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        if (offset == target) {
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIMATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(int value) {
        offset = value;
        applyOffset();
        if (refreshHeader != null && !refreshing) {
            refreshHeader.onPulling(offset, triggerOffset());
        }
    }

    private void applyOffset() {
        if (headerView != null) {
            headerView.setTranslationY(offset);
        }
        View c = content();
        if (c != null) {
            c.setTranslationY(headerTranslationContent ? offset : 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
