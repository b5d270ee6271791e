/*
 * Shows a one-line text bubble with a triangular arrow as a dismissable guide overlay. The bubble
 * is placed inside this FrameLayout by margins and gravity. It is configured from XML attributes
 * or from show and showAnchored, which fill shared offset fields, build the two children and
 * register one-shot layout listeners. Those listeners finish the placement once sizes are known.
 * The guide dismisses when its bubble is tapped or when a UserGuideEvent naming it arrives on the
 * event bus. Dismissing removes the guide from its parent and notifies the listener. An optional
 * bounce animation runs via ArrowBounceTask on the main handler.
 */
package com.kwai.sogame.combus.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.UserGuideEvent;
import com.kwai.sogame.combus.util.AppUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserGuideView extends FrameLayout {

    /**
     * One instance is used for both posting and removing, so stopAnimation can cancel the
     * reposting chain.
     */
    private Runnable bounceTask = new ArrowBounceTask(this);

    BaseTextView textView;
    BaseImageView arrowView;
    // 0 shows the arrow pointing up, anything else pointing down
    int arrowDirection = 1;

    /**
     * The pixel gap between the anchor and the bubble. Only the layout listeners read it.
     */
    int anchorGap;
    View anchorView;

    /**
     * Vertical margins. The larger of the two decides the gravity: top gravity wins ties,
     * including 0 and 0.
     */
    int topOffset, bottomOffset;
    /**
     * Horizontal margins. Start wins ties, and when both are 0 the bubble is centered.
     */
    private int offsetStart, offsetEnd;
    /**
     * The arrow position along the bubble. A positive start offset takes precedence, and 0 means
     * centered.
     */
    private int arrowStartOffset, arrowEndOffset;

    private String text;
    private float textSize;
    /**
     * textWidth is the measured text width plus both paddings, which is the bubble's width.
     */
    private int arrowWidth, textWidth, horizontalPadding;
    @ColorInt
    private int bgColor, textColor;

    /**
     * animated enables the bounce. animating tracks whether bounceTask is currently posted.
     */
    private boolean animated, animating;

    private OnDismissListener dismissListener;

    /**
     * Once set, it is never cleared. It blocks event-bus registration and the layout listeners.
     */
    boolean dismissed = false;

    /**
     * This is the fixed bubble height in pixels and also the basis for the corner radius.
     */
    int bubbleHeight;

    public UserGuideView(@NonNull Context context) {
        super(context);

        init(context, null);
    }

    public UserGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public UserGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    /**
     * Children are built here only when XML attributes exist. A view created from code stays empty
     * until show or showAnchored. Attributes are the ugv_* entries of R.styleable.UserGuideView.
     */
    private void init(@NonNull  Context context, @Nullable AttributeSet attrs) {
        // Registration follows window attachment, see onAttachedToWindow and onDetachedFromWindow.

        bubbleHeight = DisplayUtils.dip2px(context, 40.0f);
        // The arrow image width. It is also used as the vertical overlap between arrow and bubble.
        arrowWidth = DisplayUtils.dip2px(context, 21.3f);
        horizontalPadding = DisplayUtils.dip2px(context, 22.0f);

        // No background, so only the children are drawn.
        setBackground(null);

        if (attrs != null) {
            // The TypedArray must be recycled, which is done below before the children are built.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UserGuideView);
            // The fallbacks are the red resource color for the background, opaque white text and a
            // 20 dp text size.
            bgColor = array.getColor(R.styleable.UserGuideView_ugv_bgColor, getResources().getColor(R.color.red_ff006e));
            textColor = array.getColor(R.styleable.UserGuideView_ugv_textColor, 0xffffffff);
            textSize = array.getDimensionPixelSize(R.styleable.UserGuideView_ugv_textSize, DisplayUtils.dip2px(context, 20.0f));
            offsetStart = array.getDimensionPixelSize(R.styleable.UserGuideView_ugv_offsetStart, 0);
            offsetEnd = array.getDimensionPixelSize(R.styleable.UserGuideView_ugv_offsetEnd, 0);
            topOffset = array.getDimensionPixelSize(R.styleable.UserGuideView_ugv_topOffset, 0);
            bottomOffset = array.getDimensionPixelSize(R.styleable.UserGuideView_ugv_bottomOffset, 0);
            arrowStartOffset = array.getDimensionPixelSize(R.styleable.UserGuideView_ugv_arrowStartOffset, 0);
            arrowEndOffset = array.getDimensionPixelSize(R.styleable.UserGuideView_ugv_arrowEndOffset, 0);
            // XML defaults to 0, which is an upward arrow. A view built from code starts at 1
            // until show sets it.
            arrowDirection = array.getInt(R.styleable.UserGuideView_ugv_arrowDirection, 0);
            animated = array.getBoolean(R.styleable.UserGuideView_ugv_animated, false);
            text = array.getString(R.styleable.UserGuideView_ugv_text);
            array.recycle();
            // From XML, the children are built immediately with the parsed values, before any
            // layout has happened.
            createViews();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A dismissed guide that is re-attached does not listen for events again.
        if (!dismissed) {
            EventBusUtils.register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering here pairs with onAttachedToWindow. dismiss also unregisters, so
        // unregistering may happen twice.
        EventBusUtils.unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * dismissByUser is true for a tap on the bubble and false for an event-driven dismiss. It is
     * passed unchanged to the listener.
     */
    private void dismiss(boolean dismissByUser) {
        dismissed = true;
        EventBusUtils.unregister(this);

        // This stops the bounce before the view leaves its parent, so no post touches a detached
        // view.
        stopAnimation();

        // Failures are swallowed, for example when the guide has no parent, so the listener below
        // is still notified.
        try {
            removeView(textView);
            ((ViewGroup)getParent()).removeView(this);
        } catch (Exception e) {
        }

        if (dismissListener != null) {
            dismissListener.onDismiss(dismissByUser);
        }
    }

    /**
     * Builds each child at most once. Repeat calls reuse the existing views and only recheck the
     * animation.
     */
    private void createViews() {
        if (textView == null) {
            textView = new BaseTextView(getContext());
            textView.setText(text);
            textView.setSingleLine(true);
            textView.setTextColor(textColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            // For example, a 200 px text with 60 px padding gives a bubble width of 320 px.
            textWidth = Math.round(textView.getPaint().measureText(text)) + horizontalPadding * 2;
            // textWidth is measured above, so the first centering already uses the bubble width.
            layoutTextView();
            // The corner radius is half the height, which gives rounded pill ends.
            textView.setBackground(AppUtils.createRoundRectDrawable(bgColor, bubbleHeight / 2));
            // Tapping the bubble dismisses it as a user action.
            textView.setOnClickListener(v -> dismiss(true));
            addView(textView);
        }

        if (arrowView == null) {
            arrowView = new BaseImageView(getContext());
            // The first arrow placement uses textWidth and the offsets. These are final only after
            // a layout listener runs again.
            layoutArrowView();
            if (arrowDirection == 0) {
                arrowView.setImageResource(R.drawable.triangle_up_drawable);
            } else {
                arrowView.setImageResource(R.drawable.triangle_down_drawable);
            }
            arrowView.setScaleType(ImageView.ScaleType.CENTER);

            // tint the arrow shape with the bubble color
            LayerDrawable drawable = (LayerDrawable) arrowView.getDrawable().mutate();
            // This assumes a layer list whose first layer is a rotate drawable wrapping a shape.
            // The cast fails with any other drawable.
            RotateDrawable rotateDrawable = (RotateDrawable) drawable.getDrawable(0);
            GradientDrawable gradientDrawable = (GradientDrawable) rotateDrawable.getDrawable();
            // The shape color is set on a mutated drawable, so other users of the same resource
            // keep their color.
            if (gradientDrawable != null) {
                gradientDrawable.setColor(bgColor);
            }
            // Index 0 puts the arrow behind the bubble, which hides the 2 dp overlap.
            addView(arrowView, 0);
        }

        // This runs on every call. startAnimation's animating flag prevents a second bounce chain.
        if (animated) {
            startAnimation();
        }
    }

    /**
     * Sets the bubble's gravity and margins from the shared offset fields. The layout listeners
     * call it again after layout.
     */
    final void layoutTextView() {
        LayoutParams params = (LayoutParams) textView.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    bubbleHeight
                    );
        }
        // without horizontal offsets the bubble is centered
        if (offsetStart == 0 && offsetEnd == 0) {
            // This writes into offsetStart, so centering happens once. For example, a width of
            // 1080 and a bubble of 320 give 380, which later calls keep. Before layout the width
            // is 0, which gives a negative value. That is clamped to 0, so centering is retried.
            offsetStart = (int) Math.round((getWidth() - textWidth) / 2D);
            if (offsetStart < 0) {
                offsetStart = 0;
            }
        }
        // Start alignment uses a left margin, and end alignment uses a right margin of offsetEnd.
        if (offsetStart >= offsetEnd) {
            params.gravity = Gravity.LEFT;
            // Top gravity with a top margin, or bottom gravity with a bottom margin, following the
            // larger vertical offset.
            if (topOffset >= bottomOffset) {
                params.gravity |= Gravity.TOP;
                params.setMargins(offsetStart, topOffset, 0, 0);
            } else {
                params.gravity |= Gravity.BOTTOM;
                params.setMargins(offsetStart, 0, 0, bottomOffset);
            }
        } else {
            params.gravity = Gravity.RIGHT;
            if (topOffset >= bottomOffset) {
                params.gravity |= Gravity.TOP;
                params.setMargins(0, topOffset, offsetEnd, 0);
            } else {
                params.gravity |= Gravity.BOTTOM;
                params.setMargins(0, 0, offsetEnd, bottomOffset);
            }
        }
        textView.setLayoutParams(params);
    }

    /**
     * Places the arrow under or over the bubble. It uses the same horizontal side and vertical
     * gravity that layoutTextView chose from the same fields.
     */
    final void layoutArrowView() {
        LayoutParams params = (LayoutParams) arrowView.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
        }

        // offset of the arrow along the bubble, centered unless an arrow offset is set
        int margin;

        // The margin is measured from the bubble's left edge here and from its right edge in the
        // else branch.
        if (offsetStart >= offsetEnd) {
            // For example, (320 - 21) / 2 = 149.5 rounds to 150. An end offset of 40 instead gives
            // 320 - 40 - 21 = 259.
            margin = (int) Math.round((textWidth - arrowWidth) / 2D);
            if (arrowStartOffset > 0) {
                margin = arrowStartOffset;
            } else if (arrowEndOffset > 0) {
                margin = textWidth - arrowEndOffset - arrowWidth;
            }
            if (topOffset >= bottomOffset) {
                params.gravity = Gravity.TOP | Gravity.LEFT;
                if (arrowDirection == 0) {
                    // An up arrow sits one arrow width above the bubble top. A down arrow sits at
                    // the bubble's bottom edge. Both are moved 2 dp into the bubble so they
                    // overlap.
                    params.setMargins(offsetStart + margin, topOffset - arrowWidth + DisplayUtils.dip2px(getContext(), 2.0f), 0, 0);
                } else {
                    params.setMargins(offsetStart + margin, topOffset + bubbleHeight - DisplayUtils.dip2px(getContext(), 2.0f), 0, 0);
                }
            } else {
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                if (arrowDirection == 0) {
                    params.setMargins(offsetStart + margin, 0, 0, bottomOffset + bubbleHeight - DisplayUtils.dip2px(getContext(), 2.0f));
                } else {
                    params.setMargins(offsetStart + margin, 0, 0, bottomOffset - arrowWidth + DisplayUtils.dip2px(getContext(), 2.0f));
                }
            }
        } else {
            // From the right edge, a start offset is converted into a distance measured from that
            // side.
            margin = (int) Math.round((textWidth - arrowWidth) * 1D / 2D);
            if (arrowStartOffset > 0) {
                margin = textWidth - arrowStartOffset - arrowWidth;
            } else if (arrowEndOffset > 0) {
                margin = arrowEndOffset;
            }
            if (topOffset >= bottomOffset) {
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                if (arrowDirection == 0) {
                    params.setMargins(0, topOffset - arrowWidth + DisplayUtils.dip2px(getContext(), 2.0f), offsetEnd + margin, 0);
                } else {
                    params.setMargins(0, topOffset + bubbleHeight - DisplayUtils.dip2px(getContext(), 2.0f), offsetEnd + margin, 0);
                }
            } else {
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                if (arrowDirection == 0) {
                    params.setMargins(0, 0, offsetEnd + margin, bottomOffset + bubbleHeight - DisplayUtils.dip2px(getContext(), 2.0f));
                } else {
                    params.setMargins(0, 0, offsetEnd + margin, bottomOffset - arrowWidth + DisplayUtils.dip2px(getContext(), 2.0f));
                }
            }
        }
        arrowView.setLayoutParams(params);
    }

    /**
     * Same as the full show, without the bounce.
     */
    public void show(@ColorInt int bgColor, String text, float textSize, @ColorInt int textColor, int arrowDirection,
                     int offsetStart, int topOffset, int offsetEnd, int bottomOffset, int startOffset, int endOffset) {
        show(bgColor, text, textSize, textColor, arrowDirection, offsetStart, topOffset, offsetEnd, bottomOffset, startOffset, endOffset, false);
    }

    /**
     * Overwrites every style and offset field, builds missing children, then defers final
     * placement to the first global layout.
     */
    public void show(@ColorInt int bgColor, String text, float textSize, @ColorInt int textColor, int arrowDirection,
                     int offsetStart, int topOffset, int offsetEnd, int bottomOffset, int startOffset, int endOffset, boolean animated) {
        this.bgColor = bgColor;
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
        this.offsetStart = offsetStart;
        this.topOffset = topOffset;
        this.offsetEnd = offsetEnd;
        this.bottomOffset = bottomOffset;
        this.arrowDirection = arrowDirection;
        this.arrowStartOffset = startOffset;
        this.arrowEndOffset = endOffset;
        this.animated = animated;
        // If the children already exist, the new text, colors and size are not applied to them.
        createViews();
        // Placement is finished by UserGuideLayoutListener, which also passes the arrow direction
        // as the anchor side.
        getViewTreeObserver().addOnGlobalLayoutListener(new UserGuideLayoutListener(this, arrowDirection));
    }

    public void showAnchored(View anchorView, int anchorGap, @ColorInt int bgColor, String text, float textSize, @ColorInt int textColor,
                             int arrowDirection, int offsetStart, int offsetEnd, int startOffset, int endOffset) {
        showAnchored(anchorView, anchorGap, bgColor, text, textSize, textColor, arrowDirection, offsetStart, offsetEnd, startOffset, endOffset, false);
    }

    /**
     * Anchored variant: the vertical offsets start at 0 and are computed from the anchor after it
     * is laid out.
     */
    public void showAnchored(View anchorView, int anchorGap, @ColorInt int bgColor, String text, float textSize, @ColorInt int textColor,
                             int arrowDirection, int offsetStart, int offsetEnd, int startOffset, int endOffset, boolean animated) {
        this.anchorView = anchorView;
        this.anchorGap = anchorGap;
        // show registers a layout listener on this view, which is also used with the anchor.
        show(bgColor, text, textSize, textColor, arrowDirection, offsetStart, 0, offsetEnd, 0, startOffset, endOffset, animated);
        createViews();
        // hidden until the anchor has been laid out
        textView.setVisibility(GONE);
        arrowView.setVisibility(GONE);
        // The listener is registered on the anchor's tree, so it runs after the anchor's own
        // layout.
        this.anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new AnchorLayoutListener(this, arrowDirection, anchorView));
    }

    public void startAnimation() {
        Logger.info("start animation");
        // It does nothing unless bouncing was requested, and it never starts a second chain.
        if (animated && !animating) {
            animating = true;
            AppContext.getMainHandler().post(bounceTask);
        }
    }

    public void stopAnimation() {
        // The removal happens only while animating. A bounce animator that has already started
        // still runs to its end.
        if (animated && animating) {
            animating = false;
            AppContext.getMainHandler().removeCallbacks(bounceTask);
        }
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserGuideEvent event) {
        // Only an event naming this exact instance dismisses the guide. Other guides ignore it.
        if (event != null && this == event.guideView) {
            dismiss(false);
        }
    }

    /**
     * Gets a single callback per dismissal, with the cause.
     */
    public interface OnDismissListener {
        void onDismiss(boolean dismissByUser);
    }
}
