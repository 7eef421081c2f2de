package com.ellafen.todayperiphery.utils.tutu;

/**
 * 示例分组
 */
public class SampleGroup {
    /** 分组类型 */
    public enum GroupType {
        SuiteSample
    }
}
