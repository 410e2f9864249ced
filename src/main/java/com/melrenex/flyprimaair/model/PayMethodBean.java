/*
 * Holds one payment option as a type code, a display name and a selection flag. All three are
 * plain mutable fields, and nothing here makes sure only one option is selected at a time.
 */
package com.melrenex.flyprimaair.model;

/*
 *    类名：             PayMethodBean
 *    包名：             com.melrenex.flyprimaair.model
 *    类描述：           支付方式，type取Constant.PayMethodType中的值，select表示是否选中。
 */
public class PayMethodBean {

    private int type;
    private String name;
    private boolean select;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
