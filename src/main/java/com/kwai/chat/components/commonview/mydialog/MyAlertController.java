/*
 * Builds and runs an alert dialog inside a given Window. AlertParams gathers builder settings, and
 * apply() copies them into the controller. It also creates a list view and its adapter when items,
 * a cursor or an adapter are given. installContent() then sets the layout, and setupView() fills
 * the message, button, title and custom panels, then sets backgrounds and attaches the list.
 * Button clicks travel as Messages to ButtonHandler, which calls the listeners and performs the
 * deferred dismiss. selectedIndex is shared state: list clicks and apply write it, and the
 * positive button reads it.
 */
package com.kwai.chat.components.commonview.mydialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kwai.chat.components.commonview.res.CommonViewIds;
import com.kwai.chat.components.commonview.res.CommonViewLayouts;

import java.lang.ref.WeakReference;

public class MyAlertController {
    /**
     * Message code for a deferred dismiss. It differs from the DialogInterface button constants
     * (-1, -2, -3), which are routed through the same handler.
     */
    static final int MSG_DISMISS_DIALOG = 1;

    private final Context context;
    final DialogInterface dialog;
    private final Window window;
    private CharSequence title;
    private CharSequence message;
    /**
     * -1 means no gravity was given, so setupMessage keeps the layout's own gravity.
     */
    private int messageGravity = -1;
    private TextView titleView;
    private TextView messageView;
    private View customTitleView;
    private View customView;
    private boolean viewSpacingSet = false;
    private int viewSpacingLeft;
    private int viewSpacingTop;
    private int viewSpacingRight;
    private int viewSpacingBottom;
    /**
     * -1 means no resource id was given. 0 hides the icon and a positive id is shown (see
     * setupTitle).
     */
    private int iconId = -1;
    private Drawable icon;
    private ImageView iconView;
    /**
     * Button views are package-visible so ButtonClickListener can match the clicked view against
     * them. They stay null until setupButtons runs.
     */
    TextView positiveButton;
    private CharSequence positiveButtonText;
    /**
     * Message copied and sent on a positive click. When it is null, a click only dismisses, and
     * only if dismissOnClick is on.
     */
    Message positiveButtonMessage;
    TextView negativeButton;
    private CharSequence negativeButtonText;
    Message negativeButtonMessage;
    TextView neutralButton;
    private CharSequence neutralButtonText;
    Message neutralButtonMessage;
    private ScrollView scrollView;
    private boolean forceInverseBackground;
    private ListView listView;
    private ListAdapter listAdapter;
    /**
     * Index checked and scrolled to once setupBackground attaches the adapter; -1 means none.
     */
    private int checkedItem = -1;
    /**
     * When true, every button click also posts MSG_DISMISS_DIALOG, queued after the button's own
     * message.
     */
    boolean dismissOnClick = true;
    private LinearLayout titlePanel;
    /**
     * Current list choice, written by ItemClickListener in single-choice mode and by
     * AlertParams.apply from checkedItem. The positive button passes it to its listener; -1 means
     * nothing is chosen.
     */
    int selectedIndex = -1;
    private int listLayoutId;
    private int layoutId;
    Handler dialogHandler;
    /**
     * One listener instance serves all three buttons and tells them apart by view identity.
     */
    View.OnClickListener buttonClickListener = new ButtonClickListener(this);
    int multiChoiceItemLayoutId;
    private int singleChoiceItemLayoutId;
    private int listItemLayoutId;

    /**
     * The handler is created here, so it binds to the Looper of the thread that builds the
     * controller. The layout ids start at the library defaults, and createListView reads the
     * list-related ones.
     */
    public MyAlertController(Context context, DialogInterface dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        this.dialogHandler = new ButtonHandler(dialog);

        layoutId = CommonViewLayouts.alertDialog;
        listLayoutId = CommonViewLayouts.alertList;
        multiChoiceItemLayoutId = CommonViewLayouts.multiChoiceItem;
        singleChoiceItemLayoutId = CommonViewLayouts.singleChoiceItem;
        listItemLayoutId = CommonViewLayouts.listItem;
    }

