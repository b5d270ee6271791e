/*
 * Shows a bottom-anchored dialog that fetches a cipher string through CipherPresenter and lets the
 * user pass it on through QQ or WeChat. Callers start it with showWithTitle or showForEntry, which
 * create the presenter if needed, ask it for the cipher and record a statistics event for the
 * entry point. The dialog only appears once onCipherLoaded delivers a non-empty signal, which
 * fills the text and builds the clipboard text. Tapping a share target copies that text, launches
 * the app and reports the share, and dismiss releases the presenter so the next request builds a
 * new one.
 */
package com.kwai.sogame.combus.cipher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.cipher.model.CipherShareInfo;
import com.kwai.sogame.combus.cipher.presenter.CipherPresenter;
import com.kwai.sogame.combus.util.AppUtils;

import java.util.HashMap;

public class CipherDialog extends Dialog implements View.OnClickListener, CipherPresenter.CipherView {

    /**
     * Entry-point codes: only 1 to 4 count as valid for statistics, so ENTRY_NONE suppresses both
     * events.
     */
    public static int ENTRY_NONE = 0;
    public static int ENTRY_QQ = 1;
    public static int ENTRY_WECHAT = 2;
    public static int ENTRY_THIRD = 3;
    public static int ENTRY_FOURTH = 4;

    private static String TAG = "CipherDialog";

    private BaseTextView titleTextView;
    private BaseTextView qqTextView;
    private BaseTextView wechatTextView;
    private BaseTextView cancelTextView;
    private BaseTextView cipherTextView;

    private CipherPresenter presenter;
    /**
     * Optional title passed to sendShareCipher; stays null when showForEntry is used and no
     * earlier setShareTitle call set it.
     */
    private String shareTitle;
    /**
     * Clipboard text built in onCipherLoaded; null until a cipher has loaded.
     */
    private String shareContent;
    /**
     * The raw signal as received, without the line break that the displayed copy carries.
     */
    private String cipherText;

    /**
     * Entry stored by the last valid reportEntry call and read later when the load succeeds.
     */
    private int entry = ENTRY_NONE;

    public CipherDialog(@NonNull Context context) {
        this(context, R.style.BottomThemeDialog);
    }

