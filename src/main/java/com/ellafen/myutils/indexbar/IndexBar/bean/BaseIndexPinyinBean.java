package com.ellafen.myutils.indexbar.IndexBar.bean;

import com.ellafen.myutils.indexbar.suspension.ISuspensionInterface;

/**
 * A row of an indexed list: getTarget is the text turned into pinyin, whose first letter (or "#")
 * becomes the index tag and the group title.
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {
    private String baseIndexPinyin;
    private String baseIndexTag;

    public abstract String getTarget();

    public boolean isNeedToPinyin() {
        return true;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
