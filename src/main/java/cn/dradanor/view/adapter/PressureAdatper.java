/*
 * RecyclerView adapter that shows one row per Pressure record. setPressureList swaps in a whole
 * new list and redraws every row.
 */
package cn.dradanor.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.evdarex.apexbit.R;
import cn.ralravik.data.sql.entity.Pressure;
import cn.ralravik.util.TimeUtil;

import java.util.List;

/**
 * One row per stress reading: time (HH:mm) and value.
 */
public class PressureAdatper extends RecyclerView.Adapter<PressureAdatper.ViewHolder> {

    /**
     * The list is held by reference and not copied; getItemCount requires it to be non-null.
     */
    private List<Pressure> mList;

    public PressureAdatper(List<Pressure> list) {
        mList = list;
    }

    public void setPressureList(List<Pressure> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pressure, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Pressure pressure = mList.get(position);
        // The stored time is in seconds and is multiplied to milliseconds; for example, 1700000000
        // becomes 1700000000000. The 1000L keeps the product a long.
        holder.tvTime.setText(TimeUtil.long2String(pressure.getTime() * 1000L, "HH:mm"));
        // The value is converted to a String so that setText is not given an int, which it would
        // treat as a resource id.
        holder.tvValue.setText(String.valueOf(pressure.getPressure()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTime, tvValue;

        ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvValue = itemView.findViewById(R.id.tv_value);
        }
    }
}
