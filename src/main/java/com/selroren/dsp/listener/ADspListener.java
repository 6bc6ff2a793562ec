package com.selroren.dsp.listener;

import com.selroren.dsp.model.AdDspConfig;

public interface ADspListener {

    /**
     * What the mediation views do with a slot's config.
     */
    interface BaseListener {
        void dspAdLoad();

        void mhAdLoad();

        void configSuccess(AdDspConfig adDspConfig);

        void configFail(String fail);
    }

    /**
     * The app's listeners, told when no platform of the config fills.
     */
    interface AdListener {
        void onAdFailed(String reason);
    }
}
