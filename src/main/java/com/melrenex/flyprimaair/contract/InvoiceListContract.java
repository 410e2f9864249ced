/*
 * Loads the invoice list with a no-argument presenter call; the view gets InvoiceBean items or a
 * failure callback.
 */
package com.melrenex.flyprimaair.contract;

import com.melrenex.flyprimaair.model.response.InvoiceResponseBean;

import java.util.List;

public class InvoiceListContract {

    public interface Presenter{

        void getInvoiceList();
    }

    public interface View extends IBaseView{

        void showInvoiceList(List<InvoiceResponseBean.InvoiceBean> invoiceList);

        void showGetInvoiceListFail();
    }
}
