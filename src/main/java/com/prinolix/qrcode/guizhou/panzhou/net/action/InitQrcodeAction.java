package com.prinolix.qrcode.guizhou.panzhou.net.action;

import java.util.ArrayList;

/**
 * The ride code's pull answers. The app pulls through InitQrcodeV2Action, which shares this callback.
 */
public class InitQrcodeAction {
    public interface Inter_initqrcode {
        void onInitqrcodeSucces(ArrayList<String> arr);

        void onInitqrcodeFaild(String s);
    }
}
