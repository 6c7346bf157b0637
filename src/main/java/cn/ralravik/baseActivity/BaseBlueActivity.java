/*
 * Base screen that listens to the watch from onCreate to onDestroy. Its setContentView inflates
 * every layout into the content area of a shared title bar. The screen title and the back button
 * are routed to that bar.
 */
package cn.ralravik.baseActivity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.evdarex.apexbit.R;
import cn.ralravik.App;
import cn.ralravik.K6BlueHandler;

/**
 * Receives the watch's messages while alive and puts every screen under the title bar.
 */
public class BaseBlueActivity extends AppCompatActivity implements K6BlueHandler.ReceiveBlueDataListener, View.OnClickListener {

    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the removal in onDestroy; subclasses override OnDataReceived to react to
        // messages.
        App.getInstance().addBlueListen(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance().removeBlueListen(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // titleTv exists only after this call, so setTitle and setTitleTextColor must come after
        // setContentView.
        super.setContentView(R.layout.activity_base_title);
        titleTv = findViewById(R.id.base_title_tv);
        findViewById(R.id.base_back_btn).setOnClickListener(this);
        getLayoutInflater().inflate(layoutResID, findViewById(R.id.base_content), true);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        titleTv.setText(title);
    }

    public void setTitleTextColor(int colour) {
        titleTv.setTextColor(colour);
    }

    /**
     * An empty default lets subclasses override it only when they need the messages.
     */
    @Override
    public void OnDataReceived(Message msg) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_back_btn) {
            onBackPressed();
        }
    }
}
