package com.app.model;

import java.io.Serializable;

/**
 * 세션 모델
 */
public final class Session implements Serializable {

    /** 시작 시각 */
    private long startTime;
    /** 이름 */
    private String name;
    /** 히트 수 */
    private int hitCount;
    /** 미스 수 */
    private int missCount;
    /** 오류 수 */
    private int errorCount;
    /** X 오프셋 */
    private double offsetX;
    /** Y 오프셋 */
    private double offsetY;
    /** Z 오프셋 */
    private double offsetZ;
    /** 인덱스 */
    private int index;
    /** 한도 */
    private int limit;
    /** 코드 */
    private String code;
    /** 전체 항목 */
    private int total;
    /** 우선순위 */
    private int priority;
    /** 완료 여부 */
    private boolean finished;
    /** 일시정지 */
    private boolean paused;
    /** 토큰 */
    private String token;

    /**
     * 홍보 게임 패키지 조회
     * @return 홍보 게임 패키지
     */
    public final String getPromotionalPackage() {
        // Null until setPromotionalPackage is called; no format is checked.
        return this.token;
    }

    /**
     * 구매 가격 설정
     * @param ox 구매 가격
     */
    public final void setBuyingAmount(double ox) {
        // The selling amount has a setter but no getter here; the buying and upkeep amounts have
        // both.
        this.offsetX = ox;
    }

    /**
     * 우선순위 설정
     * @param priority2 우선값
     */
    public final void setPriority(int priority2) {
        this.priority = priority2;
    }

    /**
     * 아이템 ID 설정
     * @param st 아이템 ID
     */
    public final void setItemId(long st) {
        this.startTime = st;
    }

    /**
     * 홍보 게임 패키지 설정
     * @param token2 홍보 게임 패키지
     */
    public final void setPromotionalPackage(String token2) {
        this.token = token2;
    }

    /**
     * 홍보 여부 설정
     * @param flag 홍보 여부
     */
    public final void setPromotional(boolean flag) {
        // The promotional flag is independent of finished; neither sets or clears the other.
        this.paused = flag;
    }

    /**
     * 판매 가격 설정
     * @param oy 판매 가격
     */
    public final void setSellingAmount(double oy) {
        this.offsetY = oy;
    }

    /**
     * 아이템 수 설정
     * @param value 아이템 수
     */
    public final void setItemCount(int value) {
        this.hitCount = value;
    }

    /**
     * 이름 설정
     * @param name2 이름
     */
    public final void setName(String name2) {
        this.name = name2;
    }

    /**
     * 홍보 여부 조회
     * @return 홍보 여부
     */
    public final boolean isPromotional() {
        return this.paused;
    }

    /**
     * 우선순위 조회
     * @return 우선값
     */
    public final int getPriority() {
        return this.priority;
    }

    /**
     * 유지비 설정
     * @param oz 유지비
     */
    public final void setUpkeepAmount(double oz) {
        this.offsetZ = oz;
    }

    /**
     * 아이템 수 증가
     * @param delta 증가량
     */
    public final void addItemCount(int delta) {
        // Plain int addition: a negative delta lowers the count, and overflow wraps, e.g.
        // Integer.MAX_VALUE + 1 becomes Integer.MIN_VALUE.
        this.hitCount = this.hitCount + delta;
    }

    /**
     * 이미지 URL 설정
     * @param code2 이미지 URL
     */
    public final void setImageUrl(String code2) {
        this.code = code2;
    }

    /**
     * 아이템 ID 조회
     * @return 아이템 ID
     */
    public final long getItemId() {
        return this.startTime;
    }

    /**
     * 공격력 설정
     * @param value 공격력
     */
    public final void setAttack(int value) {
        this.missCount = value;
    }

    /**
     * 이름 조회
     * @return 이름
     */
    public final String getName() {
        return this.name;
    }

    /**
     * 방어력 설정
     * @param value 방어력
     */
    public final void setDefense(int value) {
        this.errorCount = value;
    }

    /**
     * 아이템 수 조회
     * @return 아이템 수
     */
    public final int getItemCount() {
        return this.hitCount;
    }

    /**
     * 종류 설정
     * @param index 종류
     */
    public final void setType(int index) {
        this.index = index;
    }

    /**
     * 공격력 조회
     * @return 공격력
     */
    public final int getAttack() {
        return this.missCount;
    }

    /**
     * 필요 레벨 설정
     * @param value 필요 레벨
     */
    public final void setLevelRequired(int value) {
        // The required level is only stored; setType, setOwnedCount and addOwnedCount never
        // compare against it.
        this.limit = value;
    }

    /**
     * 방어력 조회
     * @return 방어력
     */
    public final int getDefense() {
        return this.errorCount;
    }

    /**
     * 보유 수 설정
     * @param total2 보유 수
     */
    public final void setOwnedCount(int total2) {
        this.total = total2;
    }

    /**
     * 구매 가격 조회
     * @return 구매 가격
     */
    public final double getBuyingAmount() {
        return this.offsetX;
    }

    /**
     * 보유 수 증가
     * @param delta 증가량
     */
    public final void addOwnedCount(int delta) {
        // Same wrapping int addition as addItemCount; a negative delta is accepted.
        this.total = this.total + delta;
    }

    /**
     * 유지비 조회
     * @return 유지비
     */
    public final double getUpkeepAmount() {
        return this.offsetZ;
    }

    /**
     * 종류 조회
     * @return 종류
     */
    public final int getType() {
        return this.index;
    }

    /**
     * 보유 수 조회
     * @return 보유 수
     */
    public final int getOwnedCount() {
        return this.total;
    }

    /**
     * 필요 레벨 조회
     * @return 필요 레벨
     */
    public final int getLevelRequired() {
        return this.limit;
    }

    /**
     * 이미지 URL 조회
     * @return 이미지 URL
     */
    public final String getImageUrl() {
        return this.code;
    }

    /**
     * 완료 여부
     * @return 완료 여부
     */
    public final boolean isFinished() {
        return this.finished;
    }

    /**
     * 완료 처리
     */
    public final void markFinished() {
        // One-way switch: no method in this class sets finished back to false.
        this.finished = true;
    }
}
