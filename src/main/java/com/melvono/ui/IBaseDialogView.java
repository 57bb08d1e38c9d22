/*
 * Marker interface for dialog views that adds nothing to IBaseView.
 */
package com.melvono.ui;

public interface IBaseDialogView extends IBaseView {

}
