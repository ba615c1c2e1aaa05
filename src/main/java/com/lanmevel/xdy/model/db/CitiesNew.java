/*
 * greenDAO entity for CITIES_NEW. Unlike Cities it has no level column, so the hierarchy is
 * carried by parentId alone. All four fields are objects mapped through nameInDb, and any of them
 * may be null.
 */
package com.lanmevel.xdy.model.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 地区表（mapi_city_msg.db 中的 CITIES_NEW）：parentId 是上一级的 code，省一级为 "0"。
 */
@Entity(nameInDb = "CITIES_NEW")
public class CitiesNew {
    @Id
    @Property(nameInDb = "_id")
    private Long id;
    @Property(nameInDb = "CODE")
    private String code;
    @Property(nameInDb = "NAME")
    private String name;
    /**
     * No column is marked NotNull, so a row read back may have a null parentId. Such a row matches
     * neither "0" nor any parent code.
     */
    @Property(nameInDb = "PARENT_ID")
    private String parentId;

    public CitiesNew(Long id, String code, String name, String parentId) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.parentId = parentId;
    }

    public CitiesNew() {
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

    public String getParentId() {
        return this.parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
