/*
 * Maps each task category to an int id and a Chinese display name, with a lookup from id to name.
 * getTypeNameById walks values() in declaration order and returns the first match, falling back to
 * TYPE_DAILY's name.
 */
package com.torvenia.eric.common.task;

public enum TaskType {

    TYPE_DAILY(1, "每日任务"),
    TYPE_NEWBIE(2, "新手任务"),
    TYPE_ACTIVE(3, "活动任务"),
    TYPE_GROW(4, "成长任务"),
    TYPE_REWARD(5, "悬赏任务");

    private int typeId;

    private String typeName;

    TaskType(int typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * The setters change the single shared constant, so every user in the JVM sees the new id or
     * name.
     */
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public static String getTypeNameById(int id) {
        for (TaskType taskType : values()) {
            if (taskType.typeId ==  id) {
                return taskType.typeName;
            }
        }
        // An unknown id such as 9 returns the same name as id 1, so callers cannot tell an unknown
        // id from TYPE_DAILY.
        return TYPE_DAILY.typeName;
    }
}
