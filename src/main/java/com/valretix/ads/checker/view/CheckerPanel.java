/*
 * A floating overlay window with three tabs for check results: access verification, cache status
 * and call details. A ScrollView holds a vertical layout made of a button row, the config module's
 * view and the selected tab's view, which is swapped on each tab press. The receive methods may be
 * called from any thread and post to the main looper before touching a module. The window is added
 * on show and removed on detach. Because the panel is persistent, ActivityWatcher detaches it when
 * an activity pauses but never shows or hides it on resume.
 */
package com.valretix.ads.checker.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import com.valretix.ads.checker.bean.CheckBean;
import com.valretix.ads.checker.bean.CheckInfoBean;
import com.valretix.ads.checker.bean.StatusMsgBean;

import modules.AccessModule;
import modules.CacheModule;
import modules.ConfigModule;
import modules.LogModule;

/**
 * 检测信息浮动面板
 */
public class CheckerPanel extends FloatingView implements IValretixInfoView {

    /**
     * Negative keys into the buttons SparseArray and the values of selectedId; selectTab also uses
     * them to pick which view to show.
     */
    private final static int ID_ACCESS = -1;
    private final static int ID_DETAIL = -2;
    private final static int ID_CACHE = -3;

    /**
     * Shared formatter for the timestamp put on each log entry; it is used only inside Runnables
     * posted to the main looper.
     */
    private final static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());


    private CheckerBuilder builder;
    private AccessModule accessModule;
    private LogModule logModule;
    private CacheModule cacheModule;
    private ConfigModule configModule;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * True while the scroll view is not added to the window manager. show adds the view and clears
     * the flag, and detach removes it and sets the flag, so repeated calls neither add nor remove
     * twice.
     */
    private boolean attached = true;

    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private View currentView;

    /**
     * Starts on the access tab, so the first selectTab call finds a button to reset.
     */
    private int selectedId = ID_ACCESS;

    private SparseArray<Button> buttons = new SparseArray<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @MainThread
    CheckerPanel(CheckerBuilder builder) {

        this.builder = builder;

        Context context = builder.context;

        this.accessModule = builder.accessModule;
        this.logModule = builder.logModule;
        this.cacheModule = builder.cacheModule;
        this.configModule = builder.configModule;

        windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = this.builder.width;
        layoutParams.height = this.builder.height;
        // 生成 PixelFormat.RGBA_8888, 支持背景图片的透明
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The window takes no key focus and lets touches outside its bounds reach the windows
        // behind it; FLAG_LAYOUT_NO_LIMITS lets it extend past the screen edges.
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // From Android O on, app overlay windows must use TYPE_APPLICATION_OVERLAY; earlier
        // releases use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        scrollView = new ScrollView(context);
        // setScrollBarSize exists only from API 16 and setElevation only from API 21, hence the
        // version guards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            scrollView.setScrollBarSize(3);
        }
        scrollView.setBackgroundColor(builder.backgroundColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scrollView.setElevation(3);
        }
        scrollView.setPadding(4, 4, 4, 4);

        FrameLayout.LayoutParams contentParams =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(8, 8, 8, 8);
        contentLayout.setLayoutParams(contentParams);
        scrollView.addView(contentLayout);

        // Order matters: addPanels fills buttons, which selectTab reads, and selectTab then
        // appends the access view below the config view.
        addPanels(contentLayout, context);

        selectTab(ID_ACCESS);
    }

    /**
     * Places the button row first and the config module's view under it; the tab content is
     * appended later by showView.
     */
    private void addPanels(ViewGroup contentLayout, Context context) {
        addButtonRow(contentLayout, context);

        ViewGroup.LayoutParams scrollViewParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // 上方控制 view
        contentLayout.addView(configModule.setLayoutParams(scrollViewParams).getView());
    }

    private void addButtonRow(ViewGroup contentLayout, Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        addAccessButton(linearLayout, context);

        addCacheButton(linearLayout, context);

        addDetailButton(linearLayout, context);
        contentLayout.addView(linearLayout);
    }

    private void addAccessButton(
            LinearLayout linearLayout,
            Context context
    ) {
        // params, with side margins, goes to the access module's own view, while params1, with
        // weight 1, sizes the button.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.leftMargin = 8;
        params.rightMargin = 8;
        accessModule.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Each of the three buttons has weight 1, so they share the row width equally.
        params1.weight = 1;

        Button accessButton = new Button(context);
        accessButton.setText("接入验证");
        accessButton.setTextColor(builder.textColor);
        accessButton.setBackgroundColor(builder.backgroundColor);
        accessButton.setTextSize(this.builder.textSize);
        accessButton.setLayoutParams(params1);
        accessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(ID_ACCESS);
            }
        });
        buttons.put(ID_ACCESS, accessButton);
        linearLayout.addView(accessButton);
    }

    private void addCacheButton(
            LinearLayout linearLayout,
            Context context
    ) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.weight = 1;

        Button cacheButton = new Button(context);
        cacheButton.setText("缓存检测");
        cacheButton.setTextColor(builder.textColor);
        cacheButton.setBackgroundColor(builder.backgroundColor);
        cacheButton.setTextSize(builder.textSize);
        cacheButton.setLayoutParams(params);
        cacheButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(ID_CACHE);
            }
        });
        buttons.put(ID_CACHE, cacheButton);
        linearLayout.addView(cacheButton);
    }

    private void addDetailButton(
            LinearLayout linearLayout,
            Context context
    ) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.weight = 1;

        Button detailButton = new Button(context);
        detailButton.setText("调用详情");
        detailButton.setTextColor(builder.textColor);
        detailButton.setBackgroundColor(builder.backgroundColor);
        detailButton.setTextSize(builder.textSize);
        detailButton.setLayoutParams(params);
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(ID_DETAIL);
            }
        });
        buttons.put(ID_DETAIL, detailButton);
        linearLayout.addView(detailButton);
    }

    @Override
    public void receiveCacheStatus(final CheckBean status) {

        // Posting lets background threads report results; the module is updated later on the main
        // thread, in posting order.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cacheModule.showCacheStatus(status);
            }
        });

    }

    @Override
    public void receiveConfigError(final StatusMsgBean error) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Config errors are shown by the cache module, not the config module.
                cacheModule.showConfigError(error);
            }
        });

    }

    @Override
    public void receiveConfigId(final String configId) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Changes only the ID the config module shows; builder.configId, which the access
                // check reads, stays the same.
                configModule.setConfigId(configId);
            }
        });

    }

    @Override
    public void receiveLog(final CheckInfoBean info) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The time is stamped when the Runnable runs on the main thread, not when
                // receiveLog is called, for example 14:03:07.125.
                info.setValue(TIME_FORMAT.format(System.currentTimeMillis()));
                logModule.addLog(info);
            }
        });

    }

    /**
     * Resets the previously selected button to a fixed white background and black text, not the
     * builder's colors, then highlights the new button in blue with white text and shows that
     * tab's view.
     */
    private void selectTab(int id) {
        buttons.get(selectedId).setBackgroundColor(Color.WHITE);
        buttons.get(selectedId).setTextColor(Color.BLACK);
        selectedId = id;
        buttons.get(selectedId).setBackgroundColor(Color.parseColor("#2095F2"));
        buttons.get(selectedId).setTextColor(Color.WHITE);
        switch (id) {
            case ID_ACCESS:
                showAccessResult();
                break;
            case ID_CACHE:
                showView(cacheModule.getView());
                break;
            case ID_DETAIL:
                showView(logModule.getView());
                break;
            default:
                break;
        }
    }

    /**
     * 展示接入验证结果
     */
    private void showAccessResult() {
        Button button = buttons.get(selectedId);
        Context context = button.getContext();
        // configJson wins when both are set. With neither, no check runs but the access view is
        // still shown. The check runs again each time the access tab is selected.
        if (null != builder.configJson) {
            accessModule.check(context, builder.configJson);
        } else if (null != builder.configId) {
            accessModule.check(context, builder.configId);
        }
        showView(accessModule.getView());
    }

    /**
     * Removes only the previous tab view, leaving the button row and config view in place, and
     * appends the new view at the end.
     */
    private void showView(View view) {
        if (null != currentView) {
            contentLayout.removeView(currentView);
        }
        currentView = view;
        contentLayout.addView(view);
    }

    @Override
    public void show() {
        super.show();
        if (attached) {
            windowManager.addView(scrollView, layoutParams);
            attached = false;
        }
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        super.hide();
        // Hiding keeps the window added, so a later show only changes visibility.
        scrollView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void detach() {
        super.detach();
        // The view is removed only if show added it, because the window manager throws for a view
        // it does not hold.
        if (!attached) {
            attached = true;
            windowManager.removeView(scrollView);
        }
    }

    @Override
    public boolean isShowing() {
        // Reports visibility only; it can still be VISIBLE after detach, since detach does not
        // change it.
        return scrollView.getVisibility() == View.VISIBLE;
    }

    /**
     * True keeps ActivityWatcher from showing or hiding the panel when an activity resumes.
     */
    @Override
    public boolean isPersistent() {
        return true;
    }

}
