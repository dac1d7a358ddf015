/*
 * Both values are Strings, so no numeric parsing or arithmetic happens here. Each is null until it
 * is set.
 */
package com.pelvolin.snapshot.model;

/**
 * The user's points and bonus.
 */
public class RewardEntity {
    private String points;
    private String bonus;

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }
}