    /**
     * Depth-first search for any view that accepts text input. It checks the view itself, then its
     * children from last to first, and stops at the first hit.
     */
    static boolean containsTextEditor(View v) {
        if (v.onCheckIsTextEditor()) {
            return true;
        }

        if (!(v instanceof ViewGroup)) {
            return false;
        }

        ViewGroup vg = (ViewGroup) v;
        int i = vg.getChildCount();
        while (i > 0) {
            i--;
            v = vg.getChildAt(i);
            if (containsTextEditor(v)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Call this after the setters, usually through AlertParams.apply, because setupView reads the
     * stored title, message, buttons and list. requestFeature has to come before setContentView or
     * the window rejects it.
     */
    public void installContent() {
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.CENTER);
        // The alternate input-method flag is set only when no custom view holds a text editor.
        // When an editor is present the flag is left off, so that editor can work with the soft
        // keyboard.
        if (customView == null || !containsTextEditor(customView)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        window.setContentView(layoutId);
        setupView();
    }

    /**
     * Before installContent this only stores the value; afterwards it also updates the visible
     * title. setMessage and setMessageGravity follow the same pattern.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setCustomTitle(View customTitleView) {
        this.customTitleView = customTitleView;
    }

    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    public void setMessage(int messageResId) {
        setMessage(context.getText(messageResId));
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setMessageGravity(int messageGravity) {
        this.messageGravity = messageGravity;
        if (messageView != null) {
            messageView.setGravity(messageGravity);
        }
    }

    /**
     * Clears any spacing left from an earlier five-argument call, so the custom frame keeps its
     * layout padding.
     */
    public void setView(View view) {
        customView = view;
        viewSpacingSet = false;
    }

    /**
     * Set the view to display in that dialog along with the spacing around that view
     */
    public void setView(View view, int viewSpacingLeft, int viewSpacingTop,
                        int viewSpacingRight, int viewSpacingBottom) {
        customView = view;
        viewSpacingSet = true;
        this.viewSpacingLeft = viewSpacingLeft;
        this.viewSpacingTop = viewSpacingTop;
        this.viewSpacingRight = viewSpacingRight;
        this.viewSpacingBottom = viewSpacingBottom;
    }

    /**
     * With no message but a listener, this builds a handler message whose what is the button
     * constant and whose obj is the listener, the shape ButtonHandler expects. Passing both as
     * null leaves the button with no action beyond dismissing. A later call for the same button
     * replaces its text and message.
     */
    public void setButton(int whichButton, CharSequence text,
                          DialogInterface.OnClickListener listener, Message msg) {
        if (msg == null && listener != null) {
            msg = dialogHandler.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveButtonText = text;
                positiveButtonMessage = msg;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                negativeButtonText = text;
                negativeButtonMessage = msg;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                neutralButtonText = text;
                neutralButtonMessage = msg;
                break;
            // Any value other than the three DialogInterface button constants is rejected.
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * After installContent, a positive id is shown and 0 hides the icon, while a negative id only
     * updates the stored value. Before installContent the id is stored, and setupTitle applies it
     * later.
     */
    public void setIcon(int resId) {
        iconId = resId;
        if (iconView != null) {
            if (resId > 0) {
                iconView.setImageResource(iconId);
            } else if (resId == 0) {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null drawable is stored but leaves an already shown icon unchanged.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
        if ((iconView != null) && (this.icon != null)) {
            iconView.setImageDrawable(icon);
        }
    }

    public void setForceInverseBackground(boolean forceInverseBackground) {
        this.forceInverseBackground = forceInverseBackground;
    }

    /**
     * Returns the same custom view as getCustomView.
     */
    public View getView() {
        return customView;
    }

    public View getCustomView() {
        return customView;
    }

    /**
     * Returns null for unknown constants, and null for every button until setupButtons has run.
     */
    public TextView getButton(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return positiveButton;
            case DialogInterface.BUTTON_NEGATIVE:
                return negativeButton;
            case DialogInterface.BUTTON_NEUTRAL:
                return neutralButton;
            default:
                return null;
        }
    }

    /**
     * The menu key dismisses the dialog. Every key is then offered to the message scroll view,
     * which may consume it to scroll. The result is false when there is no scroll view or it did
     * not handle the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            dialog.dismiss();
        }
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    /**
     * Order matters here. setupMessage may swap the scroll view for the list before the panels are
     * arranged. setupBackground must run last, because it reads the content panel's final
     * visibility and attaches the list adapter.
     */
    private void setupView() {
        LinearLayout contentPanel = (LinearLayout) window.findViewById(CommonViewIds.contentPanel);
        setupMessage(contentPanel);

        boolean hasButtons = setupButtons();

        titlePanel = (LinearLayout) window.findViewById(CommonViewIds.topPanel);
        boolean hasTitle = setupTitle(titlePanel);

        View buttonPanel = window.findViewById(CommonViewIds.buttonPanel);
        // With no button text at all, the whole button panel is hidden and gets no background.
        if (!hasButtons) {
            buttonPanel.setVisibility(View.GONE);
        }

        FrameLayout customPanel = null;
        if (customView != null) {
            customPanel = (FrameLayout) window.findViewById(CommonViewIds.customPanel);
            FrameLayout custom = (FrameLayout) window.findViewById(CommonViewIds.custom);
            // The custom view fills the custom frame. Optional spacing becomes padding on that
            // frame, not on the view itself.
            custom.addView(customView, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
            if (viewSpacingSet) {
                custom.setPadding(viewSpacingLeft, viewSpacingTop, viewSpacingRight,
                        viewSpacingBottom);
            }
            // With a list present, the custom panel's weight is set to 0, so it gets no share of
            // the spare height in its LinearLayout.
            if (listView != null) {
                ((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0;
            }
        } else {
            // Without a custom view the panel is hidden and customPanel stays null, which drops it
            // from the background pass.
            window.findViewById(CommonViewIds.customPanel).setVisibility(View.GONE);
        }

        if (!hasTitle) {
            CharSequence pendingMessage = message;
        }

        // setupBackground skips a null customPanel and a content panel that setupMessage has
        // hidden.
        setupBackground(titlePanel, contentPanel, customPanel, hasButtons, hasTitle, buttonPanel);
    }

    /**
     * Returns false only when there is neither a custom title view nor title text, and in that
     * case the whole title panel is hidden. A custom title takes precedence over title text and
     * icon.
     */
    private boolean setupTitle(LinearLayout titleP) {
        boolean hasTitle = true;
        if (customTitleView != null) {
            // Add the custom title view directly to the title panel
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // The custom title goes first in the panel with a fixed 30 px top margin.
            lp.setMargins(0, 30, 0, 0);
            titleP.addView(customTitleView, 0, lp);

            // Hide the title template
            View titleTemplate = window.findViewById(CommonViewIds.titleTemplate);
            titleTemplate.setVisibility(View.GONE);
        } else {
            // A null or zero-length title counts as no title.
            final boolean hasTextTitle = !TextUtils.isEmpty(title);
            iconView = (ImageView) window.findViewById(CommonViewIds.icon);

            if (hasTextTitle) {
                titleView = (TextView) window.findViewById(CommonViewIds.alertTitle);
                titleView.setText(title);
                titleView.getPaint().setFakeBoldText(true);

                // Icon choice order: a positive resource id wins, then a drawable. An id of
                // exactly 0 hides the icon, and the title takes over its padding. With the id
                // still -1 and no drawable, the icon stays as the layout defines it. Example:
                // AlertParams defaults iconId to 0, so without a drawable the icon is hidden.
                if (iconId > 0) {
                    iconView.setImageResource(iconId);
                } else if (icon != null) {
                    iconView.setImageDrawable(icon);
                } else if (iconId == 0) {
                    titleView.setPadding(iconView.getPaddingLeft(), iconView.getPaddingTop(),
                            iconView.getPaddingRight(), iconView.getPaddingBottom());
                    iconView.setVisibility(View.GONE);
                }
            } else {
                // Hide the title template
                View titleTemplate = window.findViewById(CommonViewIds.titleTemplate);
                titleTemplate.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                // Hiding the panel together with its parts also makes the title absent for
                // setupBackground, because hasTitle becomes false.
                titleP.setVisibility(View.GONE);
                hasTitle = false;
            }
        }
        return hasTitle;
    }

    /**
     * With a message, the text and any given gravity are set and the scroll view stays. Without
     * one, the message view is dropped. The list view then replaces the scroll view in the content
     * panel, or the content panel is hidden when there is no list. A layout without a message view
     * skips all of this.
     */
    private void setupMessage(LinearLayout contentPanel) {
        scrollView = (ScrollView) window.findViewById(CommonViewIds.scrollView);
        // The scroll view is not focusable itself; keys reach it through onKeyDown and onKeyUp.
        scrollView.setFocusable(false);

        messageView = (TextView) window.findViewById(CommonViewIds.message);
        if (messageView == null) {
            return;
        }

        if (message != null) {
            messageView.setText(message);

            if (messageGravity != -1) {
                messageView.setGravity(messageGravity);
            }
        } else {
            messageView.setVisibility(View.GONE);
            scrollView.removeView(messageView);

            // The list view is placed in the layout only here, when no message is set, and it
            // takes the removed scroll view's place.
            if (listView != null) {
                contentPanel.removeView(window.findViewById(CommonViewIds.scrollView));
                contentPanel.addView(listView, new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // Height 0 with weight 1 gives the content panel all the spare height of its
                // parent.
                contentPanel.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, 0, 1.0f));
            } else {
                contentPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true when at least one button has text. Each button gets the shared click listener
     * even when hidden, and null or zero-length text hides it. Example: only negative text gives
     * whichButtons = 2, so the result is true and the panel stays visible.
     */
    private boolean setupButtons() {

        int BIT_BUTTON_POSITIVE = 1;
        int BIT_BUTTON_NEGATIVE = 2;
        int BIT_BUTTON_NEUTRAL = 4;
        int whichButtons = 0;
        positiveButton = (TextView) window.findViewById(CommonViewIds.positiveButton);
        positiveButton.setOnClickListener(buttonClickListener);

        if (TextUtils.isEmpty(positiveButtonText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.getPaint().setFakeBoldText(true);
            positiveButton.setText(positiveButtonText);
            positiveButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
        }

        negativeButton = (TextView) window.findViewById(CommonViewIds.negativeButton);
        negativeButton.setOnClickListener(buttonClickListener);

        if (TextUtils.isEmpty(negativeButtonText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.getPaint().setFakeBoldText(true);
            negativeButton.setText(negativeButtonText);
            negativeButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_NEGATIVE;
        }

        neutralButton = (TextView) window.findViewById(CommonViewIds.neutralButton);
        neutralButton.setOnClickListener(buttonClickListener);
        if (TextUtils.isEmpty(neutralButtonText)) {
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.getPaint().setFakeBoldText(true);
            neutralButton.setText(neutralButtonText);
            neutralButton.setVisibility(View.VISIBLE);

            whichButtons = whichButtons | BIT_BUTTON_NEUTRAL;
        }

        return whichButtons != 0;
    }

    /**
     * Gives each visible panel a background by its place in the stack. The first of several gets a
     * top value, middle ones get center, the last gets bottom, and a lone panel gets the full
     * value. Each panel's flag picks the bright or dark variant. The method also attaches the list
     * adapter and applies the initial check.
     */
    @SuppressLint("ResourceType")
    private void setupBackground(LinearLayout topPanel, LinearLayout contentPanel, View customPanel, boolean hasButtons, boolean hasTitle, View buttonPanel) {

        // All nine values come from the same transparent color, so every branch below sets the
        // same color value.
        int fullDark = context.getResources().getColor(
                android.R.color.transparent);
        int topDark = context.getResources().getColor(
                android.R.color.transparent);
        int centerDark = context.getResources().getColor(
                android.R.color.transparent);
        int bottomDark = context.getResources().getColor(
                android.R.color.transparent);
        int fullBright = context.getResources().getColor(
                android.R.color.transparent);
        int topBright = context.getResources().getColor(
                android.R.color.transparent);
        int centerBright = context.getResources()
                .getColor(
                        android.R.color.transparent);
        int bottomBright = context.getResources()
                .getColor(
                        android.R.color.transparent);
        int bottomMedium = context.getResources()
                .getColor(
                        android.R.color.transparent);

        // View groups holds the views
        // 群组持有视图
        View[] views = new View[4];
        // Whether that Viewgroup the current ViewGroup need to checked
        boolean[] bChecked = new boolean[4];
        // Slots are filled in display order: title, content, custom panel, buttons, for at most
        // four. The content slot is always taken even when it holds null, and the loop skips null
        // slots.
        int viewIdx = 0;

        if (hasTitle) {
            views[viewIdx] = topPanel;
            bChecked[viewIdx] = false;// 没有选中效果
            viewIdx++;
        }

        views[viewIdx] = (contentPanel.getVisibility() == View.GONE) ? null
                : contentPanel;
        // The content panel uses the bright variant only when a list exists.
        bChecked[viewIdx] = listView != null;
        viewIdx++;
        if (customPanel != null) {
            views[viewIdx] = customPanel;
            // The custom panel uses the bright variant only when forceInverseBackground is set.
            bChecked[viewIdx] = forceInverseBackground;
            viewIdx++;
        }

        if (hasButtons) {
            views[viewIdx] = buttonPanel;
            // The button panel always uses a bright variant.
            bChecked[viewIdx] = true;
        }

        boolean setView = false;
        View lastView = null;
        boolean lastViewIsInverse = false;
        // Each view's background is set one step late, when the next non-null view appears,
        // because only then is it known whether the view is middle or last. Example: title,
        // content and buttons give title top, content center, and leave buttons for the bottom
        // step.
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            if (v == null) {
                continue;
            }
            if (lastView != null) {
                if (setView) {
                    // Every view after the first one gets the center background
                    lastView.setBackgroundResource(lastViewIsInverse ? centerBright
                            : centerDark);
                } else {
                    // First time, set only the topDark
                    lastView.setBackgroundResource(lastViewIsInverse ? topBright
                            : topDark);
                }
                setView = true;
            }
            lastView = v;
            lastViewIsInverse = bChecked[i];
        }

        // The last view gets a bottom value, or the full value if it is the only one. Example: a
        // dialog with title and buttons ends on the bright button panel with buttons present, so
        // it gets bottomMedium.
        if (lastView != null) {
            if (setView) {
                // The bottomDark one is different
                if (lastViewIsInverse) {
                    if (hasButtons) {
                        lastView.setBackgroundResource(bottomMedium);
                    } else {
                        lastView.setBackgroundResource(bottomBright);
                    }
                } else {
                    lastView.setBackgroundResource(bottomDark);
                }
            } else {
                // Only one view, so it gets the full background
                lastView
                        .setBackgroundResource(lastViewIsInverse ? fullBright
                                : fullDark);
            }
        }

        // The adapter is attached only now, during installContent. A checkedItem above -1 is
        // checked and scrolled into view.
        if (listView != null && listAdapter != null) {
            listView.setAdapter(listAdapter);
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
        }
    }

    /**
     * Holder for builder settings; nothing takes effect until apply copies them into a controller.
     * The adapters keep reading fields such as items, itemTextSizes, checkedItems and itemSelected
     * after apply, whenever rows are bound.
     */
    public static class AlertParams {
        public final Context context;
        public final LayoutInflater inflater;

        /**
         * Defaults to 0, unlike the controller's -1, so apply hides the icon unless a drawable or
         * a positive id is given.
         */
        public int iconId = 0;
        public Drawable icon;
        /**
         * Index preselected in the list and copied to selectedIndex; -1 means none.
         */
        public int checkedItem = -1;

        public CharSequence title;
        public View customTitleView;

        public CharSequence message;

        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public CharSequence neutralButtonText;
        public DialogInterface.OnClickListener neutralButtonListener;

        public boolean cancelable;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnKeyListener onKeyListener;
        public CharSequence[] items;
        public ListAdapter adapter;
        public DialogInterface.OnClickListener itemClickListener;

        public View customView;
        public boolean viewSpacingSpecified = false;
        public int viewSpacingLeft;
        public int viewSpacingTop;
        public int viewSpacingRight;
        public int viewSpacingBottom;
        /**
         * One flag per item in multi-choice lists. It is read to show the initial checks and
         * updated on each click, and is indexed by row position, so it needs an entry for every
         * row.
         */
        public boolean[] checkedItems;
        public boolean isMultiChoice;
        public boolean isSingleChoice;
        /**
         * Row that ChoiceArrayAdapter shows as activated; the default is the first row.
         */
        public int itemSelected = 0;
        public Cursor cursor;
        public String labelColumn;
        public MyAlertDialog.DismissListener viewLayoutListener;
        public String isCheckedColumn;
        public DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener;
        public boolean forceInverseBackground;
        /**
         * Pixel text sizes per row; rows past the end reuse the last size.
         */
        public float[] itemTextSizes;
        public boolean recycleOnMeasure = true;
        public boolean hasDividers = false;
        public boolean dismissOnClick = true;
        public AdapterView.OnItemSelectedListener onItemSelectedListener;
        public OnListViewCreatedListener onListViewCreatedListener;

        /**
         * Dialogs start cancelable, and the inflater comes from the context's system service.
         */
        public AlertParams(Context context) {
            this.context = context;
            cancelable = true;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Only set values are copied, so controller defaults stay in place otherwise. A custom
         * title view skips the title and icon entirely. The list is created before the custom view
         * is set. checkedItem is copied to selectedIndex so the positive button reports it.
         * Example: checkedItem = 2 makes a positive click with no other choice call its listener
         * with which = 2.
         */
        public void apply(MyAlertController dialog) {
            if (customTitleView != null) {
                dialog.setCustomTitle(customTitleView);
            } else {
                if (title != null) {
                    dialog.setTitle(title);
                }

                // The drawable is set before the id; setupTitle prefers a positive id over it, and
                // a drawable beats an id of 0.
                if (icon != null) {
                    dialog.setIcon(icon);
                }

                if (iconId >= 0) {
                    dialog.setIcon(iconId);
                }
            }

            if (message != null) {
                dialog.setMessage(message);
            }

            if (positiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText,
                        positiveButtonListener, null);
            }

            if (negativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText,
                        negativeButtonListener, null);
            }

            if (neutralButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtonText,
                        neutralButtonListener, null);
            }

            if (forceInverseBackground) {
                dialog.setForceInverseBackground(true);
            }

            // Any one of items, cursor or adapter produces a list; createListView decides which
            // adapter to build.
            if (items != null || cursor != null || adapter != null) {
                createListView(dialog);
            }

            if (customView != null) {
                if (viewSpacingSpecified) {
                    dialog.setView(customView, viewSpacingLeft, viewSpacingTop, viewSpacingRight,
                            viewSpacingBottom);
                } else {
                    dialog.setView(customView);
                }
            }

            if (-1 != checkedItem) {
                dialog.selectedIndex = checkedItem;
            }

            dialog.setDismissOnClick(dismissOnClick);
        }

        /**
         * Builds the list view and its adapter but does not attach the adapter; setupBackground
         * does that during installContent. The prepare hook therefore runs before the adapter is
         * set.
         */
        private void createListView(final MyAlertController dialog) {
            // The inflated root must be a RecycleListView or the cast fails. No parent is given,
            // so contentPanel.addView supplies the layout params later.
            final RecycleListView listView = (RecycleListView) inflater.inflate(
                    dialog.listLayoutId, null);
            ListAdapter adapter;

            // Multi-choice lists use the cursor, or the items when there is no cursor, and ignore
            // a caller's adapter. Other lists use the cursor first, then a caller's adapter, then
            // the items.
            if (isMultiChoice) {
                if (cursor == null) {
                    adapter = new CharSequenceArrayAdapter(this, context, dialog.multiChoiceItemLayoutId,
                            CommonViewIds.itemText, items, listView);
                } else {
                    adapter = new CheckedCursorAdapter(this, context, cursor, false, listView, dialog);
                }
            } else {

                // Dividers are set only for lists that are not multi-choice.
                if (hasDividers) {
                    listView.setDivider(context.getResources().getDrawable(android.R.drawable.divider_horizontal_bright));
                } else {
                    listView.setDivider(null);
                }
                int layout = isSingleChoice ? dialog.singleChoiceItemLayoutId : dialog.listItemLayoutId;

                if (cursor == null) {
                    if (this.adapter != null) {
                        adapter = this.adapter;
                    } else {
                        adapter = new ChoiceArrayAdapter(this, context, layout, CommonViewIds.itemText, items);
                    }
                } else {
                    // Binds the cursor's label column to the row text view.
                    adapter = new SimpleCursorChoiceAdapter(this, context, layout, cursor, new String[]{labelColumn},
                            new int[]{CommonViewIds.itemText});
                }
            }

            if (onListViewCreatedListener != null) {
                onListViewCreatedListener.onPrepareListView(listView);
            }

            dialog.listAdapter = adapter;
            dialog.checkedItem = checkedItem;

            // One listener handles plain, single-choice and multi-choice clicks; see
            // ItemClickListener.
            listView.setOnItemClickListener(new ItemClickListener(this, dialog, listView));

            if (onItemSelectedListener != null) {
                listView.setOnItemSelectedListener(onItemSelectedListener);
            }


            // Without either choice flag the list keeps its default choice mode, so rows are not
            // checked.
            if (isSingleChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            } else if (isMultiChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            }
            listView.recycleOnMeasure = this.recycleOnMeasure;
            dialog.listView = listView;
        }

        public interface OnListViewCreatedListener {
            void onPrepareListView(ListView listView);
        }

    }

    /**
     * Turns button and dismiss messages into listener calls. The dialog is held weakly, so queued
     * messages do not keep it alive; if it has been collected, listeners receive null.
     */
    private static final class ButtonHandler extends Handler {
        private WeakReference<DialogInterface> dialogRef;

        public ButtonHandler(DialogInterface dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case DialogInterface.BUTTON_POSITIVE:
                    // arg1 is the list selection written by ButtonClickListener. When a selection
                    // exists, the listener gets it as which instead of BUTTON_POSITIVE. Example:
                    // selectedIndex 3 gives onClick(dialog, 3), while -1 gives onClick(dialog,
                    // BUTTON_POSITIVE).
                    if (-1 != msg.arg1) {
                        ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.arg1);
                    } else {
                        ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    }
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    break;

                // For this code, obj is the dialog itself, put there by ButtonClickListener.
                case MSG_DISMISS_DIALOG:
                    ((DialogInterface) msg.obj).dismiss();

            }
        }
    }

    /**
     * ListView subclass that must be the root of the list layout. It only carries the
     * recycleOnMeasure flag copied from AlertParams.
     */
    public static class RecycleListView extends ListView {
        boolean recycleOnMeasure = true;

        public RecycleListView(Context context) {
            super(context);
        }

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RecycleListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }
    }
}
