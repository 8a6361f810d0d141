package com.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 직업 모델
 */
public final class Invoice implements Serializable {

    /** 직업 ID */
    private long jobId;
    /** 설명 */
    private String description;
    /** 보수 */
    private double payout;
    /** 필요 레벨 */
    private int levelRequired;
    /** 필요 에너지 */
    private int energyRequired;
    /** 필요 갱단원 수 */
    private int gangstersRequired;
    /** 필요 아이템 충족 */
    private boolean itemsRequirementMet;
    /** 필요 아이템 목록 */
    private List requiredItems;
    /** 획득 경험치 */
    private int experienceGained;
    /** 획득 아이템 */
    private Session gainedItem;
    /** 필요 부동산 충족 */
    private boolean propertiesRequirementMet;
    /** 필요 부동산 목록 */
    private List requiredProperties;
    /** 최대 숙련도 */
    private int maxMastery;
    /** 숙련도 증가량 */
    private int masteryGain;
    /** 보수 증가율 */
    private int payoutIncrease;
    /** 숙련도 */
    private int mastery;
    /** 선행 직업 ID */
    private int requiredJobId;
    /** 보관 처리 */
    private boolean archived;

    /**
     * 직업 ID 조회
     * @return 직업 ID
     */
    public final long getJobId() {
        return this.jobId;
    }

    /**
     * 보수 설정
     * @param value 보수
     */
    public final void setPayout(double value) {
        this.payout = value;
    }

    /**
     * 필요 레벨 설정
     * @param value 필요 레벨
     */
    public final void setLevelRequired(int value) {
        this.levelRequired = value;
    }

    /**
     * 직업 ID 설정
     * @param value 직업 ID
     */
    public final void setJobId(long value) {
        this.jobId = value;
    }

    /**
     * 획득 아이템 설정
     * @param value 획득 아이템
     */
    public final void setGainedItem(Session value) {
        // Shares the Session reference; null is accepted.
        this.gainedItem = value;
    }

    /**
     * 설명 설정
     * @param value 설명
     */
    public final void setDescription(String value) {
        this.description = value;
    }

    /**
     * 필요 아이템 목록 설정
     * @param value 필요 아이템 목록
     */
    public final void setRequiredItems(List value) {
        // Keeps the caller's list reference.
        this.requiredItems = value;
    }

    /**
     * 필요 아이템 충족 설정
     * @param value 필요 아이템 충족
     */
    public final void setItemsRequirementMet(boolean value) {
        // The two requirement flags and archived are independent; setting one never changes
        // another.
        this.itemsRequirementMet = value;
    }

    /**
     * 설명 조회
     * @return 설명
     */
    public final String getDescription() {
        return this.description;
    }

    /**
     * 필요 에너지 설정
     * @param value 필요 에너지
     */
    public final void setEnergyRequired(int value) {
        this.energyRequired = value;
    }

    /**
     * 필요 부동산 목록 설정
     * @param value 필요 부동산 목록
     */
    public final void setRequiredProperties(List value) {
        // The required properties can be set but have no getter in this class.
        this.requiredProperties = value;
    }

    /**
     * 필요 부동산 충족 설정
     * @param value 필요 부동산 충족
     */
    public final void setPropertiesRequirementMet(boolean value) {
        // The properties requirement has no getter here.
        this.propertiesRequirementMet = value;
    }

    /**
     * 보수 조회
     * @return 보수
     */
    public final double getPayout() {
        return this.payout;
    }

    /**
     * 필요 갱단원 수 설정
     * @param value 필요 갱단원 수
     */
    public final void setGangstersRequired(int value) {
        this.gangstersRequired = value;
    }

    /**
     * 보관 처리 설정
     * @param value 보관 처리
     */
    public final void setArchived(boolean value) {
        this.archived = value;
    }

    /**
     * 필요 레벨 조회
     * @return 필요 레벨
     */
    public final int getLevelRequired() {
        return this.levelRequired;
    }

    /**
     * 획득 경험치 설정
     * @param value 획득 경험치
     */
    public final void setExperienceGained(int value) {
        this.experienceGained = value;
    }

    /**
     * 필요 에너지 조회
     * @return 필요 에너지
     */
    public final int getEnergyRequired() {
        return this.energyRequired;
    }

    /**
     * 최대 숙련도 설정
     * @param value 최대 숙련도
     */
    public final void setMaxMastery(int value) {
        this.maxMastery = value;
    }

    /**
     * 필요 갱단원 수 조회
     * @return 필요 갱단원 수
     */
    public final int getGangstersRequired() {
        return this.gangstersRequired;
    }

    /**
     * 숙련도 증가량 설정
     * @param value 숙련도 증가량
     */
    public final void setMasteryGain(int value) {
        this.masteryGain = value;
    }

    /**
     * 보수 증가율 설정
     * @param value 보수 증가율
     */
    public final void setPayoutIncrease(int value) {
        this.payoutIncrease = value;
    }

    /**
     * 필요 아이템 충족 조회
     * @return 필요 아이템 충족
     */
    public final boolean isItemsRequirementMet() {
        return this.itemsRequirementMet;
    }

    /**
     * 필요 아이템 목록 조회
     * @return 필요 아이템 목록
     */
    public final List getRequiredItems() {
        return this.requiredItems;
    }

    /**
     * 숙련도 설정
     * @param value 숙련도
     */
    public final void setMastery(int value) {
        this.mastery = value;
    }

    /**
     * 획득 경험치 조회
     * @return 획득 경험치
     */
    public final int getExperienceGained() {
        return this.experienceGained;
    }

    /**
     * 선행 직업 ID 설정
     * @param value 선행 직업 ID
     */
    public final void setRequiredJobId(int value) {
        this.requiredJobId = value;
    }

    /**
     * 획득 아이템 조회
     * @return 획득 아이템
     */
    public final Session getGainedItem() {
        return this.gainedItem;
    }

    /**
     * 최대 숙련도 조회
     * @return 최대 숙련도
     */
    public final int getMaxMastery() {
        return this.maxMastery;
    }

    /**
     * 숙련도 증가량 조회
     * @return 숙련도 증가량
     */
    public final int getMasteryGain() {
        return this.masteryGain;
    }

    /**
     * 보수 증가율 조회
     * @return 보수 증가율
     */
    public final int getPayoutIncrease() {
        return this.payoutIncrease;
    }

    /**
     * 숙련도 조회
     * @return 숙련도
     */
    public final int getMastery() {
        return this.mastery;
    }

    /**
     * 선행 직업 ID 조회
     * @return 선행 직업 ID
     */
    public final int getRequiredJobId() {
        return this.requiredJobId;
    }

    /**
     * 보관 처리 상태 여부
     * @return 보관 처리 여부
     */
    public final boolean isArchived() {
        return this.archived;
    }
}
