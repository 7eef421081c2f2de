package com.ellafen.myutils.tool.choosebirthday;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
