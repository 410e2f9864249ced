/*
 * The presenter takes a single HeadResponseBean, while the view receives a list of
 * HeadResponseBean or a failure callback.
 */
package com.melrenex.flyprimaair.contract;

import com.melrenex.flyprimaair.model.response.HeadResponseBean;

import java.util.List;

public class HeadSettingContract {

    public interface Presenter{

        void getHeads(HeadResponseBean headResponseBean);
    }

    public interface View extends IBaseView{

        void showHeadList(List<HeadResponseBean> responseBean);

        void showGetHeadsFail();
    }
}