    public CipherDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    private void applyWindowLayout() {
        // A 12dp side padding on the decor view insets the full-width sheet from the screen edges.
        int margin = DisplayUtils.dpToPx(getContext(), 12.0F);

        Window window = getWindow();
        window.getDecorView().setPadding(margin, 0, margin, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Bottom gravity with WRAP_CONTENT height makes the dialog sit as a sheet at the bottom of
        // the screen.
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    private void initViews() {
        setContentView(R.layout.cipher_dialog_layout);
        applyWindowLayout();

        titleTextView = (BaseTextView) findViewById(R.id.title_tv);
        qqTextView = (BaseTextView) findViewById(R.id.qq_tv);
        wechatTextView = (BaseTextView) findViewById(R.id.wechat_tv);
        cancelTextView = (BaseTextView) findViewById(R.id.cancel_tv);
        cipherTextView = (BaseTextView) findViewById(R.id.cipher_tv);

        // Only the three action views get click handling; the title and cipher text are display
        // only.
        qqTextView.setOnClickListener(this);
        wechatTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qq_tv:
                // The presenter call and dismiss happen only when the app could be launched;
                // otherwise a toast shows and the dialog stays open.
                if (openShareApp("com.tencent.mobileqq")) {
                    // QQ is sent as 1 and WeChat as 2, both inside the range of
                    // CipherConst.ChannelConst.
                    presenter.sendShareCipher(cipherText, 1, shareTitle);
                    dismiss();
                } else {
                    AppUtils.showToast(R.string.share_not_install_qq);
                }
                break;
            case R.id.wechat_tv:
                if (openShareApp("com.tencent.mm")) {
                    presenter.sendShareCipher(cipherText, 2, shareTitle);
                    dismiss();
                } else {
                    AppUtils.showToast(R.string.share_not_install_wx);
                }
                break;
            case R.id.cancel_tv:
                dismiss();
                break;
        }
    }

    /**
     * Copies the share content to the clipboard and launches the given app, if installed.
     */
    private boolean openShareApp(String packageName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launchable activity, and that null is the not-installed test here.
        Intent mIntent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
        if (mIntent != null) {
            // The copy comes first so the text is already on the clipboard when the launched app
            // opens.
            AppUtils.copyToClipboard(shareContent);
            getContext().startActivity(mIntent);
        }
        return mIntent != null;
    }

    /**
     * Neither entry method shows the dialog directly; showing waits for onCipherLoaded.
     */
    public void showWithTitle(String title, int entry) {
        setShareTitle(title);
        requestCipher();
        reportEntry(entry);
    }

    public void showForEntry(int entry) {
        requestCipher();
        reportEntry(entry);
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    /**
     * Reuses a live presenter; after dismiss the field is null, so a fresh one is made.
     */
    public void requestCipher() {
        if (presenter == null) {
            presenter = new CipherPresenter(this);
        }
        presenter.fetchCipher();
    }

    /**
     * Invalid codes are ignored entirely and the stored entry is left unchanged, e.g. entry 0
     * reports nothing and, absent an earlier valid entry, the success report is skipped too.
     */
    private void reportEntry(int entry) {
        if (isValidEntry(entry)) {
            this.entry = entry;
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", String.valueOf(AccountHelper.getUserId()));
            map.put("entry", String.valueOf(entry));
            StatisticsReporter.report("SECRET_SIGNAL_GENERATE", map);
            if (Logger.isEnabled()) {
                Logger.debug(TAG, "addUserPoint key=SECRET_SIGNAL_GENERATE uuid=" + AccountHelper.getUserId() + " entry=" + entry);
            }
        }
    }

    /**
     * Reported only if some earlier reportEntry stored a valid entry.
     */
    private void reportGenerateSuccess(String cipher) {
        if (isValidEntry(entry)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", String.valueOf(AccountHelper.getUserId()));
            map.put("entry", String.valueOf(entry));
            map.put("secret_signal", cipher);
            StatisticsReporter.report("SECRET_SIGNAL_GENERATE_SUCCESS", map);
            if (Logger.isEnabled()) {
                Logger.debug(TAG, "addUserPoint key=ACTION_CIPHER_GENERATE_SUCCESS uuid=" + AccountHelper.getUserId() + " entry=" + entry + " cipher=" + cipher);
            }
        }
    }

    private boolean isValidEntry(int entry) {
        return entry == ENTRY_QQ || entry == ENTRY_WECHAT || entry == ENTRY_THIRD || entry == ENTRY_FOURTH;
    }

    @Override
    public void show() {
        super.show();
        // Each show resets the cipher text to transparent and fades it in over 500 ms after a 200
        // ms delay.
        cipherTextView.setAlpha(0.0f);
        cipherTextView.animate().alpha(1.0f).setDuration(500).setStartDelay(200).start();
    }

    @Override
    public void dismiss() {
        // Releasing here ties the presenter to one showing; requestCipher builds a new one next
        // time.
        super.dismiss();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public void onCipherLoaded(CipherShareInfo cipher) {
        // A null result or empty signal shows the failure toast but, unlike onCipherFailed, does
        // not dismiss the dialog.
        if (cipher != null && !TextUtils.isEmpty(cipher.getSignal())) {
            cipherText = cipher.getSignal();
            // split the cipher over two lines
            StringBuffer sbCipher = new StringBuffer(cipher.getSignal());
            // The break goes at length / 2, e.g. "ABCDEF" becomes "ABC\nDEF" and the odd-length
            // "ABCDEFG" becomes "ABC\nDEFG".
            sbCipher.insert(cipher.getSignal().length() / 2, "\n");
            cipherTextView.setText(sbCipher);
            if (!TextUtils.isEmpty(cipher.getHint())) {
                titleTextView.setText(cipher.getHint());
            }
            // Clipboard text is the title, the split cipher, the description and the download URL,
            // separated by blank lines.
            shareContent = new StringBuilder(cipher.getTitle()).append("\n\n").append(sbCipher).append("\n\n").append(cipher.getDescription()).append("\n\n").append(cipher.getDownloadUrl()).toString();
            // The guard keeps a second load from calling show again, which would restart the fade.
            if (!isShowing()) {
                show();
            }
            // The statistics value is the Base64 of the raw signal with NO_WRAP, so no newline
            // enters the value.
            reportGenerateSuccess(Base64.encodeToString(cipherText.getBytes(), Base64.NO_WRAP));
        } else {
            AppUtils.showToast(R.string.request_client_exception);
        }
    }

    @Override
    public void onCipherFailed() {
        AppUtils.showToast(R.string.request_client_exception);
        this.dismiss();
    }
}
