/*
 * Drawee view whose loaders turn an image key into a sized URL through ImageUrlResolver and pass
 * the string down to CustomSimpleDraweeView. Placeholder, circle and border setters change the
 * view's Fresco hierarchy. The placeholder and circle setters first build a default hierarchy if
 * the view has none. Border color only sticks after rounding params exist, so setCircle(true) must
 * come before setBorderColor.
 */
package com.kwai.sogame.combus.fresco;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;

import java.util.concurrent.CopyOnWriteArrayList;

public class SogameDraweeView extends CustomSimpleDraweeView {
    private static CopyOnWriteArrayList<String> recentUrls = new CopyOnWriteArrayList<String>();

    public SogameDraweeView(final Context context, final GenericDraweeHierarchy hierarchy) {
        super( context, hierarchy );
    }

    public SogameDraweeView(final Context context) {
        super( context );
    }

    public SogameDraweeView(final Context context, final AttributeSet attrs) {
        super( context, attrs );
    }

    public SogameDraweeView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super( context, attrs, defStyleAttr );
    }

    public SogameDraweeView(
            final Context context,
            final AttributeSet attrs,
            final int defStyleAttr,
            final int defStyleRes) {
        super( context, attrs, defStyleAttr, defStyleRes );
    }

    @Override
    public void setImageURI(final String uriString) {
        super.setImageURI( uriString );
    }

    /**
     * The same as setImageURI(String); an empty string clears the image.
     */
    public void setImageURI4(final String uriString) {
        setImageURI( uriString );
    }

    /**
     * Each size setter hands the key and a fixed size code to ImageUrlResolver.getUrlWithSize and
     * loads the returned URL string; the setters differ only in that code.
     */
    public void setBigImage(String key) {
        super.setImageURI( ImageUrlResolver.getUrlWithSize( key, 5 ) );
    }

    public void setSmallImage(String key) {
        super.setImageURI( ImageUrlResolver.getUrlWithSize( key, 1 ) );
    }

    public void setMiddleImage(String key) {
        super.setImageURI( ImageUrlResolver.getUrlWithSize( key, 2 ) );
    }

    public void setTinyImage(String key) {
        super.setImageURI( ImageUrlResolver.getUrlWithSize( key, 3 ) );
    }

    public void setOriginImage(String key) {
        super.setImageURI( ImageUrlResolver.getUrlWithSize( key, 4 ) );
    }

    public void setDefaultImage(String key) {
        super.setImageURI( ImageUrlResolver.getUrlWithSize( key, 0 ) );
    }

    public void setPlaceholderResId(int placeholderResId) {
        // Zero or negative ids are ignored, so the current placeholder stays.
        if(placeholderResId <= 0) {
            return;
        }
        // lazy init
        if(!hasHierarchy()) {
            // Builds a hierarchy with default settings so that getHierarchy() below has one to
            // change.
            setHierarchy(
                    new GenericDraweeHierarchyBuilder( AppContext.getContext().getResources() )
                            .build() );
        }
        getHierarchy().setPlaceholderImage(placeholderResId, ScalingUtils.ScaleType.CENTER_CROP);
    }

    public void setCircle(boolean circle) {
        if(!hasHierarchy()) {
            this.setHierarchy(
                    new GenericDraweeHierarchyBuilder( AppContext.getContext().getResources() )
                            .build() );
        }
        // Passing false clears the rounding params, which turns later setBorderColor calls into
        // no-ops.
        getHierarchy().setRoundingParams( circle ? RoundingParams.asCircle() : null );
    }

    public void setBorderColor(@ColorInt int color) {
        // Without rounding params the color is dropped silently. The changed params are set back
        // so that the hierarchy applies the new border color.
        if(hasHierarchy() && getHierarchy().getRoundingParams() != null) {
            getHierarchy().setRoundingParams( getHierarchy().getRoundingParams().setBorderColor( color ) );
        }
    }
}
