package com.app.model;

/**
 * 앱 업데이트 정보 모델
 */
public final class Preferences {

    /** 업데이트 있음 */
    private boolean updateAvailable;
    /** 목록 비우기 */
    private boolean clearList;
    /** 앱 ID */
    private int appId;
    /** 앱 종류 */
    private int appType;
    /** 최신 빌드 번호 */
    private long latestBuildNumber;
    /** 알림 메시지 */
    private String alertMessage;
    /** 앱 URL */
    private String appUrl;

    /**
     * 앱 ID 설정
     * @param id 앱 ID
     */
    public final void setAppId(int id) {
        // No range check is made, so zero or negative ids are stored as given. This class
        // has no getter for appId.
        this.appId = id;
    }

    /**
     * 최신 빌드 번호 설정
     * @param number 최신 빌드 번호
     */
    public final void setLatestBuildNumber(long number) {
        this.latestBuildNumber = number;
    }

    /**
     * 알림 메시지 설정
     * @param value 알림 메시지
     */
    public final void setAlertMessage(String value) {
        this.alertMessage = value;
    }

    /**
     * 업데이트 있음 설정
     * @param flag 업데이트 있음
     */
    public final void setUpdateAvailable(boolean flag) {
        // updateAvailable and clearList are separate flags; setting one never changes the other.
        this.updateAvailable = flag;
    }

    /**
     * 업데이트 있음 조회
     * @return 업데이트 있음
     */
    public final boolean isUpdateAvailable() {
        // Returns false until setUpdateAvailable(true) is called, because the field starts at the
        // boolean default.
        return this.updateAvailable;
    }

    /**
     * 앱 종류 설정
     * @param value 앱 종류
     */
    public final void setAppType(int value) {
        this.appType = value;
    }

    /**
     * 앱 URL 설정
     * @param url 앱 URL
     */
    public final void setAppUrl(String url) {
        this.appUrl = url;
    }

    /**
     * 목록 비우기 설정
     * @param flag 목록 비우기
     */
    public final void setClearList(boolean flag) {
        this.clearList = flag;
    }

    /**
     * 목록 비우기 조회
     * @return 목록 비우기
     */
    public final boolean isClearList() {
        return this.clearList;
    }

    /**
     * 최신 빌드 번호 조회
     * @return 최신 빌드 번호
     */
    public final long getLatestBuildNumber() {
        return this.latestBuildNumber;
    }

    /**
     * 알림 메시지 조회
     * @return 알림 메시지
     */
    public final String getAlertMessage() {
        return this.alertMessage;
    }

    /**
     * 앱 URL 조회
     * @return 앱 URL
     */
    public final String getAppUrl() {
        return this.appUrl;
    }
}
