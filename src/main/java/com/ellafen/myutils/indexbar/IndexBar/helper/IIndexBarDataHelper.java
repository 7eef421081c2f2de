/*
 * Declares four steps over lists of BaseIndexPinyinBean. Each returns the helper itself so calls
 * can be chained, and the last also takes a String list.
 */
package com.ellafen.myutils.indexbar.IndexBar.helper;

import com.ellafen.myutils.indexbar.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper
{
	 IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas);

	public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> data);

	public IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas);

	public IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> data, List<String> indexDatas);
}
