package com.kwai.sogame.combus.fresco;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.GenericDraweeView;
import com.kwai.chat.components.clogic.base.AppContext;

/**
 * Every constructor routes through init, so attribute handling and builder setup happen however
 * the view is created.
 */
public class CustomSimpleDraweeView extends GenericDraweeView {
    /**
     * Supplies the controller builder that each new view takes in {@link #init}.
     */
    private static Supplier<? extends AbstractDraweeControllerBuilder> sControllerBuilderSupplier;

    /**
     * Must be set before any view is built outside edit mode; init calls it unconditionally, so a
     * null supplier throws NullPointerException.
     */
    public static void setControllerBuilderSupplier(Supplier<? extends AbstractDraweeControllerBuilder> supplier) {
        sControllerBuilderSupplier = supplier;
    }

    private AbstractDraweeControllerBuilder controllerBuilder;

    public CustomSimpleDraweeView(final Context context, final GenericDraweeHierarchy hierarchy) {
        super( context, hierarchy );
        this.init( context, null );
    }

    public CustomSimpleDraweeView(final Context context) {
        super( context );
        this.init( context, null );
    }

    public CustomSimpleDraweeView(final Context context, final AttributeSet attrs) {
        super( context, attrs );
        this.init( context, attrs );
    }

    public CustomSimpleDraweeView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super( context, attrs, defStyleAttr );
        this.init( context, attrs );
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomSimpleDraweeView(
            final Context context,
            final AttributeSet attrs,
            final int defStyleAttr,
            final int defStyleRes) {
        super( context, attrs, defStyleAttr, defStyleRes );
        this.init( context, attrs );
    }

    private void init(final Context context, @Nullable final AttributeSet attrs) {
        // Layout previews return here with controllerBuilder still null, so a later setImageURI
        // call would throw.
        if(this.isInEditMode()) {
            return;
        }
        // Runs for every non-preview view and takes the application context rather than the
        // view's.
        FrescoImageWorker.init( AppContext.getApplication() );
        this.controllerBuilder = sControllerBuilderSupplier.get();
        if(attrs != null) {
            TypedArray gdhAttrs = context.obtainStyledAttributes( attrs, com.facebook.drawee.R.styleable.SimpleDraweeView );
            try {
                // The URI attribute is checked first, so it wins when both are set.
                if(gdhAttrs.hasValue( com.facebook.drawee.R.styleable.SimpleDraweeView_actualImageUri )) {
                    this.setImageURI( Uri.parse( gdhAttrs.getString( com.facebook.drawee.R.styleable.SimpleDraweeView_actualImageUri ) ), null );
                } else if(gdhAttrs.hasValue( com.facebook.drawee.R.styleable.SimpleDraweeView_actualImageResource )) {
                    final int resId =
                            gdhAttrs.getResourceId(
                                    com.facebook.drawee.R.styleable.SimpleDraweeView_actualImageResource,
                                    -1);
                    // -1 is the fallback passed to getResourceId, meaning no usable id; then
                    // nothing is shown.
                    if(resId != -1) {
                        this.setImageResId( resId );
                    }
                }
            } finally {
                // Recycled in finally so the TypedArray is returned even if parsing or loading
                // throws.
                gdhAttrs.recycle();
            }
        }
    }

    @Override
    public void setImageURI(final Uri uri) {
        // Same as the two-argument overload with a null caller context.
        this.setImageURI( uri, null );
    }

    /**
     * Displays an image given by the uri.
     *
     * @param uriString the uri of the image
     */
    public void setImageURI(@Nullable final String uriString) {
        this.setImageURI( uriString, null );
    }

    /**
     * Displays an image given by the uri in the controller.
     *
     * <p>Prefer this method over {@link CustomSimpleDraweeView#setImageURI(Uri)} if you allow
     * callers to pass in an instance of {@link Object} as callerContext.
     *
     * @param uri the uri of the image
     * @param callerContext the caller context of the image request
     */
    public void setImageURI(final Uri uri, @Nullable final Object callerContext) {
        this.setController(
                this.controllerBuilder
                        .setCallerContext( callerContext )
                        .setUri( uri )
                        .setOldController( this.getController() )
                        .build() );
    }

    /**
     * Displays an image given by the uri in the controller.
     *
     * <p>Prefer this method over {@link CustomSimpleDraweeView#setImageURI(Uri)} if you allow
     * callers to pass in an instance of {@link Object} as callerContext.
     *
     * @param uriString the uri of the image
     * @param callerContext caller context
     */
    public void setImageURI(@Nullable final String uriString, @Nullable final Object callerContext) {
        // A null string becomes a null uri instead of reaching Uri.parse.
        final Uri uri = uriString != null ? Uri.parse( uriString ) : null;
        this.setImageURI( uri, callerContext );
    }

    /**
     * Displays an image given by the resource id.
     *
     * @param resourceId the resource id of the image
     */
    public void setImageResId(@DrawableRes final int resourceId) {
        this.setImageResId( resourceId, null );
    }

    /**
     * Displays an image given by the resource id.
     *
     * @param resourceId the resource id of the image
     * @param callerContext caller context
     */
    public void setImageResId(@DrawableRes final int resourceId, @Nullable final Object callerContext) {
        this.setImageURI( UriUtil.getUriForResourceId( resourceId ), callerContext );
    }

    @Override
    public void setImageResource(final int resId) {
        super.setImageResource( resId );
    }

}
