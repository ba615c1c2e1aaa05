/*
 * greenDAO entity for the VERSION table, holding the version of the city data as text.
 */
package com.lanmevel.xdy.model.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 城市数据的版本（mapi_city_msg.db 中的 VERSION），ID 为 1 的一行即本地版本。
 */
@Entity(nameInDb = "VERSION")
public class Version {
    /**
     * The key column is named ID rather than _id as in the city tables. The Java field is also ID,
     * so its accessors are getID and setID.
     */
    @Id
    @Property(nameInDb = "ID")
    private Long ID;
    @Property(nameInDb = "VERSION")
    private String version;

    public Version(Long ID, String version) {
        this.ID = ID;
        this.version = version;
    }

    public Version() {
    }

    public Long getID() {
        return this.ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
