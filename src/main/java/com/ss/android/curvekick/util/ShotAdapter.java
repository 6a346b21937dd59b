/*
 * Feeds the slot grid from CurveRecordStore's static flags. The count is the length of the flags
 * array, each item is that slot's flag, and getView turns the flag into a centred text cell with
 * the one-based slot number, a state word and colours. Nothing is cached, so the cells follow the
 * flags whenever the grid rebuilds.
 */
package com.ss.android.curvekick.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ss.android.curvekick.CurveRecordStore;

/**
 * The slot grid: one cell per CurveRecordStore.cacheFlags entry, telling a stored shot (1), an
 * empty slot (0) and a slot that is not available (-1) apart.
 */
public final class ShotAdapter extends BaseAdapter {
    private final Context context;

    public ShotAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return CurveRecordStore.cacheFlags.length;
    }

    @Override
    public Object getItem(int position) {
        return CurveRecordStore.getFlag(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only if it is a TextView; every property is set again below,
        // so it keeps nothing from its previous slot.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        // 48 dp, for example 144 px at density 3.
        cell.setMinHeight(Math.round(48 * context.getResources().getDisplayMetrics().density));
        int flag = CurveRecordStore.getFlag(position);
        // Any flag other than 1 or 0, not only -1, reads N/A.
        String state = flag == 1 ? "Stored" : flag == 0 ? "Empty" : "N/A";
        cell.setText((position + 1) + "\n" + state);
        cell.setTextColor(flag < 0 ? Color.GRAY : Color.WHITE);
        cell.setBackgroundColor(flag == 1 ? 0xFF2E7D32 : flag == 0 ? 0xFF455A64 : 0xFF212121);
        return cell;
    }
}
