/*
 * Builds a dialog from layout dialog_custom and offers setters for its four texts, the two
 * buttons' click listeners and hiding the left button. The views are looked up once in the
 * constructor and kept in final fields for the setters.
 */
package cn.dradanor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.evdarex.apexbit.R;

/**
 * Title, content and two buttons, left and right.
 */
public class CustomDialog extends Dialog {

    private final TextView titleTv, contentTv;
    private final Button leftBtn, rightBtn;

    public CustomDialog(Context context) {
        super(context);
        // Must come before setContentView, since Android throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        titleTv = findViewById(R.id.dialog_title);
        contentTv = findViewById(R.id.dialog_content);
        leftBtn = findViewById(R.id.dialog_left_btn);
        rightBtn = findViewById(R.id.dialog_right_btn);
    }

    /**
     * Sets all four texts at once, so a caller who wants to change one must pass the others again.
     */
    public void setText(String title, String content, String leftText, String rightText) {
        titleTv.setText(title);
        contentTv.setText(content);
        leftBtn.setText(leftText);
        rightBtn.setText(rightText);
    }

    public void hiddenLeftBtn() {
        // GONE takes the button out of the layout entirely, unlike INVISIBLE, which would keep its
        // space.
        leftBtn.setVisibility(View.GONE);
    }

    public void setOnLeftBtnListener(View.OnClickListener listener) {
        // Nothing here dismisses the dialog on a click; the listener must call dismiss() itself if
        // the dialog should close.
        leftBtn.setOnClickListener(listener);
    }

    public void setOnRightBtnListener(View.OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }
}
