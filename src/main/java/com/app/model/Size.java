package com.app.model;

/**
 * 특별 아이템 무기 수 모델
 */
public final class Size {

    /** 무기 수 */
    private int weaponCount;
    /** 존경 포인트 */
    private int respectPoints;

    /**
     * 무기 수 설정
     * @param count 무기 수
     */
    public final void setWeaponCount(int count) {
        // Size has setters only; weaponCount and respectPoints cannot be read back through this class.
        this.weaponCount = count;
    }

    /**
     * 존경 포인트 설정
     * @param points 존경 포인트
     */
    public final void setRespectPoints(int points) {
        this.respectPoints = points;
    }
}
