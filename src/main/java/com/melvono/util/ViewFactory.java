/*
 * A single static entry point that builds a dialog view, returning a BaseDialogViewImpl behind the
 * IBaseDialogView interface from the given Handler and Activity.
 */
package com.melvono.util;

import android.app.Activity;
import android.os.Handler;

import com.melvono.ui.IBaseDialogView;
import com.melvono.ui.impl.BaseDialogViewImpl;

/**
 * 该类用于创建View工厂，对外暴露创建View的入口
 */

public final class ViewFactory {

    private ViewFactory() {
    }

    public static IBaseDialogView createBaseDialogView(Handler handler,
                                                       Activity activity) {
        return new BaseDialogViewImpl(handler, activity);
    }
}
