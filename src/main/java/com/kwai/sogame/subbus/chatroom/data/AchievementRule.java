/*
 * Holds one achievement level's rule: whether it is the top level, the level number, the score
 * needed for the next level, and two icon addresses. The fields are filled through setters after
 * construction.
 */
package com.kwai.sogame.subbus.chatroom.data;

/**
 * @des 成就规则
 */
public class AchievementRule {
    // 是否最高等级
    private boolean isMaxLevel;
    // 当前等级
    private int level;
    // 下一等级需要的分数
    private int nextLevelScore;
    // 叠加头像等级装饰图片地址
    private String decorationIcon;
    // 等级符号图片地址
    private String symbolIcon;

    /**
     * A new instance starts as level 0, not max level, with score 0 and null icons, until the
     * setters run.
     */
    public AchievementRule() {
    }

    public void setMaxLevel(boolean maxLevel) {
        isMaxLevel = maxLevel;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNextLevelScore(int nextLevelScore) {
        this.nextLevelScore = nextLevelScore;
    }

    public void setDecorationIcon(String decorationIcon) {
        this.decorationIcon = decorationIcon;
    }

    public void setSymbolIcon(String symbolIcon) {
        this.symbolIcon = symbolIcon;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Callers should check isMaxLevel first, since this value is set independently of it and the
     * class does not tie the two together.
     */
    public int getNextLevelScore() {
        return nextLevelScore;
    }

    public String getDecorationIcon() {
        return decorationIcon;
    }

    public String getSymbolIcon() {
        return symbolIcon;
    }

    public boolean isMaxLevel() {
        return isMaxLevel;
    }
}
