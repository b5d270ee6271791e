package com.kwai.sogame.subbus.diandian.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

import java.io.File;

/**
 * One slot of {@link DraggableSquareView}: shows a photo, or a "+" placeholder while empty. Only a
 * slot with a photo can be dragged. Its position is moved by two springs (x and y), so a released
 * or displaced item glides to its slot.
 */
public class DraggableItemView extends FrameLayout {

    /**
     * Scale of the item while it is held for dragging.
     */
    private static final float ANCHOR_SCALE = 1.1f;

    /**
     * The grid this item belongs to; null until the grid adds it.
     */
    DraggableSquareView dataSource;

    /**
     * Set by DraggableLayoutListener after the first global layout.
     */
    boolean firstLayoutDone = false;

    /**
     * The slot this item currently stands in.
     */
    int slot;

    private String imagePath;
    private final SogameDraweeView imageView;
    private final TextView addHint;
    private final Spring springX;
    private final Spring springY;

    public DraggableItemView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#F2F2F2"));

        imageView = new SogameDraweeView(context);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        addHint = new TextView(context);
        addHint.setText("+");
        addHint.setTextSize(28);
        addHint.setTextColor(Color.parseColor("#BBBBBB"));
        addHint.setGravity(Gravity.CENTER);
        addView(addHint, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        SpringSystem springSystem = SpringSystem.create();
        SpringConfig config = SpringConfig.fromOrigamiTensionAndFriction(140, 14);
        springX = springSystem.createSpring();
        springX.setSpringConfig(config);
        springX.addListener(new DraggableXSpringListener(this));
        springY = springSystem.createSpring();
        springY.setSpringConfig(config);
        springY.addListener(new DraggableYSpringListener(this));

        setOnClickListener(new DraggableClickListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new DraggableLayoutListener(this));
        updateContent();
    }

    /**
     * Null or empty clears the slot.
     */
    public void setImage(String path) {
        imagePath = TextUtils.isEmpty(path) ? null : path;
        updateContent();
    }

    public String getImage() {
        return imagePath;
    }

    public boolean hasImage() {
        return imagePath != null;
    }

    private void updateContent() {
        if (imagePath == null) {
            imageView.setImageURI((Uri) null);
            imageView.setVisibility(GONE);
            addHint.setVisibility(VISIBLE);
        } else {
            // A remote url is used as it is, an app's ks:// address as the image rules resolve it (as
            // the card shows the album's pictures); anything else is taken as a local file path.
            Uri uri = imagePath.startsWith("http") ? Uri.parse(imagePath) : imagePath.startsWith("ks:")
                    ? Uri.parse(ImageUrlResolver.getUrlWithSize(imagePath, 4)) : Uri.fromFile(new File(imagePath));
            imageView.setImageURI(uri);
            imageView.setVisibility(VISIBLE);
            addHint.setVisibility(GONE);
        }
    }

    /**
     * Only a slot holding a photo can be dragged.
     */
    public boolean isDraggable() {
        return hasImage();
    }

    /**
     * The grid decides what a tap does; shouldOpenDrawer is true when the grid holds more than one
     * photo.
     */
    void handleClick(android.view.View v, boolean shouldOpenDrawer) {
        if (dataSource != null) {
            dataSource.onItemClick(this, shouldOpenDrawer);
        }
    }

    /**
     * Syncs both springs to where the first layout placed the item, so the first animation starts
     * from there.
     */
    void onFirstLayout() {
        springX.setCurrentValue(getLeft(), true);
        springY.setCurrentValue(getTop(), true);
    }

    void setScreenX(int x) {
        offsetLeftAndRight(x - getLeft());
    }

    void setScreenY(int y) {
        offsetTopAndBottom(y - getTop());
    }

    /**
     * Slightly enlarges the held item.
     */
    void startAnchorAnimation() {
        animate().scaleX(ANCHOR_SCALE).scaleY(ANCHOR_SCALE).setDuration(150).start();
    }

    /**
     * Shrinks back and lets the grid send the item to its slot.
     */
    void onDragRelease() {
        animate().scaleX(1f).scaleY(1f).setDuration(150).start();
        if (dataSource != null) {
            dataSource.onItemReleased(this);
        }
    }

    /**
     * New left edge for a horizontal drag by dx, kept inside the grid.
     */
    int computeDraggingX(int dx) {
        int left = getLeft() + dx;
        if (dataSource != null) {
            left = Math.max(0, Math.min(left, dataSource.getWidth() - getWidth()));
        }
        return left;
    }

    /**
     * New top edge for a vertical drag by dy, kept inside the grid.
     */
    int computeDraggingY(int dy) {
        int top = getTop() + dy;
        if (dataSource != null) {
            top = Math.max(0, Math.min(top, dataSource.getHeight() - getHeight()));
        }
        return top;
    }

    /**
     * Glides from the current position to (left, top).
     */
    void animateTo(int left, int top) {
        springX.setCurrentValue(getLeft(), true);
        springY.setCurrentValue(getTop(), true);
        springX.setEndValue(left);
        springY.setEndValue(top);
    }
}
