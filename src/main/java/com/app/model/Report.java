package com.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 군대 및 국가 정보 모델
 */
public final class Report implements Serializable {

    /** 활성 */
    private boolean active = true;
    /** ID */
    private int id = 0;
    /** 코드 */
    private String code = "";
    /** 이름 */
    private String name = "";
    /** 너비 */
    private int width = 0;
    /** 패배한 전쟁 수 */
    private int warsLost = 0;
    /** 구성원 수 */
    private int members = 0;
    /** 지도자 ID */
    private int leaderId = 0;
    /** 이미지 URL */
    private String imageUrl = "";
    /** 모집 문구 */
    private String recruitingText;
    /** 라벨 */
    private String label;
    /** 항목 목록 */
    private List items;
    /** 생성 시각 */
    private long createdAt;
    /** 점수 */
    private double points = 0.0;
    /** 승리 수 */
    private double won = 0.0;
    /** 전투 수 */
    private double fights = 0.0;

    /**
     * 점수 설정
     * @param v 점수
     */
    public final void setPoints(double v) { this.points = v; }

    /**
     * ID 설정
     * @param v ID
     */
    public final void setId(int v) { this.id = v; }

    /**
     * 생성 시각 설정
     * @param tm 타임스탬프
     */
    public final void setCreatedAt(long tm) {
        // This class has no getter for createdAt, width, warsLost or leaderId; values set through
        // their setters are only stored.
        this.createdAt = tm;
    }

    /**
     * 모집 문구 설정
     * @param u 모집 문구
     */
    public final void setRecruitingText(String u) {
        // code, name and imageUrl start as empty strings, but recruitingText and label start as
        // null. Callers of getRecruitingText and getLabel must handle null.
        this.recruitingText = u;
    }

    /**
     * 항목 목록 설정
     * @param lst 항목 목록
     */
    public final void setItems(List lst) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // through getItems. The raw List type means element types are not checked.
        this.items = lst;
    }

    /**
     * 활성 설정
     * @param v 활성
     */
    public final void setActive(boolean v) { this.active = v; }

    /**
     * 활성 조회
     * @return 활성
     */
    public final boolean isActive() { return this.active; }

    /**
     * 모집 문구 조회
     * @return 모집 문구
     */
    public final String getRecruitingText() {
        return this.recruitingText;
    }

    /**
     * 승리 수 설정
     * @param v 승리 수
     */
    public final void setWon(double v) { this.won = v; }

    /**
     * 너비 설정
     * @param v 너비
     */
    public final void setWidth(int v) { this.width = v; }

    /**
     * 라벨 설정
     * @param l 라벨
     */
    public final void setLabel(String l) {
        this.label = l;
    }

    /**
     * 항목 목록 조회
     * @return 결과
     */
    public final List getItems() {
        // Returns null if setItems was never called.
        return this.items;
    }

    /**
     * 전투 수 설정
     * @param v 전투 수
     */
    public final void setFights(double v) { this.fights = v; }

    /**
     * 패배한 전쟁 수 설정
     * @param v 패배한 전쟁 수
     */
    public final void setWarsLost(int v) { this.warsLost = v; }

    /**
     * 이미지 URL 설정
     * @param v 이미지 URL
     */
    public final void setImageUrl(String v) { this.imageUrl = v; }

    /**
     * 라벨 조회
     * @return 결과
     */
    public final String getLabel() {
        // Null until setLabel is called, unlike the string fields that default to "".
        return this.label;
    }

    /**
     * 구성원 수 설정
     * @param v 구성원 수
     */
    public final void setMembers(int v) { this.members = v; }

    /**
     * 코드 설정
     * @param v 코드
     */
    public final void setCode(String v) { this.code = v; }

    /**
     * ID 조회
     * @return ID
     */
    public final int getId() { return this.id; }

    /**
     * 지도자 ID 설정
     * @param v 지도자 ID
     */
    public final void setLeaderId(int v) { this.leaderId = v; }

    /**
     * 이름 설정
     * @param v 이름
     */
    public final void setName(String v) { this.name = v; }

    /**
     * 코드 조회
     * @return 코드
     */
    public final String getCode() { return this.code; }

    /**
     * 이름 조회
     * @return 이름
     */
    public final String getName() { return this.name; }

    /**
     * 구성원 수 조회
     * @return 구성원 수
     */
    public final int getMembers() { return this.members; }

    /**
     * 이미지 URL 조회
     * @return 이미지 URL
     */
    public final String getImageUrl() { return this.imageUrl; }

    /**
     * 점수 조회
     * @return 점수
     */
    public final double getPoints() { return this.points; }

    /**
     * 승리 수 조회
     * @return 승리 수
     */
    public final double getWon() { return this.won; }

    /**
     * 전투 수 조회
     * @return 전투 수
     */
    public final double getFights() { return this.fights; }
}
