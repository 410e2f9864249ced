/*
 * Wraps the invoice list returned by the server. Each row carries only an id and a name, and the
 * full invoice fields come from the detail payload parsed into InvoiceRequestBean.
 */
package com.melrenex.flyprimaair.model.response;

import java.util.List;

/*
 *    类名：             InvoiceResponseBean
 *    包名：             com.melrenex.flyprimaair.model.response
 *    类描述：           发票列表。
 */
public class InvoiceResponseBean {

    /**
     * Null until set, so iterating it unchecked throws.
     */
    private List<InvoiceBean> list;

    public List<InvoiceBean> getList() {
        return list;
    }

    public void setList(List<InvoiceBean> list) {
        this.list = list;
    }

    /**
     * One invoice row of the list.
     */
    public static class InvoiceBean {

        /**
         * Row identifier, usable to fetch the invoice's detail.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
