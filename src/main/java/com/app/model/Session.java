package com.app.model;

import java.io.Serializable;

/**
 * 아이템 모델: 무기, 방어구, 탈것, 특수 아이템, 선물과 메달
 */
public final class Session implements Serializable {

    /** 아이템 ID */
    private long itemId;
    /** 이름 */
    private String name;
    /** 아이템 수 */
    private int itemCount;
    /** 공격력 */
    private int attack;
    /** 방어력 */
    private int defense;
    /** 구매 가격 */
    private double buyingAmount;
    /** 판매 가격 */
    private double sellingAmount;
    /** 유지비 */
    private double upkeepAmount;
    /** 종류 */
    private int type;
    /** 필요 레벨 */
    private int levelRequired;
    /** 이미지 URL */
    private String imageUrl;
    /** 보유 수 */
    private int ownedCount;
    /** 우선순위 */
    private int priority;
    /** 완료 여부 */
    private boolean finished;
    /** 홍보 여부 */
    private boolean promotional;
    /** 홍보 게임 패키지 */
    private String promotionalPackage;

    /**
     * 홍보 게임 패키지 조회
     * @return 홍보 게임 패키지
     */
    public final String getPromotionalPackage() {
        // Null until setPromotionalPackage is called; no format is checked.
        return this.promotionalPackage;
    }

    /**
     * 구매 가격 설정
     * @param ox 구매 가격
     */
    public final void setBuyingAmount(double ox) {
        // The selling amount has a setter but no getter here; the buying and upkeep amounts have
        // both.
        this.buyingAmount = ox;
    }

    /**
     * 우선순위 설정
     * @param priority 우선값
     */
    public final void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * 아이템 ID 설정
     * @param st 아이템 ID
     */
    public final void setItemId(long st) {
        this.itemId = st;
    }

    /**
     * 홍보 게임 패키지 설정
     * @param promotionalPackage 홍보 게임 패키지
     */
    public final void setPromotionalPackage(String promotionalPackage) {
        this.promotionalPackage = promotionalPackage;
    }

    /**
     * 홍보 여부 설정
     * @param flag 홍보 여부
     */
    public final void setPromotional(boolean flag) {
        // The promotional flag is independent of finished; neither sets or clears the other.
        this.promotional = flag;
    }

    /**
     * 판매 가격 설정
     * @param oy 판매 가격
     */
    public final void setSellingAmount(double oy) {
        this.sellingAmount = oy;
    }

    /**
     * 아이템 수 설정
     * @param value 아이템 수
     */
    public final void setItemCount(int value) {
        this.itemCount = value;
    }

    /**
     * 이름 설정
     * @param name 이름
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * 홍보 여부 조회
     * @return 홍보 여부
     */
    public final boolean isPromotional() {
        return this.promotional;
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
        this.upkeepAmount = oz;
    }

    /**
     * 아이템 수 증가
     * @param delta 증가량
     */
    public final void addItemCount(int delta) {
        // Plain int addition: a negative delta lowers the count, and overflow wraps, e.g.
        // Integer.MAX_VALUE + 1 becomes Integer.MIN_VALUE.
        this.itemCount = this.itemCount + delta;
    }

    /**
     * 이미지 URL 설정
     * @param imageUrl 이미지 URL
     */
    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 아이템 ID 조회
     * @return 아이템 ID
     */
    public final long getItemId() {
        return this.itemId;
    }

    /**
     * 공격력 설정
     * @param value 공격력
     */
    public final void setAttack(int value) {
        this.attack = value;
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
        this.defense = value;
    }

    /**
     * 아이템 수 조회
     * @return 아이템 수
     */
    public final int getItemCount() {
        return this.itemCount;
    }

    /**
     * 종류 설정
     * @param index 종류
     */
    public final void setType(int index) {
        this.type = index;
    }

    /**
     * 공격력 조회
     * @return 공격력
     */
    public final int getAttack() {
        return this.attack;
    }

    /**
     * 필요 레벨 설정
     * @param value 필요 레벨
     */
    public final void setLevelRequired(int value) {
        // The required level is only stored; setType, setOwnedCount and addOwnedCount never
        // compare against it.
        this.levelRequired = value;
    }

    /**
     * 방어력 조회
     * @return 방어력
     */
    public final int getDefense() {
        return this.defense;
    }

    /**
     * 보유 수 설정
     * @param ownedCount 보유 수
     */
    public final void setOwnedCount(int ownedCount) {
        this.ownedCount = ownedCount;
    }

    /**
     * 구매 가격 조회
     * @return 구매 가격
     */
    public final double getBuyingAmount() {
        return this.buyingAmount;
    }

    /**
     * 보유 수 증가
     * @param delta 증가량
     */
    public final void addOwnedCount(int delta) {
        // Same wrapping int addition as addItemCount; a negative delta is accepted.
        this.ownedCount = this.ownedCount + delta;
    }

    /**
     * 유지비 조회
     * @return 유지비
     */
    public final double getUpkeepAmount() {
        return this.upkeepAmount;
    }

    /**
     * 종류 조회
     * @return 종류
     */
    public final int getType() {
        return this.type;
    }

    /**
     * 보유 수 조회
     * @return 보유 수
     */
    public final int getOwnedCount() {
        return this.ownedCount;
    }

    /**
     * 필요 레벨 조회
     * @return 필요 레벨
     */
    public final int getLevelRequired() {
        return this.levelRequired;
    }

    /**
     * 이미지 URL 조회
     * @return 이미지 URL
     */
    public final String getImageUrl() {
        return this.imageUrl;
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
