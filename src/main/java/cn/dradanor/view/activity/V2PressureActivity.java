/*
 * Shows one day of stress readings in three views: a horizontal summary list, a vertical list with
 * the newest reading first, and the lowest and highest readings with their HH:mm times. Readings
 * arrive through the view model's LiveData, and each emission passes through setData, which
 * redraws all three views together. The previous-day and next-day buttons only ask the view model
 * to change the day. The chosen day comes back as a separate LiveData value in seconds and is
 * shown as the title, which onClick then reads to stop moving past today.
 */
package cn.dradanor.view.activity;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.evdarex.apexbit.R;
import cn.evdarex.apexbit.databinding.V2ActivityPressureBinding;
import cn.ralravik.data.sql.entity.Pressure;
import cn.ralravik.util.TimeUtil;
import cn.ralravik.view.recycleviewdivider.RecyclerViewDivider;
import cn.dradanor.view.activity.base.BaseActivity;
import cn.dradanor.view.adapter.PressureAdatper;
import cn.dradanor.view.adapter.V2PressureTopAdapter;
import cn.dradanor.vm.V2PressureVM;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class V2PressureActivity extends BaseActivity<V2PressureVM, V2ActivityPressureBinding> implements View.OnClickListener {

    PressureAdatper mPressureAdatper;
    V2PressureTopAdapter mV2PressureTopAdapter;


    List<Pressure> PressureList;

    TextView tvMinTime, tvMinValue, tvMaxTime, tvMaxValue, tv_min_title, tv_max_title;
    Pressure minPressure, maxPressure;
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    /**
     * Asks for dark status-bar icons and uses rootView as the title bar, so the layout is padded
     * below the status bar.
     */
    public void initImmersionBar() {
        //状态栏字体是深色，不写默认为亮色
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(bindingView.rootView)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_pressure);
        initImmersionBar();
        setTitle(R.string.cstress);

        // Created before the adapters and setData, so the first render has a real, empty list to
        // work with.
        PressureList = new ArrayList<>();

        tvMinTime = findViewById(R.id.tv_min_time);
        tvMinValue = findViewById(R.id.tv_min_value);
        tvMaxTime = findViewById(R.id.tv_max_time);
        tvMaxValue = findViewById(R.id.tv_max_value);

        tv_min_title = findViewById(R.id.tv_min_title);
        tv_max_title = findViewById(R.id.tv_max_title);

        tv_min_title.setText(R.string.low_stress);
        tv_max_title.setText(R.string.max_stress);
        mV2PressureTopAdapter = new V2PressureTopAdapter();
        bindingView.topRecycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bindingView.topRecycleview.setAdapter(mV2PressureTopAdapter);

        mPressureAdatper = new PressureAdatper(PressureList);
        Log.d("dev_tag", "BloodBloodPressureAdatper list =" + PressureList);
        bindingView.sportRecordRecyView.setLayoutManager(new LinearLayoutManager(this));
        bindingView.sportRecordRecyView.addItemDecoration(new RecyclerViewDivider(this, 0, 10, ContextCompat.getColor(this, R.color.homebg)));
        bindingView.sportRecordRecyView.setAdapter(mPressureAdatper);

        // Called with the empty list, so the "--" placeholders and the no-data image show until
        // the view model sends readings.
        setData(PressureList);

        // Each emission replaces everything on screen; there is no merging with earlier readings.
        viewModel.mArrayListMutableLiveData.observe(this, new Observer<List<Pressure>>() {
            @Override
            public void onChanged(List<Pressure> list) {
                setData(list);
            }
        });
        viewModel.choiceTimeLiveData.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                // Only positive values are shown; the value is in seconds and is multiplied by
                // 1000 for the millisecond formatter.
                if (aLong>0){
                    bindingView.tvTimeTitle.setText(TimeUtil.areaDateFormat(aLong*1000));
                }

            }
        });
        bindingView.ivPreDay.setOnClickListener(this);
        bindingView.ivAnextDay.setOnClickListener(this);
        bindingView.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The fraction is 1 when the app bar is fully expanded and falls as it collapses,
                // e.g. offset -150 with a 300 px frame gives 0.5.
                float fraction = 1 - Math.abs(verticalOffset) *1f / bindingView.flRootview.getHeight();
                Integer evaluate = (Integer) argbEvaluator.evaluate(fraction, getResources().getColor(R.color.item_bg),
                        getResources().getColor(R.color.item_bg));
            }
        });

    }

    public void setData(List<Pressure> list) {
        // Null and empty input are treated alike: labels are reset, the no-data image is shown,
        // and both adapters get a fresh empty list.
        if (list == null ||list.size()==0){
            tvMinTime.setText("00:00");
            tvMinValue.setText("--");

            tvMaxTime.setText("00:00");
            tvMaxValue.setText("--");
            bindingView.ivNodata.setVisibility(View.VISIBLE);

            ArrayList<Pressure> pressures =new ArrayList<>();
            mPressureAdatper.setPressureList(pressures);
            mV2PressureTopAdapter.refresh(pressures);
            return;
        }
        bindingView.ivNodata.setVisibility(View.GONE);
        // The detail list gets a reversed copy, while the top list keeps the original order.
        mPressureAdatper.setPressureList(reversalList(list));
        mV2PressureTopAdapter.refresh(list);

        setMinAndMaxPressure(list);
    }


    /**
     * Builds a new list, so the caller's list is not reordered; e.g. [a, b, c] becomes [c, b, a],
     * and empty input gives an empty list.
     */
    public ArrayList<Pressure> reversalList(List<Pressure> list) {
        ArrayList<Pressure> reversalList = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            reversalList.add(list.get(i));
        }
        return reversalList;
    }
    private void setMinAndMaxPressure(List<Pressure> list) {


        if (list ==null||list.size()==0) {
            return;
        }

        // Both start at the first reading. The strict comparisons mean ties keep the earliest one;
        // e.g. values 30, 20, 20, 50 give the first 20 as the minimum and 50 as the maximum.
        minPressure = list.get(0);
        maxPressure = list.get(0);

        for (Pressure data:list) {
            if (data.getPressure()<minPressure.getPressure()){
                minPressure = data;
            }

            if (data.getPressure()>maxPressure.getPressure()){
                maxPressure = data;
            }
        }

        // Reading times are in seconds; the long literal 1000L makes the multiplication long
        // arithmetic before formatting as milliseconds.
        tvMinTime.setText(TimeUtil.long2String(minPressure.getTime()*1000L, "HH:mm"));
        tvMinValue.setText(minPressure.getPressure()+"");

        tvMaxTime.setText(TimeUtil.long2String(maxPressure.getTime()*1000L, "HH:mm"));
        tvMaxValue.setText(maxPressure.getPressure()+"");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The next day is requested only when the title differs from today's date formatted the
        // same way, so the view cannot move past today; the yyyy/M/d string is only logged.
        if (v==bindingView.ivAnextDay){

            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy/M/d");
            String dateString = formatter.format(new Date());
            Log.e("V2PressureActivity",dateString+",tvTimeTitle="+bindingView.tvTimeTitle.getText().toString());
            if (!TimeUtil.areaDateFormat(new Date().getTime()).equals(bindingView.tvTimeTitle.getText().toString())){
                viewModel.nextDay();
            }

        }else if (v==bindingView.ivPreDay){
            // No lower bound is checked here; going back is left entirely to the view model.
            viewModel.preDay();
        }
    }
}
