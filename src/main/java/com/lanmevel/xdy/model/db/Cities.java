/*
 * greenDAO entity mapping one row of the CITIES table. Column names are fixed by nameInDb, so
 * renaming a Java field leaves the mapping intact, while changing a nameInDb breaks the match with
 * the table's columns.
 */
package com.lanmevel.xdy.model.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

/**
 * 地区表（mapi_city_msg.db 中的 CITIES）：LEVEL 1 是省/直辖市，LEVEL 2 是城市，
 * PARENT_CODE 是上一级的 code。
 */
@Entity(nameInDb = "CITIES")
public class Cities {
    /**
     * The id is a Long and may be null. greenDAO then lets SQLite assign the row id on insert.
     */
    @Id
    @Property(nameInDb = "_id")
    private Long id;
    @Property(nameInDb = "CODE")
    private String code;
    @Property(nameInDb = "NAME")
    private String name;
    @Property(nameInDb = "PARENT_CODE")
    private String PARENT_CODE;
    /**
     * LEVEL is a primitive int and is also marked NotNull, so a row read back always has a number
     * here.
     */
    @NotNull
    @Property(nameInDb = "LEVEL")
    private int LEVEL;

    /**
     * greenDAO fills loaded rows through this all-column constructor. The no-argument constructor
     * below is for building a row through setters.
     */
    public Cities(Long id, String code, String name, String PARENT_CODE, int LEVEL) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.PARENT_CODE = PARENT_CODE;
        this.LEVEL = LEVEL;
    }

    public Cities() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPARENT_CODE() {
        return this.PARENT_CODE;
    }

    public void setPARENT_CODE(String PARENT_CODE) {
        this.PARENT_CODE = PARENT_CODE;
    }

    public int getLEVEL() {
        return this.LEVEL;
    }

    public void setLEVEL(int LEVEL) {
        this.LEVEL = LEVEL;
    }
}
