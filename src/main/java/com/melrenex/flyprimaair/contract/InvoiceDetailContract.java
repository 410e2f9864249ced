/*
 * Covers reading, adding, updating and deleting one invoice. Reading and deleting take an invoice
 * id, while add and update take an InvoiceRequestBean. Each presenter call has its own success or
 * failure callback on the view.
 */
package com.melrenex.flyprimaair.contract;

import com.melrenex.flyprimaair.model.MenuBean;
import com.melrenex.flyprimaair.model.request.InvoiceRequestBean;

import java.util.List;

public class InvoiceDetailContract {

    public interface Presenter{

        void getData(String invoiceId);

        void addInvoice(InvoiceRequestBean invoiceRequestBean);

        void updateInvoice(InvoiceRequestBean invoiceRequestBean);

        void deleteInvoice(String invoiceId);
    }

    public interface View extends IBaseView{

        /**
         * Detail arrives as two MenuBean option lists plus the invoice as an InvoiceRequestBean,
         * the same type that add and update send back.
         */
        void showInvoiceDetail(List<MenuBean> headTypeList, List<MenuBean> invoiceTypeList, InvoiceRequestBean invoiceRequestBean);

        void showGetDetailFail();

        void showAddInvoiceSuccess();

        void showAddInvoiceFail();

        void showUpdateInvoiceSuccess();

        void showUpdateInvoiceFail();

        void showDeleteInvoiceSuccess();

        void showDeleteInvoiceFail();
    }
}
