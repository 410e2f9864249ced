/*
 * Label and value pair from a dictionary list. The value arrives as a string, so turning it into
 * MenuBean's int value needs a parse, for example "3" becomes 3.
 */
package com.melrenex.flyprimaair.model.response;

/*
 *    类名：             DictTypeResponseBean
 *    包名：             com.melrenex.flyprimaair.model.response
 *    类描述：           字典数据项，dictValue为整数字符串。
 */
public class DictTypeResponseBean {

    private String dictLabel;
    private String dictValue;

    public String getDictLabel() {
        return dictLabel;
    }

    public void setDictLabel(String dictLabel) {
        this.dictLabel = dictLabel;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
