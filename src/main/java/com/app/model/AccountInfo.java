package com.app.model;

/**
 * 계정 정보 모델
 */
public final class AccountInfo {

    /** 발급 시각 */
    long issuedAt;
    /** 주 이름 */
    String primaryName;
    /** 부 이름 */
    String secondaryName;
    /** 주소 */
    String address;
    /** 도시 */
    String city;
    /** 우편번호 */
    String zipCode;
    /** 등급 */
    int tier;
    /** 제안 주소: no reply element fills it */
    String offerUrl;

    /**
     * 발급 시각 조회
     * @return 발급 시각
     */
    public final long getIssuedAt() {
        // Fields are package-private, so other classes in com.app.model can write them directly,
        // bypassing these setters.
        return this.issuedAt;
    }

    /**
     * 등급 설정
     * @param value 등급
     */
    public final void setTier(int value) {
        this.tier = value;
    }

    /**
     * 발급 시각 설정
     * @param value 발급 시각
     */
    public final void setIssuedAt(long value) {
        this.issuedAt = value;
    }

    /**
     * 주 이름 설정
     * @param value 주 이름
     */
    public final void setPrimaryName(String value) {
        // secondaryName can be set but has no getter here.
        this.primaryName = value;
    }

    /**
     * 주 이름 조회
     * @return 주 이름
     */
    public final String getPrimaryName() {
        return this.primaryName;
    }

    /**
     * 제안 주소 조회
     * @return 제안 주소
     */
    public final String getOfferUrl() {
        return this.offerUrl;
    }

    /**
     * 주소 조회
     * @return 주소
     */
    public final String getAddress() {
        return this.address;
    }

    /**
     * 부 이름 설정
     * @param value 부 이름
     */
    public final void setSecondaryName(String value) {
        this.secondaryName = value;
    }

    /**
     * 도시 조회
     * @return 도시
     */
    public final String getCity() {
        return this.city;
    }

    /**
     * 주소 설정
     * @param value 주소
     */
    public final void setAddress(String value) {
        this.address = value;
    }

    /**
     * 우편번호 조회
     * @return 우편번호
     */
    public final String getZipCode() {
        return this.zipCode;
    }

    /**
     * 도시 설정
     * @param value 도시
     */
    public final void setCity(String value) {
        this.city = value;
    }

    /**
     * 등급 조회
     * @return 등급
     */
    public final int getTier() {
        return this.tier;
    }

    /**
     * 우편번호 설정
     * @param value 우편번호
     */
    public final void setZipCode(String value) {
        // Stored as a String with no format check.
        this.zipCode = value;
    }
}
