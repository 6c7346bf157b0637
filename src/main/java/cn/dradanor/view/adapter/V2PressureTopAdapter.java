/*
 * Pressure adapter that starts with an empty list and takes each new list of readings through
 * refresh.
 */
package cn.dradanor.view.adapter;

import cn.ralravik.data.sql.entity.Pressure;

import java.util.ArrayList;
import java.util.List;

public class V2PressureTopAdapter extends PressureAdatper {

    public V2PressureTopAdapter() {
        super(new ArrayList<>());
    }

    public void refresh(List<Pressure> list) {
        setPressureList(list);
    }
}
