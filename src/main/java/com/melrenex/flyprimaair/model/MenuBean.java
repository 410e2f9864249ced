/*
 * Mutable pair of a display name and an integer value; both start unset (null and 0), and setters
 * store whatever is passed, without checks.
 */
package com.melrenex.flyprimaair.model;

/*
 *    类名：             MenuBean
 *    包名：             com.melrenex.flyprimaair.model
 *    类描述：           菜单项，名称与对应的整型值（标签页、底部菜单、字典选项共用）。
 */
public class MenuBean {

    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
