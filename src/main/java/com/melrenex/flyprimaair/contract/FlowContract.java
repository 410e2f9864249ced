/*
 * Both interfaces are empty; the view only inherits IBaseView's loading and Context methods.
 */
package com.melrenex.flyprimaair.contract;

public class FlowContract {

    public interface Presenter{

    }

    public interface View extends IBaseView{

    }
}
