package com.ellafen.todayperiphery.utils.tutu;

import android.app.Activity;

import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

/**
 * SDK 示例代码基础类
 */
public abstract class SampleBase
{
    /** 分组类型 */
    public SampleGroup.GroupType groupId;
    /** 标题 */
    public int titleResId;
    /** 引用组件视图辅助对象 */
    public TuSdkHelperComponent componentHelper;

    /**
     * SDK 示例代码基础类
     *
     * @param groupId 分组类型
     * @param titleResId 标题资源ID
     */
    public SampleBase(SampleGroup.GroupType groupId, int titleResId)
    {
        // Group and title are fixed at construction. componentHelper stays null until a subclass
        // assigns it, as CameraComponentSample does in showSample.
        this.groupId = groupId;
        this.titleResId = titleResId;
    }

    /**
     * 示例代码展示
     *
     * @param activity 当前 Activity
     */
    public abstract void showSample(Activity activity);
}
