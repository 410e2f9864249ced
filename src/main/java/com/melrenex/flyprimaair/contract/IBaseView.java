/*
 * Base for each View in these contracts: show and hide a loading indicator, and supply an Android
 * Context.
 */
package com.melrenex.flyprimaair.contract;

import android.content.Context;

public interface IBaseView {

    void showLoading();

    void hideLoading();

    Context getContext();
}
