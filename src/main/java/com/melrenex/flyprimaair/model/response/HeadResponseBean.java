/*
 * Holds one selectable avatar. Its id and url correspond to hurl and hurlLink on the user beans,
 * so a chosen entry supplies both.
 */
package com.melrenex.flyprimaair.model.response;

/*
 *    类名：             HeadResponseBean
 *    包名：             com.melrenex.flyprimaair.model.response
 *    类描述：           可选头像，url为文件路径（拼在Constant.URL.HEAD之后），select为本地选中状态。
 */
public class HeadResponseBean {

    private String id;
    private String url;
    /**
     * Unlike PlaneResponseBean.PlaneBean.select, this flag is not transient.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
