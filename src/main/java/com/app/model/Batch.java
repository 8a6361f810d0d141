package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 작업 단위(배치)
 */
public final class Batch implements Serializable {

    /** 크기 */
    private int size;
    /** 항목 목록 */
    private List items;

    /**
     * 생성자
     */
    public Batch() {
        // Starts with size 0 and an empty list, so getItems does not return null on a constructed
        // Batch.
        this.size = 0;
        this.items = new ArrayList();
    }

    /**
     * 크기 조회
     * @return 크기
     */
    public final int getSize() {
        return this.size;
    }

    /**
     * 크기 설정
     * @param size2 크기
     */
    public final void setSize(int size2) {
        this.size = size2;
    }

    /**
     * 항목 목록 조회
     * @return 항목 목록
     */
    public final List getItems() {
        // Returns the live list. Adding to it does not update size, which is tracked separately
        // from items.size().
        return this.items;
    }
}
