package com.app.model;

import java.io.Serializable;

/**
 * 키-값 쌍 모델
 */
public final class KeyValue implements Serializable {

    /** 키 */
    private String key;
    /** 값 */
    private String value;

    /**
     * 키 조회
     * @return 키
     */
    public final String getKey() {
        // Both fields start null and nothing rejects null. equals and hashCode are not overridden,
        // so two instances with the same key and value are still different objects.
        return this.key;
    }

    /**
     * 키 설정
     * @param k 키
     */
    public final void setKey(String k) {
        this.key = k;
    }

    /**
     * 값 조회
     * @return 값
     */
    public final String getValue() {
        return this.value;
    }

    /**
     * 값 설정
     * @param v 값
     */
    public final void setValue(String v) {
        this.value = v;
    }
}
