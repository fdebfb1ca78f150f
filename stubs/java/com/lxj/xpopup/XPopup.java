// Stand-in for XPopup (com.lxj.xpopup.XPopup): builds the loading and image viewer popups.
package com.lxj.xpopup;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.impl.ImageViewerPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.util.SmartGlideImageLoader;

public class XPopup {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public LoadingPopupView asLoading() {
            return new LoadingPopupView(context, null);
        }

        public LoadingPopupView asLoading(String title) {
            return new LoadingPopupView(context, title);
        }

        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, SmartGlideImageLoader loader) {
            // srcView is ignored, so the viewer opens without the library's zoom transition from
            // that view.
            return new ImageViewerPopupView(context, url, loader);
        }

        /** The viewer has no placeholder, save button or long press: those arguments are not used. */
        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, boolean isInfinite, int placeholderColor,
                                                  int placeholderStroke, int placeholderRadius, boolean isShowSaveBtn,
                                                  int bgColor, SmartGlideImageLoader loader, Object longPressListener) {
            return new ImageViewerPopupView(context, url, loader);
        }
    }
}
