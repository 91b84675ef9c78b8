package com.jaldania.database;

/**
 * One row of the administrative division list (province.csv in the assets): its six-digit
 * division code, the code of the division it belongs to (fcode), level 1 province, 2 city,
 * 3 district, the name shown in the pickers and the telephone area code.
 */
public class ProviceDataBase {

    private int id;
    private String code;
    private String fcode;
    private int level;
    private String name;
    private String phone_code;

    public ProviceDataBase() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFcode() {
        return fcode;
    }

    public void setFcode(String fcode) {
        this.fcode = fcode;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone_code() {
        return phone_code;
    }

    public void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
    }
}
