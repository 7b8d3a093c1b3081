/*
 * Names the debug, release and test build types as plain string constants.
 */
package com.torvenia.eric.common.constant;

/**
 * 编译类型
 */
public class BuildTypes {
    public static final String debugBuildType = "debug";
    public static final String releaseBuildType = "release";
    // 测试
    public static final String vptestBuildType = "vptest";
}
