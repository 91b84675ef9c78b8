/*
 * Keeps the adapter's selectedIds in step with the grid checkboxes. Each checkbox carries its row
 * position as a tag, and that position is mapped through advList to the ad id that is added or
 * removed.
 */
package com.jaldania.screen.earn;

import android.widget.CompoundButton;

import com.jaldania.user.data.Adv;

class AdvCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final AdvGridAdapter adapter;
    AdvCheckedChangeListener(final AdvGridAdapter _adapter) {
        this.adapter = _adapter;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton v, boolean flag) {
        // The checkbox tag must hold this row's Integer position in advList.
        int pos = (Integer)v.getTag();
        if (flag) {
            this.adapter.selectedIds.add(this.adapter.advList.get(pos).getId());
        } else {
            this.adapter.selectedIds.remove(this.adapter.advList.get(pos).getId());
        }
    }
}
