/*
 * Holds one comic record: a nullable Long id plus the comic's id and name as strings. The empty
 * constructor leaves all three null, and the full constructor sets them in declared order.
 */
package com.solmetec.library.greendao_bean;

/**
 * A comic recorded for the statistics report, kept in table CNZZ_DATA.
 */
public class CnzzData {
    /**
     * Boxed, so it can be null, which is what the no-argument constructor leaves it as.
     */
    private Long id;
    private String comicId;
    private String comicName;

    public CnzzData() {
    }

    public CnzzData(Long id, String comicId, String comicName) {
        this.id = id;
        this.comicId = comicId;
        this.comicName = comicName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getComicId() {
        return comicId;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    public String getComicName() {
        return comicName;
    }

    public void setComicName(String comicName) {
        this.comicName = comicName;
    }

}
