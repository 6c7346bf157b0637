package cn.ralravik.baseActivity;

import android.view.View;
import android.widget.Button;

import cn.evdarex.apexbit.R;

/**
 * The title bar's right button, shown once it has a text.
 */
public class BaseTitleBlueActivity extends BaseBlueActivity {

    public void setRigthBtnText(String text) {
        getRigthBtn().setText(text);
        getRigthBtn().setVisibility(View.VISIBLE);
    }

    public void setRigthBtnTextColor(int color) {
        getRigthBtn().setTextColor(color);
    }

    public Button getRigthBtn() {
        return findViewById(R.id.base_right_btn);
    }
}
