package com.ellafen.myutils.indexbar.IndexBar.helper;

import com.ellafen.myutils.indexbar.IndexBar.bean.BaseIndexPinyinBean;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Chinese characters become their first pinyin reading; tags are A-Z, anything else "#", sorted last. */
public class IndexBarDataHelperImpl implements IIndexBarDataHelper {

    @Override
    public IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas) {
        for (BaseIndexPinyinBean bean : datas) {
            if (!bean.isNeedToPinyin()) {
                continue;
            }
            StringBuilder sb = new StringBuilder();
            String target = bean.getTarget() == null ? "" : bean.getTarget();
            for (char c : target.toCharArray()) {
                String[] py = c > 127 ? PinyinHelper.toHanyuPinyinStringArray(c) : null;
                sb.append(py != null && py.length > 0 ? py[0].replaceAll("[^a-zA-Z]", "") : String.valueOf(c));
            }
            bean.setBaseIndexPinyin(sb.toString().toUpperCase());
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> data) {
        Collections.sort(data, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                boolean aOther = "#".equals(a.getBaseIndexTag()), bOther = "#".equals(b.getBaseIndexTag());
                if (aOther != bOther) {
                    return aOther ? 1 : -1;
                }
                return String.valueOf(a.getBaseIndexPinyin()).compareTo(String.valueOf(b.getBaseIndexPinyin()));
            }
        });
        return this;
    }

    @Override
    public IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas) {
        for (BaseIndexPinyinBean bean : datas) {
            String py = bean.getBaseIndexPinyin();
            String tag = py == null || py.isEmpty() ? "#" : py.substring(0, 1).toUpperCase();
            bean.setBaseIndexTag(tag.matches("[A-Z]") ? tag : "#");
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> data, List<String> indexDatas) {
        for (BaseIndexPinyinBean bean : data) {
            if (!indexDatas.contains(bean.getBaseIndexTag())) {
                indexDatas.add(bean.getBaseIndexTag());
            }
        }
        return this;
    }
}
