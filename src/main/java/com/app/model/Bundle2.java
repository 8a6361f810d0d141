package com.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 복합 묶음 모델
 */
public final class Bundle2 implements Serializable {

    /** 항목 목록 */
    private List items;

    /**
     * 항목 목록 조회
     * @return 항목 목록
     */
    public final List getItems() {
        return this.items;
    }

    /**
     * 항목 목록 설정
     * @param value 항목 목록
     */
    public final void setItems(List value) {
        // Keeps the caller's list reference; items stays null until this is called.
        this.items = value;
    }
}
