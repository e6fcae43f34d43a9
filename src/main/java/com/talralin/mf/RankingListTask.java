/*
 * Signs in when needed and then shows the ranking; getRankingList posts it to the UI thread. An
 * empty uid leads to sign-in, and the new id is stored natively on the GL thread. Sign-in failure
 * reports false with an empty string to onGetRankCallback.
 */
package com.talralin.mf;

import com.h.a.z.u.Facade;
import com.h.a.z.u.IMyCloud;

final class RankingListTask implements Runnable{
    final String uid;
    RankingListTask(String uid) {
        this.uid = uid;
    }

    @Override
    public void run() {
        if (uid.equals("")) {
            Facade.Instance().signInHLCloud(Facade.Instance().getUniqueIdentifier(), new IMyCloud.OnDataLoadedListener() {

                @Override
                public void onFailure(String message) {
                    HelloCpp.instance.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            HelloCpp.onGetRankCallback(false, "");
                        }
                    });
                }

                @Override
                public void onSuccess(final String resultUId) {
                    HelloCpp.instance.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            HelloCpp.localSetUUID(resultUId);
                        }
                    });
                    // Called right away with resultUId, not after localSetUUID has run on the GL
                    // thread.
                    HelloCpp.getRankingListCore(resultUId);
                }
            });
        } else {
            HelloCpp.getRankingListCore(uid);
        }
    }
}
