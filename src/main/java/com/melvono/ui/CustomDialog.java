/*
 * Two-button confirm dialog with a title and message, whose layout is inflated the first time a
 * show method runs and reused after that. Each show records a caller id, fills the texts and
 * button labels, then opens the window; a button click reports that id and whether OK was chosen
 * to the registered listener, then closes the dialog.
 */
package com.melvono.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melvono.lib.R;

/**
 * 自定义对话框
 */
public class CustomDialog extends Dialog {

    private LayoutInflater mLayoutInflater;
    /**
     * False until the first show inflates the layout; later shows only update the existing views.
     */
    private boolean isCreate;
    private Button mCancelBtn;
    private Button mOkBtn;
    private Button mOkBtn2;
    private TextView mTitle;
    private TextView mMessage;
    /**
     * Id passed to the most recent show and handed back in the click callback, so one listener can
     * tell several prompts apart.
     */
    private int mId;
    private OnCustomClickListener mListener;

    private String mCancelTitle = null;
    private String mOkTitle = null;
    private String mOkTitle2 = null;
    private long mData;

    public CustomDialog(Context context) {
        super(context, R.style.translucent_dialog);
        init(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * 设定两个按鈕的名称
     */
    public void setClickBtnTitle(String cancelTitle, String confirmTitle) {
        // Labels persist across later shows; a null label falls back to the default string
        // resource.
        mCancelTitle = cancelTitle;
        mOkTitle = confirmTitle;
    }

    public void show(int id, String title, String message) {
        mId = id;
        if (!isCreate) {
            initDialogFrame();
            isCreate = true;
        }

        mTitle.setText(title);
        mMessage.setText(message);

        // Null custom labels fall back to the default cancel and OK string resources on every
        // call.
        if (mCancelTitle != null) {
            mCancelBtn.setText(mCancelTitle);
        } else {
            mCancelBtn.setText(R.string.btn_cancel);
        }
        if (mOkTitle != null) {
            mOkBtn.setText(mOkTitle);
        } else {
            mOkBtn.setText(R.string.btn_ok);
        }

        show();
    }

    /**
     * Same as the three-argument show, also storing data in mData.
     */
    public void show(int id, String title, String message, long data) {
        mId = id;
        mData = data;
        if (!isCreate) {
            initDialogFrame();
            isCreate = true;
        }

        mTitle.setText(title);
        mMessage.setText(message);

        if (mCancelTitle != null) {
            mCancelBtn.setText(mCancelTitle);
        } else {
            mCancelBtn.setText(R.string.btn_cancel);
        }
        if (mOkTitle != null) {
            mOkBtn.setText(mOkTitle);
        } else {
            mOkBtn.setText(R.string.btn_ok);
        }

        show();
    }

    public void init(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        isCreate = false;
    }

    private void initDialogFrame() {
        ViewGroup content = (ViewGroup) mLayoutInflater.inflate(R.layout.custom_dialog, null);

        // 设置轮廓
        setContentView(content);
        // Touching outside closes the dialog without calling the listener, since only the buttons
        // report.
        setCanceledOnTouchOutside(true);

        //タイトル
        mTitle = content.findViewById(R.id.title);

        // メッセージ
        mMessage = content.findViewById(R.id.message);

        // 取消ボタン
        mCancelBtn = content.findViewById(R.id.cancel);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The listener must be set through setOnCustomClickListener before a button is
                // tapped; cancel reports false, OK reports true, and the dialog closes after the
                // callback.
                mListener.onCustomClick(mId, false);
                dismiss();
            }
        });

        // 確定ボタン
        mOkBtn =  content.findViewById(R.id.ok);
        mOkBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mListener.onCustomClick(mId, true);
                dismiss();
            }
        });
    }

    /**
     * Sets the listener notified when a dialog button is clicked.
     */
    public void setOnCustomClickListener(OnCustomClickListener listener) {
        mListener = listener;
    }

    /**
     * Callback for dialog button clicks.
     */
    public interface OnCustomClickListener {
        public void onCustomClick(int id, boolean isOK);
    }
}
